// Stand-in for the host platform's formula engine: finds the variables of an expression.
package kd.bos.formula;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormulaEngine {
    /** A quoted text, or a name (dots allowed) with what follows it, to tell a function call apart. */
    private static final Pattern TOKEN = Pattern.compile("'[^']*'|\"[^\"]*\"|([A-Za-z_][\\w.]*)(\\s*\\()?");

    /** Each variable name once, in order of appearance; function names, numbers and quoted text are none. */
    public static String[] extractVariables(String expression) {
        Set<String> variables = new LinkedHashSet<>();
        Matcher matcher = TOKEN.matcher(expression);
        while (matcher.find()) {
            if (matcher.group(1) != null && matcher.group(2) == null) {
                variables.add(matcher.group(1));
            }
        }
        return variables.toArray(new String[0]);
    }
}
