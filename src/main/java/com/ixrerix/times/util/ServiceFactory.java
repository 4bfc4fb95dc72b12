/*
 * Builds Retrofit service proxies that use the project's RxJava call adapter, an OkHttp client
 * from OkHttpClientFactory, and either Gson or Jackson for JSON. Every call builds a new Retrofit
 * and client, and nothing is cached. The overloads differ in the converter and in whether the
 * client is built for the URL with a host-verification flag.
 */
package com.ixrerix.times.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.GitvRequestListener;
import retrofit2.adapter.rxjava.GitvRxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

final public class ServiceFactory {

    public static <T> T createService(String baseUrl, Class<T> service, Gson gson, GitvRequestListener requestListener) {
        // Any base URL containing the text https anywhere is refused with a RuntimeException. This
        // overload builds its client without the URL and passes false.
        if (baseUrl.contains("https")) {
            throw new RuntimeException("https请求不要用这种形式, 出了问题请自查请求是否正确, 如果不使用sessionid复用和域名校验可以注释, 整个工程没有问题了, 最好这个if都注释掉或者删除");
        }

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(gson != null ? GsonConverterFactory.create(gson) : GsonConverterFactory.create())
                .addCallAdapterFactory(GitvRxJavaCallAdapterFactory.create(requestListener))
                .client(OkHttpClientFactory.buildClient(requestListener, false));

        Retrofit retrofit = builder
                .build();

        return retrofit.create(service);
    }

    public static <T> T createService(String url, Class<T> service, GitvRequestListener requestListener, boolean verifyHost) {
        // The cast selects the Gson overload, since a bare null would match both the Gson and
        // ObjectMapper versions.
        return createService(url, service, (Gson) null, requestListener, verifyHost);
    }

    public static <T> T createService(String url, Class<T> service, Gson gson, GitvRequestListener requestListener, boolean verifyHost) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(gson != null ? GsonConverterFactory.create(gson) : GsonConverterFactory.create())
                .addCallAdapterFactory(GitvRxJavaCallAdapterFactory.create(requestListener))
                .client(OkHttpClientFactory.buildClientForUrl(requestListener, url, verifyHost));

        Retrofit retrofit = builder
                .build();

        return retrofit.create(service);
    }

    public static <T> T createService(String baseUrl, Class<T> service, ObjectMapper objectMapper, GitvRequestListener requestListener, boolean verifyHost) {
        final ObjectMapper mapper;
        // A supplied mapper is used as is. Otherwise a fresh mapper is set to ignore JSON fields
        // the target class lacks instead of failing, and it gets an empty module.
        if (objectMapper != null) {
             mapper = objectMapper;
        } else {
            mapper = new ObjectMapper();
            final SimpleModule module = new SimpleModule();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            mapper.registerModule(module);
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .addCallAdapterFactory(GitvRxJavaCallAdapterFactory.create(requestListener))
                .client(OkHttpClientFactory.buildClientForUrl(requestListener, baseUrl, verifyHost))
                .build();

        return retrofit.create(service);
    }
}
