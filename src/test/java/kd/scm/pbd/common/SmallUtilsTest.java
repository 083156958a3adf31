/*
 * Round-trips three small helpers: GZIP compression of text, the select parameters passed to a
 * tree selection form, and Java serialization of a cost cell.
 */
package kd.scm.pbd.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.scm.pbd.common.entity.CostCellValueInfo;
import kd.scm.pbd.common.utils.GZIPUtils;
import kd.scm.pbd.common.utils.SelectParams;

class SmallUtilsTest {

    @Test
    void gzipRoundTrips() {
        String text = "成本模型 cost model 成本模型 cost model";
        // Without a named charset the text compresses and decompresses unchanged, Chinese
        // included.
        assertEquals(text, GZIPUtils.uncompressToString(GZIPUtils.compress(text)));
        byte[] latin = GZIPUtils.compress("café", GZIPUtils.GZIP_ENCODE_ISO_8859_1);
        assertEquals("café", GZIPUtils.uncompressToString(latin, GZIPUtils.GZIP_ENCODE_ISO_8859_1));
        // In ISO-8859-1 each of the four characters of café is one byte, so the raw uncompressed
        // array has length 4.
        assertEquals(4, GZIPUtils.uncompress(latin).length);
    }

    @Test
    void selectParamsRoundTripThroughTheFormParameters() {
        SelectParams params = new SelectParams();
        params.setJsonTree("[]");
        params.setMulti(true);
        // toMap writes booleans as text, sets p_isreturnfullname to true although it was never
        // set, and leaves out selected node ids that were not set.
        Map<String, String> map = params.toMap();
        assertEquals("true", map.get("p_ismulti"));
        assertEquals("true", map.get("p_isreturnfullname"));
        assertNull(map.get("p_selectednodeids"));

        Map<String, Object> shown = new HashMap<>(map);
        shown.put("p_selectednodeids", "1,2");
        // Reading back compares with lowercase true only, so TRUE gives false for the full-name
        // flag.
        shown.put("p_isreturnfullname", "TRUE");
        SelectParams read = new SelectParams();
        read.fillByFormShowParameter(shown);
        assertEquals("[]", read.getJsonTree());
        assertTrue(read.isMulti());
        assertFalse(read.isReturnFullName());
        assertEquals("1,2", read.getSelectedNodeIds());
    }

    @Test
    void costCellSurvivesSerialization() throws Exception {
        // Set values must survive writing to bytes and reading back; flags left unset come back
        // false.
        CostCellValueInfo cell = new CostCellValueInfo();
        cell.setValue(new BigDecimal("12.50"));
        cell.setRowIndex(3);
        cell.setColumnIndex(4);
        cell.setSubtotal(true);
        cell.setCostitementryid(77L);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(cell);
        }
        CostCellValueInfo read;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            read = (CostCellValueInfo) in.readObject();
        }
        assertEquals(new BigDecimal("12.50"), read.getValue());
        assertEquals(3, read.getRowIndex());
        assertEquals(4, read.getColumnIndex());
        assertTrue(read.isSubtotal());
        assertFalse(read.isTotal() || read.isHide() || read.isMinprice());
        assertEquals(77L, read.getCostitementryid());
    }
}
