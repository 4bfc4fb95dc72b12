/*
 * Holds a value of any type together with the Source it came from and an encrypted flag; only
 * toString reads these fields.
 */
package com.ixrerix.times.ui.widget.headIndicatorView.entiy;

public final class Reply<T> {

    private T data;
    private Source source;
    private boolean encrypted;

    @Override
    public String toString() {
        return "Reply{" +
                "data=" + data +
                ", source=" + source +
                ", isEncrypted=" + encrypted +
                '}';
    }
}
