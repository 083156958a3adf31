/*
 * Follows one service call log from the entity that serializes a call's request and result,
 * through the bill that buildCallLog fills from the request model, to saving it, finding it again
 * with getCalResult, and adding or overwriting its entry rows on later calls.
 */
package kd.scm.pbd.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.Date;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.scm.pbd.common.entity.PbdServiceCalllogEntity;
import kd.scm.pbd.common.entity.ProgrammeParserModel;
import kd.scm.pbd.common.utils.PbdServiceCalllogUtils;

class ServiceCalllogTest {

    /**
     * Only the standard API and the call time vary between the models the test builds.
     */
    private static ProgrammeParserModel request(long standardapi, Date time) {
        ProgrammeParserModel req = new ProgrammeParserModel();
        req.setId(9001L);
        req.setDateTime(time);
        req.setStandardapi(standardapi);
        req.setBillentity("pur_order");
        req.setTriggertype("save");
        req.setOperator("admin");
        req.setLink("/pur/order");
        return req;
    }

    @Test
    void buildsStoresFindsAndExtendsTheCallLog() {
        RequestContext.get().setCurrUserId(7L);
        Date time = new Date(1767225600000L);
        // 30 copies of five letters make 150 characters, more than the 100 the request column
        // holds.
        String longValue = String.join("", Collections.nCopies(30, "abcde"));
        // The request and result maps are stored as JSON text and the call time is stamped.
        PbdServiceCalllogEntity entity = PbdServiceCalllogUtils.buildPbdServiceCalllogEntity(31L, 41L, "pur",
                Collections.singletonMap("q", longValue), Collections.singletonMap("ok", true));
        assertEquals("{\"q\":\"" + longValue + "\"}", entity.getRequest());
        assertEquals("{\"ok\":true}", entity.getResult());
        assertNotNull(entity.getCalltime());

        // The log takes its programme from the model id, both dates from the model time, and its
        // caller and auditor from the current user, 7 here.
        DynamicObject log = PbdServiceCalllogUtils.buildCallLog(request(31L, time), null, entity);
        assertTrue(log.getString("billno").startsWith("pbd_service_calllog-"));
        assertEquals("C", log.get("billstatus"));
        assertEquals(9001L, log.get("programme"));
        assertEquals(time, log.get("calldatetime"));
        assertEquals(time, log.get("auditdate"));
        assertEquals(100000L, log.get("org"));
        assertEquals(7L, log.get("calluser"));
        assertEquals(7L, log.get("auditor"));
        assertEquals("pur_order", log.get("billentity"));
        assertEquals("/pur/order", log.get("link"));
        DynamicObject row = log.getDynamicObjectCollection("entryentity").get(0);
        assertEquals(31L, row.get("standardapi"));
        assertEquals(41L, row.get("platformapi"));
        assertEquals("pur", row.get("source"));
        // The row's request column keeps the first 100 characters and request_tag holds all 150.
        assertEquals(entity.getRequest().substring(0, 100), row.get("request"));
        assertEquals(entity.getRequest(), row.get("request_tag"));
        assertEquals("{\"ok\":true}", row.get("result"));
        SaveServiceHelper.save(new DynamicObject[]{log});

        // Once saved, the log is found again for the same model time but not for one a second
        // later.
        assertEquals(log.getPkValue(), PbdServiceCalllogUtils.getCalResult(request(31L, time)).getPkValue());
        assertNull(PbdServiceCalllogUtils.getCalResult(request(31L, new Date(time.getTime() + 1000))));

        PbdServiceCalllogEntity other = PbdServiceCalllogUtils.buildPbdServiceCalllogEntity(32L, 42L, "mal", null, null);
        assertNull(other.getRequest());
        // The stored log comes back with a new second row for API 32, and its null request stays
        // null.
        DynamicObjectCollection rows = PbdServiceCalllogUtils.buildCallLog(request(32L, time), null, other).getDynamicObjectCollection("entryentity");
        assertEquals(2, rows.size());
        assertEquals(32L, rows.get(1).get("standardapi"));
        assertNull(rows.get(1).get("request"));

        PbdServiceCalllogEntity again = PbdServiceCalllogUtils.buildPbdServiceCalllogEntity(31L, 43L, "pur", "again", null);
        // The API 32 version was never saved, so the stored log still has one row; the row for API
        // 31 is overwritten with the new platform API and request, and the null result leaves the
        // earlier result in place.
        rows = PbdServiceCalllogUtils.buildCallLog(request(31L, time), null, again).getDynamicObjectCollection("entryentity");
        assertEquals(1, rows.size());
        assertEquals(43L, rows.get(0).get("platformapi"));
        assertEquals("\"again\"", rows.get(0).get("request"));
        assertEquals("{\"ok\":true}", rows.get(0).get("result"));
    }
}
