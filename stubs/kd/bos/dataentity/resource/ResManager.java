// Stand-in for the host platform's text resources: no translations are held here, so the text given
// is the text.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resourceId, String systemType, Object... args) {
        return text;
    }
}
