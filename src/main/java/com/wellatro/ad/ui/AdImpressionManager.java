/*
 * Decides whether floating, P2R, blossom and buoy ads may appear and remembers which ads the user
 * deleted. Show and close timestamps and the daily floating count persist in a private
 * SharedPreferences file, while the blossom, P2R, tip and ongoing flags live only in memory on the
 * singleton. The delete lists are TreeMaps serialized to the internal cache, and
 * readDeletedAdListFromFile restores them.
 */
package com.wellatro.ad.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.FloatingDbORMUtil;
import com.wellatro.ad.ui.event.AdBuoVisibilityEvent;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.SerializeUtil;
import com.wellatro.news.util.TimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * This class is used to keep track of the impression of advertisements.
 */
public final class AdImpressionManager {
    private static final String KEY_FILE_NAME = "adImpression";
    private static final String AD_SPLASH = "ad_splash";
    private static final String AD_FLOATING = "ad_floating";
    private static final String AD_P2R = "ad_p2r";
    private static final String AD_SHOW_FLOATING_COUNT_PER_DAY = "ad_show_floating_count_per_day";
    private static final String BUOY_AD_CLOSE_TS = "buoy_close_ts"; // last ad close ts
    private static final String AD_DELETE_LIST_LENGTH = "ad_delete_list_length";

    /**
     * In-memory daily floating count; allowShowFloatingAds reloads it from preferences only when
     * no tip is showing, and setShowFloatingAd increments and persists it.
     */
    private int showFloatingCount;
    /**
     * One-shot flag, consumed by the next allowShowFloatingAds call or cleared by the splash
     * waiting window.
     */
    private boolean showP2RThisTime;
    /**
     * Stays true until setHideBlossomThisTime or the splash waiting window clears it; while true,
     * floating and P2R are refused.
     */
    private boolean showBlossomThisTime;
    private boolean isTipShowing;

    /**
     * Maps deletion time in milliseconds to aid, so keys sort oldest first and firstKey is the
     * entry evicted when the list is full. Two deletions in the same millisecond share a key, and
     * the later one overwrites the earlier.
     */
    private TreeMap<Long, Long> mDeleteAdList = new TreeMap<>();
    private boolean hasInit;
    private boolean mbFloatingAdIsOngoing;
    private boolean mbBuyoAdIsOnging;
    private boolean mbPTRIsOngoing;
    private static final String DELETED_AD_LIST = "/deletedAdList";
    // 删除广告的过期时间
    private TreeMap<Long, Long> mProfileDeleteAdList = new TreeMap<>();
    private static final String PROFILE_DELETED_AD_LIST = "/profileDeletedAdList";

    private final SharedPreferences mPreference;

    /**
     * Preferences come from AdvertisementModule's application context, so that context must exist
     * before the first getInstance call.
     */
    private AdImpressionManager() {
        mPreference = AdvertisementModule.getApplicationContext()
                .getSharedPreferences(KEY_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static AdImpressionManager getInstance() {
        return InstanceHolder.mInstance;
    }

    /**
     * Checks in this order: blossom flag, splash waiting window, P2R flag, interval since the last
     * floating ad, tip, daily count. Side effects: the splash window clears the P2R and blossom
     * flags, and a pending P2R flag is consumed, so it blocks only one call.
     */
    public boolean allowShowFloatingAds() {
        if (showBlossomThisTime) {
            Log.d("FloatingAdLog", "Show BLOSSOMS this time! CANNOT show floating");
            return false;
        }

        long now = System.currentTimeMillis();
        long lastSplashShowTime = mPreference.getLong(AD_SPLASH, 0);
        if (now - lastSplashShowTime < AdExperimentConfig.getInstance().getFloatingWaitingTime()) {
            Log.d("FloatingAdLog", "Show splash within 5 MINS! CANNOT show floating");
            // Within the waiting time after splash, 花蕊，P2R直接杀掉
            showP2RThisTime = false;
            showBlossomThisTime = false;
            return false;
        }

        if (showP2RThisTime) {
            showP2RThisTime = false;
            Log.d("FloatingAdLog", "Show P2R this time! CANNOT show floating");
            return false;
        }

        if (showBlossomThisTime) {
            Log.d("FloatingAdLog", "Show Blossom this time! CANNOT show floating");
            return false;
        }

        long lastFloatingShowTime = mPreference.getLong(AD_FLOATING, 0);
        // The minimum time between two floating ads comes from the experiment config.
        if (now - lastFloatingShowTime < AdExperimentConfig.getInstance().getFloatingIntervalTime()) {
            Log.d("FloatingAdLog", "Show floating within 4 HOURS! CANNOT show floating");
            return false;
        }

        // While a tip is showing, the count is neither reloaded nor checked, and the call returns
        // false.
        if(noTipShowing()) {
            // The daily count is reset once a day has passed since the last floating ad.
            showFloatingCount = mPreference.getInt(AD_SHOW_FLOATING_COUNT_PER_DAY, 0);
            // Example in the default time zone: a last show at 14:30 on the 5th becomes 00:00:00
            // on the 6th, so any time after that midnight resets the count. Milliseconds are not
            // zeroed, and a never-stored time of 0 yields a boundary in 1970.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(lastFloatingShowTime);
            calendar.add(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            Date ondDayAfterLastShown = calendar.getTime();
            Date currentTime = new Date(now);
            if (currentTime.after(ondDayAfterLastShown)) {
                showFloatingCount = 0;
                mPreference.edit().putInt(AD_SHOW_FLOATING_COUNT_PER_DAY, 0).apply();
            }

            // The limit is exclusive: with a limit of 3, counts 0, 1 and 2 allow and 3 refuses.
            if (showFloatingCount < AdExperimentConfig.getInstance().getFloatingDayCount()) {
                return true;
            }
            Log.d("FloatingAdLog", "Show floating 3 TIMES! CANNOT show floating");
        }

        return false;
    }

    public boolean allowShowP2RAds(String url) {
        if (!showBlossomThisTime) {
            Log.d("BlossomAdLog", "Show BLOSSOMS this time! CANNOT show floating");
            return true;
        }
        return false;
    }

    /**
     * Call once a floating ad is shown: the timestamp drives the interval check and the midnight
     * reset, and the ongoing flag stays set until closeFloatingAd.
     */
    public void setShowFloatingAd() {
        showFloatingCount++;
        mPreference.edit().putInt(AD_SHOW_FLOATING_COUNT_PER_DAY, showFloatingCount).apply();
        mPreference.edit().putLong(AD_FLOATING, System.currentTimeMillis()).apply();
        mbFloatingAdIsOngoing = true;
    }

    public void closeFloatingAd() {
        mbFloatingAdIsOngoing = false;
    }

    /**
     * Only the ongoing flag waits for closeP2RAd; the other flag is consumed by
     * allowShowFloatingAds.
     */
    public void setShowP2RThisTime() {
        Log.d("FloatingAdLog", "setShowP2RThisTime");
        showP2RThisTime = true;
        mbPTRIsOngoing = true;
    }

    public void closeP2RAd() {
        mbPTRIsOngoing = false;
    }

    public void setShowBlossomThisTime() {
        Log.d("FloatingAdLog", "setShowBlossomThisTime");
        showBlossomThisTime = true;
    }

    public void setHideBlossomThisTime() {
        Log.d("FloatingAdLog", "setHideBlossomThisTime");
        showBlossomThisTime = false;
    }

    /**
     * Starts the waiting window in which allowShowFloatingAds refuses and clears the P2R and
     * blossom flags.
     */
    public void setShowSplash() {
        mPreference.edit().putLong(AD_SPLASH, System.currentTimeMillis()).apply();
    }

    /**
     * Reads the last exposure time and count for the channel and group from the database; -1 means
     * no record, which allows showing. The count blocks only until the midnight after the last
     * exposure, so a count reached yesterday does not block today.
     */
    public static boolean isShownReachMaxInChannel(String channelId, String groupId) {
        long lastChannelExposeShowTime = FloatingDbORMUtil.getLastChannelExposeTime(channelId, groupId);
        int lastChannelExposeCount = FloatingDbORMUtil.getLastChannelExposeCount(channelId, groupId);
        int maxShownCount = AdExperimentConfig.getInstance().getFloatingChannelCount();

        if (lastChannelExposeShowTime != -1) {
            Calendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(lastChannelExposeShowTime);
            calendar.add(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            Date ondDayAfterLastShown = calendar.getTime();
            Date currentTime = new Date(System.currentTimeMillis());
            if (!currentTime.after(ondDayAfterLastShown) && lastChannelExposeCount >= maxShownCount) {
                Log.d("FloatingAdLog", "Channel already shown floating ad today [ channelId : " + channelId + ", groupId : " + groupId + " ]");
                return true;
            }
            Log.d("FloatingAdLog", "Channel has not shown floating ad reach max count today [ channelId : " + channelId + ", groupId : " + groupId + " ]");
        }
        return false;
    }

    /**
     * Same midnight boundary, keyed by the card's aid and tid and with no count: one exposure
     * before that midnight marks the card shown.
     */
    public static boolean isShown(AdvertisementCard c) {
        long lastChannelExposeShowTime = FloatingDbORMUtil.getLastExposeTime(c.getAid(), c.getTid());
        if (lastChannelExposeShowTime != -1) {
            Calendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(lastChannelExposeShowTime);
            calendar.add(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            Date ondDayAfterLastShown = calendar.getTime();
            Date currentTime = new Date(System.currentTimeMillis());
            if (!currentTime.after(ondDayAfterLastShown)) {
                Log.d("FloatingAdLog", "This floating ad has already been shown today [ aid : " + c.getAid() + ", tid : " + c.getTid() + " ]");
                return true;
            }
            Log.d("FloatingAdLog", "This floating ad has not been shown today [ aid : " + c.getAid() + ", tid : " + c.getTid() + " ]");
        }
        return false;
    }

    /**
     * A null card is refused. With no recorded close, the buoy is allowed even while a tip shows.
     * Otherwise debug builds wait 20 seconds after the last close, release builds wait for a
     * different CST day by TimeUtil, and a showing tip still refuses.
     */
    public boolean isAllowShowBuoyAd(AdvertisementCard card) {

        if (card != null) {
            long now = System.currentTimeMillis();
            long lastCloseTime = mPreference.getLong(BUOY_AD_CLOSE_TS, 0);
            if (lastCloseTime == 0) {
                return true;
            } else {
                if (CommonBusinessModule.getInstance().isDebugBuild()) {
                    if (now - lastCloseTime >= 20 * 1000) {
                        return noTipShowing();
                    }
                } else if (!TimeUtil.isSameDayInCST(now, lastCloseTime)) {
                    return noTipShowing();
                }
            }

        }
        return false;
    }

    public void setShowBuyoAd() {
        mbBuyoAdIsOnging = true;
        EventBus.getDefault().post(new AdBuoVisibilityEvent());
    }

    public void setCloseBuoyAdTs(AdvertisementCard card) {
        // isAllowShowBuoyAd compares against this close time.
        mPreference.edit().putLong(BUOY_AD_CLOSE_TS, System.currentTimeMillis()).apply();
        mbBuyoAdIsOnging = false;
        EventBus.getDefault().post(new AdBuoVisibilityEvent());
    }

    public boolean isFloatingAdOngoing() {
        return mbFloatingAdIsOngoing;
    }

    public boolean isBuyoAdOngoing() {
        return mbBuyoAdIsOnging;
    }

    public boolean isBolssomAdOngoing() {
        return showBlossomThisTime;
    }

    public boolean isP2RAdOngoing() {
        return mbPTRIsOngoing;
    }

    private void writeDeletedAdListToFile() {
        if (mDeleteAdList == null) {
            return;
        }

        String path = StorageUtil.getInternalCacheBasePath() + DELETED_AD_LIST;
        SerializeUtil.saveObjectToFile(mDeleteAdList, path);
    }

    private void writeProfileDeletedAdToFile() {
        if (mProfileDeleteAdList == null) {
            return;
        }
        String path = StorageUtil.getInternalCacheBasePath() + PROFILE_DELETED_AD_LIST;
        SerializeUtil.saveObjectToFile(mProfileDeleteAdList, path);
    }

    /**
     * Only the first call reads the files. A missing file keeps the current map. Because generics
     * are erased, the cast checks only that the object is a TreeMap, not its key and value types.
     * Expired profile entries are pruned and written back at once.
     */
    @SuppressWarnings("unchecked")
    public void readDeletedAdListFromFile() {
        if (hasInit) {
            return;
        }

        hasInit = true;

        String deleteAdPath = StorageUtil.getInternalCacheBasePath() + DELETED_AD_LIST;
        Object deleteAdList = SerializeUtil.restoreObjectFromCache(deleteAdPath);
        if (deleteAdList != null) {
            try {
                mDeleteAdList = (TreeMap<Long, Long>) deleteAdList;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

        if (mDeleteAdList == null) {
            mDeleteAdList = new TreeMap<>();
        }

        String profileDeleteAdPath = StorageUtil.getInternalCacheBasePath() + PROFILE_DELETED_AD_LIST;
        Object profileDeleteAdList = SerializeUtil.restoreObjectFromCache(profileDeleteAdPath);
        if (profileDeleteAdList != null) {
            try {
                mProfileDeleteAdList = (TreeMap<Long, Long>) profileDeleteAdList;
                deleteExpireProfileAd();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        if (mProfileDeleteAdList == null){
            mProfileDeleteAdList = new TreeMap<>();
        }
    }

    /**
     * Once the map holds the configured length (200 by default), the oldest deletion is evicted
     * before the new one is added. If the length is lowered below the current size, each call
     * evicts only one entry.
     */
    public void addToDeletedAdList(Long aid) {
        int length = getAdDeleteListLength();
        if (mDeleteAdList.size() >= length) {
            Long longestTime = mDeleteAdList.firstKey();
            mDeleteAdList.remove(longestTime);
        }

        mDeleteAdList.put(System.currentTimeMillis(), aid);
        writeDeletedAdListToFile();
    }

    public void addToDeletedAdList(AdvertisementCard card) {
        // Scaled ads are never added to the list.
        if (card.isScaleAd) {
            return;
        }
        addToDeletedAdList(Long.valueOf(card.getAid()));
    }

    public void addToProfileDeletedAdList(@NonNull AdvertisementCard card){
        // Deleting the same aid again overwrites its expire time, and the file is saved at once.
        mProfileDeleteAdList.put(card.getAid(), card.getExpireTime());
        writeProfileDeletedAdToFile();
    }

    /**
     * 1. 开关打开
     * 2. 传入的card不是null
     * 3. 未被删除
     */
    public boolean profileAdCanShow(AdvertisementCard card){
        // Expiry is not checked here; entries are pruned only when readDeletedAdListFromFile loads
        // them, so an aid stays hidden past its expire time until the next load.
        return  AdExperimentConfig.getInstance().supportDownloadManager() && card != null && !mProfileDeleteAdList.containsKey(card.getAid());
    }

    /**
     * 删除过期广告
     */
    private void deleteExpireProfileAd(){
        if (mProfileDeleteAdList == null || mProfileDeleteAdList.isEmpty()){
            return;
        }
        Iterator<Map.Entry<Long, Long>> iterator = mProfileDeleteAdList.entrySet().iterator();
        long nowTime = System.currentTimeMillis();
        while (iterator.hasNext()) {
            Map.Entry<Long, Long> entry = iterator.next();
            long expireTime = entry.getValue();
            if (nowTime > expireTime){
                iterator.remove();
            }
        }
        writeProfileDeletedAdToFile();
    }

    /**
     * Only the oldest entry for the aid is examined. Example: a deletion 31 days ago gives
     * 2678400000 ms, above the limit, so the entry is removed, the file is rewritten and true is
     * returned; a deletion 29 days ago returns false. An aid with no entry is allowed.
     */
    public boolean adCanShow(long aid) {
        long nowTime = System.currentTimeMillis();

        if (mDeleteAdList.isEmpty()) {
            return true;
        }

        Iterator<Map.Entry<Long, Long>> iterator = mDeleteAdList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Long> entry = iterator.next();
            long deleteTime = entry.getKey();
            long deleteAid = entry.getValue();
            long duration = nowTime - deleteTime;
            // A deleted ad may show again once 30 days have passed
            if (deleteAid == aid) {
                if (duration > 2592000000L) {
                    iterator.remove();
                    writeDeletedAdListToFile();
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Takes effect on the next add, which evicts at most one entry, so the list is not trimmed at
     * once.
     */
    public void setAdDeleteListLength(int length) {
        mPreference.edit().putInt(AD_DELETE_LIST_LENGTH, length).apply();

    }

    private int getAdDeleteListLength() {
        // 默认长度200
        return mPreference.getInt(AD_DELETE_LIST_LENGTH, 200);
    }


    private boolean noTipShowing() {
        return !isTipShowing;
    }

    public void setTipShowing(boolean tipShowing) {
        isTipShowing = tipShowing;
    }

    private static class InstanceHolder {
        static AdImpressionManager mInstance = new AdImpressionManager();
    }
}
