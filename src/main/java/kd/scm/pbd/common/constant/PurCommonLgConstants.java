/*
 * Returns the module's shared user messages and labels in the current language. Each getter calls
 * ResManager.loadKDString with the Chinese default text, a key from PurCommonLgConstants_0 to _7
 * in method order, the resource group scm-pbd-common and an empty argument array, on every call
 * rather than caching, so the text follows the language in effect at call time.
 */
package kd.scm.pbd.common.constant;

import kd.bos.dataentity.resource.ResManager;

/**
 * 采购基础通用多语言
 */
public class PurCommonLgConstants {

	public static String getDeleteConfirmInfo() {
		return ResManager.loadKDString("删除当前记录后，将无法恢复，确认要删除当前记录吗？", "PurCommonLgConstants_0", "scm-pbd-common", new Object[0]);
	}

	public static String getDeleteSuccess() {
		return ResManager.loadKDString("删除成功。", "PurCommonLgConstants_1", "scm-pbd-common", new Object[0]);
	}

	/**
	 * The text starts mid-sentence without a subject, so it reads as the tail of a longer message.
	 */
	public static String getSyspresetdataDeleteError() {
		return ResManager.loadKDString("为预置数据，不允许删除。", "PurCommonLgConstants_2", "scm-pbd-common", new Object[0]);
	}

	public static String getCityName() {
		return ResManager.loadKDString("市", "PurCommonLgConstants_3", "scm-pbd-common", new Object[0]);
	}

	public static String getGanderMan() {
		return ResManager.loadKDString("男", "PurCommonLgConstants_4", "scm-pbd-common", new Object[0]);
	}

	public static String getGanderWomen() {
		return ResManager.loadKDString("女", "PurCommonLgConstants_5", "scm-pbd-common", new Object[0]);
	}

	public static String getMapShowmessage() {
		return ResManager.loadKDString("请点击地图上的定位红点，然后点击确定按钮以便获取定位信息。", "PurCommonLgConstants_6", "scm-pbd-common", new Object[0]);
	}

	public static String getSelectAddress() {
		return ResManager.loadKDString("选择详细地址", "PurCommonLgConstants_7", "scm-pbd-common", new Object[0]);
	}
}
