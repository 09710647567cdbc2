/*
 * Retrofit converter that decodes a response body with Gson and, for results that implement Bean,
 * turns a failed business status into an ApiException. The body is first read into a string, so
 * the raw text can go into that exception, and the string is then parsed through the supplied type
 * adapter. When a parse fails and the body is a ResponseBodyWrapper, the failure becomes a
 * DataParseException with the request details; otherwise the original exception is rethrown. The
 * body is closed on every path.
 */
package com.wellatro.network.converter.gson;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.wellatro.network.NetworkLifecycleModule;
import com.wellatro.network.bean.reponse.Bean;
import com.wellatro.network.bean.reponse.ResponseBodyWrapper;
import com.wellatro.network.converter.ResponseBodyWrapperConverter;
import com.wellatro.network.exception.ApiException;
import com.wellatro.network.exception.DataParseException;
import com.wellatro.network.util.NetworkReportUtil;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class RxGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;
    private final Gson mGson;

    public RxGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.mGson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Reads the whole body into memory, because the raw text is needed later as the
        // ApiException payload.
        String responseString = value.string();
        // The Gson instance creates the reader, so the reader gets that instance's configured
        // settings, such as leniency.
        JsonReader jsonReader = this.mGson.newJsonReader(new StringReader(responseString));
        T result;
        try {
            result = this.adapter.read(jsonReader);
            if (result instanceof Bean) {
                Bean bean = (Bean) result;
                // Statistics are reported with the decoded code before the success check, so
                // failed calls are counted too.
                NetworkReportUtil.reportRequestStatistics(value, bean.getCode());
                if (!bean.isOk()) {
                    ResponseBodyWrapper responseBodyWrapper = ResponseBodyWrapperConverter.convert(value);
                    String apiName = responseBodyWrapper != null ? responseBodyWrapper.mApiName : "";
                    String message = bean.getReason();
                    // A configured code-to-message map overrides the server's reason; when the map
                    // returns null or an empty string for the code, the server's reason is kept.
                    if (NetworkLifecycleModule.instance.apiErrorCodeMessageMap != null) {
                        String tmp = NetworkLifecycleModule.instance.apiErrorCodeMessageMap.getMessage(bean.getCode());
                        if (!TextUtils.isEmpty(tmp)) {
                            message = tmp;
                        }
                    }
                    throw new ApiException(bean.getCode(), bean.getStatus(), message, apiName, responseString);
                } else {
                    // Only beans that pass isOk are post-processed.
                    bean.postProcess();
                }
            }
        } catch (IOException | JsonSyntaxException e) {
            // Request details exist only when the body is itself the wrapper; any other body
            // rethrows the original exception unchanged.
            if (value instanceof ResponseBodyWrapper) {
                ResponseBodyWrapper responseBodyWrapper = (ResponseBodyWrapper) value;
                throw new DataParseException(25, e, responseBodyWrapper.mFullUrl, responseBodyWrapper.mApiName, responseBodyWrapper.mApiPath, responseBodyWrapper.mMethod, responseBodyWrapper.contentLength(), responseBodyWrapper.mConsumedTime);
            }
            throw e;
        } finally {
            // Closing in finally releases the body whether parsing succeeded or threw.
            value.close();
        }
        return result;
    }
}
