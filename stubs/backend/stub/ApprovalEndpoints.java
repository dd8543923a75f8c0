// Part of the backend stand-in (see Backend.java): approvals, claims, PJP and display tracking.
package stub;

class ApprovalEndpoints {
    static void register(Backend b) {
    }
}
