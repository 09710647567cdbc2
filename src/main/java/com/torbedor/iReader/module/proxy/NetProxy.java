/*
 * Forwards network work to the binder held in the inherited mBinder field: string, byte-array and
 * file downloads, form posts, channel cancellation, parameter signing and URL building. The file
 * also defines CacheMode, whose getRequstType maps each mode to a fixed int. Without a binder,
 * request methods return 0 and send nothing, so this class never invokes the IHttpListener. In
 * that case cancelHttpChannel and addSignParam do nothing, appendURLParamNoSign returns null and
 * getPhpBaseUrl returns an empty string.
 */
package com.torbedor.iReader.module.proxy;

import com.torbedor.iReader.module.idriver.net.IHttpListener;
import com.torbedor.iReader.module.idriver.net.INetBinder;

import java.util.Map;

public class NetProxy extends Proxy<INetBinder> implements INetBinder {
    @Override
    public String getModuleId() {
        return "net";
    }


    public enum CacheMode {
        CACHE_THEN_NET,
        CACHE_ELSE_NET,
        CACHE_ONLE,
        NET_ONLY;

        // Maps the cache mode to the request type code used by the network module
        public int getRequstType() {
            int type;
            // Each constant has its own case. For example, CACHE_THEN_NET gives 1, CACHE_ELSE_NET
            // gives 10 and NET_ONLY gives 13.
            switch (this) {
                case CACHE_THEN_NET:
                    type = 1;
                    break;
                case CACHE_ELSE_NET:
                    type = 10;
                    break;
                case CACHE_ONLE:
                    type = 11;
                    break;
                case NET_ONLY:
                    type = 13;
                    break;
                default:
                    type = 11;
                    break;
            }
            return type;
        }
    }

    @Override
    public int getUrlString(String url, byte[] stopStackBytes, int type, IHttpListener listener) {
        if (mBinder != null) {
            return mBinder.getUrlString(url, stopStackBytes, type, listener);
        }
        // The int is whatever the binder returns; with no binder it is 0 and the listener is never
        // called.
        return 0;
    }

    @Override
    public int getUrlString(String url, Map header, IHttpListener listener) {
        if (mBinder != null) {
            return mBinder.getUrlString(url, header, listener);
        }
        return 0;
    }

    @Override
    public int getUrlByteArray(String url, byte[] stopStackBytes, IHttpListener listener) {
        if (mBinder != null) {
            return mBinder.getUrlByteArray(url, stopStackBytes, listener);
        }
        return 0;
    }

    @Override
    public int getUrlFile(String url, String filePath, IHttpListener listener) {
        if (mBinder != null) {
            return mBinder.getUrlFile(url, filePath, listener);
        }
        return 0;
    }

    @Override
    public int onPost(String url, Map<String, String> postDataMap, IHttpListener listener) {
        if (mBinder != null) {
            return mBinder.onPost(url, postDataMap, listener);
        }
        // Post data is forwarded as the same map; with no binder the result is 0 and nothing is
        // sent.
        return 0;
    }

    @Override
    public void cancelHttpChannel(int mHttpChannelID) {
        if (mBinder != null) {
            mBinder.cancelHttpChannel(mHttpChannelID);
        }
    }

    @Override
    public void addSignParam(Map<String, String> params) {
        if (mBinder != null) {
            // The caller's map itself is passed, so any entries the binder adds are visible to the
            // caller afterwards; with no binder the map is left unchanged.
            mBinder.addSignParam(params);
        }
    }

    @Override
    public String appendURLParamNoSign(String url) {
        if (mBinder != null) {
            return mBinder.appendURLParamNoSign(url);
        }
        // Returns null without a binder, unlike getPhpBaseUrl, which returns an empty string, so
        // callers must null-check this result.
        return null;
    }

    @Override
    public String getPhpBaseUrl() {
        if (mBinder != null) {
            return mBinder.getPhpBaseUrl();
        }
        return "";
    }
}
