/*
 * Mutable holder for three strings of one request: the URL, request body and response body, each
 * null until its setter runs; nothing here validates or truncates them.
 */
package retrofit2.adapter.rxjava;

/**
 * 记录一次请求的地址、请求体与响应体，出错时用于上报。
 */
public class GitvRequestListener {
    private String url;
    private String requestBody;
    private String body;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
