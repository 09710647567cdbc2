/*
 * A process-wide singleton that keeps search-trace state. It holds a stack of page search ids, the
 * label of the current search entry, and event ids keyed by an object's hashCode. A caller creates
 * a pending event id before navigating. The next addEventId for an unseen key adopts that pending
 * id, and removeEventId makes the previous event current again. Only the search-id methods are
 * synchronized; the remaining methods touch their fields without locking.
 */
package com.wellatro.news.ui.search;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.util.LogUtils;

import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

public class SearchActionTraceUtil {

    private static final String LOG_TAG = "SearchActionTraceUtil";

    /**
     * Volatile is needed so the double-checked locking in getInstance never publishes a partly
     * built instance.
     */
    private static volatile SearchActionTraceUtil sInstance;

    /**
     * Used as a stack whose last element is the current page's search id; null entries are
     * allowed.
     */
    private final Deque<String> mSearchIdStack = new LinkedList<>();

    /**
     * Keyed by hashCode alone, so two objects with equal hash codes share one event id.
     */
    private final Map<Integer, String> mEventIdMap = new HashMap<>();
    /**
     * Active event ids in order of addition; the last one becomes current again after a removal.
     */
    private final Deque<String> mEventIdStack = new LinkedList<>();

    private String mCurSearchId = null;
    private boolean mNeedUpdateSearchId;
    private String mCurSearchEntry = SE_CHANNEL_NAVIBAR;
    private String mPendingEventId;
    private String mCurEventId;


    public static final String SEARCH_ID = "searchid";
    public static final String SEARCH_ENTRY = "searchentry";
    public static final String EVENT_ID = "eventid";

    public static final String SE_CHANNEL_NAVIBAR = "channel_navibar";
    public static final String SE_CHANNEL_NAVIBAR_SEC = "channel_navibar_sec";
    public static final String SE_SEARCH_BUTTON = "search_button";
    public static final String SE_SEARCH_HOT_NEWS = "search_hotnews";
    public static final String SE_SEARCH_HISTORY = "search_history";
    public static final String SE_SEARCH_SUG_KEYWORDS = "search_sug_key";
    public static final String SE_SEARCH_SUG_WEMEDIA = "search_sug_wemedia";
    public static final String SE_SEARCH_SUG_SUGKWD = "search_sug_baidu";
    public static final String SE_SEARCH_SUG_CHANNEL = "search_sug_channel";
    public static final String SE_SEARCH_SUG_THEME_CHANNEL = "search_sug_theme_channel";
    public static final String SE_SEARCH_SUG_OTHERS = "search_sug_others";
    public static final String SE_SEARCH_DOC_TAG = "search_doc_tag";
    public static final String SE_SEARCH_DOC_CHANNEL = "search_doc_channel";
    public static final String SE_SEARCH_DOC_WEMEDIA = "search_doc_wemedia";
    public static final String SE_SEARCH_CARD_WEMEDIA = "search_card_wemedia";
    public static final String SE_SEARCH_CARD_SUBSCRIBE = "search_card_subscribe";
    public static final String SE_SEARCH_VIDEO_TAG = "search_video_tag";
    public static final String SE_SEARCH_VIDEO_WEMEDIA = "search_video_media";
    public static final String SE_SEARCH_RESULT_OVERALL = "search_result_overall";
    public static final String SE_SEARCH_RESULT_MICRO = "search_result_microvideo";
    public static final String SE_SEARCH_RESULT_VIDEO = "search_result_video";
    public static final String SE_SEARCH_RESULT_WEMEDIA = "search_result_wemedia";
    public static final String SE_SEARCH_RESULT_SILDES = "search_result_sildes";
    public static final String SE_CARD_CHANNEL_REC = "channel_card_recommend";
    public static final String SE_WEMEDIA_LIST = "wemedia_list";
    public static final String SE_WEMEDIA_FOLLOW_TAB = "wemedia_follow_tab";
    public static final String SE_WEMEDIA_FEED = "wemedia_feed";
    public static final String SE_CARD_PAY_FM = "channel_pay_fm";
    public static final String SE_CARD_RADIO_FM = "channel_finance_fm";

    @SuppressLint("UseSparseArrays")
    private SearchActionTraceUtil() {
    }

    public static SearchActionTraceUtil getInstance() {
        if (sInstance == null) {
            synchronized (SearchActionTraceUtil.class) {
                if (sInstance == null) {
                    sInstance = new SearchActionTraceUtil();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addPageSearchId() {
        // Pushes the current id, possibly null, as the new page's starting value until
        // updatePageSearchId replaces it.
        mSearchIdStack.add(mCurSearchId);
    }

    public synchronized void clearPageSearchId() {
        // Pops the page's id and restores the one below. On an empty stack both the stack and the
        // current id end up null.
        mSearchIdStack.pollLast();
        mCurSearchId = mSearchIdStack.peekLast();
    }

    public synchronized void updatePageSearchId(String searchId) {
        // Empty ids and repeats of the current id are ignored. Otherwise the top is replaced. For
        // example, a stack [a, a] with current a becomes [a, b] with current b, and the
        // need-update flag is cleared.
        if (!TextUtils.isEmpty(searchId) && !TextUtils.equals(mCurSearchId, searchId)) {
            mCurSearchId = searchId;
            mSearchIdStack.pollLast();
            mSearchIdStack.add(searchId);
            this.mNeedUpdateSearchId = false;
        }
    }

    public boolean needUpdatePageSearchId() {
        return mNeedUpdateSearchId;
    }

    public void setNeedUpdatePageSearchId(boolean mNeedUpdateSearchId) {
        this.mNeedUpdateSearchId = mNeedUpdateSearchId;
    }

    public String getCurPageSearchId() {
        return mCurSearchId;
    }

    public String getCurSearchEntry() {
        String curSearchEntry = SearchActionTraceUtil.SE_CHANNEL_NAVIBAR;
        // A null or empty entry falls back to the navigation-bar label.
        if (!TextUtils.isEmpty(mCurSearchEntry)) {
            curSearchEntry = mCurSearchEntry;
        }
        LogUtils.i(LOG_TAG, "NewsListApi-getCurSearchEntry: curSearchEntry-" + curSearchEntry + "\n ");
        return curSearchEntry;
    }

    public void setCurSearchEntry(String  mSearchEntry) {
        mCurSearchEntry = mSearchEntry;
        LogUtils.i(LOG_TAG, "setCurSearchEntry: curSearchEntry-" + mCurSearchEntry + "\n ");
    }

    public boolean createPendingEventId() {
        boolean res = false;
        // Only creates an id when none is pending. Repeated calls before any addEventId keep the
        // same id, and the result is true only when a new one was made.
        if (TextUtils.isEmpty(mPendingEventId)) {
            mPendingEventId = generateEventId();
            res = true;
        }
        LogUtils.i(LOG_TAG, "createPendingEventId: result-" + res + "; pendingEventId-" + mPendingEventId + "\n ");
        return res;
    }

    public String getPendingEventId() {
        LogUtils.i(LOG_TAG, "NewsListApi-getPendingEventId: pendingEventId-" + mPendingEventId + "\n ");
        return mPendingEventId;
    }

    public String addEventId(Object keyObject) {
        if (keyObject == null) {
            return null;
        }
        String ret;
        int key = keyObject.hashCode();
        String value = mEventIdMap.get(key);
        // An unseen key takes the pending id if one exists and clears it, or else gets a fresh id.
        // For example, with pending P, a new key k maps to P, pending becomes null, and P is
        // pushed onto the stack.
        if (TextUtils.isEmpty(value)) {
            if (!TextUtils.isEmpty(mPendingEventId)) {
                ret = mPendingEventId;
                value = mPendingEventId;
                mEventIdMap.put(key, value);
                mPendingEventId = null;
            } else {
                ret = generateEventId();
                value = ret;
                mEventIdMap.put(key, value);
            }
            // Removing before addLast keeps a single copy of the id, at the top of the stack.
            mEventIdStack.remove(ret);
            mEventIdStack.addLast(ret);
            LogUtils.i(LOG_TAG, "addEventId-map-put-success: key-" + key + "; value-" + value);
            LogUtils.i(LOG_TAG, "addEventId-list-add-success: key-" + key + "; value-" + value);
        }
        ret = value;
        // A key that is already mapped only makes its existing id current again, without touching
        // the stack.
        if (!TextUtils.isEmpty(ret) && !TextUtils.equals(ret, mCurEventId)) {
            mCurEventId = ret;
        }
        LogUtils.i(LOG_TAG, "addEventId: curEventId-" + mCurEventId + "\n ");
        return mCurEventId;
    }

    public String removeEventId(Fragment keyObject) {
        if (keyObject == null) {
            return null;
        }
        int key = keyObject.hashCode();
        String value = mEventIdMap.remove(key);
        // The current id moves to the new stack top, or to null when the stack empties, only if
        // the removed id was on the stack.
        if (!TextUtils.isEmpty(value) && mEventIdStack.remove(value)) {
            mCurEventId = mEventIdStack.peekLast();
        }
        LogUtils.i(LOG_TAG, "removeEventId-map-remove: key-" + key + "; value-" + value);
        LogUtils.i(LOG_TAG, "removeEventId-list-remove: key-" + key + "; value-" + value);
        LogUtils.i(LOG_TAG, "removeEventId: curEventId-" + mCurEventId + "\n ");
        return value;
    }

    public String getEventId(Fragment keyObject) {
        if (keyObject == null) {
            return null;
        }
        String ret;
        int key = keyObject.hashCode();
        // A lookup only; the current event id is not changed.
        String value = mEventIdMap.get(key);
        ret = value;
        LogUtils.i(LOG_TAG, "getEventId: key-" + key + "; value-" + value);
        LogUtils.i(LOG_TAG, "getEventId: curEventId-" + mCurEventId + "\n ");
        return ret;
    }

    public String getCurEventId() {
        LogUtils.i(LOG_TAG, "NewsListApi-getCurEventId: curEventId-" + mCurEventId + "\n ");
        return mCurEventId;
    }

    public void setCurEventId(String curEventId) {
        LogUtils.i(LOG_TAG, "setCurEventId: curEventId-" + mCurEventId + "\n ");
        mCurEventId = curEventId;
    }

    private String generateEventId() {
        // The active account's user id is joined directly to a random UUID string.
        return String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid) + UUID.randomUUID();
    }
}
