/*
 * Keeps the parsed response JSON and lets one RxJava Observer be told, on the Android main thread,
 * when the task finishes. setObserver and notifyAllFinished are both synchronized on the task, so
 * an observer is either registered before completion and receives the task, or is refused with 0
 * afterwards.
 */
package com.wellatro.news.api;

import com.wellatro.news.tasks.BaseTaskListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONObject;

public abstract class JsonObservableAPI extends BaseAPITask {
    private volatile Observer<JsonObservableAPI> mObserver;
    private volatile boolean mApiFinished;
    private JSONObject mJson;

    public JsonObservableAPI(BaseTaskListener taskListener) {
        super(taskListener);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        mJson = json;
    }

    public JSONObject getResponseJson() {
        return mJson;
    }

    /**
     * Returns 2 after clearing on null, 0 when already finished (the caller must read the result
     * itself), -1 while another observer is held, and 1 once registered.
     */
    public synchronized int setObserver(Observer<JsonObservableAPI> observer) {
        if (observer == null) {
            mObserver = null;
            return 2;
        }
        if (mApiFinished) {
            return 0;
        }
        if (mObserver != null) {
            return -1;
        }
        mObserver = observer;
        return 1;
    }

    @Override
    public synchronized void notifyAllFinished() {
        super.notifyAllFinished();
        mApiFinished = true;
        if (mObserver != null) {
            Observable
                    .just(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mObserver);
        }
    }
}
