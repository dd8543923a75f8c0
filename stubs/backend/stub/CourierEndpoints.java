// Part of the backend stand-in (see Backend.java): courier screens and competition entry.
package stub;

class CourierEndpoints {
    static void register(Backend b) {
    }
}
