// Stand-in for the host platform's query filter, evaluated in memory: conditions joined by "and", with
// "=" and ">=". A dotted name reaches into entry rows and matches when one row does; a name that is no
// property of the bill is read as its own literal, so "1 = 1" matches every bill. Base data compares
// by id, numbers by value, dates by time.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final List<Object[]> conditions = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        and(property, cp, value);
    }

    /** Adds the condition to this filter and returns it. */
    public QFilter and(String property, String cp, Object value) {
        conditions.add(new Object[]{property, cp, value});
        return this;
    }

    public QFilter and(QFilter filter) {
        conditions.addAll(filter.conditions);
        return this;
    }

    public boolean test(DynamicObject bill) {
        for (Object[] condition : conditions) {
            if (!test(bill, (String) condition[0], (String) condition[1], condition[2])) {
                return false;
            }
        }
        return true;
    }

    private static boolean test(DynamicObject object, String property, String cp, Object value) {
        int dot = property.indexOf('.');
        if (dot > 0 && object.containsProperty(property.substring(0, dot))) {
            Object inner = object.get(property.substring(0, dot));
            String rest = property.substring(dot + 1);
            if (inner instanceof DynamicObject) {
                return test((DynamicObject) inner, rest, cp, value);
            }
            if (inner instanceof List) {
                for (Object row : (List<?>) inner) {
                    if (test((DynamicObject) row, rest, cp, value)) {
                        return true;
                    }
                }
            }
            return false;
        }
        Object actual = object.containsProperty(property) ? object.get(property) : property;
        if (actual == null || value == null) {
            return "=".equals(cp) && actual == value;
        }
        int compared = compare(plain(actual), plain(value));
        switch (cp) {
            case "=":
                return compared == 0;
            case ">=":
                return compared >= 0;
            default:
                throw new UnsupportedOperationException(cp);
        }
    }

    private static Object plain(Object value) {
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getPkValue();
        }
        return value instanceof Date ? ((Date) value).getTime() : value;
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number || b instanceof Number) {
            try {
                return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
            } catch (NumberFormatException e) {
                // not two numbers: compared as text below
            }
        }
        return a.toString().compareTo(b.toString());
    }
}
