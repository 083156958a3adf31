// Stand-in for the host platform's transaction handle: closing it ends nothing, as the in-memory store
// has no transactions.
package kd.bos.db.tx;

public class TXHandle implements AutoCloseable {
    @Override
    public void close() {
    }
}
