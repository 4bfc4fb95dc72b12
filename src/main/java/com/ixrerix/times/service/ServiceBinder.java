package com.ixrerix.times.service;

import android.os.Binder;

/**
 * Binder that holds a value handed over by its service.
 */
public class ServiceBinder<T> extends Binder {

    private T value;

    public ServiceBinder(T value) {
        this.value = value;
    }
}
