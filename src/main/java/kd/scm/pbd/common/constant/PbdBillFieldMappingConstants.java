/*
 * Holds the form id and field keys of the bill field mapping configuration as string constants,
 * which callers pass wherever that form or one of its field keys is expected. SOURCE_BILL_NAME and
 * SOURCE_BILL_NUM are dotted paths reaching the name and number of the record referenced by
 * sourcebill.
 */
package kd.scm.pbd.common.constant;

/**
 * 基础资料字段映射配置
 */
public class PbdBillFieldMappingConstants {
    /**
     * 字段映射配置表单标识
     */
    public final static String FORM_ID="pbd_billfieldmapping";
    /**
     * 目标单据实体
     */
    public final static String TARGET_OBJ = "targetobj";
    /**
     * 源单据
     */

    public final static String SOURCE_BILL = "sourcebill";
    /**
     * 源单据名称
     */
    public final static String SOURCE_BILL_NAME = "sourcebill.name";
    /**
     * 源单据编码
     */
    public final static String SOURCE_BILL_NUM = "sourcebill.number";
    /**
     * 是否启用
     */
    public final static String ISENABLE = "isenable";
    /**
     * 业务应用
     */
    public final static String BIZ_APP = "bizapp";
    /**
     * 系统预置
     */
    public final static String IS_SYS_INIT = "issysinit";
    /**
     * 字段配置
     */
    public final static String COLS_MAP = "colsmap";
    /**
     * 目标单据列
     */
    public final static String TARGET_OBJ_COL = "targetobjcol";
    /**
     * The target and source column keys each come paired with a key that adds the suffix no; every
     * value is the lower-case constant name without underscores.
     */
    public final static String TARGET_OBJ_COLNO = "targetobjcolno";
    public final static String SOURCE_BILL_COL = "sourcebillcol";
    public final static String SOURCE_BILL_COLNO = "sourcebillcolno";
    public final static String SELECT_VALUE = "selectvalue";
    public final static String FORMULA = "formula";
    public final static String FORMULA_DESC = "formuladesc";


}
