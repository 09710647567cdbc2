package com.wellatro.network.util;

import com.wellatro.network.bean.reponse.ResponseBodyWrapper;

import okhttp3.ResponseBody;

/**
 * Util class for Network Report
 */
public class NetworkReportUtil {

    /**
     * This a integration interface for logging the request status.
     * Only bodies wrapped in {@link ResponseBodyWrapper} are reported.
     *
     * @param value     response body of the request
     * @param errorCode error code of the request
     */
    public static void reportRequestStatistics(ResponseBody value, int errorCode) {
        if (value instanceof ResponseBodyWrapper) {
            ResponseBodyWrapper responseBodyWrapper = (ResponseBodyWrapper) value;
            ApiLogUtil.getInstance().reportRequestStatistics(responseBodyWrapper.mFullUrl, responseBodyWrapper.mApiName,
                    responseBodyWrapper.mApiPath, responseBodyWrapper.mMethod, errorCode,
                    responseBodyWrapper.contentLength(), responseBodyWrapper.mConsumedTime, 0);
        }
    }
}
