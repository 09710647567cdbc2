/*
 * Keeps a process-wide map from book id to free-limit end time in server seconds, mirrored to a
 * cache file as a JSON array of {"a": id, "b": time}. The file is loaded once when the singleton
 * is built, and single-entry edits rewrite it only when the map actually changes. refreshFreeTimes
 * sends all known ids to the server at most once per day unless forced. Its FreeLimitSaveCallback
 * clears the map before FreeLimitHttpListener refills it, then saves the result. isBookFree and
 * showRemainingTime convert the stored seconds to milliseconds and compare them with the
 * server-or-phone clock.
 */
package app.cloudsync;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.sign.SignHelper;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpRequest;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 限免管理类
 **/
public class FreeLimitManager {
    private static final String KEY_BOOK_ID = "a";
    private static final String KEY_EXPIRE_TIME = "b";
    /**
     * The file name is the decimal String.hashCode of a fixed literal, appended to the internal
     * cache directory.
     */
    private static final String cacheFilePath = PATH.getCacheDirInternal() + ".book_limit_free".hashCode();
    /**
     * Values are seconds. The map is also written by FreeLimitHttpListener and
     * FreeLimitSaveCallback in this package, besides this class's own methods.
     */
    ConcurrentHashMap<String, Long> bookFreeEndTimes = new ConcurrentHashMap<String, Long>();
    private static volatile FreeLimitManager instance;

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static FreeLimitManager getInstance() {
        if (instance == null) {
            synchronized (FreeLimitManager.class) {
                if (instance == null) {
                    instance = new FreeLimitManager();
                }
            }
        }
        return instance;
    }

    private FreeLimitManager() {
        String readPathContent = FILE.readPathContent(cacheFilePath);
        LOG.I("FreeLimitManager", "readPathContent array.toString():" + readPathContent);
        // A missing, empty or whitespace-only file leaves the map empty.
        if (readPathContent == null || TextUtils.isEmpty(readPathContent.trim())) {
            return;
        }

        try {
            JSONArray array = new JSONArray(readPathContent);
            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject obj = array.getJSONObject(i);
                // A JSONException stops loading at the bad element and keeps the entries read
                // before it. Absent keys default to "" and 0.
                bookFreeEndTimes.put(obj.optString(KEY_BOOK_ID), obj.optLong(KEY_EXPIRE_TIME));
            }
        } catch (JSONException e) {
            LOG.E("log", e.getMessage());
        }
    }

    /**
     * @param bookId,书id
     * @param time，限免到期时间，服务器时间秒
     * */
    public void setFreeEndTime(String bookId, long time) {
        // The file is rewritten only for a new id or a changed time. Putting the same time again,
        // for example 500 then 500, skips the disk write.
        Long oldTime = bookFreeEndTimes.put(bookId, time);
        if (oldTime != null) {
            if (time != oldTime) {
                saveToFile();
            }
        } else {
            saveToFile();
        }
    }

    /**
     * 删除此书的限免时间
     * @param bookId,书id
     * */
    public void removeFreeTime(String bookId) {
        Long oldTime = bookFreeEndTimes.remove(bookId);
        if (oldTime != null) {
            saveToFile();
        }
    }

    /**
     * Rewrites the whole file from a snapshot of the current map, so it reflects every entry,
     * including ones added by the listener.
     */
    public void saveToFile() {
        JSONArray array = new JSONArray();
        for (Map.Entry<String, Long> entry : bookFreeEndTimes.entrySet()) {
            String key = entry.getKey();
            Long value = entry.getValue();
            JSONObject obj = new JSONObject();
            try {
                obj.put(KEY_BOOK_ID, key);
                obj.put(KEY_EXPIRE_TIME, value);
            } catch (JSONException e) {
                LOG.E("log", e.getMessage());
            }
            array.put(obj);
        }

        FILE.writePathContent(cacheFilePath, array.toString());
        LOG.I("FreeLimitManager", "saveAll array.toString():" + array.toString());
    }

    private boolean needsDailyRequest() {
        String date = SignHelper.getCurrentDate();
        SPHelperTemp sph = SPHelperTemp.getInstance();
        String saveDate = sph.getString("request_free_limit_date", "");
        // Today's date is compared, ignoring case, with the date FreeLimitSaveCallback.onUpdated
        // stores. No stored date yields "", which never matches.
        return !(date.equalsIgnoreCase(saveDate));
    }

    public boolean isBookFree(String bid) {
        Long endTime = bookFreeEndTimes.get(bid);
        // For example, an end of 1000 s means the book is free while the clock reads below
        // 1,000,000 ms. An unknown id is never free.
        return endTime != null && Util.getServerTimeOrPhoneTime() < (endTime * 1000L);
    }

    public interface FreeLimitCallback {
        void onPreUpdate();

        void onUpdated();

        void onFailed();
    }

    /**
     * 请求此bid对应的书籍的限免截止时间
     * @param bids,书籍id字符串，多个以','分隔
     **/
    public void requestFreeTimes(String bids, FreeLimitCallback callback) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setOnHttpEventListener(new FreeLimitHttpListener(this, callback));
        try {
            String url = URL.appendURLParam(URL.URL_BOOK_FREETIME);
            String params = "bids=" + bids;
            // Sends the ids as a UTF-8 form body. If building or sending the request throws, the
            // error is only logged and the callback is never called.
            httpRequest.post(url, params.getBytes("UTF-8"));
        } catch (Exception e) {
            LOG.E("log", e.getMessage());
        }
    }

    /**
     * 刷新当前有限免的书籍的限免时间
     * 这是一次网络请求动作，将更新内存和存储
     * @param forceRequest,true,强制请求，不检查时间
     *                    ,false，检查上次请求时间，若本日已请求，则跳过。
     **/
    public void refreshFreeTimes(boolean forceRequest) {
        // With an empty map no request is sent, so the stored date stays old and every later call
        // checks again.
        if (forceRequest || needsDailyRequest()) {
            Iterator<Map.Entry<String, Long>> iterator = bookFreeEndTimes.entrySet().iterator();
            StringBuilder builder = new StringBuilder();
            while (iterator.hasNext()) {
                Map.Entry<String, Long> next = iterator.next();
                builder.append(next.getKey()).append(",");
            }
            if (builder.length() > 0) {
                // Drops the trailing comma, so "1,2," becomes "1,2".
                builder.deleteCharAt(builder.length() - 1);
                requestFreeTimes(builder.toString(), new FreeLimitSaveCallback(this));
            }
        }
    }

    /**
     * 显示此书剩余的限免时间
     * */
    public boolean showRemainingTime(String bid) {
        Long freeEndTime = bookFreeEndTimes.get(bid);
        if (freeEndTime != null) {
            // The clock is read again on the next line, so the difference can be a few ms smaller
            // than this check implied.
            if (freeEndTime * 1000L > Util.getServerTimeOrPhoneTime()) {
                long timeOff = freeEndTime * 1000L - Util.getServerTimeOrPhoneTime();

                long hourRemain = 0;
                long minRemain = timeOff / (1000L * 60);
                long secondRemain = timeOff / (1000L);
                long dayRemain = timeOff / (1000L * 60 * 60 * 24);
                // Splits the remaining ms into day, hour, minute and second parts. For example,
                // 90,061,000 ms gives 1 day, 25-24=1 hour, 1501-1440-60=1 minute and 1 second,
                // shown as days and hours.
                if (dayRemain >= 1) {
                    hourRemain = timeOff / (1000L * 60 * 60) - dayRemain * 24;
                } else {
                    hourRemain = timeOff / (1000L * 60 * 60);
                }
                minRemain = minRemain - dayRemain * 24 * 60 - hourRemain * 60;
                secondRemain = secondRemain - dayRemain * 24 * 60 * 60 - hourRemain * 60 * 60 - minRemain * 60;

                StringBuilder builder = new StringBuilder();
                builder.append("限免剩余时间：");
                if (dayRemain >= 1) {
                    builder.append(dayRemain).append("天").append(hourRemain).append("小时");
                } else if (hourRemain >= 1) {
                    builder.append(hourRemain).append("小时").append(minRemain).append("分钟");
                } else {
                    builder.append(minRemain).append("分").append(secondRemain).append("秒");
                }
                // The text is posted as message 2 after 250 ms. True means a message was queued,
                // false means the book has no entry or its time has expired.
                APP.sendMessageDelay(2, builder.toString(), 250L);
                return true;
            }
        }
        return false;
    }
}
