package com.torbedor.iReader.idea;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONObject;

/**
 * A JsonChannel's own HTTP listener. Every event also reaches the channel's listener as it came. A
 * finished answer is the store's envelope {code, msg, body}: code 0 has its body parsed by the
 * channel and delivered as a success, any other code (or an unreadable answer) as an error; a
 * failed request is an error with code -1.
 */
class DrmOrder implements HttpEventListener {

    final JsonChannel channel;

    DrmOrder(JsonChannel channel) {
        this.channel = channel;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onHttpEvent(HttpEvent event, int what, Object data) {
        channel.postEvent(event, what, data);
        if (what == HttpEvent.EVENT_ON_ERROR) {
            channel.onError(-1, String.valueOf(data));
        } else if (what == HttpEvent.EVENT_ON_FINISH) {
            try {
                JSONObject root = new JSONObject(String.valueOf(data));
                HttpResult result = new HttpResult();
                result.code = root.optInt("code", -1);
                result.message = root.optString("msg");
                if (result.code != 0) {
                    channel.onError(result.code, result.message);
                    return;
                }
                result.data = channel.parseJson(root.optString("body"));
                HttpResult filtered = channel.filterResponse(result);
                if (filtered != null) {
                    channel.onSuccess(filtered);
                }
            } catch (Exception e) {
                LOG.e(e);
                channel.onError(-1, String.valueOf(e.getMessage()));
            }
        }
    }
}
