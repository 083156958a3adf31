/*
 * Checks that SpreadUtils forwards cell calls to a spread control and parses its JSON, and that
 * PbdMaterialStandardHelper reads the material group standard from each app's parameters.
 */
package kd.scm.pbd.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.scm.pbd.common.helper.PbdMaterialStandardHelper;
import kd.scm.pbd.common.utils.SpreadUtils;

class SpreadAndStandardTest {

    @Test
    void spreadCellsGoToTheSpreadControl() {
        List<List<Object>> calls = new ArrayList<>();
        // Each call reaches the callback as the control key, the method name and the arguments in
        // their given order.
        SpreadUtils.setCellLock("spreadap", (key, method, args) -> calls.add(Arrays.asList(key, method, Arrays.asList(args))), 1, 2, 3, 4, true);
        SpreadUtils.setRequid("spreadap", (key, method, args) -> calls.add(Arrays.asList(key, method, Arrays.asList(args))), 5, 6);
        assertEquals(Arrays.asList("spreadap", "setCellLock", Arrays.asList(1, 2, 3, 4, true)), calls.get(0));
        assertEquals(Arrays.asList("spreadap", "setRequid", Arrays.asList(5, 6)), calls.get(1));

        // toJsonObject parses the text into a fastjson object, nested sheets included.
        JSONObject json = SpreadUtils.toJsonObject("{\"sheets\":{\"Sheet1\":{\"rowCount\":20}},\"version\":\"13.0\"}");
        assertEquals("13.0", json.getString("version"));
        assertEquals(20, json.getJSONObject("sheets").getJSONObject("Sheet1").getIntValue("rowCount"));
    }

    @Test
    void materialGroupStandardFromTheAppParameters() {
        // With no parameter for the app the id is null; the value is read from
        // materialgroupstandard as a long, and emptying the parameters brings back null.
        assertNull(PbdMaterialStandardHelper.getMaterialStandardId("mcm"));
        SystemParamServiceHelper.setAppParameter("mcm", Collections.singletonMap("materialgroupstandard", 730148448254487552L));
        assertEquals(730148448254487552L, PbdMaterialStandardHelper.getMaterialStandardId("mcm"));
        SystemParamServiceHelper.setAppParameter("mcm", Collections.emptyMap());
        assertNull(PbdMaterialStandardHelper.getMaterialStandardId("mcm"));
        // Each app keeps its own value.
        SystemParamServiceHelper.setAppParameter("pur", Collections.singletonMap("materialgroupstandard", 2L));
        assertEquals(2L, PbdMaterialStandardHelper.getMaterialStandardId("pur"));
    }
}
