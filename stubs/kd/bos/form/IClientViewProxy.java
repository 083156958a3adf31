// Stand-in for the host platform's channel to the client: calls a method of a control there. The
// caller hands it in.
package kd.bos.form;

public interface IClientViewProxy {
    void invokeControlMethod(String key, String methodName, Object... args);
}
