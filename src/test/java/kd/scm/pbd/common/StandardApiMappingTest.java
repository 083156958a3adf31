/*
 * Exercises PbdStandardApiMapperHelper, which maps between standard bill fields and a third-party
 * API's fields, and PbdBussinessInfoUtils, which finds the stored standard bill. A standard API
 * holds input and output rows with a field id, a third-party field id and types, grouped by an
 * entry id and linked into a tree by pid. The helper turns these rows into ParseFieldMapping
 * objects, renames and converts third-party results by them, writes results into the one bill
 * found by the condition mappings, and reads that bill back.
 */
package kd.scm.pbd.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scm.pbd.common.entity.ParseFieldMapping;
import kd.scm.pbd.common.entity.ProgrammeParserModel;
import kd.scm.pbd.common.helper.PbdStandardApiMapperHelper;
import kd.scm.pbd.common.utils.PbdBussinessInfoUtils;

class StandardApiMappingTest {

    private static ParseFieldMapping mapping(String sourceField, String sourceEntry, String thirdField, String sourceDatatype) {
        ParseFieldMapping mapping = new ParseFieldMapping();
        mapping.setSourceField(sourceField);
        mapping.setSourceEntry(sourceEntry);
        mapping.setThirdField(thirdField);
        mapping.setSourceDatatype(sourceDatatype);
        return mapping;
    }

    /**
     * A condition mapping of field type 0; its supplier value finds the bill and is set on a new
     * one.
     */
    private static ParseFieldMapping condition(String supplier) {
        ParseFieldMapping condition = mapping("supplier", null, "supplierCode", "TextEdit");
        condition.setFieldtype("0");
        condition.setSourceValue(supplier);
        return condition;
    }

    /**
     * prefix picks input or output column names, entryId groups rows per call, and pid links a row
     * to its parent row's id, 0 meaning top level.
     */
    private static void row(DynamicObjectCollection rows, String prefix, long entryId, long id, long pid, String key, String type, String third) {
        DynamicObject row = rows.addNew();
        row.set(prefix + "sentryentityid", entryId);
        row.set("id", id);
        row.set("pid", pid);
        row.set(prefix + "sfieldid", key);
        row.set(prefix + "sfieldtype", type);
        row.set(prefix + "sthirdfieldid", third);
        row.set(prefix + "sthirdfieldtype", "string");
    }

    /**
     * apipurpose A replaces a bill's entry rows and D appends to them, as the tests below show.
     */
    private static ProgrammeParserModel model(String apipurpose, String... entityKeys) {
        ProgrammeParserModel model = new ProgrammeParserModel();
        model.setStandardBillKey("pbd_test_bill");
        model.setStandardEntityKeys(Arrays.asList(entityKeys));
        model.setApipurpose(apipurpose);
        return model;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    void inputAndOutputFieldMappingsFromTheStandardApi() {
        DynamicObject api = BusinessDataServiceHelper.newDynamicObject("pbd_standardapi");
        DynamicObjectCollection inputs = api.getDynamicObjectCollection("inputsentity");
        row(inputs, "input", 1L, 11L, 0L, "supplier", "TextEdit", "supplierCode");
        row(inputs, "input", 1L, 12L, 0L, "amount", "DecimalEdit", "amt");
        row(inputs, "input", 2L, 13L, 0L, "supplier", "TextEdit", "otherCode");
        ParseFieldMapping supplier = mapping("supplier", null, null, null);
        supplier.setTargetValue("S1");
        ParseFieldMapping amount = mapping("amount", null, null, null);
        amount.setTargetValue("12.5");
        // Only rows of entry 1 are used, so supplier maps to supplierCode and not the entry 2
        // otherCode; each target value becomes the source value converted by the row's type, so
        // the text 12.5 becomes a BigDecimal in both source and third values.
        PbdStandardApiMapperHelper.inputFieldMapping(api, 1L, Arrays.asList(supplier, amount));
        assertEquals("S1", supplier.getSourceValue());
        assertEquals("supplierCode", supplier.getThirdField());
        assertEquals("string", supplier.getThirdDatatype());
        assertEquals(new BigDecimal("12.5"), amount.getSourceValue());
        assertEquals(new BigDecimal("12.5"), amount.getThirdValue());
        assertEquals("DecimalEdit", amount.getSourceDatatype());

        DynamicObjectCollection outputs = api.getDynamicObjectCollection("outputsentity");
        row(outputs, "output", 5L, 21L, 0L, "head", "TextEdit", "h");
        row(outputs, "output", 5L, 22L, 21L, "items", "TextEdit", "lines");
        row(outputs, "output", 5L, 23L, 22L, "qty", "DecimalEdit", "q");
        row(outputs, "output", 5L, 24L, 0L, "supplier", "TextEdit", "sup");
        row(outputs, "output", 6L, 25L, 0L, "other", "TextEdit", "o");
        ParseFieldMapping configured = mapping("supplier", null, null, null);
        // Rows of entry 5 become mappings in row order and entry 6 is ignored; the mapping for
        // nowhere has no row and is dropped.
        List<ParseFieldMapping> out = PbdStandardApiMapperHelper.outputFieldMapping(api, 5L,
                Arrays.asList(configured, mapping("nowhere", null, null, null)));
        assertEquals(4, out.size());
        // qty hangs under items (pid 22), which hangs under head (pid 21), so its entry is items
        // and its top entry head; items itself records head as its entry.
        ParseFieldMapping qty = out.get(2);
        assertEquals("qty", qty.getSourceField());
        assertEquals("items", qty.getSourceEntry());
        assertEquals("head", qty.getSourceTopEntry());
        assertEquals("q", qty.getThirdField());
        assertEquals("DecimalEdit", qty.getSourceDatatype());
        assertEquals("head", out.get(0).getSourceField());
        assertNull(out.get(0).getSourceEntry());
        assertEquals("items", out.get(1).getSourceField());
        assertEquals("head", out.get(1).getSourceEntry());
        // A configured mapping whose field has a row comes back as the same object, filled with
        // the row's third field.
        assertTrue(configured == out.get(3));
        assertEquals("sup", configured.getThirdField());
        // An API with no input rows gives an empty list.
        assertTrue(PbdStandardApiMapperHelper.inputFieldMapping(BusinessDataServiceHelper.newDynamicObject("pbd_standardapi"), 1L,
                Collections.singletonList(supplier)).isEmpty());
    }

    @Test
    void thirdPartyResultToStandardKeys() {
        ParseFieldMapping qty = mapping("qty", "items", "q", "DecimalEdit");
        qty.setSourceTopEntry("items");
        List<ParseFieldMapping> outputs = Arrays.asList(mapping("supplier", null, "sup", "TextEdit"), mapping("items", null, "lines", null), qty);
        // Third-party rows use third field names and lines holds nested rows; the plain string,
        // the empty map and the unknown key extra show what is dropped or kept.
        List<Object> result = Arrays.asList(
                map("sup", 7, "lines", Arrays.asList(map("q", "1"), map("q", 2))),
                map("sup", "B", "extra", "x"), "not a row", new HashMap<>());
        // Because items is an entity key, the result is a map with the rows under items.
        Map<?, ?> parsed = (Map<?, ?>) PbdStandardApiMapperHelper.parseResultToStandardBillKey(model("A", "items"), outputs, result);
        List<?> rows = (List<?>) parsed.get("items");
        assertEquals(2, rows.size());
        // Each key is renamed by its mapping and the value converted by type: 7 becomes the text
        // 7, and the nested q values 1 and 2 become BigDecimals under qty; extra has no mapping
        // and is kept as is, while the non-map element and the empty map are dropped.
        assertEquals(map("supplier", "7", "items", Arrays.asList(map("qty", new BigDecimal("1")), map("qty", new BigDecimal("2")))), rows.get(0));
        assertEquals(map("supplier", "B", "extra", "x"), rows.get(1));

        List<ParseFieldMapping> flat = Collections.singletonList(mapping("supplier", null, "sup", "TextEdit"));
        // With only bill as entity key, mapped rows come back as a plain list, and a result that
        // is not a list gives null.
        assertEquals(Collections.singletonList(map("supplier", "A")),
                PbdStandardApiMapperHelper.parseResultToStandardBillKey(model("A", "bill"), flat, Collections.singletonList(map("sup", "A"))));
        assertNull(PbdStandardApiMapperHelper.parseResultToStandardBillKey(model("A", "bill"), flat, "text"));

        // parseMoreEntryResultToStandardBillKey stores a list of plain values under the key
        // unchanged, but for a list of maps keeps only the first, mapped.
        assertEquals(map("tags", Arrays.asList("a", "b")),
                PbdStandardApiMapperHelper.parseMoreEntryResultToStandardBillKey(model("A"), "tags", outputs, Arrays.asList("a", "b")));
        assertEquals(map("first", map("supplier", "A")),
                PbdStandardApiMapperHelper.parseMoreEntryResultToStandardBillKey(model("A"), "first", flat, Arrays.asList(map("sup", "A"), map("sup", "B"))));
    }

    @Test
    void resultIsWrittenIntoOneStandardBillAndReadBack() {
        List<ParseFieldMapping> outputs = Arrays.asList(mapping("qty", "items", "q", "DecimalEdit"), mapping("goods", "items", "g", "TextEdit"),
                mapping("remark", null, "r", "LargeTextEdit"), mapping("supplier", null, "s", "TextEdit"));
        List<ParseFieldMapping> input = Collections.singletonList(condition("SUP-DY"));
        Map<String, Object> line = map("qty", new BigDecimal("3"), "goods", "G1", "unmapped", "x");

        // The first write creates the bill: a new id, a billno prefixed by the bill key, status C,
        // the given org, the supplier from the condition, and the mapped row stamped with
        // itemsupdatetime, while unmapped has no mapping.
        DynamicObject bill = PbdStandardApiMapperHelper.parseResultToStandardDy(null, model("A", "items"), input, outputs, line, 100L);
        assertNotEquals(0L, bill.getLong("id"));
        assertTrue(bill.getString("billno").startsWith("pbd_test_bill-"));
        assertEquals("C", bill.getString("billstatus"));
        assertEquals(100L, bill.get("org"));
        assertEquals("SUP-DY", bill.get("supplier"));
        DynamicObject row = bill.getDynamicObjectCollection("items").get(0);
        assertEquals(new BigDecimal("3"), row.get("qty"));
        assertTrue(row.get("itemsupdatetime") instanceof Date);

        // The condition finds the same bill again; with D the row is appended, giving two rows,
        // while A replaces them, leaving one in the database.
        DynamicObject appended = PbdStandardApiMapperHelper.parseResultToStandardDy(null, model("D", "items"), input, outputs, line, 100L);
        assertEquals(bill.getPkValue(), appended.getPkValue());
        assertEquals(2, appended.getDynamicObjectCollection("items").size());
        DynamicObject replaced = PbdStandardApiMapperHelper.parseResultToStandardDy(null, model("A", "items"), input, outputs, line, 100L);
        assertEquals(bill.getPkValue(), replaced.getPkValue());
        assertEquals(1, PbdBussinessInfoUtils.loadByDB(input, -1, "pbd_test_bill", null).getDynamicObjectCollection("items").size());

        String remark = "a remark longer than twenty characters";
        // A write with bill as entity key sets the remark and stamps updatetime on the header.
        DynamicObject header = PbdStandardApiMapperHelper.parseResultToStandardDy(null, model("A", "bill"), input, outputs, map("remark", remark), 100L);
        assertTrue(header.get("updatetime") instanceof Date);
        // Reading back through the same mappings gives the full remark although the field keeps 20
        // characters, the supplier, and the entry rows with only their mapped fields.
        Map<String, Object> back = PbdStandardApiMapperHelper.parseDyToObjectResult(header, model("A", "items", "bill"), outputs);
        assertEquals(remark, back.get("remark"));
        assertEquals("SUP-DY", back.get("supplier"));
        assertEquals(Collections.singletonList(map("qty", new BigDecimal("3"), "goods", "G1")), back.get("items"));

        // A null result writes nothing and gives null.
        assertNull(PbdStandardApiMapperHelper.parseResultToStandardDy(null, model("A", "items"), input, outputs, null, 100L));
    }

    @Test
    void loadByDbKeepsToFreshBillsAndPluginValues() {
        // The stale bill's only row was updated ten days ago; the other bill has no rows.
        DynamicObject stale = BusinessDataServiceHelper.newDynamicObject("pbd_test_bill");
        stale.set("supplier", "SUP-OLD");
        stale.getDynamicObjectCollection("items").addNew().set("itemsupdatetime", new Date(System.currentTimeMillis() - 10L * 24 * 3600 * 1000));
        DynamicObject other = BusinessDataServiceHelper.newDynamicObject("pbd_test_bill");
        other.set("supplier", "SUP-PLUGIN");
        PbdBussinessInfoUtils.save(new DynamicObject[]{stale, other});

        List<ParseFieldMapping> old = Collections.singletonList(condition("SUP-OLD"));
        List<String> items = Collections.singletonList("items");
        // The day count limits entry update times: 5 days misses the ten-day-old row and 20 finds
        // it, while an empty bill key gives null.
        assertNull(PbdBussinessInfoUtils.loadByDB(old, 5, "pbd_test_bill", items));
        assertEquals(stale.getPkValue(), PbdBussinessInfoUtils.loadByDB(old, 20, "pbd_test_bill", items).getPkValue());
        assertNull(PbdBussinessInfoUtils.loadByDB(old, 0, "", items));

        Map<String, Object> plugin = map("supplierCode", "SUP-PLUGIN");
        // With a plugin map, the lookup uses its value under the condition's third field,
        // supplierCode, instead of the condition value and finds the other bill with no day count;
        // an empty map falls back to the condition and the day limit.
        assertEquals(other.getPkValue(), PbdBussinessInfoUtils.loadByDB(plugin, old, null, "pbd_test_bill", items).getPkValue());
        assertEquals(stale.getPkValue(), PbdBussinessInfoUtils.loadByDB(new HashMap<>(), old, 20, "pbd_test_bill", items).getPkValue());
        assertNull(PbdBussinessInfoUtils.loadByDB(new HashMap<>(), old, 5, "pbd_test_bill", items));
    }
}
