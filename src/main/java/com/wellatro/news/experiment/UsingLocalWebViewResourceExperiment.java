/*
 * Registers under the webview_res_preload key and keeps a preload counter that resetValue sets
 * back to 0. A private helper parses a built-in JSON list of web resources. If that parse
 * succeeds, the helper hands the list to WebViewResourcesProvider on an RxJava io-scheduler
 * thread, so the work runs off the caller's thread. A parse failure or an error during processing
 * ends with nothing scheduled or reported.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.news.ui.content.web.webViewResources.WebViewResourcesProvider;
import com.wellatro.yd_annotations.abtest.ABTest;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否需要预加载Webview的资源文件，触发静态资源的预下载之类的触发实验。
 */
@ABTest
public class UsingLocalWebViewResourceExperiment implements IExperiment {

    /**
     * Public constant that also serves as the experiment key returned by key().
     */
    public static final String JSON_KEY_WEBVIEW_RESOURCE = "webview_res_preload";
    /**
     * Declared volatile because none of these methods is synchronized, so a write from resetValue
     * is visible to other threads without a lock.
     */
    private volatile int mWebViewResourcesPreload = 0;

    @Override
    public String key() {
        return JSON_KEY_WEBVIEW_RESOURCE;
    }

    @Override
    public void parseJson(@NonNull JSONObject jsonObject) {
    }

    @Override
    public void resetValue() {
        mWebViewResourcesPreload = 0;
    }


    public boolean allowUsingLocalWebViewResource() {
        return false;
    }


    /**
     * 用内置的三方资源列表在io线程中交给WebViewResourcesProvider处理
     */
    private void triggerDownloadWebViewResource() {

        // Stays null if parsing throws, which skips the scheduling step below.
        JSONObject thirdResourcesListForWebView = null;

        // Built-in JSON text: one resources array of three entries, each with url, contentType,
        // info and version fields.
        String sample = "{\n" +
                "  \"resources\": [\n" +
                "    {\n" +
                "      \"url\": \"https://static.newsapp.example/apps/ant_media_v1.0.0.5/main.js\",\n" +
                "      \"contentType\": \"application/javascript\",\n" +
                "      \"info\": \"新闻应用的主js\",\n" +
                "      \"version\": \"2019-01-15\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"url\": \"https://static.newsapp.example/apps/ant_media_v1.0.0.5/main.css\",\n" +
                "      \"contentType\": \"text/css\",\n" +
                "      \"info\": \"新闻应用的主css\",\n" +
                "      \"version\": \"2019-01-15\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"url\": \"https://ipengtai.huanqiu.com/resource/js/base_mobile.js\",\n" +
                "      \"contentType\": \"application/javascript\",\n" +
                "      \"info\": \"环球网的主js\",\n" +
                "      \"version\": \"2019-01-15\"\n" +
                "    }\n" +
                "  ]\n" +
                "}";

        // JSONException is caught and ignored, so a malformed literal leaves the object null and
        // no work is scheduled.
        try {
            thirdResourcesListForWebView = new JSONObject(sample);
        } catch (JSONException e) {
        }


        if (thirdResourcesListForWebView != null) {
            // Copied into a final local so the anonymous Consumer can capture it.
            final JSONObject resources = thirdResourcesListForWebView;
            // just(1) emits a single placeholder item. observeOn moves its delivery to the io
            // scheduler, where processResourcesListFromOutSide runs.
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<Integer>() {
                                   @Override
                                   public void accept(Integer integer) throws Exception {
                                       WebViewResourcesProvider.getInstance().processResourcesListFromOutSide(resources);
                                   }
                               },
                            new Consumer<Throwable>() {
                                // Errors from processing end here and are dropped. Because an
                                // error consumer is supplied, RxJava does not pass them to its
                                // global error handler.
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });

        }
    }
}
