// Stand-in for the host platform's logger; nothing here logs yet.
package kd.bos.logging;

public interface Log {
}
