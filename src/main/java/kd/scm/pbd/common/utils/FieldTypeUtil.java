package kd.scm.pbd.common.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

import kd.bos.exception.KDBizException;
import kd.scm.pbd.common.constant.FieldTypeConstant;

/**
 * Converts values by the control type of a standard-bill field (a FieldTypeConstant name): number
 * types to BigDecimal, date types to Date for the bill and to text for the third party, text types to
 * String. Other types and null values are returned unchanged.
 */
public class FieldTypeUtil {

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    // Kept once, as FieldTypeConstant asks of callers that convert value after value.
    private static final Set<String> NUMBER_TYPES = FieldTypeConstant.getNumberType();

    private static final Set<String> DATE_TYPES = FieldTypeConstant.getDateType();

    private static final Set<String> TEXT_TYPES = FieldTypeConstant.getTextType();

    /**
     * 转换为标准单据字段的值
     */
    public static Object transferFieldValue(String dataType, Object value) {
        return transfer(dataType, value, false);
    }

    /**
     * 转换为传给第三方的值
     */
    public static Object transferThirdFieldValue(String dataType, Object value) {
        return transfer(dataType, value, true);
    }

    private static Object transfer(String dataType, Object value, boolean toThird) {
        if (value == null) {
            return null;
        }
        if (NUMBER_TYPES.contains(dataType)) {
            return value instanceof BigDecimal ? value : new BigDecimal(value.toString());
        }
        if (DATE_TYPES.contains(dataType)) {
            Date date = toDate(value);
            return toThird ? new SimpleDateFormat(DATE_TIME_FORMAT).format(date) : date;
        }
        if (TEXT_TYPES.contains(dataType)) {
            return value.toString();
        }
        return value;
    }

    /**
     * Text is read as "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd", a number as milliseconds.
     */
    private static Date toDate(Object value) {
        if (value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        String text = value.toString();
        try {
            return new SimpleDateFormat(text.length() > DATE_FORMAT.length() ? DATE_TIME_FORMAT : DATE_FORMAT).parse(text);
        } catch (ParseException e) {
            throw new KDBizException(e.getMessage());
        }
    }
}
