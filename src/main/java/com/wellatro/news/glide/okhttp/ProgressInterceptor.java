/*
 * OkHttp interceptor that, once the network call returns, passes the body's content length to the
 * large-image statistics and, when ImageProgressManager holds listeners for the image, wraps the
 * body in a ProgressResponseBody that receives those listeners. The lookup key is the response URL
 * unless the request carries a non-empty "imagekey" header, which then takes its place.
 */
package com.wellatro.news.glide.okhttp;

import android.text.TextUtils;

import com.wellatro.news.glide.listener.imageload.OnImageResponseStatusListener;
import com.wellatro.news.glide.progress.ImageProgressManager;
import com.wellatro.news.report.ReportImageStatisticHelper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // 获取图片加载状态对应的listener，在Interceptor里面回调
        Map<String, List<OnImageResponseStatusListener>> listenerMap = ImageProgressManager.getInstance().getImageResponseStatusListenerMap();
        String url = response.request().url().toString();
        if (response.body() != null) {
            // Reported with the real URL, before the key may be replaced by the header value.
            ReportImageStatisticHelper.reportLargeImage(url, response.body().contentLength());
        }
        // 请求头里带有自定义的key时用它查找listener
        if (!TextUtils.isEmpty(response.request().header("imagekey"))) {
            url = response.request().header("imagekey");
        }
        // With no body there is nothing to wrap, so listeners get no progress from this response.
        if (response.body() == null) {
            return response;
        }
        if (listenerMap.containsKey(url)) {
            final List<OnImageResponseStatusListener> responseStatusListeners = listenerMap.get(url);
            return response.newBuilder().body(new ProgressResponseBody(responseStatusListeners, response.body())).build();
        }
        return response;

    }
}
