/*
 * Checks that PbdDynamicObjectUtils.setValue writes a value to the header bill or else to the
 * given entry row, cutting text to the field's declared length.
 */
package kd.scm.pbd.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scm.pbd.common.utils.PbdDynamicObjectUtils;

class PbdDynamicObjectUtilsTest {

    @Test
    void setsValuesCuttingTextToTheFieldLength() {
        DynamicObject bill = BusinessDataServiceHelper.newDynamicObject("pbd_test_bill");
        DynamicObject row = bill.getDynamicObjectCollection("items").addNew();

        // The supplier field holds ten characters, so the 19-character value keeps only
        // SUPPLIER-0, while a value of exactly ten is stored whole.
        PbdDynamicObjectUtils.setValue(bill, row, "supplier", "SUPPLIER-0123456789");
        assertEquals("SUPPLIER-0", bill.getString("supplier"));
        PbdDynamicObjectUtils.setValue(bill, row, "supplier", "0123456789");
        assertEquals("0123456789", bill.getString("supplier"));

        String remark = "a remark longer than twenty characters";
        // The remark column keeps 20 characters and remark_tag gets the full text.
        PbdDynamicObjectUtils.setValue(bill, row, "remark", remark);
        assertEquals(remark.substring(0, 20), bill.getString("remark"));
        assertEquals(remark, bill.get("remark_tag"));

        PbdDynamicObjectUtils.setValue(bill, row, "qty", new BigDecimal("2.5"));
        assertEquals(new BigDecimal("2.5"), row.get("qty"));

        // When the header has the field, only the header is set and the row's note stays null.
        PbdDynamicObjectUtils.setValue(bill, row, "note", "header wins");
        assertEquals("header wins", bill.get("note"));
        assertNull(row.get("note"));

        // A null value and an unknown field leave the stored supplier as it was.
        PbdDynamicObjectUtils.setValue(bill, row, "supplier", null);
        PbdDynamicObjectUtils.setValue(bill, row, "nosuchfield", "x");
        assertEquals("0123456789", bill.getString("supplier"));
    }
}
