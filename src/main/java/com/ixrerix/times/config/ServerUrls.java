package com.ixrerix.times.config;

/**
 * 服务器配置类
 * 主要管理不同环境的服务器地址，封装了获取数据上报，登录，EPG数据的服务器地址获取接口
 */
public class ServerUrls implements UrlProvider {

    @Override
    public String getPingbackUrl() {
        // The two literals differ, so this test is always false and the else address is returned;
        // the getters below behave the same way.
        if ("CHANNEL_STORE".equals("CHANNEL_PARTNER")){
            return "http://pb-bi.vendor.example";
        } else {
            return "http://pb.nf.vendor.example";
        }
    }

    @Override
    public String getPingbackEventUrl() {
        if ("CHANNEL_STORE".equals("CHANNEL_PARTNER")){
            return "http://pb-bi.vendor.example/ng_pb/n";
        } else {
            return "http://pb.nf.vendor.example/ng_pb/n";
        }
    }

    @Override
    public String getBufferUrl() {
        if ("CHANNEL_STORE".equals("CHANNEL_PARTNER")){
            return "http://pb-bi.vendor.example/ng_pb/n";
        } else {
            return "http://pb.buffer.vendor.example/buffer_pb/ng";
        }
    }

    @Override
    public String getEpgUrl() {
        // These base URLs end with a slash, while the pingback and info URLs do not.
        return "https://epg.app.vendor.example/";
    }

    @Override
    public String getHistoryUrl() {
        return "https://hist.app.vendor.example/";
    }

    @Override
    public String getUpgradeUrl() {
        return "https://upgrade.app.vendor.example/";
    }

    @Override
    public String getAuthUrl() {
        return "https://auth.app.vendor.example/";
    }

    @Override
    public String getSearchUrl() {
        return "https://soso.app.vendor.example/";
    }

    @Override
    public String getInfoApiUrl() {
        return "http://info.api.vendor.example";
    }
}
