/*
 * Records calls made under an interface programme in pbd_service_calllog bills, one bill per
 * programme, call date-time and organization, with one entry row per standard API.
 * buildPbdServiceCalllogEntity captures a single call, with its request and result as JSON.
 * buildCallLog then finds or creates the bill and writes that call into the matching row. Nothing
 * is saved here: the caller persists the returned object and can pass it back in as dy to add more
 * rows without another load.
 */
package kd.scm.pbd.common.utils;

import java.util.Date;

import kd.bos.config.client.util.StringUtils;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.service.KDDateUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.scm.common.util.CodeRuleUtil;
import kd.scm.pbd.common.entity.PbdServiceCalllogEntity;
import kd.scm.pbd.common.entity.ProgrammeParserModel;

public class PbdServiceCalllogUtils {

    //单据标识
    private static final String PBD_SERVICE_CALLLOG = "pbd_service_calllog";

    /**
     * Loads one bill matching the programme id, the exact call date-time and the current org, with
     * the header and entry fields listed. buildCallLog treats a null result as no bill.
     */
    public static DynamicObject getCalResult(ProgrammeParserModel req) {
        StringBuilder sb = new StringBuilder();
        sb.append("id,billno,calluser,calldatetime,billentity,triggertype,operator,org,programme,link,")
                .append("entryentity").append(".").append("standardapi").append(",")
                .append("entryentity").append(".").append("platformapi").append(",")
                .append("entryentity").append(".").append("source").append(",")
                .append("entryentity").append(".").append("request").append(",")
                .append("entryentity").append(".").append("result");
        QFilter filters = new QFilter("programme", "=", req.getId());
        filters.and("calldatetime", "=", req.getDateTime());
        Long orgId = getOrgId();
        filters.and("org", "=", orgId);
        DynamicObject load = BusinessDataServiceHelper.loadSingle(PBD_SERVICE_CALLLOG, sb.toString(), new QFilter[]{filters});

        return load;
    }

    /**
     * 构建calllog实体
     */
    public static PbdServiceCalllogEntity buildPbdServiceCalllogEntity(Long standardapi, Long platformapi, String source, Object request, Object result) {
        // The time is stamped when the entity is built. Request and result stay null when absent
        // and are otherwise serialized to JSON strings.
        PbdServiceCalllogEntity entity = new PbdServiceCalllogEntity();
        Date now = KDDateUtils.now();
        entity.setCalltime(now);
        entity.setStandardapi(standardapi);
        entity.setPlatformapi(platformapi);
        entity.setSource(source);
        if (request != null) {
            entity.setRequest(SerializationUtils.toJsonString(request));
        }
        if (result != null) {
            entity.setResult(SerializationUtils.toJsonString(result));
        }
        return entity;
    }

    /**
     * 构建调用日志dy实体
     */
    public static DynamicObject buildCallLog(ProgrammeParserModel req, DynamicObject dy, PbdServiceCalllogEntity entity) {

        // The lookup order is: the dy passed in, then a stored bill for the same programme, time
        // and org, then a new bill whose header is filled from req and the current user. A passed
        // or stored bill keeps its header unchanged.
        if (dy == null) {
            dy = getCalResult(req);
            if (dy == null) {
                dy = BusinessDataServiceHelper.newDynamicObject(PBD_SERVICE_CALLLOG);
                // 编号
                String billno = dy.getString("billno");
                // A freshly created object has no number yet in the usual case, so one is taken
                // from the code rule of pbd_service_calllog.
                if (StringUtils.isEmpty(billno)) {
                    String codeRule = CodeRuleUtil.getCodeRule(PBD_SERVICE_CALLLOG);
                    dy.set("billno", codeRule);
                }
                dy.set("billstatus", "C");
                // 调用方案
                dy.set("programme", req.getId());
                dy.set("calldatetime", req.getDateTime());
                dy.set("createtime", req.getDateTime());
                dy.set("modifytime", req.getDateTime());
                dy.set("auditdate", req.getDateTime());
                Long orgId = getOrgId();
                dy.set("org", orgId);

                dy.set("calluser", RequestContext.get().getCurrUserId());
                dy.set("modifier", RequestContext.get().getCurrUserId());
                dy.set("creator", RequestContext.get().getCurrUserId());
                dy.set("auditor", RequestContext.get().getCurrUserId());

                dy.set("billentity", req.getBillentity());
                dy.set("triggertype", req.getTriggertype());
                dy.set("operator", req.getOperator());
                dy.set("link", req.getLink());

            }
        }
        DynamicObject dyEntity = null;
        // Rows are matched on req.getStandardapi(), but the written id comes from entity, so both
        // name the same API. A matching row is overwritten, otherwise a row is appended, so
        // repeated calls for one API in one bill keep only the latest.
        DynamicObjectCollection dyc = dy.getDynamicObjectCollection("entryentity");
        if(CollectionUtils.isEmpty(dyc)){
            dyEntity = dyc.addNew();
        } else {
            dyEntity = getEntryEntity(req, dyc);
            if (dyEntity == null) {
                dyEntity = dyc.addNew();
            }
        }
        setEntryEntity(entity, dyEntity);

        return dy;
    }

    /**
     * An org id of 0 in the request context falls back to the root org, so lookups and new bills
     * use the same org.
     */
    private static Long getOrgId() {
        Long orgId = RequestContext.get().getOrgId();
        if (orgId.longValue() == 0) {
            orgId = OrgUnitServiceHelper.getRootOrgId();
        }
        return orgId;
    }

    /**
     * The standardapi field may hold a loaded base-data object or a bare Long id, the latter right
     * after setEntryEntity sets it. Both forms are compared with req's id; the first match wins,
     * and null means no row matched.
     */
    private static DynamicObject getEntryEntity(ProgrammeParserModel req,DynamicObjectCollection dyc) {
        Long standardapiPkId = req.getStandardapi();
        for(DynamicObject dy0 : dyc) {
            Object standardapiObj = dy0.get("standardapi");
            if (standardapiObj instanceof DynamicObject) {
                DynamicObject standardapi = dy0.getDynamicObject("standardapi");
                if (standardapi != null) {
                    Long pkValue = (Long) standardapi.getPkValue();
                    if (standardapiPkId.equals(pkValue)) {
                        return dy0;
                    }
                }
            }else if (standardapiObj instanceof Long) {
                Long pkValue = (Long) standardapiObj;
                if (standardapiPkId.equals(pkValue)) {
                    return dy0;
                }
            }
        }
        return null;
    }

    /**
     * A null row or entity changes nothing. The full request and result go to the _tag fields,
     * while the plain fields get at most their first 100 characters.
     */
    private static void setEntryEntity(PbdServiceCalllogEntity entity,DynamicObject entryRow) {
        if (entryRow == null) {
            return;
        }
        if (entity == null) {
            return;
        }
        entryRow.set("standardapi", entity.getStandardapi());
        entryRow.set("platformapi", entity.getPlatformapi());
        entryRow.set("source", entity.getSource());
        entryRow.set("request_tag", entity.getRequest());
        setLargeTextTag(entryRow, "request", entity.getRequest());
        entryRow.set("result_tag", entity.getResult());
        setLargeTextTag(entryRow, "result", entity.getResult());
        entryRow.set("calltime", entity.getCalltime());
    }

    /**
     * A null or empty text leaves the field as it was, so a reused row keeps its earlier value. A
     * 250-character text stores characters 0 to 99.
     */
    private static void setLargeTextTag(DynamicObject entryRow, String field, String text) {
        // 大文本完整内容存于 _tag 字段，此处写入截取后的前100个字符
        int maxLength = 100;
        if (StringUtils.isNotEmpty(text)) {
            if (text.length() >= maxLength) {
                entryRow.set(field, text.substring(0, maxLength));
            }else {
                entryRow.set(field, text);
            }
        }

    }
}
