/*
 * Wraps a loaded value of type T together with an int loadSource that the caller sets; the class
 * itself only stores and returns the two values.
 */
package com.ixrerix.times.model;

public class DataApiResult<T> {
    private static final String TAG = "DataApiResult";

    /**
     * 3 * 10 * 60 * 1000 = 1,800,000 ms, which is 30 minutes, well within the range of an int.
     */
    private static final int MAX_DEBOUNCE_LIMIT = (3 * 10 * 60 * 1000);//单位ms
    private int loadSource;

    private T data;

    public int getLoadSource() {
        return loadSource;
    }

    public void setLoadSource(int loadSource) {
        this.loadSource = loadSource;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
