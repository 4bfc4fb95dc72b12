/*
 * Builds the OkHttp clients for network calls. One lazily created base client carries a cached TLS
 * socket factory. buildClient and buildClientForUrl derive per-caller clients from it with
 * newBuilder, so those clients share its connection pool and socket factory and add their own
 * timeouts and interceptors. On each call through a derived client, RetryInterceptor wraps
 * ChecksumInterceptor, which follows redirects itself and records the final URL, the request body
 * and the response body into the caller's GitvRequestListener. PingbackFaultUtils later reads
 * those values to build error reports.
 */
package com.ixrerix.times.util;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.android.org.conscrypt.ClientSessionContext;
import com.android.org.conscrypt.MyClientSessionCache;
import com.android.org.conscrypt.MyClientSessionContext;
import com.ixrerix.times.GitvNewTimesApplication;
import com.ixrerix.times.config.GlobalConfig;
import com.ixrerix.times.exception.GenericException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.adapter.rxjava.GitvRequestListener;

public final class OkHttpClientFactory {
    private static OkHttpClient client;
    private static SSLSocketFactory sslSocketFactory;
    private static HttpsTrustManager trustManager = new HttpsTrustManager();

    @NonNull
    public static OkHttpClient getClient() {
        if (null == client) {
            client = new OkHttpClient.Builder().sslSocketFactory(createSslSocketFactory())
                                         .build();
        }
        return client;
    }

    /**
     * Defers entirely to the platform's default HttpsURLConnection verifier and only logs its
     * verdict, so it accepts and rejects exactly the same hosts.
     */
    public static final class LoggingHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            final Boolean result = HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            Log.d("OkHttpClientFactory", "verify: result=" + result);
            return result;
        }
    }


    public static OkHttpClient buildClient(final GitvRequestListener listener, boolean useLog) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // HEADERS level logs request and response lines and headers, but no bodies. As a network
        // interceptor it sees each request actually sent, including every redirect hop that the
        // checksum interceptor follows.
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // OkHttp's own redirect handling is off, so 3xx responses reach ChecksumInterceptor. Retry
        // is added first and so wraps the checksum interceptor, and a retried call reruns its
        // listener updates. With GlobalConfig.retryEnabled false the retry limit is 0 and no retry
        // happens.
        return getClient()
                .newBuilder()
                .followRedirects(false)
                .addInterceptor(new RetryInterceptor(GlobalConfig.retryEnabled ? 2 : 0,3000,useLog))
                .addNetworkInterceptor(interceptor)
                .addInterceptor(new ChecksumInterceptor(listener))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Same interceptor stack as buildClient, plus a write timeout and the logging hostname
     * verifier. Only cross-scheme redirects are disabled here, so OkHttp follows same-scheme
     * redirects itself and only HTTP-to-HTTPS or HTTPS-to-HTTP ones reach ChecksumInterceptor's
     * loop.
     */
    public static OkHttpClient buildClientForUrl(final GitvRequestListener listener,  String url,boolean useLog) {
        return getClient()
                .newBuilder()
                .followSslRedirects(false)
                .addInterceptor(new RetryInterceptor(GlobalConfig.retryEnabled ? 2 : 0, 3000,useLog))
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
                .addInterceptor(new ChecksumInterceptor(listener))
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .hostnameVerifier(new LoggingHostnameVerifier())
                .build();
    }

    /**
     * Creates the factory once and caches it. The factory is stored before the API 19 patch, so if
     * reflection fails the unpatched factory is still cached and returned. If creating or
     * initialising the TLS context fails, null is returned and the next call tries again.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        if (null == sslSocketFactory) {
            try {
                //创建一个空的上下文
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new HttpsTrustManager[]{ trustManager }, new SecureRandom());
                //获取SSLSocketFactory对象
                sslSocketFactory = sslContext.getSocketFactory();

                // On API level 19 only, reflection swaps the factory's private client session
                // context for one whose persistent cache lives in the app's private sslcache
                // directory. This depends on the platform's internal field names, and a missing
                // field ends in the catch below.
                if (Build.VERSION.SDK_INT == 19) {
                    Field sslParametersField = sslSocketFactory.getClass().getDeclaredField("sslParameters");
                    sslParametersField.setAccessible(true);
                    Object sslParameters = sslParametersField.get(sslSocketFactory);
                    Field sessionContextField = sslParameters.getClass().getDeclaredField("clientSessionContext");
                    sessionContextField.setAccessible(true);

                    //创建我们的 MyClientSessionContext
                    ClientSessionContext clientSessionContext = new MyClientSessionContext();
                    File sslCacheDir = GitvNewTimesApplication.getAppContext().getDir("sslcache", Context.MODE_PRIVATE);
                    clientSessionContext.setPersistentCache(new MyClientSessionCache.Impl(sslCacheDir));
                    //塞进去
                    sessionContextField.set(sslParameters, clientSessionContext);
                }

            } catch (NoSuchAlgorithmException
                    | KeyManagementException
                    | NoSuchFieldException
                    | IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return sslSocketFactory;
    }


    private static class ChecksumInterceptor implements Interceptor {

        private boolean checksumEnabled;
        private final String checksumValue;
        private final String checksumSalt;
        private GitvRequestListener listener;


        public ChecksumInterceptor(GitvRequestListener listener) {
            this.listener = listener;
            this.checksumEnabled = false;
            checksumValue = null;
            checksumSalt = null;

        }


        /**
         * Returns true without checking unless checksumValue is the string true. Otherwise it
         * computes the lowercase SHA-1 hex of a fixed prefix, the trimmed body and checksumSalt,
         * and requires the response's checksum header to match exactly; a missing header fails.
         */
        private boolean verifyChecksum(Response response, String bodyString) {

            if (!TextUtils.isEmpty(checksumValue) && checksumValue.equals("true")) {
                //步骤1，从response中获取header信息中携带的"checksum"字符串，也就是响应返回的核验码
                String receiveCheckSum = response.header("checksum");

                String before_checksum = "CHECKSUM_PREFIX_PLACEHOLDER" + bodyString.trim() + checksumSalt;

                String after_checksum = Sha1Utils.sha1Hex(before_checksum).toLowerCase();

                if (null != receiveCheckSum && receiveCheckSum.equals(after_checksum)) {
                    LogUtils.logDebug("checksum", "checksum succ");
                    return true;
                } else {
                    LogUtils.logDebug("checksum", "checksum fail");
                    return false;
                }

            } else {
                return true;
            }
        }


        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Response response = null;

            try {
                // The URL is recorded before sending, so a failure before any response arrives
                // still leaves the request URL in the listener for error reporting.
                if (null != listener) {
                    listener.setUrl(String.valueOf(request.url()));

                    if (null != request.body()) {
                        Buffer buffer = new Buffer();
                        try {
                            request.body().writeTo(buffer);

                            String body = buffer.readString(Charset.forName("UTF-8")).trim();
                            listener.setRequestBody(body);
                        } catch (IOException exception) {
                            exception.printStackTrace();
                        }
                    }
                }

                response = chain.proceed(request);

                // The pre-decrement allows at most 9 extra hops, as maxCount goes 9, 8 and so on
                // down to 1. Each Location is resolved against the redirected response's URL, so
                // relative locations work. A missing or unparseable Location ends the loop, and
                // the 3xx response itself is returned.
                int maxCount = 10;
                while (response.isRedirect()
                        && --maxCount > 0) {
                    String location = response.headers().get("Location");
                    HttpUrl target = null == location ? null : response.request().url().resolve(location);
                    if (null == target) {
                        break;
                    }
                    if (null != listener) {
                        listener.setUrl(target.toString());
                    }
                    // Closing releases the redirect's connection. The follow-up keeps the original
                    // request's method, headers and body and changes only the URL.
                    response.close();
                    response = chain.proceed(request.newBuilder().url(target).build());
                }


                ResponseBody body = response.body();
                String rspBody = readBody(body);
                if (null != listener) {
                    listener.setBody(rspBody);
                }
                if (checksumEnabled && response.isSuccessful()) {
                    String rurl = request.url().toString();
                    if (!rurl.contains("https://")) {
                        //校验checksum值
                        if (!verifyChecksum(response, rspBody)) {
                            throw new GenericException("checkSum error !").setStatusCode(response.code()).setUrl(rurl);
                        }
                    }
                }

                return response;
            } catch (IOException e) {
                throw e;
            }
        }

        /**
         * request(Long.MAX_VALUE) buffers the whole body, and decoding a clone leaves the buffered
         * bytes unconsumed, so callers can still read the response normally. A declared length of
         * 0 yields an empty string, while an unknown length of -1 is still read. A read error is
         * printed and an empty string is returned.
         */
        private String readBody(ResponseBody body) {
            String rspBody = "";
            if (null != body) {
                try {
                    long len = body.contentLength();
                    BufferedSource source = body.source();
                    source.request(Long.MAX_VALUE);
                    Buffer buffer = source.buffer();
                    if (0 != len) {
                        rspBody = buffer.clone().readString(Charset.forName("UTF-8")).trim();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return rspBody;
        }
    }
}
