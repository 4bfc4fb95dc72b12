package com.ixrerix.times.util;

/**
 * 请求参数（频道页保留的参数对象，目前不携带任何字段）
 */
public class RequestParams {
}
