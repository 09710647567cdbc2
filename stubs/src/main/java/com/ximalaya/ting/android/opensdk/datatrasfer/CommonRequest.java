// Stand-in for the Ximalaya open SDK's CommonRequest: the app's key and package id for the Ximalaya
// open platform, and the server its requests go to. These are settings: the system properties
// "ximalaya.app_key", "ximalaya.pack_id" and "ximalaya.base_url" (default: this machine), or the
// setters. It also keeps the app's callback for a lost or expired token.
package com.ximalaya.ting.android.opensdk.datatrasfer;

public class CommonRequest {
    private static final CommonRequest INSTANCE = new CommonRequest();
    private String appKey = System.getProperty("ximalaya.app_key", "");
    private String packId = System.getProperty("ximalaya.pack_id", "");
    private String baseUrl = System.getProperty("ximalaya.base_url", "http://localhost:8080");
    private ITokenStateChange tokenStateChange;

    public interface ITokenStateChange {
        boolean getTokenByRefreshSync();

        boolean getTokenByRefreshAsync();

        void tokenLosted();
    }

    public static CommonRequest getInstanse() {
        return INSTANCE;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setITokenStateChange(ITokenStateChange change) {
        this.tokenStateChange = change;
    }
}
