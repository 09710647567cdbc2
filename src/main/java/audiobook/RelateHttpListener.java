/*
 * Handles the detail network reply for AudioBookLoader.loadRelate and routes each outcome through
 * the main handler. Status 0 posts RelateStartRunnable; invalid JSON posts RelateErrorRunnable; a
 * non-zero code or null mapping posts RelateFailRunnable; a mapped book posts
 * RelateSuccessRunnable. A success also stamps the book in the loader's cacheTimes, which sets the
 * next request's cache mode.
 */
package audiobook;

import com.alibaba.fastjson.JSON;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONException;
import org.json.JSONObject;

class RelateHttpListener implements HttpEventListener {
    final AudioBookLoader owner;
    final AudioBookLoader.RelateCallback callback;
    final String bookId;

    RelateHttpListener(AudioBookLoader owner, AudioBookLoader.RelateCallback callback, String bookId) {
        this.owner = owner;
        this.callback = callback;
        this.bookId = bookId;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int what, Object obj) {
        // With no callback, nothing is parsed or stamped.
        if (callback == null) {
            return;
        }
        // Statuses other than 0 and 5 produce no callback.
        switch (what) {
            case 0: // 出错了
                owner.handler.post(new RelateStartRunnable(this));
                break;
            case 5: // 结果
                // The cast assumes status 5 carries a String.
                String res = (String) obj;
                JSONObject object;
                try {
                    object = new JSONObject(res);
                    int code = object.optInt("code", -1);
                    if (code == 0) {
                        String body = object.optString("body");
                        RelateBook audioBook = JSON.parseObject(body, RelateBook.class);
                        // A null parse result does not stamp the cache time and goes to the
                        // fail path.
                        if (audioBook != null) {
                            // cacheTimes is non-null here because loadRelate creates it before the
                            // request. Unlike RelateCacheListener, this path makes no bookId or
                            // bookName check before success.
                            owner.cacheTimes.put(bookId, System.currentTimeMillis());
                            owner.handler.post(new RelateSuccessRunnable(this, audioBook));
                        } else {
                            owner.handler.post(new RelateFailRunnable(this));
                        }
                    } else {
                        owner.handler.post(new RelateFailRunnable(this));
                    }
                } catch (JSONException e) {
                    owner.handler.post(new RelateErrorRunnable(this));
                }
                break;
        }
    }
}
