package com.ixrerix.tv.pingback.exception;

/**
 * Stand-in for the vendor's exception-report SDK (not obtainable): a failed request.
 */
public class UnavailableEpbData extends EpbData {
    private final int errorType;
    private int statusCode;
    private String hostIp;
    private String body;
    private String requestBody;

    public UnavailableEpbData(int errorType) {
        this.errorType = errorType;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }
}
