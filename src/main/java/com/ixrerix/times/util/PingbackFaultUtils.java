/*
 * Turns any request failure into a ResultException carrying an error code, an error type, an HTTP
 * status, and the URL, host IP and bodies recorded in the GitvRequestListener, then delivers it to
 * the Rx subscriber. handleError first classifies the throwable and then picks a message by error
 * code and status. E000001, 2xx and 401 are answered at once. Everything else, including status 0
 * from connection-level failures, goes to probeNetwork, which checks whether an external site is
 * reachable and reports on OkHttp's callback thread.
 */
package com.ixrerix.times.util;

import android.text.TextUtils;

import com.ixrerix.times.exception.EmptyException;
import com.ixrerix.times.exception.GenericException;
import com.ixrerix.times.exception.ResultException;
import com.ixrerix.times.service.manager.ErrorCodeTask;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpStatus;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.adapter.rxjava.GitvRequestListener;
import retrofit2.adapter.rxjava.HttpException;

public class PingbackFaultUtils {
    /**
     * listener must be non-null for anything but EmptyException, because its URL and bodies are
     * read unconditionally. subscriber may be null; the error is then classified but not
     * delivered.
     */
    public static void handleError(Throwable tr, GitvRequestListener listener, final rx.Subscriber subscriber) {
        LogUtils.logDebug("PingbackFaultUtils", "checkError tr:"+tr);
        ResultException bb = null;
        int httpCode = 0;
        //错误埋点
        if (tr instanceof EmptyException) {
            //空异常，外面自行处理
            if (null != subscriber) subscriber.onError((ResultException) tr);
        } else {
            // A ResultException keeps its own codes. Its status is copied only when its code is
            // not E000001, so an E000001 error keeps httpCode 0 and reaches the first branch
            // below.
            if (tr instanceof ResultException) {
                bb = (ResultException) tr;
                String str = bb.getErrorCode();
                if (TextUtils.isEmpty(str) || !str.equals("E000001")) {
                    httpCode = bb.getStatusCode();
                }
            } else {
                // Other throwables are wrapped. Parse errors, NullPointerException and
                // unrecognised throwables get status 200 and are handled by the 2xx branch. DNS,
                // timeout, connect and SSL failures keep status 0 and go to probeNetwork.
                bb = new ResultException(tr);
                if (tr instanceof HttpException) {
                    HttpException httpException = (HttpException) tr;
                    httpCode = httpException.code();
                    bb.setErrorType(1);

                } else if (tr instanceof MalformedJsonException || tr instanceof JsonParseException
                        || tr instanceof JSONException) {
                    bb.setErrorType(1);
                    bb.setErrorCode("VOD000005");
                    httpCode = HttpStatus.SC_OK;

                } else if (tr instanceof UnknownHostException) {
                    // 域名异常
                    bb.setErrorCode("E000006");
                    bb.setErrorType(0);

                } else if (tr instanceof ConnectTimeoutException || tr instanceof SocketTimeoutException) {
                    // 连接超时异常
                    bb.setErrorCode("E000007");
                    bb.setErrorType(0);

                } else if (tr instanceof NullPointerException) {
                    //空指针
                    bb.setErrorCode("VOD000005");
                    bb.setErrorType(1);
                    httpCode = HttpStatus.SC_OK;

                } else if(tr instanceof ConnectException){
                    //连接异常
                    bb.setErrorCode("VOD000005");
                    bb.setErrorType(-1);
                } else if(tr instanceof SSLPeerUnverifiedException){
                    //证书校验异常
                    bb.setErrorCode("H000002");
                    // This check must stay before the SSLException one: SSLPeerUnverifiedException
                    // and SSLHandshakeException are both SSLExceptions, so reordering would give
                    // this case H000001.
                    bb.setErrorType(-1);
                } else if(tr instanceof SSLHandshakeException || tr instanceof SSLException){
                    //证书校验异常
                    bb.setErrorCode("H000001");
                    bb.setErrorType(-1);
                } else {
                    // 未知异常
                    tr.printStackTrace();
                    httpCode = HttpStatus.SC_OK;
                }
            }


            bb.setStatusCode(httpCode);
            // After redirects this is the final target URL recorded by ChecksumInterceptor, and
            // the host IP is resolved from it.
            bb.setUrl(listener.getUrl());

            bb.setHostIp(NetUtils.getInetAddressesString(listener.getUrl()));

            bb.setResponseBody(listener.getBody());
            bb.setRequestBody(listener.getRequestBody());

            String str = bb.getErrorCode();
            if (!android.text.TextUtils.isEmpty(str) && str.equals("E000001")) {
                // 网络异常

                String errorMsg = ErrorCodeTask.getInstance().getLocalErrorMessage(bb.getErrorCode());
                bb.setI18nMessage(errorMsg);
                bb.setDetailMessage("请检查网络或重启路由");
                if (null != subscriber) subscriber.onError(bb);

            } else if (httpCode >= 200 && httpCode < 300) {
                // HTTP 200

                if (tr instanceof GenericException) {
                    // Any GenericException with a 2xx status becomes E000005 with resetAuth,
                    // whatever code it had; ChecksumInterceptor throws one on a checksum mismatch.
                    bb.setResetAuth(true);
                    bb.setErrorCode("E000005");
                    bb.setDetailMessage("网络异常");
                }  else if (TextUtils.isEmpty(bb.getErrorCode())) {

                    // 数据异常
                    bb.setErrorCode("VOD000005");
                    bb.setDetailMessage("数据异常");

                }

                bb.setI18nMessage(ErrorCodeTask.getInstance().getLocalErrorMessage(bb.getErrorCode()));

                if (null != subscriber) subscriber.onError(bb);

            } else if (httpCode == HttpStatus.SC_UNAUTHORIZED) {
                // E000004 and resetAuth are applied only when no code was set earlier; the detail
                // message is set either way.
                if (TextUtils.isEmpty(bb.getErrorCode())) {
                    LogUtils.logDebug("PingbackFaultUtils", "run: E000004");
                    bb.setResetAuth(true);
                    bb.setErrorCode("E000004");
                }

                bb.setI18nMessage(ErrorCodeTask.getInstance().getLocalErrorMessage(bb.getErrorCode()));

                bb.setDetailMessage("鉴权异常");
                if (null != subscriber) subscriber.onError(bb);

            } else {
                // 接口异常 or 异常状态码(503 or 404 等)，两种情况需要探测百度连接处理
                probeNetwork(bb, subscriber);
            }
        }
    }

    /**
     * Uses a new default OkHttpClient, so the app's TLS factory, interceptors and listener play no
     * part. If the probe fails, the error becomes E000001 with type 0 and gets no localised
     * message. If any response arrives, an empty code becomes E000003 and the localised message is
     * attached.
     */
    private static void probeNetwork(ResultException bb, rx.Subscriber subscriber) {
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder().url("http://www.baidu.com")
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                // 无网络
                if (null != subscriber) subscriber.onError(bb.setErrorCode("E000001").setErrorType(0));
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                // 有网络
                response.close();
                if (TextUtils.isEmpty(bb.getErrorCode())) {
                    bb.setErrorCode("E000003");
                }
                String errorMsg = ErrorCodeTask.getInstance().getLocalErrorMessage(bb.getErrorCode());
                bb.setI18nMessage(errorMsg);

                if (!TextUtils.isEmpty(bb.getErrorCode()) && bb.getErrorCode().equals("E000003")) {
                    bb.setDetailMessage("接口异常");
                }

                if (null != subscriber) subscriber.onError(bb);
            }
        });
    }
}
