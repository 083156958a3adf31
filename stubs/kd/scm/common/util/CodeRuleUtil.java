// Stand-in for the sibling module's numbering: the next number of an entity, unique and increasing
// for the process.
package kd.scm.common.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class CodeRuleUtil {
    private static final Map<String, AtomicLong> LAST_NUMBERS = new ConcurrentHashMap<>();

    public static String getCodeRule(String entityName) {
        long next = LAST_NUMBERS.computeIfAbsent(entityName, name -> new AtomicLong()).incrementAndGet();
        return String.format("%s-%06d", entityName, next);
    }
}
