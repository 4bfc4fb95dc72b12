/*
 * Process-wide map from string keys to results, read and written statically.
 */
package com.ixrerix.times.util;

import com.ixrerix.times.model.DataApiResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 首页数据缓存（内存），键如 ml_3.json、md_2_5.json。
 */
public class DataSourceCache {
    /**
     * Null keys or results throw NullPointerException, as ConcurrentHashMap allows neither.
     */
    private static final Map<String, DataApiResult<?>> CACHE = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> DataApiResult<T> getDataSource(String key) {
        // Unchecked cast; a mismatched T fails only where the result is later used.
        return (DataApiResult<T>) CACHE.get(key);
    }

    public static void putDataSource(String key, DataApiResult<?> result) {
        CACHE.put(key, result);
    }
}
