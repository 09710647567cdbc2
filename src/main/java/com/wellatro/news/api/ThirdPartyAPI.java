/*
 * Fetches an arbitrary full URL. For a non-JSON response it hands the raw body text and the URL to
 * a caller-supplied processor on an RxJava io thread. For a JSON response the content is accepted
 * and dropped.
 */
package com.wellatro.news.api;

import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class ThirdPartyAPI extends BaseAPITask {
    public interface StringProcessor {
        void onGetResponseAsString(String url, String s);
    }

    StringProcessor mStringProcessor;
    String mUrl;

    public ThirdPartyAPI(BaseTaskListener listener, StringProcessor processor) {
        super(listener);

        mPriority = 0;
        mStringProcessor = processor;
    }

    /**
     * Must be called before the task runs: the constructor creates no APIRequest. This is where
     * mApiRequest and mUrl are set and where posting is turned off.
     */
    public void setParameters(String url, boolean isJSONResult, boolean needCookies) {
        mApiRequest = new APIRequest("");
        mApiRequest.setFullPath(url);
        mUrl = url;
        mIsJSONResult = isJSONResult;
        mbNeedCookies = needCookies;
        mHasContentToPost = false;
    }

    @Override
    protected void parseResponseContent(JSONObject json) {

    }

    @Override
    protected int handleNonJsonResult(String result) throws TaskExecuteException {
        // The processor runs asynchronously on Schedulers.io, so 0 is returned before it finishes,
        // whatever it does with the text.
        Observable.just(result)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String stringData) throws Exception {
                        if (mStringProcessor != null) {
                            mStringProcessor.onGetResponseAsString(mUrl, stringData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the processor are ignored.
                    }
                });
        return 0;
    }
}
