// Stand-in for the host platform's transactions. The in-memory store has none, so a handle only closes.
package kd.bos.db.tx;

public class TX {
    public static TXHandle requiresNew() {
        return new TXHandle();
    }
}
