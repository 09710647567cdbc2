/*
 * Retrofit converter that parses a body into an org.json JSONObject and checks its business
 * status. The code, status and reason are read under field names configured on
 * NetworkLifecycleModule. A non-zero code becomes an ApiException, and a zero code returns the
 * object itself cast to T. JSON syntax errors and read failures go through throwException with
 * different codes and carry the request details when the body is a ResponseBodyWrapper.
 */
package com.wellatro.network.converter.json;

import android.text.TextUtils;

import com.wellatro.network.NetworkLifecycleModule;
import com.wellatro.network.bean.reponse.ResponseBodyWrapper;
import com.wellatro.network.converter.ResponseBodyWrapperConverter;
import com.wellatro.network.exception.ApiException;
import com.wellatro.network.exception.DataParseException;
import com.wellatro.network.util.NetworkReportUtil;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String response = value.string();
            JSONObject responseJSON = new JSONObject(response);
            // optInt gives 0 when the field is missing or not numeric, so a response without a
            // code field is treated as success.
            int code = responseJSON.optInt(NetworkLifecycleModule.instance.responseErrorMessageName.codeName);
            String status = responseJSON.optString(NetworkLifecycleModule.instance.responseErrorMessageName.statusName);
            String reason = responseJSON.optString(NetworkLifecycleModule.instance.responseErrorMessageName.reasonName);
            // The code is reported before the check, so failed calls are included in the
            // statistics.
            NetworkReportUtil.reportRequestStatistics(value, code);
            if (code != 0) {
                String apiName = "";
                ResponseBodyWrapper responseBodyWrapper = ResponseBodyWrapperConverter.convert(value);
                if (responseBodyWrapper != null) {
                    apiName = responseBodyWrapper.mApiName;
                }
                String message = reason;
                // A mapped message replaces the server's reason only when it is non-empty; a code
                // with no entry keeps the reason.
                if (NetworkLifecycleModule.instance.apiErrorCodeMessageMap != null) {
                    String tmp = NetworkLifecycleModule.instance.apiErrorCodeMessageMap.getMessage(code);
                    if (!TextUtils.isEmpty(tmp)) {
                        message = tmp;
                    }
                }
                throw new ApiException(code, status, message, apiName, response);
            }
            // This is an unchecked cast, so T must be JSONObject or one of its supertypes for
            // callers to use the result.
            return (T) responseJSON;
        } catch (JSONException e) {
            throwException(e, value, 25);
        } catch (IOException e) {
            throwException(e, value, 4);
        }
        // throwException always throws, so this return is never reached; it only satisfies Java's
        // definite-return rule.
        return null;
    }

    /**
     * Always throws: a DataParseException with the given code and the request details when the
     * body is a wrapper, or otherwise the cause wrapped in a plain IOException.
     */
    private void throwException(Exception e, ResponseBody value, int code) throws IOException {
        if (value instanceof ResponseBodyWrapper) {
            ResponseBodyWrapper responseBodyWrapper = (ResponseBodyWrapper) value;
            throw new DataParseException(code, e, responseBodyWrapper.mFullUrl, responseBodyWrapper.mApiName, responseBodyWrapper.mApiPath, responseBodyWrapper.mMethod, responseBodyWrapper.contentLength(), responseBodyWrapper.mConsumedTime);
        } else {
            throw new IOException(e);
        }
    }
}
