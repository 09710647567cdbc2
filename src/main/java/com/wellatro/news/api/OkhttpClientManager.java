/*
 * Process-wide holder of one OkHttpClient with a 4-second connect timeout, an 8-second read
 * timeout, a shared hostname verifier and, when the system reports one, a User-Agent network
 * interceptor. The builder is kept so later interceptors can be appended and the client rebuilt.
 * Besides issuing calls, it passes task outcomes to one optional report callback and to
 * per-response-code callbacks registered by callers.
 */
package com.wellatro.news.api;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用于管理OkHttpClient
 */
public final class OkhttpClientManager {
    /**
     * Both values are seconds; newCall also reuses READ_TIMEOUT for the long-running variant.
     */
    private static final int CONNECTION_TIMEOUT = 4;
    private static final int READ_TIMEOUT = 8;
    private final OkHttpClient.Builder sClientBuild;
    private OkHttpClient sOkHttpClient;
    private final BaseAPITask.MyHostnameVerifier sMyHostnameVerifier;
    private BaseAPITask.IReportCallback sReportCallback;
    private final SparseArray<BaseAPITask.IResultCodeCallback> sReturnCodeMonitors;

    /**
     * volatile lets the double-checked lazy creation in getInstance publish a fully built instance
     * to other threads.
     */
    private static volatile OkhttpClientManager mInstance;

    public static OkhttpClientManager getInstance() {
        if (mInstance == null) {
            synchronized (OkhttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OkhttpClientManager();
                }
            }
        }
        return mInstance;
    }

    private OkhttpClientManager() {
        sMyHostnameVerifier = new BaseAPITask.MyHostnameVerifier();
        sClientBuild = new OkHttpClient.Builder()
                .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .hostnameVerifier(sMyHostnameVerifier);

        // Send the system's default user agent on every request
        String defaultUA = System.getProperty("http.agent");
        if (!TextUtils.isEmpty(defaultUA)) {
            sClientBuild.addNetworkInterceptor(new BaseAPITask.UserAgentInterceptor(defaultUA));
        }

        sOkHttpClient = sClientBuild.build();

        sReturnCodeMonitors = new SparseArray<>();
    }

    /**
     * Each call adds to the kept builder and replaces sOkHttpClient; a client fetched earlier from
     * getOkHttpClient keeps its old interceptor list.
     */
    public void addNetworkInterceptor(Interceptor interceptor) {
        sClientBuild.addNetworkInterceptor(interceptor);
        sOkHttpClient = sClientBuild.build();
    }

    /**
     * 添加特定错误码回调
     */
    public void addReturnCodeMonitor(int errorCode, BaseAPITask.IResultCodeCallback callback) {
        if (callback == null) return;
        // One callback per code: registering the same code again replaces the earlier callback.
        sReturnCodeMonitors.put(errorCode, callback);
    }

    /**
     * 设置api接口回调
     */
    public void setReportCallback(BaseAPITask.IReportCallback callback) {
        // A null argument is ignored, so once set the report callback cannot be cleared through
        // this method.
        if (callback != null) {
            sReportCallback = callback;
        }
    }

    /**
     * 回调
     */
    public void reportNetworkUnavailable(BaseAPITask apiTask) {
        if (sReportCallback != null) {
            sReportCallback.reportNetworkUnavailable(apiTask);
        }
    }

    public void reportNetworkError(BaseAPITask apiTask, Exception e, int code, int retryCount) {
        if (sReportCallback != null) {
            sReportCallback.reportNetworkError(apiTask, e, code, retryCount);
        }
    }

    public void reportRequestStatistics(BaseAPITask apiTask, int retryCount) {
        if (sReportCallback != null) {
            sReportCallback.reportRequestStatistics(apiTask, retryCount);
        }
    }

    /**
     * 返回特定错误码回调
     */
    public void onReturnSpecificCode(BaseAPITask apiTask, int responseCode) {
        // indexOfKey skips codes with no registered monitor; the lookup uses the exact response
        // code passed in.
        if (sReturnCodeMonitors.indexOfKey(responseCode) >= 0) {
            BaseAPITask.IResultCodeCallback callback = sReturnCodeMonitors.get(responseCode);
            if (callback != null) {
                callback.onReturnSpecificCode(apiTask, responseCode);
            }
        }
    }

    public Response newCall(Request request, boolean isLongTime) throws Exception {
        // Long calls derive a client from the shared one through newBuilder, so they keep its
        // interceptors and verifier but use an 8-second connect and a 16-second read timeout
        // (READ_TIMEOUT * 2).
        if (!isLongTime) {
            return sOkHttpClient.newCall(request).execute();
        } else {
            return sOkHttpClient.newBuilder()
                    .connectTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT * 2, TimeUnit.SECONDS)
                    .build()
                    .newCall(request).execute();
        }
    }


    public OkHttpClient getOkHttpClient() {
        return sOkHttpClient;
    }

    public OkHttpClient.Builder getClientBuild() {
        return sClientBuild;
    }

    public BaseAPITask.MyHostnameVerifier getMyHostnameVerifier() {
        return sMyHostnameVerifier;
    }

    public SparseArray<BaseAPITask.IResultCodeCallback> getReturnCodeMonitors() {
        return sReturnCodeMonitors;
    }
}
