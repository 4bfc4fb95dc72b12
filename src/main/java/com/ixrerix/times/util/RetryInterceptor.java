/*
 * Retries a request at most once after an IOException that NetworkCheck classifies as a timeout,
 * waiting retryDelayMs first. For non-HTTPS URLs the retry goes to a resolved IP address of the
 * host, and the Host header keeps the original name.
 */
package com.ixrerix.times.util;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络错误后自动重试解析
 */
public class RetryInterceptor implements Interceptor {

    private final String TAG = "OkHttpRetryInterceptor";

    public RetryInterceptor() {
        this.maxRetries = 3;
        this.retryDelayMs = 3000;
        this.allowRetry = false;
    }

    public RetryInterceptor(int maxRetries, long retryDelayMs, boolean allowRetry) {
        this.maxRetries = maxRetries;
        this.retryDelayMs = retryDelayMs;
        this.allowRetry = allowRetry;
    }


    private int maxRetries;//最大重试次数
    private boolean allowRetry;
    private long retryDelayMs;//重试等待时间


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String url = request.url().toString();
        String host = NetUtils.getHost(url);
        int retryCount = 0;
        InetAddress[] hostAddresses = null;

        try {
            Response response = chain.proceed(request);

            return response;
        } catch (IOException e) {
            LogUtils.logError(TAG, "http: process error " + e + " url: " + request.url());
            //有异常的时候尝试连接
            if (NetworkCheck.isTimeoutError(e) && isNotEmpty(request.url().toString()) && retryCount < maxRetries) {
                try {
                    if(retryDelayMs > 0) {
                        Thread.sleep(retryDelayMs);
                    }

                    Request.Builder builder = request.newBuilder();

                    // HTTPS URLs are retried unchanged. For HTTP, retryCount modulo the address
                    // count picks the address, for example the first of 3 on this first retry. The
                    // first occurrence of the host text in the URL is replaced by that IP.
                    if (!url.startsWith("https://")) {
                        if (null == hostAddresses) {
                            hostAddresses = NetUtils.getInetAddresses(url);
                        }

                        if (null != hostAddresses && hostAddresses.length > 0) {

                            int index = retryCount % hostAddresses.length ;

                            InetAddress inetAddress = hostAddresses[index];
                            String hostAddress = inetAddress.getHostAddress();

                            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(hostAddress)) {
                                builder.url(url.replaceFirst(host, hostAddress));
                            }
                            builder.header("Host", host);
                        }

                    }
                    request = builder.build();

                    LogUtils.logDebug(TAG, "process retry " + retryCount + " url: " + request.url());
                    retryCount++;
                    return chain.proceed(request);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
            throw e;
        }
    }

    private boolean isNotEmpty(String url) {
        return (!TextUtils.isEmpty(url));
    }
}
