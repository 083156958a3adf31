// Stand-in for the host platform's attachment panel: keeps what is uploaded to it, for the host to read.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttachmentPanel extends Control {
    private final List<Map<String, Object>> uploaded = new ArrayList<>();

    public void upload(List<Map<String, Object>> attachments) {
        uploaded.addAll(attachments);
    }

    public List<Map<String, Object>> getUploaded() {
        return uploaded;
    }
}
