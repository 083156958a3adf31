/*
 * Drives PbdRegCommonUtils through the verification-code flow of a registration form: checking the
 * account, sending a six-digit code by mail or SMS, caching it, showing a countdown and comparing
 * what the user types. Each test builds a FormView whose controls the utility shows, hides or
 * starts, records cache writes in a map, and reads the mail and SMS outboxes from the size they
 * had before the call, so messages from earlier tests are skipped.
 */
package kd.scm.pbd.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.cache.IAppCache;
import kd.bos.exception.KDBizException;
import kd.bos.form.FormView;
import kd.bos.form.control.Control;
import kd.bos.form.control.Html;
import kd.bos.form.control.ProgressBar;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.login.utils.MessageUtils;
import kd.bos.message.api.EmailInfo;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.scm.pbd.common.utils.PbdRegCommonUtils;

class RegCommonUtilsTest {

    /**
     * Each cache write is kept as key to {value, lifetime in seconds}, so tests can read back the
     * code and its expiry.
     */
    private final Map<String, Object[]> cache = new HashMap<>();
    private final IAppCache appCache = (key, value, seconds) -> cache.put(key, new Object[]{value, seconds});

    /**
     * The isdebug flag decides whether the sent code is also written to the form's validate field:
     * true in the mail test, false in the SMS test.
     */
    private static AbstractFormPlugin form(String entity, String field, String value, boolean debug) {
        DynamicObject data = BusinessDataServiceHelper.newDynamicObject(entity);
        data.set(field, value);
        data.set("isdebug", debug);
        FormView view = new FormView(data);
        view.addControl("getmsg", new Control());
        view.addControl("htmlap", new Html());
        view.addControl("progressbarap", new ProgressBar());
        view.addControl("isdebug", new Control());
        AbstractFormPlugin plugin = new AbstractFormPlugin() {
        };
        plugin.setView(view);
        return plugin;
    }

    @Test
    void accountIsCheckedBeforeACodeIsSent() {
        // A blank account asks for input; text that is neither a mail address nor a phone number
        // is rejected, and so is a number too short after its +86 prefix.
        assertEquals("请输入手机号/邮箱。", PbdRegCommonUtils.getMsgValid(" ", appCache).get("msg").toString());
        assertEquals("手机号/邮箱输入错误。", PbdRegCommonUtils.getMsgValid("notanaccount", appCache).get("msg").toString());
        assertEquals("手机号/邮箱输入错误。", PbdRegCommonUtils.getMsgValid("+86138", appCache).get("msg").toString());
        // Mail addresses, bare mainland numbers, +86 numbers and area-coded numbers such as
        // 852-12345678 all pass.
        assertEquals(true, PbdRegCommonUtils.getMsgValid("user@example.com", appCache).get("success"));
        assertEquals(true, PbdRegCommonUtils.getMsgValid("13800000000", appCache).get("success"));
        assertEquals(true, PbdRegCommonUtils.getMsgValid("+8613800000000", appCache).get("success"));
        assertEquals(true, PbdRegCommonUtils.getMsgValid("852-12345678", appCache).get("success"));
        // With a null cache the check gives success false and says the code is still valid.
        Map<String, Object> stillValid = PbdRegCommonUtils.getMsgValid("user@example.com", null);
        assertEquals(false, stillValid.get("success"));
        assertEquals("验证码仍有效，无需再次获取。", stillValid.get("msg").toString());
    }

    @Test
    void mailCodeIsSentCachedShownAndCountedDown() {
        AbstractFormPlugin plugin = form("pbd_test_register", "number", "user@example.com", true);
        FormView view = (FormView) plugin.getView();
        int mails = ServiceFactory.MAIL_OUTBOX.size();
        PbdRegCommonUtils.addOnProgressListener(plugin, "progressbarap", "getmsg", "htmlap");
        PbdRegCommonUtils.getMsg(plugin, appCache, "注册");

        // The code is cached under the account for 300 seconds.
        String code = (String) cache.get("user@example.com")[0];
        assertTrue(code.matches("\\d{6}"), code);
        assertEquals(300, cache.get("user@example.com")[1]);
        EmailInfo mail = ServiceFactory.MAIL_OUTBOX.get(mails);
        assertEquals(mails + 1, ServiceFactory.MAIL_OUTBOX.size());
        assertEquals(Collections.singletonList("user@example.com"), mail.getReceiver());
        assertTrue(mail.getContent().startsWith("验证码：" + code + "。您正在使用邮箱验证码注册功能"), mail.getContent());
        assertEquals("邮箱注册验证码", mail.getTitle());
        assertEquals(code + "user@example.com", view.get("randomStr"));
        assertEquals(false, view.isVisible("getmsg"));
        assertEquals(true, view.isVisible("htmlap"));
        // The send button is hidden and the countdown HTML shown, counting from 59 seconds.
        assertTrue(((Html) view.getControl("htmlap")).getConent().contains("(59) (58)"));
        ProgressBar bar = (ProgressBar) view.getControl("progressbarap");
        assertTrue(bar.isRunning());
        assertEquals(code, view.getDataEntity().get("validate"));

        // One progress report ends the countdown: the bar stops and the button returns in place of
        // the HTML.
        bar.reportProgress();
        assertFalse(bar.isRunning());
        assertEquals(true, view.isVisible("getmsg"));
        assertEquals(false, view.isVisible("htmlap"));

        // validateVerycode takes the cached code, then the entered one: a match gives an empty
        // string, a mismatch asks to re-enter, an empty cached code means it expired, and a blank
        // entry asks to fill it in.
        assertEquals("", PbdRegCommonUtils.validateVerycode(code, code));
        assertEquals("验证码不正确，请重新输入。", PbdRegCommonUtils.validateVerycode(code, code + "1"));
        assertEquals("验证码已过期，请重新获取。", PbdRegCommonUtils.validateVerycode("", code));
        assertEquals("验证码不能为空，请填写。", PbdRegCommonUtils.validateVerycode(code, " "));
    }

    @Test
    void smsCodeGoesToThePhoneWithTheAppSignature() {
        // The codesignal app parameter arrives as the SMS signature, the third element of each
        // outbox entry.
        SystemParamServiceHelper.setAppParameter("XV1IC150UR4", Collections.singletonMap("codesignal", "SRM"));
        AbstractFormPlugin plugin = form("adm_accessregister", "phone", "+86-13900000000", false);
        int sms = MessageUtils.SMS_OUTBOX.size();
        // On adm_accessregister the phone field is read with its +86- prefix dropped, so both the
        // cache key and the SMS receiver are the bare number.
        PbdRegCommonUtils.getMsg(plugin, appCache, "注册");
        String[] sent = MessageUtils.SMS_OUTBOX.get(sms);
        String code = (String) cache.get("13900000000")[0];
        assertEquals("13900000000", sent[0]);
        assertTrue(sent[1].startsWith("验证码：" + code + "。您正在使用短信验证码注册功能"), sent[1]);
        assertEquals("SRM", sent[2]);
        assertEquals(null, plugin.getView().getModel().getDataEntity().get("validate"));

        AbstractFormPlugin byMail = form("adm_accessregister", "email", "reg@example.com", false);
        // verifytype 2 switches the same form to its email field and a mailed code.
        byMail.getView().getModel().setValue("verifytype", "2");
        PbdRegCommonUtils.getMsg(byMail, appCache, "注册");
        assertTrue(cache.containsKey("reg@example.com"));
        assertEquals(Collections.singletonList("reg@example.com"), ServiceFactory.MAIL_OUTBOX.get(ServiceFactory.MAIL_OUTBOX.size() - 1).getReceiver());
    }

    @Test
    void mailAndPhoneChecks() {
        // isEmail rejects two dots in a row and a domain without a dot.
        assertTrue(PbdRegCommonUtils.isEmail("first.last@mail.example.com"));
        assertFalse(PbdRegCommonUtils.isEmail("first..last@example.com"));
        assertFalse(PbdRegCommonUtils.isEmail("user@example"));
        // getFullPhoneFormat adds +86- to a bare number and a plus to an area-coded one, and
        // leaves a full number unchanged.
        assertEquals("+86-13800000000", PbdRegCommonUtils.getFullPhoneFormat("13800000000"));
        assertEquals("+852-12345678", PbdRegCommonUtils.getFullPhoneFormat("852-12345678"));
        assertEquals("+1-2025550123", PbdRegCommonUtils.getFullPhoneFormat("+1-2025550123"));
        assertEquals(true, PbdRegCommonUtils.isPhone("13800000000").get("succed"));
        // isPhone answers under the key succed, with a message starting with the account label
        // when the number is wrong.
        Map<String, Object> wrong = PbdRegCommonUtils.isPhone("12345");
        assertEquals(false, wrong.get("succed"));
        assertTrue(wrong.get("message").toString().startsWith("账号："), wrong.get("message").toString());
        // validatePhone throws KDBizException for a list holding a non-number and accepts an empty
        // list.
        assertThrows(KDBizException.class, () -> PbdRegCommonUtils.validatePhone(Collections.singletonList("no number")));
        PbdRegCommonUtils.validatePhone(Collections.emptyList());
    }
}
