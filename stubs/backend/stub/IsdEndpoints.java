// Part of the backend stand-in (see Backend.java): the daily attendance screen's own calls (mood, thanks, week-off, couriers' trips, device check, zero sales).
package stub;

class IsdEndpoints {
    static void register(Backend b) {
    }
}
