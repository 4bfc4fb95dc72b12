/*
 * Receives either an AuthResponse on success or a BaseException on failure.
 */
package com.ixrerix.times.service;

import com.ixrerix.times.model.AuthResponse;
import com.ixrerix.times.exception.BaseException;

public interface ServiceListener {

    void onResponse(AuthResponse authResponse);

    void onError(BaseException e);
}
