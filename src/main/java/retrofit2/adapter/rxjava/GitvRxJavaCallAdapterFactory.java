/*
 * Hands Retrofit the RxJava call adapter factory built by RxJavaCallAdapterFactory.create(); the
 * class itself is never instantiated.
 */
package retrofit2.adapter.rxjava;

import retrofit2.CallAdapter;

/**
 * RxJava 调用适配器；请求的详细信息由 OkHttp 拦截器写入 GitvRequestListener。
 */
public final class GitvRxJavaCallAdapterFactory {

    public static CallAdapter.Factory create(GitvRequestListener requestListener) {
        return RxJavaCallAdapterFactory.create();
    }

    private GitvRxJavaCallAdapterFactory() {
    }
}
