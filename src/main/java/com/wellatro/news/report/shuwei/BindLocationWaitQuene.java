package com.wellatro.news.report.shuwei;

import com.wellatro.news.tasks.BaseTaskListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Location bindings asked for before the user had an account; they are sent, in order, once an
 * account exists (sendWaiteLocationApi, after a login or an account switch).
 */
public final class BindLocationWaitQuene {

    private static final BindLocationWaitQuene sInstance = new BindLocationWaitQuene();

    private final List<BaseTaskListener> mWaiting = new ArrayList<>();

    private BindLocationWaitQuene() {
    }

    public static BindLocationWaitQuene getInstance() {
        return sInstance;
    }

    synchronized void add(BaseTaskListener listener) {
        mWaiting.add(listener);
    }

    public void sendWaiteLocationApi() {
        List<BaseTaskListener> waiting;
        synchronized (this) {
            waiting = new ArrayList<>(mWaiting);
            mWaiting.clear();
        }
        for (BaseTaskListener listener : waiting) {
            SendBindLocationHelper.sendBindLocationApi(listener);
        }
    }
}
