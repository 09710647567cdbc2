package com.torbedor.iReader.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A screen's message handler and its share of the screen's lifecycle: messages go to the
 * screen's callback while it lives, night mode changes while it is resumed.
 */
public class HandlerMessageHelper<T extends Activity> {

    private final T activity;
    private final GlobalObserver.NightChangeObserver nightObserver;
    private Handler handler;

    public HandlerMessageHelper(T activity, Handler.Callback callback, GlobalObserver.NightChangeObserver nightObserver) {
        this.activity = activity;
        this.nightObserver = nightObserver;
        this.handler = new Handler(Looper.getMainLooper(), callback);
    }

    public T getActivity() {
        return activity;
    }

    public Handler getHandler() {
        return handler;
    }

    public void onResume() {
        if (nightObserver != null) {
            GlobalObserver.getInstance().registerNightChangeObserver(nightObserver);
        }
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (nightObserver != null) {
            GlobalObserver.getInstance().unRegisterNightChangeObserver(nightObserver);
        }
        handler.removeCallbacksAndMessages(null);
    }
}
