// Stand-in for the host platform's SMS sender. The SMS gateway is not rebuilt: each message goes to
// SMS_OUTBOX as {phone, text, signature}, which the host can read.
package kd.bos.login.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageUtils {
    public static final List<String[]> SMS_OUTBOX = new CopyOnWriteArrayList<>();

    public static void sendMessage(String phone, String text, String signature) {
        SMS_OUTBOX.add(new String[]{phone, text, signature});
    }
}
