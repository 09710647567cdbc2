/*
 * Checks cached detail text and delivers it only when it describes a usable book.
 */
package audiobook;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.CacheCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RelateCacheListener implements CacheCallback {
    final AudioBookLoader owner;
    final AudioBookLoader.RelateCallback callback;
    RelateCacheListener(AudioBookLoader owner,AudioBookLoader.RelateCallback callback){
        this.owner = owner;
        this.callback = callback;
    }
    /**
     * Accepts the cache only when code is 0, body maps to a RelateBook, bookId parses to a
     * positive int and bookName is not blank. Example: bookId "0" returns false; "abc" throws
     * NumberFormatException, which is caught, so it also returns false.
     */
    @Override
    public boolean isCacheAvailable(String res) {
        try {
            JSONObject object = new JSONObject(res);
            int code = object.optInt("code", -1);
            if (code == 0) {
                String body = object.optString("body");
                RelateBook audioBook = JSON.parseObject(body, RelateBook.class);
                if (audioBook != null && !TextUtils.isEmpty(audioBook.bookId)
                        && Integer.valueOf(audioBook.bookId) > 0
                        && !StringUtil.isBlank(audioBook.bookName)) {
                    if (callback != null) {
                        // onLoaded runs on the thread calling this method, not through the main
                        // handler.
                        callback.onLoaded(audioBook);
                    }
                    return true;
                }
            }
        } catch (JSONException | NumberFormatException e) {
        }
        return false;
    }
}
