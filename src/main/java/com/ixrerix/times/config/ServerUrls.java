/*
 * Supplies each server base URL, and each one passes through onThisMachine. That step lets a
 * single system property send every request to another server while each path stays the same.
 */
package com.ixrerix.times.config;

/**
 * 服务器配置类
 * 主要管理不同环境的服务器地址，封装了获取数据上报，登录，EPG数据的服务器地址获取接口
 */
public class ServerUrls implements UrlProvider {

    @Override
    public String getPingbackUrl() {
        if ("CHANNEL_STORE".equals("CHANNEL_PARTNER")){
            return "http://pb-bi.vendor.example";
        } else {
            return onThisMachine("http://pb.nf.vendor.example");
        }
    }

    @Override
    public String getPingbackEventUrl() {
        if ("CHANNEL_STORE".equals("CHANNEL_PARTNER")){
            return "http://pb-bi.vendor.example/ng_pb/n";
        } else {
            return onThisMachine("http://pb.nf.vendor.example/ng_pb/n");
        }
    }

    @Override
    public String getBufferUrl() {
        if ("CHANNEL_STORE".equals("CHANNEL_PARTNER")){
            return "http://pb-bi.vendor.example/ng_pb/n";
        } else {
            return onThisMachine("http://pb.buffer.vendor.example/buffer_pb/ng");
        }
    }

    @Override
    public String getEpgUrl() {
        return onThisMachine("https://epg.app.vendor.example/");
    }

    @Override
    public String getHistoryUrl() {
        return onThisMachine("https://hist.app.vendor.example/");
    }

    @Override
    public String getUpgradeUrl() {
        return onThisMachine("https://upgrade.app.vendor.example/");
    }

    @Override
    public String getAuthUrl() {
        return onThisMachine("https://auth.app.vendor.example/");
    }

    @Override
    public String getSearchUrl() {
        return onThisMachine("https://soso.app.vendor.example/");
    }

    @Override
    public String getInfoApiUrl() {
        return onThisMachine("http://info.api.vendor.example");
    }

    /**
     * With the setting times.server (e.g. http://127.0.0.1:8765) the scheme and host of a URL are
     * replaced by it and the path is kept; without it the URL stands as given.
     */
    private static String onThisMachine(String url) {
        // Read on every call, so a change to the property applies to the next URL requested.
        String server = System.getProperty("times.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // The pattern takes a lowercase scheme, "://" and everything up to the first slash, which
        // covers host and port. A URL ending in /ng_pb/n keeps /ng_pb/n after the new server,
        // while a URL with no path is replaced whole by the server value.
        return url.replaceFirst("^[a-z]+://[^/]+", server);
    }
}
