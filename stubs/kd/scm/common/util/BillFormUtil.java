// Stand-in for the sibling module's form helpers: a bill show parameter filled from the arguments.
package kd.scm.common.util;

import java.util.Map;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.form.ShowType;

public class BillFormUtil {
    /** No close callback is kept: the stand-in form closes nothing back. */
    public static BillShowParameter assembleShowBillFormParam(String formId, ShowType showType, OperationStatus status, Object pkId,
                                                              Map<String, Object> customParams, Object closeCallBack) {
        return new BillShowParameter(formId, showType, status, pkId, customParams);
    }
}
