package com.wellatro.news.report;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.APIRequest;

/**
 * 定位: 主动发请求的日志写入服务端
 */
public class LogApiRequest extends APIRequest {
    private final String mLogServer;

    /**
     * @param isOnline true: online , false: offline
     */
    public LogApiRequest(boolean isOnline) {
        super(null);
        // Online and offline logs go to different endpoints, and the debug flag picks the test
        // host; the setting wellatro.api.server, when given, stands for the host as for the other
        // APIs. Both URL getters below return this same base.
        if (isOnline) {
            mLogServer = System.getProperty("wellatro.api.server", (CommonBusinessModule.getInstance()).isDebugServer() ? "http://rl.test.newsapp.example/" : "http://rl.newsapp.example/") + "pbonline/";
        } else {
            mLogServer = System.getProperty("wellatro.api.server", CommonBusinessModule.getInstance().isDebugServer() ? "http://test.rl.newsapp.example/" : "http://rl.newsapp.example/") + "android/";
        }
    }

    @Override
    public String getFullUrl() {
        return mLogServer;
    }

    @Override
    public String getRequestPath() {
        return mLogServer;
    }
}
