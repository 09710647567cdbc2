/*
 * Holds coin-reward state. Seven coin values, the banners, the user's coin count and the enabled
 * flag live in memory, while per-day flags and read histories live in the "coin_sp"
 * SharedPreferences file. Lists are stored there as one comma-joined string via getStringList and
 * putStringList, and each day flag as the time it was set. Listeners registered with
 * addOnChangeListener are told of changes on the UI thread. clear wipes the preference file but
 * keeps the stored coin values.
 */
package com.wellatro.news.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CoinCache
{
    /**
     * Filled lazily by getCoins with exactly seven entries, one per stored value.
     */
    private final List<Coin> coins = new ArrayList<>(7);
    /**
     * Wrapped in a synchronized list. getBanners returns a read-only view of this same list, so
     * the view reflects later setBanners calls.
     */
    private final List<Banner> banners = Collections.synchronizedList(new LinkedList<Banner>());

    /**
     * Created on the first addOnChangeListener call; until then notifications do nothing.
     */
    private  List<OnChangeListener> onChangeListeners;

    public void addOnChangeListener(OnChangeListener onChangeListener)
    {
        if (onChangeListeners == null) onChangeListeners = new ArrayList<>();
        // Listeners are added even if already present, so one registered twice is called twice per
        // change.
        onChangeListeners.add(onChangeListener);
    }

    public void removeOnChangeListener(OnChangeListener onChangeListener)
    {
        if (onChangeListeners != null)
        {
            onChangeListeners.remove(onChangeListener);
        }
    }

    public interface OnChangeListener
    {
        void onCoinChange();

        void onCheckInChange();

        void onMyCoinCountChange();
    }

    public void notifyCoinChange()
    {
        notifyChange(0);
    }

    public void notifyCheckInChange()
    {
        notifyChange(1);
    }

    public void notifyMyCoinCountChange()
    {
        notifyChange(2);
    }

    /**
     * op selects the callback: 0 for onCoinChange, 1 for onCheckInChange, 2 for
     * onMyCoinCountChange. Nothing is posted when there are no listeners. Otherwise the loop runs
     * later on the UI thread, over the list as it is at that time.
     */
    private void notifyChange(final int op)
    {
        if (onChangeListeners != null)
        {
            if (onChangeListeners.isEmpty())
            {
                return;
            }
            ThreadUtils.post2UI(new Runnable()
            {
                @Override
                public void run()
                {
                    switch (op)
                    {
                        case 0:
                            for (OnChangeListener onChangeListener : onChangeListeners)
                            {
                                onChangeListener.onCoinChange();
                            }
                            break;
                        case 1:
                            for (OnChangeListener onChangeListener : onChangeListeners)
                            {
                                onChangeListener.onCheckInChange();
                            }
                            break;
                        case 2:
                            for (OnChangeListener onChangeListener : onChangeListeners)
                            {
                                onChangeListener.onMyCoinCountChange();
                            }
                            break;
                    }
                }
            });
        }
    }


    private final static String KEY_COIN_DATA = "coin_data";

    private static String[] getCoinData()
    {
        List<String> data = getStringList(KEY_COIN_DATA);
        // Any stored list that does not have exactly seven entries, including none at all, is
        // replaced by seven "0" values.
        if (data.size() != 7)
        {
            String[] values = new String[7];
            for (int i = 0; i < values.length; i++)
            {
                values[i] = "0";
            }
            return values;
        } else
        {
            return data.toArray(new String[data.size()]);
        }
    }

    public static void saveCoinData(String[] data)
    {
        // Only arrays of exactly seven values are saved; any other array is ignored.
        if (data == null || data.length != 7) return;

        putStringList(KEY_COIN_DATA,Arrays.asList(data));
    }

    public List<Coin> getCoins()
    {
        synchronized (this)
        {
            // Coins are built once, and later calls return the same Coin objects, so setOwn on
            // them changes the cached state. The returned list is read-only, but its elements are
            // not.
            if (coins.isEmpty())
            {
                String[] coinValues = CoinCache.getCoinData();
                for (String coinValue : coinValues)
                {
                    coins.add(new Coin(coinValue, false));
                }
            }
        }
        return Collections.unmodifiableList(coins);
    }

    public List<Banner> getBanners()
    {
        return Collections.unmodifiableList(banners);
    }

    public void setBanners(Collection<Banner> banners)
    {
        // The list is cleared and then refilled, so a null argument leaves the banner list empty.
        this.banners.clear();
        if (banners != null)
        {
            this.banners.addAll(banners);
        }
    }

    public int getMyCoinCount()
    {
        return myCoinCount;
    }

    public void setMyCoinCount(int myCoinCount)
    {
        this.myCoinCount = myCoinCount;
    }

    private int myCoinCount;

    /***************************
     * Public methods
     ****************************/

    public static boolean isDocRead(String docId)
    {
        return isHistoryRead(KEY_READ_DOC_LIST, docId);
    }

    public boolean isCoinEnabled()
    {
        return isCoinEnabled;
    }

    public void setCoinEnabled(boolean coinEnabled)
    {
        isCoinEnabled = coinEnabled;
    }

    private boolean isCoinEnabled;

    /**
     * Doc and video reads use separate history lists, so marking an id in one does not affect the
     * other.
     */
    public static void setDocRead(String docId)
    {
        setHistoryRead(KEY_READ_DOC_LIST, docId);
    }

    public static boolean isVideoRead(String docId)
    {
        return isHistoryRead(KEY_READ_VIDEO_LIST, docId);
    }

    public static void setVideoRead(String docId)
    {
        setHistoryRead(KEY_READ_VIDEO_LIST, docId);
    }

    public static boolean hasCheckInToday()
    {
        return isSPValueToday(KEY_LAST_CHECK_IN_TIME);
    }

    public static void setCheckInToday()
    {
        setSPValueToday(KEY_LAST_CHECK_IN_TIME);
    }

    public static boolean isDocReachLimitToday()
    {
        return isSPValueToday(KEY_DOC_REACH_LIMIT_TIME);
    }

    public static void setDocReachLimitToday()
    {
        setSPValueToday(KEY_DOC_REACH_LIMIT_TIME);
    }

    public static boolean isVideoReachLimitToday()
    {
        return isSPValueToday(KEY_VIDEO_REACH_LIMIT_TIME);
    }

    public static void setVideoReachLimitToday()
    {
        setSPValueToday(KEY_VIDEO_REACH_LIMIT_TIME);
    }

    public static boolean isShareReachLimitToday()
    {
        return isSPValueToday(KEY_SHARE_REACH_LIMIT_TIME);
    }

    public static void setShareReachLimitToday()
    {
        setSPValueToday(KEY_SHARE_REACH_LIMIT_TIME);
    }

    public static boolean isCommentReachLimitToday()
    {
        return isSPValueToday(KEY_COMMENT_REACH_LIMIT_TIME);
    }

    public static void setCommentReachLimitToday()
    {
        setSPValueToday(KEY_COMMENT_REACH_LIMIT_TIME);
    }

    public static boolean isDocToastToday()
    {
        return isSPValueToday(KEY_DOC_TOAST);
    }

    public static void setDocToastToday()
    {
        setSPValueToday(KEY_DOC_TOAST);
    }

    public static boolean isVideoToastToday()
    {
        return isSPValueToday(KEY_VIDEO_TOAST);
    }

    public static void setVideoToastToday()
    {
        setSPValueToday(KEY_VIDEO_TOAST);
    }

    public static void clear()
    {
        // The coin values are read before the editor clears every key and are written back
        // afterwards, so they survive while the read histories and day flags are erased. In-memory
        // ownership and the coin count are reset too.
        List<String> coinData=getStringList(KEY_COIN_DATA);
        getEditor().clear().apply();
        putStringList(KEY_COIN_DATA,coinData);
        // getCoins loads the coins first if the cache is still empty, so every coin is marked not
        // owned.
        CoinCache coinCache=GlobalDataCache.getInstance().getCoinCache();
        for (Coin coin:coinCache.getCoins())
        {
            coin.setOwn(false);
        }
        coinCache.myCoinCount=0;
    }


    /***************************
     * Array
     ****************************/

    private static final String KEY_READ_DOC_LIST = "read_doc_list";
    private static final String KEY_READ_VIDEO_LIST = "read_video_list";
    /**
     * Read histories keep at most this many ids.
     */
    private static final int MAX_HISTORY_COUNT = 100;

    private static boolean isHistoryRead(String key, String historyId)
    {
        List<String> history = getStringList(key);
        return history.contains(historyId);
    }

    private static void setHistoryRead(String key, String historyId)
    {
        List<String> docIds = getStringList(key);
        // The newest id goes first and the oldest are dropped from the end, so adding a 101st id
        // drops the one that was last.
        docIds.add(0, historyId);
        while (docIds.size() > MAX_HISTORY_COUNT)
        {
            docIds.remove(docIds.size() - 1);
        }
        putStringList(key, docIds);
    }

    /***************************
     * One day
     ****************************/

    private static final String KEY_LAST_CHECK_IN_TIME = "lastCheckInTime";
    private static final String KEY_DOC_REACH_LIMIT_TIME = "docReachLimitTime";
    private static final String KEY_VIDEO_REACH_LIMIT_TIME = "videoReachLimitTime";
    private static final String KEY_SHARE_REACH_LIMIT_TIME = "shareReachLimitTime";
    private static final String KEY_COMMENT_REACH_LIMIT_TIME = "commentReachLimitTime";
    private static final String KEY_DOC_TOAST = "docToast";
    private static final String KEY_VIDEO_TOAST = "videoToast";

    private static boolean isSPValueToday(String key)
    {
        SharedPreferences sp = getPref();
        long reachLimitTime = sp.getLong(key, 0);
        // 0 is the default for a key that was never set, meaning the flag was never raised.
        if (reachLimitTime == 0)
        {
            return false;
        }

        boolean result = isToday(reachLimitTime);
        // A timestamp from an earlier day is removed, so the flag resets daily and later reads
        // return early on 0.
        if (!result)
        {
            sp.edit().remove(key).apply();
        }
        return result;
    }

    private static void setSPValueToday(String key)
    {
        // Stores the current time; isSPValueToday later compares its calendar day with the day of
        // the read.
        getEditor().putLong(key, System.currentTimeMillis()).apply();
    }

    /**
     * Compares the year and the day of the year in the default time zone, so a flag set at 23:59
     * no longer counts as today a minute later.
     */
    private static boolean isToday(long time)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int lastYear = calendar.get(Calendar.YEAR);
        int lastDay = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(System.currentTimeMillis());
        int thisYear = calendar.get(Calendar.YEAR);
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        return lastYear == thisYear && lastDay == today;
    }

    /***************************
     * SharePreference Tools
     ****************************/

    @NonNull
    private static List<String> getStringList(String key)
    {
        List<String> result = new LinkedList<>();
        String value = getPref().getString(key, null);
        if (!TextUtils.isEmpty(value))
        {
            // An empty or missing value yields an empty, modifiable list. Otherwise the string is
            // split on commas, so "a,b" gives [a, b].
            String[] arr = value.split(",");
            result.addAll(Arrays.asList(arr));
        }
        return result;
    }

    private static void putStringList(String key, List<String> list)
    {
        SharedPreferences.Editor editor = getEditor();
        // An empty list removes the key instead of storing an empty string. Each item is prefixed
        // with a comma and then the first comma is deleted, so [a, b] becomes "a,b".
        if (list == null || list.isEmpty())
        {
            editor.remove(key);
        } else
        {
            StringBuilder sb = new StringBuilder();
            for (String s : list)
            {
                sb.append(',');
                sb.append(s);
            }
            sb.deleteCharAt(0);
            editor.putString(key, sb.toString());
        }
        editor.apply();
    }

    private static SharedPreferences getPref()
    {
        return CommonBusinessModule.getInstance().getApplication().getSharedPreferences("coin_sp", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor()
    {
        return getPref().edit();
    }

}
