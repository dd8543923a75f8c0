// Part of the backend stand-in (see Backend.java): the cluster manager's attendance validation and visit tracker.
package stub;

class ClusterEndpoints {
    static void register(Backend b) {
    }
}
