// Part of the backend stand-in (see Backend.java): daily attendance, attendance details and on-duty travel.
package stub;

class AttendanceEndpoints {
    static void register(Backend b) {
    }
}
