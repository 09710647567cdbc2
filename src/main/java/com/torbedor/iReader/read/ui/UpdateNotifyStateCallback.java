package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;

import org.json.JSONObject;

/**
 * The server's update-notice state of the open book (body.status 1 = on) is taken and stored; when
 * the request fails the stored state is read instead.
 */
class UpdateNotifyStateCallback implements PluginRely.IPluginHttpListener {
    final BookBrowserFragment fragment;

    UpdateNotifyStateCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T> void onHttpEvent(int event, Object data, Object... args) {
        if (event == HttpEvent.EVENT_ON_ERROR) {
            fragment.loadSerialNotifyState();
            return;
        }
        if (event != HttpEvent.EVENT_ON_FINISH) {
            return;
        }
        try {
            JSONObject root = new JSONObject((String) data);
            JSONObject body = root.optJSONObject("body");
            if (root.optInt("code", -1) != 0 || body == null) {
                fragment.loadSerialNotifyState();
                return;
            }
            boolean on = body.optInt("status", 0) == 1;
            UpdateNotifySwitchCallback.saveState(fragment.bookId, on);
            fragment.isSearching = on;
        } catch (Exception e) {
            LOG.e(e);
            fragment.loadSerialNotifyState();
        }
    }
}
