// Stand-in for the host platform's parameter to open a bill form.
package kd.bos.bill;

import java.util.Map;

import kd.bos.form.ShowType;

public class BillShowParameter {
    private final String formId;
    private final ShowType showType;
    private final OperationStatus status;
    private final Object pkId;
    private final Map<String, Object> customParams;

    /**
     * Here every value comes through the constructor, whereas the platform's BillShowParameter is
     * built empty and filled by setters.
     */
    public BillShowParameter(String formId, ShowType showType, OperationStatus status, Object pkId, Map<String, Object> customParams) {
        this.formId = formId;
        this.showType = showType;
        this.status = status;
        this.pkId = pkId;
        this.customParams = customParams;
    }

    public String getFormId() {
        return formId;
    }

    public ShowType getShowType() {
        return showType;
    }

    public OperationStatus getStatus() {
        return status;
    }

    public Object getPkId() {
        return pkId;
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }
}
