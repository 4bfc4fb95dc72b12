/*
 * Copies the error type, URL, codes, message, host IP and bodies carried by a BaseException into
 * an UnavailableEpbData and posts it through ExceptionPingback; an empty request body is left
 * unset, and exceptions raised while building or posting are printed, not thrown to the caller.
 */
package com.ixrerix.times.util;

import android.text.TextUtils;

import com.ixrerix.times.exception.BaseException;
import com.ixrerix.tv.pingback.exception.ExceptionPingback;
import com.ixrerix.tv.pingback.exception.UnavailableEpbData;

public class ExceptionReporter {
    public static void report(BaseException ex) {
        try {
            UnavailableEpbData data = new UnavailableEpbData(ex.getErrorType());
            data.setUrl(ex.getUrl());
            data.setStatusCode(ex.getStatusCode());
            data.setErrorCode(ex.getErrorCode());
            data.setMessage(ex.getMessage());
            data.setHostIp(ex.getHostIp());
            data.setBody(ex.getResponseBody());
            if (!TextUtils.isEmpty(ex.getRequestBody())) {
                data.setRequestBody(ex.getRequestBody());
            }

            ExceptionPingback.post(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
