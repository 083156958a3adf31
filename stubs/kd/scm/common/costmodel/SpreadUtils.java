// Stand-in for the sibling module's spread (grid) helpers: cell changes are sent to the spread control
// named by the key through the client view proxy, as method calls with the cell or range.
package kd.scm.common.costmodel;

import com.alibaba.fastjson.JSONObject;

import kd.bos.form.IClientViewProxy;

public class SpreadUtils {
    public static void setRequid(String spreadKey, IClientViewProxy view, int row, int col) {
        view.invokeControlMethod(spreadKey, "setRequid", row, col);
    }

    public static void setCellLock(String spreadKey, IClientViewProxy view, int rowStart, int colStart, int rowCount, int colCount, boolean isLock) {
        view.invokeControlMethod(spreadKey, "setCellLock", rowStart, colStart, rowCount, colCount, isLock);
    }

    public static JSONObject toJsonObject(String spreadJson) {
        return JSONObject.parseObject(spreadJson);
    }
}
