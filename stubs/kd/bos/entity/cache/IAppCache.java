// Stand-in for the host platform's application cache; the caller hands one in.
package kd.bos.entity.cache;

public interface IAppCache {
    void put(String key, Object value, int timeoutSeconds);
}
