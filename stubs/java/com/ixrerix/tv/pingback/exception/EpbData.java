package com.ixrerix.tv.pingback.exception;

/**
 * Stand-in for the vendor's exception-report SDK (not obtainable): the fields every report has.
 */
public abstract class EpbData {
    private String url;
    private String errorCode;
    private String message;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
