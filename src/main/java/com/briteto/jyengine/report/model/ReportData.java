package com.briteto.jyengine.report.model;

/**
 * Plain report record with public fields and getters only; values are set by writing the fields
 * directly.
 */
public class ReportData {

    public String token;
    public int timestamp;
    public String model;
    public String code;
    public String body;
    public ReportExtra extra;
    public int status;

    public String getToken() {
        return token;
    }
    public int getTimestamp() {
        return timestamp;
    }
    public String getModel() {
        return model;
    }
    public String getBody() {
        return body;
    }
    public String getCode() {
        return code;
    }
    public ReportExtra getExtra() {
        return extra;
    }

    /**
     * ReportExtra is a non-static inner class, so it can only be created through an existing
     * ReportData instance. Its value starts as an empty string rather than null.
     */
    public class ReportExtra {
        public String value = "";

        public String getValue() {
            return value;
        }
    }

    public int getStatus() {
        return status;
    }
}
