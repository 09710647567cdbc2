package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the book's recent circle count ("circle_recent_count" + book id) and the time of the
 * request under the key checkCircleUpdate reads, so the next check waits 12 hours. A failed
 * request stores nothing and is tried again at the next open.
 */
class CircleUpdateListener implements HttpEventListener {
    final BookBrowserFragment fragment;
    final long requestTime;

    CircleUpdateListener(BookBrowserFragment fragment, long requestTime) {
        this.fragment = fragment;
        this.requestTime = requestTime;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int type, Object data) {
        if (type != HttpEvent.EVENT_ON_FINISH || fragment.book == null || fragment.book.getBookItem() == null) {
            return;
        }
        String response = (String) data;
        if (StringUtil.isEmpty(response)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            JSONObject body = object.optJSONObject("body");
            int count = (body != null ? body : object).optInt("count", 0);
            int bookId = fragment.book.getBookItem().mBookID;
            SPHelper.getInstance().setInt("circle_recent_count" + bookId, count);
            SPHelper.getInstance().setLong("circle_update_time" + bookId, requestTime);
        } catch (JSONException e) {
            LOG.e(e);
        }
    }
}
