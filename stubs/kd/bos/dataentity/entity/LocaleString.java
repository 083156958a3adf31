// Stand-in for the host platform's multi-language text: a map from language (e.g. "zh_CN") to text.
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Locale;

public class LocaleString extends LinkedHashMap<String, String> {

    /** The text in the current language (the JVM's default locale), else the first text held. */
    public String getLocaleValue() {
        String text = get(Locale.getDefault().toString());
        return text != null || isEmpty() ? text : values().iterator().next();
    }

    @Override
    public String toString() {
        return getLocaleValue();
    }
}
