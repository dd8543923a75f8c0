// Part of the backend stand-in (see Backend.java): sales, stock and product display.
package stub;

class SalesEndpoints {
    static void register(Backend b) {
    }
}
