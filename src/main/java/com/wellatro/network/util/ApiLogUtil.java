package com.wellatro.network.util;

import java.net.URL;
import java.util.regex.Pattern;

/**
 * Real work class for reporting errors.
 * <p>
 * For simplicity, we only add some required parameters.
 * Additional parameter configurations see {@link #setReportCallback(IReportCallback)}
 */
public final class ApiLogUtil {

    // The singleton instance of this class.
    private volatile static ApiLogUtil mInstance;

    // Api PATH pattern.
    private final static String PARAM = "(/[a-zA-Z0-9]*/)";

    private static final Pattern REQUEST_URL_PARTEN = Pattern.compile(PARAM);

    private IReportCallback sReportCallback;

    /**
     * Get the instance of this singleton class.
     *
     * @return ApiLogUtil instance.
     */
    public static ApiLogUtil getInstance() {
        if (mInstance == null) {
            synchronized (ApiLogUtil.class) {
                if (mInstance == null) {
                    mInstance = new ApiLogUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Set the reportCallback when you need to report network events.
     * Notice: If you want the complete network related trace events,
     * then these callbacks are required.
     *
     * <li>
     * {@link #reportNetworkUnavailable(URL, String, String, String)}
     * {@link #reportNetworkError(Throwable, String, String, String, String, String, int, long, long, int)}
     * {@link #reportRequestStatistics(URL, String, String, String, int, long, long, int)}
     * </li>
     *
     * @param callback reportCallback to notify the implementation object. Null is ignored.
     */
    public void setReportCallback(IReportCallback callback) {
        if (callback != null) {
            sReportCallback = callback;
        }
    }


    /**
     * report Network unavailable Event
     *
     * @url {String} fullUrl The full url for this request, including params.
     * @urlHostIP {String} urlHostIP IP of domain for this request.
     * @requestTitle {String} requestTitle
     * @method {String} method
     */
    public void reportNetworkUnavailable(URL fullUrl, String apiName, String encodedPath, String method) {
        String domainIp = fullUrl.getHost();
        if (sReportCallback != null) {
            sReportCallback.reportNetworkUnavailable(fullUrl.toString(), domainIp, apiName, method);
        }
    }

    /**
     * report Network Error Event
     *
     * @throwable {Throwable} _throwable Throwable object is wrapped in request error.
     * @url {String} fullUrl The full url for this request, including params.
     * @urlPath {String} requestPath The url.path for this request, without params.
     * @urlHostIP {String} urlHostIP IP of domain for this request.
     * @requestTitle {String} requestTitle
     * @method {String} method
     * @httpResCode {int} httpResCode Http status code for this request, if presented.
     * @contentLength {long} contentLength The content-length for this response.
     * @consumedTime {long} consumedTime elapsedTime for this request
     * @retryCount {int} retryCount Times of retries for this request, if there is.
     */
    public void reportNetworkError(Throwable _throwable, String fullUrl, String requestPath,  String domainIP, String apiName,
            String method, int httpResCode, long contentLength, long consumedTime, int retryCount) {
        if (sReportCallback != null) {
            sReportCallback.reportNetworkError(_throwable, fullUrl, requestPath, domainIP, apiName,
                    method, httpResCode, contentLength, consumedTime, retryCount);
        }
    }

    /**
     * report Request Statistics Event
     *
     * @url {String} fullUrl The full url for this request, including params.
     * @urlHostIP {String} urlHostIP IP of domain for this request.
     * @requestTitle {String} api title.
     * @method {String} method
     * @errorCode {int} errorCode The error code of this request.
     * @contentLength {long} contentLength The content-length for this response.
     * @consumedTime {long} consumedTime elapsedTime for this request
     * @retryCount {int} retryCount Times of retries for this request, if there is.
     */
    public void reportRequestStatistics(URL fullUrl, String apiName, String encodedPath,
            String method, int errorCode, long contentLength, long consumedTime, int retryCount) {
        String domainIp = fullUrl.getHost();
        if (sReportCallback != null) {
            sReportCallback.reportRequestStatistics(fullUrl.toString(), domainIp, apiName, method,
                    errorCode, contentLength, consumedTime, retryCount);
        }
    }

    /**
     * Get sub path for this request url by removing the first path segment.
     * For example:
     * encodedPath : /dev/config
     * result : config
     *
     * @param encodedPath The url.encodedPath for this request.
     * @return sub path for this request url.
     */
    private String getRequestPath(String encodedPath) {
        return REQUEST_URL_PARTEN.matcher(encodedPath).replaceFirst("");
    }

    /**
     * Implementations for real reporting content.
     * Additional parameters may be required:
     * beta : final String beta;
     * deviceId : final String deviceId;
     * osVersion : final String osVersion;
     * deviceVersion : final String deviceVersion;
     * osName : final String osName;
     */
    public interface IReportCallback {

        void reportNetworkUnavailable(String fullUrl, String domainIp, String apiName, String method);

        void reportNetworkError(Throwable _throwable, String fullUrl, String requestPath, String domainIP, String apiName,
                String method, int httpResCode, long contentLength, long consumedTime, int retryCount);

        void reportRequestStatistics(String fullUrl, String domainIp, String apiName, String method,
                int errorCode, long contentLength, long consumedTime, int retryCount);

    }
}
