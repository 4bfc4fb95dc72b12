/*
 * Holds the token and expiry time from authentication; DataManager.authenticate emits it once the
 * result has been checked.
 */
package com.ixrerix.times.model;

/**
 * 认证结果。
 */
public class AuthResponse {
    private String token;
    private long expireTime;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
