/*
 * Turns the response of a free-limit request into entries in the manager's shared map of book free
 * end times, and reports progress to an optional callback. Event 10 hands a header to the
 * server-clock helper, event 0 reports failure, event 5 carries the JSON text, and all other
 * events are ignored. On a successful reply the callback gets onPreUpdate before any map write and
 * onUpdated after the loop. This lets a callback such as the save callback clear the map first, so
 * the map holds only what this reply lists.
 */
package app.cloudsync;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONArray;
import org.json.JSONObject;

class FreeLimitHttpListener implements HttpEventListener {
    final FreeLimitManager owner;
    final FreeLimitManager.FreeLimitCallback callback;

    FreeLimitHttpListener(FreeLimitManager owner, FreeLimitManager.FreeLimitCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int what, Object msgObj) {
        switch (what) {
            case 10:
                // response header carrying the server date
                Util.setServerTimeFromHeader(msgObj);
                return;
            case 0:
                LOG.e("requestLimitFreeData EVENT_ON_ERROR data:" + msgObj);
                if (callback != null) {
                    callback.onFailed();
                }
                return;
            case 5:
                LOG.e("requestLimitFreeData data:" + msgObj);
                try {
                    JSONObject jo = new JSONObject((String) msgObj);
                    // A missing "code" defaults to -1 and is treated like any non-zero code, so it
                    // goes to onFailed.
                    int code = jo.optInt("code", -1);
                    if (code == 0) {
                        if (callback != null) {
                            callback.onPreUpdate();
                        }
                        // If "body" is absent, jbody is null and the next dereference throws into
                        // the catch below, so onFailed arrives after onPreUpdate has already run.
                        JSONObject jbody = jo.optJSONObject("body");

                        boolean isVip = false;
                        JSONObject juinfo = jbody.optJSONObject("userInfo");
                        if (juinfo != null) {
                            isVip = juinfo.optInt("is_vip_user") == 1;
                        }

                        JSONArray jlist = jbody.optJSONArray("list");
                        int count = jlist == null ? 0 : jlist.length();

                        for (int i = 0; i < count; i++) {
                            JSONObject jbook = jlist.optJSONObject(i);
                            if (jbook == null) {
                                continue;
                            }

                            // A book counts as generally free only with is_free equal to 1 and a
                            // positive end time, which is stored in seconds.
                            boolean sysIsFree = jbook.optInt("is_free") == 1 && jbook.optLong("discount_end_time") > 0;
                            boolean vipIsFree = isVip && jbook.optInt("is_vip_book") != 0;

                            // Books a VIP user already reads through VIP are skipped. For example,
                            // is_vip_user 1 with is_vip_book 1 adds no entry even if the book is
                            // free.
                            if (sysIsFree & !vipIsFree) {
                                owner.bookFreeEndTimes.put(jbook.optString("bid"), jbook.optLong("discount_end_time"));
                            }
                        }
                        if (callback != null) {
                            callback.onUpdated();
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are logged and reported through onFailed.
                    LOG.E("log", e.getMessage());
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
                return;
            default:
                return;
        }
    }
}
