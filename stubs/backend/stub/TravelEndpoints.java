// Part of the backend stand-in (see Backend.java): attendance details and on-duty travel.
package stub;

class TravelEndpoints {
    static void register(Backend b) {
    }
}
