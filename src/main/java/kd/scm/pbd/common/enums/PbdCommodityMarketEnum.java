/*
 * Defines a single market source constant, MYSTEEL, holding a localized name and the code mysteel.
 */
package kd.scm.pbd.common.enums;

import kd.bos.dataentity.resource.ResManager;

/**
 * 行情来源枚举
 *
 */
public enum PbdCommodityMarketEnum {

	MYSTEEL(getMySteelName(), "mysteel");

	private String name;
	private String val;

	PbdCommodityMarketEnum(String name,String value) {
		this.name = name;
		this.val = value;
	}

	private static String getMySteelName() {
		return ResManager.loadKDString("我的钢铁网", "PbdCommodityMarketEnum_0",
				"scm-pbd-common", new Object[0]);
	}
	
	/**
	 * A null code throws NullPointerException from the string switch; an unknown code returns an
	 * empty string.
	 */
	public static String getEnumName(String val) {
		String name = "";
		switch(val) {
		case "mysteel" :name = getMySteelName();break;
		default:break;
		}
		return name;
	}

	/**
	 * Reloads the name on each call, while toString keeps the name loaded at enum initialization.
	 */
	public String getName() {
		return getEnumName(val);
	}

	@Override
	public String toString() {
		return this.name+":"+this.val;
	}

}
