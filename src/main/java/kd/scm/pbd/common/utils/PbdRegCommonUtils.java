/*
 * Runs a phone or email verification-code flow on a form and checks phone numbers and email
 * addresses. getMsgValid screens the account before a send. getMsg then creates a six-digit code,
 * stores it in the given app cache under the account and in the page cache, sends it by email or
 * SMS, and starts a countdown. validateVerycode compares a stored code with what the user typed.
 * The countdown hides getmsg and shows htmlap, and the listener registered by
 * addOnProgressListener reverses that when the progress bar reports an event. isPhone and
 * validatePhone check numbers through the i18n telephone service and report failures as
 * KDBizException messages.
 */
package kd.scm.pbd.common.utils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.cache.IAppCache;
import kd.bos.entity.param.AppParam;
import kd.bos.entity.plugin.support.util.CollectionUtils;
import kd.bos.exception.KDBizException;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.form.control.Html;
import kd.bos.form.control.ProgressBar;
import kd.bos.form.control.events.ProgressEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.i18n.api.model.TelephoneVerifyResult;
import kd.bos.i18n.mservice.I18nServiceHelper;
import kd.bos.login.utils.MessageUtils;
import kd.bos.message.api.EmailInfo;
import kd.bos.message.api.IMessageService;
import kd.bos.param.ParameterOrgUtils;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

public class PbdRegCommonUtils {

    /**
     * Lifetime passed to the app cache each time a code is stored: 5 * 60 = 300, matching the five
     * minutes stated in the message texts.
     */
    private static int verifyCodeExpireTime = 5 * 60;

    // 倒计时结束后停止进度条，恢复获取验证码按钮
    public static void addOnProgressListener(AbstractFormPlugin dataModelPlugin, String progress, String getmsg, String htmlap) {
        ((ProgressBar) dataModelPlugin.getControl(progress)).addProgressListener((ProgressEvent progressEvent) -> {
            // Runs on each progress event of the bar named by progress. It stops the bar, shows
            // the get-code control, hides the countdown HTML and pushes the change to the client.
            ProgressBar progressBar = (ProgressBar) dataModelPlugin.getControl(progress);
            progressBar.stop();
            dataModelPlugin.getView().setVisible(Boolean.TRUE, new String[]{getmsg});
            dataModelPlugin.getView().setVisible(Boolean.FALSE, new String[]{htmlap});
            dataModelPlugin.getView().updateView();
        });
    }

    /**
     * Returns success false, with msg holding a StringBuilder of the reason, in three cases: the
     * account is blank; the account is neither an email, a valid phone number nor a string
     * containing a hyphen; or verifyCodeExpire is null. Otherwise success is true and msg is
     * absent. A +86 prefix is cut before the check, so "+86-13800000000" keeps "-1380000000" and
     * passes the hyphen test.
     */
    public static Map<String, Object> getMsgValid(String account, IAppCache verifyCodeExpire) {
        Map<String, Object> resultMap = new HashMap<>(8);
        resultMap.put("success", Boolean.TRUE);
        //手机号校验
        StringBuilder msg = new StringBuilder();
        if (StringUtils.isNotBlank(account)) {
            // 校验手机号输入是否正确
            if (account.contains("+86")) {
                // Keeps characters 3 to 13, e.g. "+8613800000000" becomes "13800000000"; a shorter
                // account keeps what follows "+86". The change affects only this local check.
                account = account.substring(3, Math.min(account.length(), 14));
            }

            // A hyphen alone is enough to pass, so forms such as 852-12345678 get through without
            // a phone-number check.
            if (StringUtils.isEmail(account) || StringUtils.isPhoneNumberValid(account) || account.contains("-")) {
                // Once the format is accepted, a null cache is the only case reported as a
                // failure, and it uses the still-valid text.
                if (verifyCodeExpire == null) {
                    msg.append(ResManager.loadKDString("验证码仍有效，无需再次获取。", "PbdRegCommonUtils_0", "scm-pbd-common", new Object[0]));
                    resultMap.put("success", Boolean.FALSE);
                    resultMap.put("msg", msg);
                }
            } else {
                msg.append(ResManager.loadKDString("手机号/邮箱输入错误。", "PbdRegCommonUtils_1", "scm-pbd-common", new Object[0]));
                resultMap.put("success", Boolean.FALSE);
                resultMap.put("msg", msg);
            }
        } else {
            msg.append(ResManager.loadKDString("请输入手机号/邮箱。", "PbdRegCommonUtils_2", "scm-pbd-common", new Object[0]));
            resultMap.put("success", Boolean.FALSE);
            resultMap.put("msg", msg);
        }
        return resultMap;
    }

    /**
     * The form's data entity must hold number, or for adm_accessregister it must hold verifytype,
     * email and phone. fun is inserted into the message texts and the email title. The code is
     * cached and sent only when verifyCodeExpire is non-null; a null cache means nothing is sent.
     */
    public static void getMsg(AbstractFormPlugin dataModelPlugin, IAppCache verifyCodeExpire, String fun) {
        String randomStr = createRandNum();
        IFormView view = dataModelPlugin.getView();
        // 发送短信/邮箱
        String msg = String.format(ResManager.loadKDString("验证码：%1$s。您正在使用短信验证码%2$s功能，该验证码仅用于身份验证，有效期5分钟，请勿泄露给他人使用。",
                "PbdRegCommonUtils_3", "scm-pbd-common", new Object[0]), randomStr, fun);
        String emailmsg = String.format(ResManager.loadKDString("验证码：%1$s。您正在使用邮箱验证码%2$s功能，该验证码仅用于身份验证，有效期5分钟，请勿泄露给他人使用。",
                "PbdRegCommonUtils_4", "scm-pbd-common", new Object[0]), randomStr, fun);
        // Overwritten near the end with the code followed by the account, so the page cache
        // finally holds, for example, 042917 followed by 13800000000.
        view.getPageCache().put("randomStr", randomStr);
        DynamicObject info = dataModelPlugin.getView().getModel().getDataEntity(true);
        String account = String.valueOf(info.getString("number"));
        // For the registration entity, the account comes from email when verifytype is "2" and
        // from phone otherwise. "+86-13800000000" becomes "13800000000", while "+852-12345678"
        // only loses its plus sign and becomes "852-12345678".
        if (info.getDataEntityType().getName().equals("adm_accessregister")) {
            String verifytype = info.getString("verifytype");
            if ("2".equals(verifytype)) {
                account = info.getString("email");
            } else {
                String phone = info.getString("phone");
                if (phone.contains("+86")) {
                    account = StringUtils.replace(phone, "+86-", "");
                } else {
                    account = StringUtils.replace(phone, "+", "");
                }
            }
        }
        // The email is built for every account but sent only if the account turns out to be an
        // email address.
        EmailInfo emailInfo = new EmailInfo();
        emailInfo.setContentMimeType("TEXT");
        List<String> receivers = new ArrayList<>();
        receivers.add(account);
        emailInfo.setReceiver(receivers);
        emailInfo.setTitle(String.format(ResManager.loadKDString("邮箱%1$s验证码", "PbdRegCommonUtils_5", "scm-pbd-common", new Object[0]), fun));
        emailInfo.setContent(emailmsg);
        // Cuts a remaining +86 prefix the same way as getMsgValid; the shortened account becomes
        // the cache key and the SMS receiver.
        if (account.contains("+86")) {
            account = account.substring(3, Math.min(account.length(), 14));
        }
        if (StringUtils.isEmail(account)) {
            if (verifyCodeExpire != null) {
                verifyCodeExpire.put(account, randomStr, verifyCodeExpireTime);
                IMessageService messageService = ServiceFactory.getService(IMessageService.class);
                messageService.sendEmail(emailInfo);
            }
        } else {
            // A number that fails isPhoneNumberValid but contains a hyphen, such as 852-12345678,
            // is still sent by SMS. Any other account gets no message and no cache entry, yet the
            // countdown below still starts.
            if (StringUtils.isPhoneNumberValid(account) || account.contains("-")) {
                if (verifyCodeExpire != null) {
                    verifyCodeExpire.put(account, randomStr, verifyCodeExpireTime);
                    AppParam appParam = new AppParam();
                    appParam.setViewType("15");
                    appParam.setAppId("XV1IC150UR4");
                    appParam.setOrgId(ParameterOrgUtils.getParamRootOrgId());
                    // 从应用参数中读取短信签名
                    Map<String, Object> systemMap = SystemParamServiceHelper.loadAppParameterFromCache(appParam);
                    String signal = null;
                    if (Objects.nonNull(systemMap)) {
                        Object codesignal = systemMap.get("codesignal");
                        if (Objects.nonNull(codesignal)) {
                            signal = codesignal.toString();
                        }
                    }
                    MessageUtils.sendMessage(account, msg, signal);
                }
            }
        }

        view.getPageCache().put("randomStr", randomStr + account);
        view.setVisible(Boolean.FALSE, new String[]{"getmsg"});
        view.setVisible(Boolean.TRUE, new String[]{"htmlap"});

        // When the form has an isdebug control and its field is true, the code is written into
        // validate, so the field is filled without the user reading the message.
        Control control = view.getControl("isdebug");
        if (control != null) {
            boolean isDebug = view.getModel().getDataEntity().getBoolean("isdebug");
            if (isDebug) {
                view.getModel().setValue("validate", randomStr);
            }
        }
        // These control keys are fixed here, while addOnProgressListener takes its keys as
        // parameters, so callers pass progressbarap, getmsg and htmlap there for the button to
        // come back.
        Html html = (Html) view.getControl("htmlap");
        html.setConent(getHtmlStr());
        ProgressBar progress = (ProgressBar) view.getControl("progressbarap");
        progress.start();
    }

    /**
     * 生成一个6位随机的验证码
     */
    public static String createRandNum() {
        // Each of the six passes appends one digit from 0 to 9, so leading zeros survive (e.g.
        // "042917") and there are 10^6 possible codes.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= 5; ++i) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * Returns an empty string when validate is non-blank and equals randomStr exactly; otherwise
     * it returns one message. Empty input is checked first, then a missing stored code, then a
     * mismatch. For example, randomStr "042917" with validate "42917" gives the incorrect-code
     * text.
     */
    public static String validateVerycode(String randomStr, String validate) {
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isNotBlank(validate)) {
            // 校验验证码是否已失效
            if(StringUtils.isEmpty(randomStr)){
                sb.append(ResManager.loadKDString("验证码已过期，请重新获取。", "PbdRegCommonUtils_6", "scm-pbd-common", new Object[0]));
                return sb.toString();
            }
            // 校验验证码输入是否正确
            if (!StringUtils.equals(randomStr, validate)) {
                sb.append(ResManager.loadKDString("验证码不正确，请重新输入。", "PbdRegCommonUtils_7", "scm-pbd-common", new Object[0]));
            }
        } else {
            sb.append(ResManager.loadKDString("验证码不能为空，请填写。", "PbdRegCommonUtils_8", "scm-pbd-common", new Object[0]));
        }
        return sb.toString();
    }

    /**
     * Builds a self-animating 60-second countdown. The num column lists (59) down to (0), one per
     * 1em line. The run animation moves the column up 60em in 60 steps, which shows one entry per
     * second, and go hides the whole cell at the end. The timing runs in the browser, separate
     * from the progress bar that restores the get-code button.
     */
    private static String getHtmlStr() {
        StringBuilder content = new StringBuilder();
        content.append("<html><style>.cell{font-family:'M");
        content.append("icrosoft YaHei';");
        content.append("width:7em;height:1em;font-size:1em;");
        content.append("overflow:hidden;position:relative;line-height:1em;top:28%;left:5%;margin:0;opacity:0;");
        content.append("animation:go 60s;transform-origin:left bottom;}");
        content.append(".num{display:inline;position:absolute;margin-top:-1px;margin-left:2px;width:1.8em;color:#333;");
        content.append("line-height:1em;text-align:center;text-shadow:0px 0px 0px rgba(255,255,255,.3);animation:run 60s steps(60);}");
        content.append("@keyframes run{0%{top:0;}100%{top:-60em;}}");
        content.append("@keyframes go{0%{opacity:1;}99.84%{opacity:1;transform:rotate(0deg)scale(1);}100%{opacity:0;transform:rotate(0deg)scale(.01);}}.main{");
        content.append("display:inline-block;width:90px;height:28px;border:1px solid#BBB;background-color:#DDD;}");
        content.append(".content{margin-left:3px;margin-right:2px}</style><body><div class='main'><div class='cell'>");
        content.append("<span class='content'>");
        content.append(ResManager.loadKDString("重新获取", "PbdRegCommonUtils_10", "scm-pbd-common", new Object[0]));
        content.append("</span><div class='num'>(59) (58) (57) (56) (55) (54) (53)");
        content.append(" (52) (51) (50) (49) (48) (47) (46) (45) (44) (43) (42) (41) (40) ");
        content.append("(39) (38) (37) (36) (35) (34) (33) (32) (31) (30) (29) (28) (27) (26) (25)");
        content.append(" (24) (23) (22) (21) (20)(19) (18) (17) (16) (15) (14) (13) (12) (11) (10) (9)");
        content.append(" (8) (7) (6) (5) (4) (3) (2) (1) (0)</div></div></div></body></html>");
        return content.toString();
    }

    public static boolean isEmail(String email) {
        String regex = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

        return Pattern.matches(regex, email);
    }

    /**
     * Puts the number in +code-number form: "13800000000" becomes "+86-13800000000",
     * "852-12345678" becomes "+852-12345678", and anything already starting with + is returned
     * unchanged.
     */
    public static String getFullPhoneFormat(String phone) {
        if (!phone.startsWith("+")) {
            if (phone.contains("-")) {
                phone = "+" + phone;
            } else {
                phone = "+86-" + phone;
            }
        }
        return phone;
    }

    /**
     * The result map has succed true, or false with message holding the KDBizException text. Other
     * exceptions from the service are not caught here.
     */
    public static Map<String, Object> isPhone(String phoneNum) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("succed", Boolean.TRUE);
        try {
            phoneNum = getFullPhoneFormat(phoneNum);
            List<String> phoneList = Collections.singletonList(phoneNum);
            validatePhone(phoneList);
        } catch (KDBizException e) {
            resultMap.put("succed", Boolean.FALSE);
            resultMap.put("message",e.getMessage());
        }
        return resultMap;
    }

    /**
     * Throws on the first entry that fails to parse, or that fails verification with a non-blank
     * message prefixed by the account label. A verification failure with an empty result map or a
     * blank message is passed over, so returning normally means no reportable failure was found.
     */
    public static void validatePhone(List<String> phoneList) {
        List<TelephoneVerifyResult> resultList = I18nServiceHelper.batchVerifyTelephoneNumber(phoneList);
        StringBuilder msg = new StringBuilder();
        for (TelephoneVerifyResult item : resultList) {
            if (!item.isParseSuccess()) {
                throw new KDBizException(item.getParseErrorMsg());
            } else {
                if (!item.isVerifySuccess()) {
                    Map<String, String> result = item.getVerifyResult();
                    String message = CollectionUtils.isEmpty(result) ? "" : result.get("message");
                    if (StringUtils.isNotBlank(message)) {
                        msg.append(String.format(ResManager.loadKDString("账号：%1$s", "PbdRegCommonUtils_9", "scm-pbd-common", new Object[0]), message));
                        throw new KDBizException(msg.toString());
                    }
                }
            }
        }
    }
}
