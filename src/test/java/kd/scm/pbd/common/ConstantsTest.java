/*
 * Pins down constant tables: the field-type groups of FieldTypeConstant, fixed texts and market
 * names, and the mapping from editor type to field-type code in MultiTypeEditUtils.
 */
package kd.scm.pbd.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.scm.pbd.common.constant.FieldTypeConstant;
import kd.scm.pbd.common.constant.PurCommonLgConstants;
import kd.scm.pbd.common.enums.PbdCommodityMarketEnum;
import kd.scm.pbd.common.utils.MultiTypeEditUtils;

class ConstantsTest {

    @Test
    void everyFieldTypeBelongsToExactlyOneGetter() {
        List<Set<String>> sets = Arrays.asList(FieldTypeConstant.getMulBasedataType(), FieldTypeConstant.getBasedataType(),
                FieldTypeConstant.getNumberType(), FieldTypeConstant.getTextType(), FieldTypeConstant.getDateType(),
                FieldTypeConstant.getDateRangeType(), FieldTypeConstant.getAttachType());
        Set<String> seen = new HashSet<>();
        int total = 0;
        for (Set<String> set : sets) {
            seen.addAll(set);
            total += set.size();
        }
        // Seven groups hold 34 distinct names in all; since the summed sizes equal the distinct
        // count, no name sits in two groups, so at most one group matches any type.
        assertEquals(34, seen.size());
        assertEquals(total, seen.size());
        assertTrue(FieldTypeConstant.getBasedataType().contains(FieldTypeConstant.ORGEDIT));
        assertFalse(FieldTypeConstant.getBasedataType().contains(FieldTypeConstant.MULBASEDATAEDIT));
        // Clearing a returned set leaves the next call intact, so a caller may change what a
        // getter gives it without harming later callers.
        FieldTypeConstant.getNumberType().clear();
        assertTrue(FieldTypeConstant.getNumberType().contains(FieldTypeConstant.DECIMALEDIT));
    }

    @Test
    void commonTextsAndMarketNames() {
        assertEquals("删除成功。", PurCommonLgConstants.getDeleteSuccess());
        assertEquals("为预置数据，不允许删除。", PurCommonLgConstants.getSyspresetdataDeleteError());
        assertEquals("我的钢铁网", PbdCommodityMarketEnum.getEnumName("mysteel"));
        // An unknown market code yields an empty name rather than null, while a null code throws,
        // so callers must check for null first.
        assertEquals("", PbdCommodityMarketEnum.getEnumName("other"));
        assertEquals("我的钢铁网", PbdCommodityMarketEnum.MYSTEEL.getName());
        // toString joins the display name and the code with a colon.
        assertEquals("我的钢铁网:mysteel", PbdCommodityMarketEnum.MYSTEEL.toString());
        assertThrows(NullPointerException.class, () -> PbdCommodityMarketEnum.getEnumName(null));
    }

    @Test
    void editorTypeToFieldTypeCode() {
        assertEquals("0", MultiTypeEditUtils.getFieldType("TextEdit"));
        assertEquals("3", MultiTypeEditUtils.getFieldType("AmountEdit"));
        assertEquals("5", MultiTypeEditUtils.getFieldType("DateTimeEdit"));
        assertEquals("7", MultiTypeEditUtils.getFieldType("FieldEdit"));
        assertEquals("8", MultiTypeEditUtils.getFieldType("UserEdit"));
        assertEquals("9", MultiTypeEditUtils.getFieldType("BillStatusEdit"));
        // Unrecognised editor types fall back to "0", the same code that TextEdit gets.
        assertEquals("0", MultiTypeEditUtils.getFieldType("Unknown"));
    }
}
