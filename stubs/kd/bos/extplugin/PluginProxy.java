// Stand-in for the host platform's extension points. No extension is registered here, so the default
// implementation answers every call.
package kd.bos.extplugin;

import java.util.function.Function;

public class PluginProxy<T> {
    private final T defaultImpl;

    private PluginProxy(T defaultImpl) {
        this.defaultImpl = defaultImpl;
    }

    public static <T> PluginProxy<T> create(T defaultImpl, Class<T> type, String extPoint, Object filter) {
        return new PluginProxy<>(defaultImpl);
    }

    public <R> R callReplaceIfPresent(Function<T, R> call) {
        return call.apply(defaultImpl);
    }
}
