/*
 * Mutable holder for one mapping row whose setters store what they get without checks or
 * conversion. The Object-typed value fields keep whatever runtime type the caller put in, and
 * every field is null until set. Turning a value into the type of its field is left to code such
 * as FieldTypeUtil, which this class never calls.
 */
package kd.scm.pbd.common.entity;

/**
 * 标准单据字段与第三方字段的一条映射: the source field of the standard bill (with its entry and top entry), its
 * value and type, and the third-party field it maps to. fieldtype is a code of MultiTypeEditUtils
 * ("0" text, "3" number).
 */
public class ParseFieldMapping {

    private String sourceField;

    private String sourceEntry;

    private String sourceTopEntry;

    /**
     * Typed Object so that a number, a date or text can be held; callers must check the runtime
     * type before casting.
     */
    private Object sourceValue;

    private String sourceDatatype;

    /**
     * Holds the codes MultiTypeEditUtils.getFieldType returns, such as "5" for DateTimeEdit; an
     * unknown editor type also maps to "0", so "0" alone does not prove the field is text.
     */
    private String fieldtype;

    private Object targetValue;

    private String targetconstant;

    private String thirdField;

    /**
     * Held as Object with no link to thirdDatatype, and nothing here checks that the two agree.
     */
    private Object thirdValue;

    private String thirdDatatype;

    public String getSourceField() {
        return sourceField;
    }

    public void setSourceField(String sourceField) {
        this.sourceField = sourceField;
    }

    public String getSourceEntry() {
        return sourceEntry;
    }

    public void setSourceEntry(String sourceEntry) {
        this.sourceEntry = sourceEntry;
    }

    public String getSourceTopEntry() {
        return sourceTopEntry;
    }

    public void setSourceTopEntry(String sourceTopEntry) {
        this.sourceTopEntry = sourceTopEntry;
    }

    public Object getSourceValue() {
        return sourceValue;
    }

    public void setSourceValue(Object sourceValue) {
        this.sourceValue = sourceValue;
    }

    public String getSourceDatatype() {
        return sourceDatatype;
    }

    public void setSourceDatatype(String sourceDatatype) {
        this.sourceDatatype = sourceDatatype;
    }

    public String getFieldtype() {
        return fieldtype;
    }

    public void setFieldtype(String fieldtype) {
        this.fieldtype = fieldtype;
    }

    public Object getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(Object targetValue) {
        this.targetValue = targetValue;
    }

    public String getTargetconstant() {
        return targetconstant;
    }

    public void setTargetconstant(String targetconstant) {
        this.targetconstant = targetconstant;
    }

    public String getThirdField() {
        return thirdField;
    }

    public void setThirdField(String thirdField) {
        this.thirdField = thirdField;
    }

    public Object getThirdValue() {
        return thirdValue;
    }

    public void setThirdValue(Object thirdValue) {
        this.thirdValue = thirdValue;
    }

    public String getThirdDatatype() {
        return thirdDatatype;
    }

    public void setThirdDatatype(String thirdDatatype) {
        this.thirdDatatype = thirdDatatype;
    }
}
