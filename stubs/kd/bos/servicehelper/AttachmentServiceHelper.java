// Stand-in for the host platform's attachment service: the host sets the attachments of a bill's
// panel (maps with url "...download.do?path=<path>", name, size, status).
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AttachmentServiceHelper {
    private static final Map<String, List<Map<String, Object>>> ATTACHMENTS = new ConcurrentHashMap<>();

    public static void setAttachments(String formId, Object pkId, String attachKey, List<Map<String, Object>> attachments) {
        ATTACHMENTS.put(formId + "/" + pkId + "/" + attachKey, attachments);
    }

    public static List<Map<String, Object>> getAttachments(String formId, Object pkId, String attachKey) {
        return ATTACHMENTS.getOrDefault(formId + "/" + pkId + "/" + attachKey, new ArrayList<>());
    }
}
