// Stand-in for the host platform's service lookup. Its only service here is the message service, and
// the mail gateway is not rebuilt: a mail sent goes to MAIL_OUTBOX, which the host can read.
package kd.bos.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kd.bos.message.api.EmailInfo;
import kd.bos.message.api.IMessageService;

public class ServiceFactory {
    public static final List<EmailInfo> MAIL_OUTBOX = new CopyOnWriteArrayList<>();

    public static <T> T getService(Class<T> type) {
        IMessageService messageService = MAIL_OUTBOX::add;
        return type.cast(messageService);
    }
}
