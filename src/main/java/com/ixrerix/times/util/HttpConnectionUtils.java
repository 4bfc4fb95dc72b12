/*
 * Opens a connected HttpURLConnection for a URL as a GET with caching off, keep-alive and a
 * serialized-object content type. openConnection2 applies the default 5-second connect and read
 * timeouts.
 */
package com.ixrerix.times.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

@SuppressWarnings("deprecation")
public class HttpConnectionUtils {

	private static final int timeout_content = 5 * 1000;
	private static final int timeout_read = 5 * 1000;

	public HttpConnectionUtils() {
	}


	public static HttpURLConnection openConnection2(String url) throws IOException {

		return openConnectionWithTimeout(url,timeout_content,timeout_read);
	}

	/**
	 * Timeouts are in milliseconds. Because connect() runs here, connection failures surface as
	 * IOException from this call, and the caller must read and disconnect the returned connection.
	 * A non-HTTP URL fails the cast with ClassCastException.
	 */
	public static HttpURLConnection openConnectionWithTimeout(String url, int timeout_content, int timeout_read) throws IOException {
		URL requestUrl = new URL(url);
		URLConnection connection = requestUrl.openConnection();
		HttpURLConnection httpURLConnection = (HttpURLConnection) connection;

		httpURLConnection.setRequestMethod("GET");//先进行默认设置为GET方式
		httpURLConnection.setUseCaches(false);//强制取消缓存
		httpURLConnection.setConnectTimeout(timeout_content);
		httpURLConnection.setReadTimeout(timeout_read);

		httpURLConnection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
		httpURLConnection
				.setRequestProperty("Content-type",
						"application/x-java-serialized-object");
		httpURLConnection.connect();

		return httpURLConnection;
	}

}
