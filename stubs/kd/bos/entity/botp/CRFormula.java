// Stand-in for the host platform's formula: its expression and the description shown to users, as
// its JSON carries them.
package kd.bos.entity.botp;

public class CRFormula {
    private String expression;
    private String description;

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
