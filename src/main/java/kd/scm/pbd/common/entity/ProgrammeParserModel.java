/*
 * Mutable parameter bag with getters and setters only; it runs no logic, so every field is null
 * until a caller sets it and no field is checked against another.
 */
package kd.scm.pbd.common.entity;

import java.util.Date;
import java.util.List;

/**
 * 一次接口调用方案的解析参数: the programme and its call time, the standard API and the standard bill it fills,
 * and where the call came from.
 */
public class ProgrammeParserModel {

    /**
     * Boxed Long like standardapi, so callers that unbox either one must handle null first.
     */
    private Long id;

    /**
     * Stored by reference: a caller that later changes this Date changes the model too.
     */
    private Date dateTime;

    private Long standardapi;

    private String billentity;

    private String triggertype;

    private String operator;

    private String link;

    /**
     * The setter keeps the caller's list itself and the getter returns that same list, so adding
     * through either side shows up in both; a null list stays null, not empty.
     */
    private List<String> standardEntityKeys;

    /**
     * Kept apart from billentity, and nothing here keeps the two in step.
     */
    private String standardBillKey;

    private String apipurpose;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public Long getStandardapi() {
        return standardapi;
    }

    public void setStandardapi(Long standardapi) {
        this.standardapi = standardapi;
    }

    public String getBillentity() {
        return billentity;
    }

    public void setBillentity(String billentity) {
        this.billentity = billentity;
    }

    public String getTriggertype() {
        return triggertype;
    }

    public void setTriggertype(String triggertype) {
        this.triggertype = triggertype;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<String> getStandardEntityKeys() {
        return standardEntityKeys;
    }

    public void setStandardEntityKeys(List<String> standardEntityKeys) {
        this.standardEntityKeys = standardEntityKeys;
    }

    public String getStandardBillKey() {
        return standardBillKey;
    }

    public void setStandardBillKey(String standardBillKey) {
        this.standardBillKey = standardBillKey;
    }

    public String getApipurpose() {
        return apipurpose;
    }

    public void setApipurpose(String apipurpose) {
        this.apipurpose = apipurpose;
    }
}
