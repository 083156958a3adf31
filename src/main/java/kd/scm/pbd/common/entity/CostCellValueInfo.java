/*
 * Carries one cell of a cost grid: its value, its row and column position, the cost item entry id
 * and flags marking it hidden, a subtotal, a total or a minimum price. All flags start false, both
 * indices start at 0, and the value and entry id start null.
 */
package kd.scm.pbd.common.entity;

import java.io.Serializable;

public class CostCellValueInfo implements Serializable {

	/**
	 * Changing this number makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 2467486575121551L;

	/**
	 * Held as Object, so the cell serializes only if the stored value is itself Serializable.
	 */
	private Object value;
	
	private int rowIndex;
	
	private int columnIndex;
	
	private boolean hide = false;
	
	private boolean subtotal = false;
	
	private boolean total = false;
	
	private Long costitementryid;//成本项目单据体ID
	
	private boolean minprice;
	
	public boolean isMinprice() {
		return minprice;
	}


	public void setMinprice(boolean minprice) {
		this.minprice = minprice;
	}


	
	public Long getCostitementryid() {
		return costitementryid;
	}


	public void setCostitementryid(Long costitementryid) {
		this.costitementryid = costitementryid;
	}


	public boolean isSubtotal() {
		return subtotal;
	}


	public void setSubtotal(boolean issubtotal) {
		this.subtotal = issubtotal;
	}


	public boolean isTotal() {
		return total;
	}


	public void setTotal(boolean istotal) {
		this.total = istotal;
	}


	public Object getValue() {
		return value;
	}


	public void setValue(Object value) {
		this.value = value;
	}


	public int getRowIndex() {
		return rowIndex;
	}


	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}


	public int getColumnIndex() {
		return columnIndex;
	}


	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}


	public boolean isHide() {
		return hide;
	}


	public void setHide(boolean ishide) {
		this.hide = ishide;
	}

	
}
