/*
 * Root of the app's exceptions: an IOException that carries request details such as an error code,
 * a status code, the URL, host IP, request and response bodies, and an error type. Extending
 * IOException lets it pass through methods that declare IOException. Most setters return this, so
 * details can be chained after construction, e.g. new
 * BaseException(t).setUrl(u).setStatusCode(500); setRequestBody returns void and ends a chain.
 * toString shows only the cause, error code, status code, message and URL, not the host, bodies or
 * error type.
 */
package com.ixrerix.times.exception;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.IOException;

/***
 *
 * 所有异常类的基类<br>
 */
public class BaseException extends IOException {

    private static final long serialVersionUID = 8313555630690652675L;
    /**
     * The wrapped cause is kept here rather than passed to the superclass, so getCause() returns
     * null while getThrowable() returns it.
     */
    private Throwable throwable;
    private String errorCode;
    /**
     * Stays 0 when no status code has been set.
     */
    private int statusCode = 0;

    public BaseException() {

    }

    public BaseException(String arg) {
        super(arg);
    }

    public BaseException(@NonNull Throwable arg) {
        // arg must not be null. When the cause's localized message is null or empty, its
        // toString() is used instead, so the message still names the cause, e.g. its class.
        super(TextUtils.isEmpty(arg.getLocalizedMessage())?arg.toString():arg.getLocalizedMessage());
        this.throwable = arg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getUrl() {
        return url;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public int getErrorType() {
        return errorType;
    }

    public String getHostIp() {
        return hostIp;
    }

    public String getResponseBody() {
        return responseBody;
    }

    /**
     *
     * 设置Url
     *
     * @return this
     */
    public BaseException setUrl(String url) {
        this.url = url;
        return this;

    }

    public BaseException setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public BaseException setStatusCode(int statusCode){
        this.statusCode = statusCode;
        return this;
    }

    private String arg1;
    private String arg2;
    private String arg3;
    private String url;
    private int errorType;
    private String hostIp;
    private String responseBody;
    private String requestBody;

    public BaseException setErrorType(int errorType){
        this.errorType = errorType;
        return this;
    }
    public BaseException setHostIp(String hostIp){
        this.hostIp = hostIp;
        return this;
    }
    public BaseException setResponseBody(String responseBody){
        this.responseBody = responseBody;
        return this;
    }

    public BaseException setArg2(String arg2){
        this.arg2 = arg2;
        return this;
    }

    @Override
    public String toString() {
        return "BaseException{" +
                "tr=" + throwable +
                ", errorCode='" + errorCode + '\'' +
                ", statusCode=" + statusCode +
                ", message=" + getMessage() +
                ", url='" + url + '\'' +
                '}';
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }


}
