/*
 * Sends one finished action on a worker thread. run builds a CartoonHeader for the action, then
 * hands it to BookPlayLauncher.sendAction together with the parameters, timing and extras. Every
 * field is set once in the constructor and only read afterwards.
 */
package com.jalsavan.analytics.objects;

import android.content.Context;
import android.text.TextUtils;

import com.jalsavan.analytics.android.HmtLogger;
import com.jalsavan.analytics.util.HParams;

import org.json.JSONObject;

class ActionSendTask implements Runnable {
    final String pageName;
    final String actionName;
    final Context context;
    final HParams params;
    final ActionTiming timing;
    final JSONObject extras;
    final ActionTracker tracker;

    ActionSendTask(ActionTracker tracker, String pageName, String actionName, Context context, HParams params, ActionTiming
            timing, JSONObject extras) {
        this.tracker = tracker;
        this.pageName = pageName;
        this.actionName = actionName;
        this.context = context;
        this.params = params;
        this.timing = timing;
        this.extras = extras;
    }

    @Override
    public void run() {

        CartoonHeader header;

        // A non-empty page name gets a header with the current time, session id and app key read
        // here. Otherwise the header is built from the context alone, as happens when
        // ActionTracker's four-argument endAction passes a null page name.
        if (!TextUtils.isEmpty(pageName)) {
            header = new CartoonHeader(actionName, "1", HmtLogger.getCurrentTime(), pageName,
                    HmtLogger.getSessionId(context), HmtLogger.getAppKey(context));
        } else {
            header = new CartoonHeader(actionName, "1", context);

        }


        BookPlayLauncher.sendAction(context, header, params, null, timing, extras);

    }
}
