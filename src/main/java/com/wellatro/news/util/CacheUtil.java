/*
 * Holds app-wide flags, timestamps, ids and a set of download ids as static fields that the rest
 * of the app sets and reads through plain getters and setters, with no logic tying most of them
 * together. A few members do compute something. canShowDialog measures the time since
 * saveLastShowDialogTime against a three-minute window. The download-id set answers membership.
 * getFirstRequestFlag derives one boolean from a config value and an experiment the first time it
 * is asked, then keeps returning that value. Nothing here is written to storage, so every value
 * starts from its default in a new process.
 */
package com.wellatro.news.util;

import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.NewUserExperiment;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.ui.newslist.data.AudioCard;

import java.util.Collection;
import java.util.HashSet;

/**
 * the utils to save some data
 */
public class CacheUtil {

    /**
     * All state here is held in static fields, so it lasts only for the life of the process and is
     * shared by every caller. Apart from the synchronized methods below, reads and writes are
     * unsynchronized.
     */
    private static String preservedChannel;
    private static boolean forceCloseApp;

    private static String estateChannelCity;
    private static String fmSelectedDocid;

    /**
     * Starts at 0 until the first set. Its accessors are synchronized, which also makes each read
     * and write of this 64-bit value atomic and visible across threads.
     */
    private static long userActivitiesTimelineLastRequestTime = 0;

    public static String getEstateChannelCity() {
        return estateChannelCity;
    }

    public static void setEstateChannelCity(String city) {
        estateChannelCity = city;
    }

    public static String getFmSelectedDocid() {
        return fmSelectedDocid;
    }

    public static void setFmSelectedDocid(String docId) {
        fmSelectedDocid = docId;
    }

    /**
     * 最后一次请求 用户关注feed流的时间
     */
    public static synchronized long getUserActivitiesTimelineLastRequestTime() {
        return userActivitiesTimelineLastRequestTime;
    }

    /**
     * 最后一次请求 用户关注feed流的时间
     */
    public static synchronized void setUserActivitiesTimelineLastRequestTime(long userActivitiesTimelineLastRequestTime) {
        CacheUtil.userActivitiesTimelineLastRequestTime = userActivitiesTimelineLastRequestTime;
    }

    private static long lastTimeBeforeToZhihu = 0;

    public static long getLastTimeBeforeToZhihu() {
        return lastTimeBeforeToZhihu;
    }

    public static void setLastTimeBeforeToZhihu(long lastTimeBeforeToZhihu) {
        CacheUtil.lastTimeBeforeToZhihu = lastTimeBeforeToZhihu;
    }

    /**
     * Starts at 0, so canShowDialog returns true until saveLastShowDialogTime has been called
     * once.
     */
    private static long lastPushDialogDismissTime = 0;

    /**
     * return if pushDialog can been shown
     *
     * @return can or not
     */
    public static boolean canShowDialog() {
        // True only once more than 180,000 ms (3 * 60 * 1000, three minutes) have passed since the
        // last save. If it was saved at 1,000,000, a call at 1,150,000 gives 150,000 and false,
        // and one at 1,180,001 gives true. Exactly 180,000 still gives false, and a clock set
        // backwards makes the difference negative and also gives false.
        return System.currentTimeMillis() - lastPushDialogDismissTime > 3 * 60 * 1000;
    }

    public static void saveLastShowDialogTime() {
        // Stores the current wall-clock time as the reference point for canShowDialog, so each
        // call restarts the three-minute wait.
        lastPushDialogDismissTime = System.currentTimeMillis();
    }


    /**
     * Being a set, adding an id twice keeps one entry and a single removeDownloadId clears it.
     * Removing an absent id does nothing. Each long is boxed to Long for storage and lookup.
     */
    private static final Collection<Long> DOWNLOAD_IDS = new HashSet<>();

    public static boolean hasDownloadId(long id) {
        return DOWNLOAD_IDS.contains(id);
    }

    public static void addDownloadId(long id) {
        DOWNLOAD_IDS.add(id);
    }

    public static void removeDownloadId(long id) {
        DOWNLOAD_IDS.remove(id);
    }

    //is homepage default channel
    private static boolean isHomePageAndDefaultChannel = false;

    public static boolean isHomePageAndDefaultChannel() {
        return isHomePageAndDefaultChannel;
    }

    public static void setHomePageAndDefaultChannel(boolean homePageAndDefaultChannel) {
        isHomePageAndDefaultChannel = homePageAndDefaultChannel;
    }


    private static boolean isFirstLoginDeepLinkDeal = false;

    public static boolean isFirstLoginDeepLinkDeal() {
        return isFirstLoginDeepLinkDeal;
    }

    public static void setFirstLoginDeepLinkDeal(boolean firstLoginDeepLinkDeal) {
        isFirstLoginDeepLinkDeal = firstLoginDeepLinkDeal;
    }


    private static boolean isDontNeedNoPicAlert = false;

    public static boolean isDontNeedNoPicAlert() {
        return isDontNeedNoPicAlert;
    }

    public static void setDontNeedNoPicAlert(boolean dontNeedNoPicAlert) {
        isDontNeedNoPicAlert = dontNeedNoPicAlert;
    }

    //用于判断 是否有新的频道更新
    private static boolean hasNewUpdatedChannel = false;
    /**
     * Each flag and its processed partner are independent booleans. Setting one never changes the
     * other, and nothing in this class resets a processed flag when its flag changes.
     */
    private static boolean hasNewUpdatedChannelFlagProcessed = false;
    private static boolean channelEditBtnNeedFlag = false;
    private static boolean channelEditBtnNeedFlagProcessed = false;

    public static boolean hasNewUpdatedChannel() {
        return hasNewUpdatedChannel;
    }

    public static void setHasNewUpdatedChannel(boolean hasNewUpdatedChannel) {
        CacheUtil.hasNewUpdatedChannel = hasNewUpdatedChannel;
    }

    public static boolean hasNewUpdatedChannelFlagProcessed() {
        return hasNewUpdatedChannelFlagProcessed;
    }

    public static void setHasNewUpdatedChannelFlagProcessed(boolean hasNewUpdatedChannelFlagProcessed) {
        CacheUtil.hasNewUpdatedChannelFlagProcessed = hasNewUpdatedChannelFlagProcessed;
    }

    //channel edit btn has new channel flag
    public static boolean isChannelEditBtnNeedFlag() {
        return channelEditBtnNeedFlag;
    }

    public static void setChannelEditBtnNeedFlag(boolean channelEditBtnNeedFlag) {
        CacheUtil.channelEditBtnNeedFlag = channelEditBtnNeedFlag;
    }

    public static boolean isChannelEditBtnNeedFlagProcessed() {
        return channelEditBtnNeedFlagProcessed;
    }

    public static void setChannelEditBtnNeedFlagProcessed(boolean channelEditBtnNeedFlagProcessed) {
        CacheUtil.channelEditBtnNeedFlagProcessed = channelEditBtnNeedFlagProcessed;
    }


    //  location channel auto switch
    private static boolean locationSwitched = false;
    /**
     * Time starts at 0 and channel at null. Nothing here ties them to locationSwitched, so each is
     * set on its own.
     */
    private static long lastLocationSwitchedTime = 0L;
    private static String lastLocationSwitchedChannel = null;

    public static boolean isLocationSwitched() {
        return locationSwitched;
    }

    public static void setLocationSwitched(boolean locationSwitched) {
        CacheUtil.locationSwitched = locationSwitched;
    }

    public static String getLastLocationSwitchedChannel() {
        return lastLocationSwitchedChannel;
    }

    public static void setLastLocationSwitchedChannel(String lastLocationSwitchedChannel) {
        CacheUtil.lastLocationSwitchedChannel = lastLocationSwitchedChannel;
    }

    public static long getLastLocationSwitchedTime() {
        return lastLocationSwitchedTime;
    }

    public static void setLastLocationSwitchedTime(long lastLocationSwitchedTime) {
        CacheUtil.lastLocationSwitchedTime = lastLocationSwitchedTime;
    }


    //存放push ,initservice 过来的doc id
    private static String forceDocId;
    /**
     * These keep their value until a setter replaces it. This class never clears them, so clearing
     * one takes an explicit set to null.
     */
    private static String forceDocIdInChannelId;
    private static String refreshParameters;

    public static String getForceDocId() {
        return forceDocId;
    }

    public static void setForceDocId(String forceDocId) {
        CacheUtil.forceDocId = forceDocId;
    }

    public static String getForceDocIdInChannelId() {
        return forceDocIdInChannelId;
    }

    public static void setForceDocIdInChannelId(String forceDocIdInChannelId) {
        CacheUtil.forceDocIdInChannelId = forceDocIdInChannelId;
    }

    public static String getRefreshParameters() {
        return refreshParameters;
    }

    public static void setRefreshParameters(String refreshParameters) {
        CacheUtil.refreshParameters = refreshParameters;
    }

    // save we media info
    private static boolean weMediaUpdated = false;

    public static boolean isWeMediaUpdated() {
        return weMediaUpdated;
    }

    public static void setWeMediaUpdated(boolean weMediaUpdated) {
        CacheUtil.weMediaUpdated = weMediaUpdated;
    }

    //save yidianhao info
    private static boolean isInYidianhaoChannel = false;
    /**
     * Stays 0 until the first fetch time is recorded, so any elapsed-time check against it sees
     * the full current timestamp before then.
     */
    private static long lastYidianhaoFetchContentTime = 0L;


    public static boolean isInYidianhaoChannel() {
        return isInYidianhaoChannel;
    }

    public static void setInYidianhaoChannel(boolean inYidianhaoChannel) {
        isInYidianhaoChannel = inYidianhaoChannel;
    }

    public static long getLastYidianhaoFetchContentTime() {
        return lastYidianhaoFetchContentTime;
    }

    public static void setLastYidianhaoFetchContentTime(long lastYidianhaoFetchContentTime) {
        CacheUtil.lastYidianhaoFetchContentTime = lastYidianhaoFetchContentTime;
    }

    /**
     * Starts at 0 and has no increment here, so a count is changed by reading it with the getter
     * and writing the new value back with the setter.
     */
    private static int visitNewsActivityTimes;

    public static int getVisitNewsActivityTimes() {
        return visitNewsActivityTimes;
    }

    public static void setVisitNewsActivityTimes(int visitNewsActivityTimes) {
        CacheUtil.visitNewsActivityTimes = visitNewsActivityTimes;
    }

    public static String getPreservedChannel() {
        return preservedChannel;
    }

    public static void setPreservedChannel(String preservedChannel) {
        CacheUtil.preservedChannel = preservedChannel;
    }

    private static boolean userFollowingChanged = false;

    public static boolean isUserFollowingChanged() {
        return userFollowingChanged;
    }

    public static void setUserFollowingChanged(boolean userFollowingChanged) {
        CacheUtil.userFollowingChanged = userFollowingChanged;
    }


    /**
     * The ad info and its card id are stored separately. Setting one leaves the other as it was,
     * so they match only when both are set together.
     */
    private static AudioCard.AdInfo audioCardAdInfo;
    private static String audioCardAdInfoCardId;

    public static AudioCard.AdInfo getAudioCardAdInfo() {
        return audioCardAdInfo;
    }

    public static void setAudioCardAdInfo(AudioCard.AdInfo audioCardAdInfo) {
        CacheUtil.audioCardAdInfo = audioCardAdInfo;
    }

    public static String getAudioCardAdInfoCardId() {
        return audioCardAdInfoCardId;
    }

    public static void setAudioCardAdInfoCardId(String audioCardAdInfoCardId) {
        CacheUtil.audioCardAdInfoCardId = audioCardAdInfoCardId;
    }

    public static void setForceCloseApp(boolean force) {
        forceCloseApp = force;
    }

    public static boolean isForceCloseApp() {
        return forceCloseApp;
    }


    /**
     * Starts at 0 and is only ever replaced whole by the setter.
     */
    private static int currentShowPushDialogNumber;

    public static void setCurrentShowPushDialogNumber(int currentShowPushDialogNumber) {
        CacheUtil.currentShowPushDialogNumber = currentShowPushDialogNumber;
    }


    public static int getCurrentShowPushDialogNumber() {
        return currentShowPushDialogNumber;
    }

    /**
     * isNewRequestProcessGet is the once-only guard for getFirstRequestFlag and isNewRequest its
     * cached result. Both start false and only that method writes them.
     */
    private static boolean isNewRequestProcessGet;

    private static boolean isNewRequest;

    public static synchronized boolean getFirstRequestFlag() {
        // The flag is computed once per process and then cached. Later changes to the config or
        // the experiment are not picked up. Synchronized so that only one thread computes it and
        // no caller sees the guard set before the value is stored.
        if (isNewRequestProcessGet) {
            return isNewRequest;
        } else {
            isNewRequestProcessGet = true;
            // The first clause compares two equal literals ignoring case, so it is true and
            // getChannelHitOemAppId is not evaluated here. The result comes from the other three
            // terms, in order, each skipped once an earlier one is false: not a preload channel,
            // the config's first-request-best-channel setting, and the NewUserExperiment being
            // enabled.
            isNewRequest = (("wellatro".equalsIgnoreCase("wellatro")) || getChannelHitOemAppId())
                    && !ReportVersionUtil.isPreLoadChannel() && GlobalConfig.getInstance().isFirstRequestBestChannel()
                    && ExperimentManager.getInstance().getExperiment(NewUserExperiment.class).enable()
            ;
            return isNewRequest;
        }
    }

    /**
     * Each comparison checks a fixed literal against the same literal "wellatro", and none of them
     * match ignoring case, so as written this returns false.
     */
    public static boolean getChannelHitOemAppId() {
        return ("xiaomi".equalsIgnoreCase("wellatro")
                || "xiaomi_preload".equalsIgnoreCase("wellatro"))
                ||
                ("oppo".equalsIgnoreCase("wellatro")
                        || "oppo_preload".equalsIgnoreCase("wellatro"));
    }
}
