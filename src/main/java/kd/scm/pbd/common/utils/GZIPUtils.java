/*
 * Wraps ScmGZIPUtils with static compress and uncompress methods, passing every call straight
 * through to it. The overloads without an encoding argument pass GZIP_ENCODE_UTF_8.
 */
package kd.scm.pbd.common.utils;

import kd.scm.common.costmodel.ScmGZIPUtils;

@Deprecated
public class GZIPUtils {
    /**
     * Charset that the overloads without an encoding pass to ScmGZIPUtils.
     */
    public static final String GZIP_ENCODE_UTF_8 = "UTF-8";
    public static final String GZIP_ENCODE_ISO_8859_1 = "ISO-8859-1";

    public static byte[] compress(String str) {
        return ScmGZIPUtils.compress(str, GZIP_ENCODE_UTF_8);
    }

    public static byte[] compress(String str, String encoding) {
        return ScmGZIPUtils.compress(str,encoding);
    }

    public static byte[] uncompress(byte[] bytes) {
        return ScmGZIPUtils.uncompress(bytes);
    }

    public static String uncompressToString(byte[] bytes) {
        return ScmGZIPUtils.uncompressToString(bytes, GZIP_ENCODE_UTF_8);
    }

    public static String uncompressToString(byte[] bytes, String encoding) {
       return ScmGZIPUtils.uncompressToString(bytes, encoding);
    }
}
