/*
 * Provides one boolean check, which holders receive as their configuration query.
 */
package com.ixrerix.times.ui.listener;

/**
 * Holder适配器配置项
 */
public interface AdapterConfig {
    boolean check();
}
