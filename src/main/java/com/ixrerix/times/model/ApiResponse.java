/*
 * Getter and setter bean for a server reply: a status code and a message next to a payload typed
 * by T.
 */
package com.ixrerix.times.model;

/**
 * 接口返回的外层结构，code 为 "A000000" 时 data 为结果。
 */
public class ApiResponse<T> {
    private String code;
    private String message;
    /**
     * Generic, so one envelope class serves every endpoint; whether data holds a result depends on
     * code.
     */
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
