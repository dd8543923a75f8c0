// Part of the backend stand-in (see Backend.java): MIS reports and targets.
package stub;

class MisEndpoints {
    static void register(Backend b) {
    }
}
