/*
 * Mutable bean for one log row, with getters and setters only; nothing here parses, checks or
 * truncates the request and result text.
 */
package kd.scm.pbd.common.entity;

import java.util.Date;

/**
 * 调用日志的一条分录: one call of a standard API, with its request and result as JSON text.
 */
public class PbdServiceCalllogEntity {

    /**
     * The same Date object is stored and handed back, so changing it after setCalltime changes
     * this entry too.
     */
    private Date calltime;

    /**
     * Boxed Long, so both API ids may be null when unset, and unboxing them then throws a
     * NullPointerException.
     */
    private Long standardapi;

    private Long platformapi;

    private String source;

    private String request;

    private String result;

    public Date getCalltime() {
        return calltime;
    }

    public void setCalltime(Date calltime) {
        this.calltime = calltime;
    }

    public Long getStandardapi() {
        return standardapi;
    }

    public void setStandardapi(Long standardapi) {
        this.standardapi = standardapi;
    }

    public Long getPlatformapi() {
        return platformapi;
    }

    public void setPlatformapi(Long platformapi) {
        this.platformapi = platformapi;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
