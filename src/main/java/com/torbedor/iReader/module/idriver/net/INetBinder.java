package com.torbedor.iReader.module.idriver.net;

import com.torbedor.iReader.module.idriver.IBinder;

import java.util.Map;

/**
 * The net module: requests, signing and the store's base url. Request methods return the channel
 * id of the request.
 */
public interface INetBinder extends IBinder {
    int getUrlString(String url, byte[] stopStackBytes, int type, IHttpListener listener);
    int getUrlString(String url, Map header, IHttpListener listener);
    int getUrlByteArray(String url, byte[] stopStackBytes, IHttpListener listener);
    int getUrlFile(String url, String filePath, IHttpListener listener);
    int onPost(String url, Map<String, String> postDataMap, IHttpListener listener);
    void cancelHttpChannel(int mHttpChannelID);
    void addSignParam(Map<String, String> params);
    String appendURLParamNoSign(String url);
    String getPhpBaseUrl();
}
