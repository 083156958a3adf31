package kd.scm.pbd.common.utils;

import com.alibaba.fastjson.JSONObject;

import kd.bos.form.IClientViewProxy;

/**
 * 委托 kd.scm.common.costmodel.SpreadUtils 实现
 */
public class SpreadUtils {

    /**
     * 将表格中单元格的数据标识与实际进行关联显示
     * @param spreadKey 表格标识
     * @param view      表格视图
     * @param row       第几行
     * @param col       第几列
     */
    public static void setRequid(String spreadKey, IClientViewProxy view, int row, int col) {
        // Thin pass-throughs. Behaviour, including on out-of-range cells or invalid JSON, is that
        // of kd.scm.common.costmodel.SpreadUtils.
        kd.scm.common.costmodel.SpreadUtils.setRequid( spreadKey,  view,  row,  col);
    }

    /**
     * 设置单元格 是否可以编辑
     *
     * @param spreadKey 表格标识
     * @param view      表格视图
     * @param rowstart  单元格开始行
     * @param colStart  单元格开始列
     * @param rowCount  行数
     * @param colCount  列数
     * @param islock    true 不可编辑 false  可以编辑
     */
    public static void setCellLock(String spreadKey, IClientViewProxy view, int rowstart, int colStart, int rowCount, int colCount, boolean islock) {
        kd.scm.common.costmodel.SpreadUtils.setCellLock(  spreadKey,  view,  rowstart,  colStart,  rowCount,  colCount,  islock);
    }

    public static JSONObject toJsonObject(String spreadJson) {
        return kd.scm.common.costmodel.SpreadUtils.toJsonObject( spreadJson);
    }
}
