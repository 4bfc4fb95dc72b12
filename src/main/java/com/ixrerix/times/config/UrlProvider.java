/*
 * Declares one getter for each base server address, covering pingback, buffer, EPG, history,
 * upgrade, auth, search and the info API.
 */
package com.ixrerix.times.config;

/**
 * 服务器地址提供者。
 */
public interface UrlProvider {

    String getPingbackUrl();

    String getPingbackEventUrl();

    String getBufferUrl();

    String getEpgUrl();

    String getHistoryUrl();

    String getUpgradeUrl();

    String getAuthUrl();

    String getSearchUrl();

    String getInfoApiUrl();
}
