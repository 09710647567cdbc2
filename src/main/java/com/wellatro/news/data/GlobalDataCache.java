/*
 * Keeps the app's per-process news state in one lazily created singleton and moves it between
 * memory and serialized files under the internal cache directory. The constructor loads only the
 * visited-document map, restoreFromCache loads the user group data and deleted-document set once
 * per instance, and saveToCacheFile writes those plus the push counters and visited map back. The
 * news lists and following friends are written only when their dirty flags are set, and each flag
 * is cleared after the write. Account state lives in AccountApiService, and clearOldAccountData
 * wipes files, databases and preferences before reset builds a fresh instance.
 */
package com.wellatro.news.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.common.util.DebugUtil;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ThemeInfo;
import com.wellatro.news.db.FavoriteDBUtil;
import com.wellatro.news.db.FeedbackDBUtil;
import com.wellatro.news.ui.follow.UserFriend;
import com.wellatro.news.util.ChannelSerializeUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.FileUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.SerializeUtil;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.news.util.YdUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 *  Description : define global data
 */
public final class GlobalDataCache {
    private static final String TAG = GlobalDataCache.class.getSimpleName();
    /**
     * Every cache file name ends with this suffix, so "/bestNewsList" + OFFLINE_SUFFIX + VERSION
     * becomes "/bestNewsList_offlinev4"; changing it makes the code read and write new file names.
     */
    public static final String VERSION = "v4";
    private static final String OFFLINE_SUFFIX = "_offline";
    //////////////////////////////begin user data/////////////////////////////////
    private static final String USER_DATA = "/userData" + VERSION; //store all the user informations include group and group content
    public static final String BEST_NEWS_LIST = "/bestNewsList" + VERSION;
    public static final String HOT_NEWS_LIST  = "/hotNewsList" + VERSION;
    public static final String PUSH_NEWS_LIST  = "/pushNewsList" + VERSION;
    public static final String CHANNELS = "/channels" + VERSION;
    public static final String UGC_LIST = "/ugcList" + VERSION;
    public static final String BEST_OFFLINE_LIST = "/bestNewsList" + OFFLINE_SUFFIX + VERSION;
    public static final String HOT_OFFLINE_LIST = "/hotNewsList" + OFFLINE_SUFFIX + VERSION;
    public static final String CHANNELS_OFFLINE = "/channels" + OFFLINE_SUFFIX + VERSION;
    private static final String DELETED_DOC_LIST = "/deletedDocList" + VERSION;
    private static final String DISCOVERY = "/discovery" + VERSION;
    private static final String FOLLOWING_FRIENDS = "followingFriends" + VERSION;
    private static final String VISITED_DOCS = "/visitedDocs" + VERSION;
    /**
     * Ids of cards the user removed; cardCanShow checks it and addToDeletedDocList keeps it at no
     * more than MAX_DELETED_NEWS_COUNT entries.
     */
    public HashSet<String> mDeletedDocList = new HashSet<>(200);
    ////////////////////////////end user data//////////////////////////////////////

    ////////////////////////////begin user info//////////////////////////////////////////////////
    public long mServerTimeOffset;
    ////////////////////////////end user info//////////////////////////////////////////////////

    //user notifications related
    private int mTotalPushNewsCount;
    public boolean mbHasNewPush;

    /**
     * Dirty flag for mBestNewsList; saveBestNewsToFile writes only when it is true and then sets
     * it back to false.
     */
    public boolean mbBestNewsListChanged;

    public boolean mbNewRegistUser;
    // Whether the user group changed
    public boolean mHasGroupChange;
    public List<Channel> mRecommendTagsList = new ArrayList<>();
    private LinkedList<Channel> mGuideRecommendList;
    private LinkedList<Keyword> mHotWordsList;
    private ArrayList<Card> mHotNewsList; //general hot news
    public ArrayList<Card> mBestNewsList;
    public List<UserFriend> mFollowingFriends = new ArrayList<>();
    public boolean mbFollowingFriendsChanged;
    public List<ThemeInfo> hotSearchThemeList;
    private boolean mbHotNewsListChanged;
    private RecommendChannel recommendChannel;
    //alread visited news
    public HashMap<String, ReadDocItem> mVisitedDocMap;
    /**
     * Set by addToReadedDocList once the map passes MAX_READED_NEWS_COUNT; the map itself is
     * emptied only at the next saveVisitedDocMap, so it keeps growing until then.
     */
    private boolean shouldPurgeVisitedDocMap; // whether should clean visited doc map

    public String mLastReadDocId;
    private static final int MAX_READED_NEWS_COUNT = 600;
    private static final int MAX_DELETED_NEWS_COUNT = 200;
    /**
     * Volatile so a value swapped by getUserData, clearCurrentUserData or restoreUserDataFromFile
     * is seen by other threads.
     */
    private volatile UserDataCache mUserData;
    private static volatile GlobalDataCache mInstance;

    /**
     * Guards restoreFromCache so it runs once per instance; reset creates a new instance, so the
     * guard starts false again.
     */
    private boolean initRestore;

    private String mOpenByPushWithDocid; //get pushed doc id and save
    private boolean mReadPushDocBeforeNextAutoRefresh;
    private String mLastReadPushedDocId;

    private static final String PRESET_GROUPS_FILE = "presetGroups.json";

    /**
     * Handed out by getCoinCache; clearOldAccountData calls the static CoinCache.clear rather than
     * anything on this field.
     */
    private final CoinCache coinCache = new CoinCache();

    /**
     * Double-checked locking: the lock is taken only while mInstance is null, and the volatile
     * field makes the constructed object visible to other threads.
     */
    public static GlobalDataCache getInstance() {
        if (mInstance == null) {
            synchronized (GlobalDataCache.class) {
                if (mInstance == null) {
                    mInstance = new GlobalDataCache();
                }
            }
        }
        return mInstance;
    }

    /**
     * Recreate the instance, drop the user data and save the caches
     */
    public static void reset() {
        // Builds a new instance, then writes the user group data with force set, so the file is
        // written even when groupJson is empty, and finally saves the caches without trimming
        // them.
        mInstance = null;
        mInstance = new GlobalDataCache();
        mInstance.dropUserData();
        mInstance.saveToCacheFile(false);
    }

    private GlobalDataCache() {
        restoreVisitedDocMap();
    }

    /**
     * Makes sure the singleton exists, which loads the visited map, then hands the stored account
     * to AccountApiService and has it set up its cookie.
     */
    public static void readSavedAccountInfo() {
        if (mInstance == null) {
            getInstance();
        }

        HipuAccount acc = HipuAccount.readAccount();

        AccountApiService accountApiService = ApiServiceManager.get(AccountApiService.class);
        accountApiService.setAccount(acc);
        accountApiService.initializeCookie();
        Log.d(TAG, "restore acvd:" + acc.userid);
        Log.d(TAG, "restore acnm:" + acc.username);

    }
    public void restoreFromCache() {
        // Later calls return at once. This prevents a second call from resetting mFollowingFriends
        // and the other lists after they have been filled.
        if (initRestore) return;
        initRestore = true;
        restoreUserDataFromFile();
        readDeletedDocListFromFile();
        if (mDeletedDocList == null) {
            mDeletedDocList = new HashSet<>(MAX_READED_NEWS_COUNT);
        }

        mHasGroupChange = false;

        mGuideRecommendList = null;
        mHotWordsList = null;
        mHotNewsList = null;

        mFollowingFriends = null;
        mRecommendTagsList = new LinkedList<>();

        // Restores the push counters that saveToCacheFile stores under these same settings keys.
        mTotalPushNewsCount = SettingsUtil.readInt("push_new_count");
        mbHasNewPush = SettingsUtil.readBoolean("has_new_push");
    }

    /**
     * The order is fixed: trimming runs first, so it drops in-memory lists before they are saved.
     * After that come the group data, the deleted set, the push counters and the visited map,
     * which is purged here if it grew too large.
     */
    public void saveToCacheFile(boolean clearData) {
        if (clearData) {
            trimCacheContent();
        }
        saveUserDataToFile();
        writeDeletedDocListToFile();
        SettingsUtil.writeInt("push_new_count", mTotalPushNewsCount);
        SettingsUtil.writeBoolean("has_new_push", mbHasNewPush);
        saveVisitedDocMap();
    }

    private void saveUserChannels(boolean forceDropData) {
        UserDataCache userData = getDefaultUserData();
        // Without force, an empty groupJson means nothing is written, so the file from the
        // previous save is left as it is.
        if (forceDropData || !TextUtils.isEmpty(userData.groupJson)) {
            //fetch metadata
            UserDataCache tmpUserData = new UserDataCache();

            tmpUserData.userid = userData.userid;

            tmpUserData.groupJson = userData.groupJson;

            String path = StorageUtil.getInternalCacheBasePath() + USER_DATA;

            SerializeUtil.saveObjectToFile(tmpUserData, path);
            // Runs after the write, so the live object's clearGroupJson is called only once its
            // groupJson has been handed to SerializeUtil.
            userData.clearGroupJson();

            Log.d(TAG, "save user data to file success");
        }
    }

    /**
     * save user data into user cache file and
     * drop interested channels and its content
     */
    private void dropUserData() {
        // A ConcurrentModificationException thrown during the save is swallowed. When that
        // happens, the user data file may not be updated.
        try {
            saveUserChannels(true);
        } catch (ConcurrentModificationException e) {
            //FIXME, multi-threads call, not clean!!!
        }
    }

    public void saveUserChannels() {
        try {
            saveUserChannels(false);
        } catch (ConcurrentModificationException e) {
            //FIXME, multi-threads call, not clean!!!
        }
    }

    /**
     * Only drops references, clearing the hot words list first, so the next restore or fetch
     * rebuilds them; nothing on disk is touched.
     */
    private void trimCacheContent() {
        /////////old data cache////////////
        mBestNewsList = null;
        mHotNewsList = null;
        mGuideRecommendList = null;
        mRecommendTagsList = null;
        hotSearchThemeList = null;
        if (mHotWordsList != null) {
            mHotWordsList.clear();
        }
        mHotWordsList = null;
        /////////old data cache////////////

        mFollowingFriends = null;
    }

    @Deprecated
    public void addNewUserData(UserDataCache userData) {
        this.mUserData = userData;
    }

    @NonNull
    public UserDataCache getDefaultUserData() {
        return this.getUserData(getActiveAccount().userid);
    }


    /**
     * Loads from file the first time. When the requested id differs, it does not create a new
     * object: it writes the id into the same cached object and sets its blacklist to null. For
     * example, a cached id of 0 and a request for 42 return that object with userid 42.
     */
    private synchronized UserDataCache getUserData(long userId) {
        if (this.mUserData == null) {
            this.restoreUserDataFromFile();
        }

        final UserDataCache mUserData;
        if (userId == this.mUserData.userid) {
            mUserData = this.mUserData;
        } else {
            this.mUserData.userid = userId;
            this.mUserData.setBlacklist(null);
            mUserData = this.mUserData;
        }

        return mUserData;
    }

    /**
     * Clears the per-user cache for the current account id, then deletes the shared news files and
     * channel directories, empties every in-memory list, clears the favorites and feedback
     * databases, and resets the push counters.
     */
    private void clearCurrentUserData() {
        StorageUtil.clearUserCache(String.valueOf(getActiveAccount().userid));
        FileUtil.deleteFile(StorageUtil.getInternalCacheBasePath() + BEST_NEWS_LIST);
        FileUtil.deleteFile(StorageUtil.getInternalCacheBasePath() + HOT_NEWS_LIST);

        FileUtil.deleteFile(StorageUtil.getInternalCacheBasePath() + BEST_OFFLINE_LIST);
        FileUtil.deleteFile(StorageUtil.getInternalCacheBasePath() + HOT_OFFLINE_LIST);
        FileUtil.deleteFile(StorageUtil.getInternalCacheBasePath() + UGC_LIST);

        FileUtil.deleteDir(StorageUtil.getInternalCacheBasePath() + CHANNELS);
        FileUtil.deleteDir(StorageUtil.getInternalCacheBasePath() + CHANNELS_OFFLINE);
        /////////////////////////////

        if (mBestNewsList != null) {
            mBestNewsList.clear();
        }
        mUserData = null;
        if (mRecommendTagsList != null) {
            mRecommendTagsList.clear();
        }
        if (hotSearchThemeList != null) {
            hotSearchThemeList.clear();
        }
        if (mBestNewsList != null) {
            mBestNewsList.clear();
        }
        if (mHotWordsList != null) {
            mHotWordsList.clear();
        }
        if (mGuideRecommendList != null) {
            mGuideRecommendList.clear();
        }
        if (mHotNewsList != null) {
            mHotNewsList.clear();
        }
        if (mFollowingFriends != null) {
            mFollowingFriends.clear();
        }

        FavoriteDBUtil.clearAllFavoriteDocs();
        FeedbackDBUtil.clearAll();

        mbHasNewPush = false;
        mTotalPushNewsCount = 0;
        mHasGroupChange = false;
    }

    /**
     * Skips the write when there is no list or nothing changed since the last save.
     */
    private void saveBestNewsToFile() {
        if (mBestNewsList == null || !mbBestNewsListChanged) {
            return;
        }
        String path = StorageUtil.getInternalCacheBasePath() + BEST_NEWS_LIST;
        //serialize the best news list
        ChannelSerializeUtil.saveNewsListToFile(mBestNewsList, path);
        mbBestNewsListChanged = false;
    }

    private void saveHotNewsToFile() {
        if (mHotNewsList == null || !mbHotNewsListChanged) {
            return;
        }

        String path = StorageUtil.getInternalCacheBasePath() + HOT_NEWS_LIST;
        //serialize the hot news list
        ChannelSerializeUtil.saveNewsListToFile(mHotNewsList, path);
        mbHotNewsListChanged = false;
    }

    public void saveUserFollowingFriendsToFile() {
        if (mFollowingFriends == null || !mbFollowingFriendsChanged) {
            return;
        }

        String path = StorageUtil.getInternalCacheBasePath() + FOLLOWING_FRIENDS;
        ChannelSerializeUtil.saveFollowingFriendsListToFile(mFollowingFriends, path);
        mbFollowingFriendsChanged = false;
    }

    /**
     * A null or empty list leaves the existing discovery file in place.
     */
    public static void saveDiscoveryCardsToCacheFile(List<Card> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        String path = StorageUtil.getInternalCacheBasePath() + DISCOVERY;
        ChannelSerializeUtil.saveDiscoveryCardsToFile(list, path);
    }

    public static ArrayList<Card> restoreDiscoveryCardFromCacheFile() {
        ArrayList<Card> newsList;
        String path = StorageUtil.getInternalCacheBasePath() + DISCOVERY;
        // The cast checks only that the object is an ArrayList and does not check its elements. A
        // null restored object passes the cast and is returned as is, and any other type gives an
        // empty list.
        Object obj = SerializeUtil.restoreObjectFromCache(path);
        try {
            newsList = (ArrayList<Card>) obj;
        } catch (ClassCastException e) {
            newsList = new ArrayList<Card>();
        }
        return newsList;
    }

    private void readDeletedDocListFromFile() {
        String path = StorageUtil.getInternalCacheBasePath() + DELETED_DOC_LIST;

        Object obj = SerializeUtil.restoreObjectFromCache(path);
        if (obj != null) {
            try {
                // If the stored object is of the wrong type, the exception is printed and the set
                // already in memory is kept.
                mDeletedDocList = (HashSet<String>) obj;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    private void writeDeletedDocListToFile() {
        if (mDeletedDocList == null) {
            return;
        }
        String path = StorageUtil.getInternalCacheBasePath() + DELETED_DOC_LIST;
        SerializeUtil.saveObjectToFile(mDeletedDocList, path);
    }

    private void saveUserDataToFile() {
        saveBestNewsToFile();
        saveHotNewsToFile();
        // Both list saves are skipped unless their dirty flags are set, but the group data is
        // written whenever groupJson is non-empty.
        saveUserChannels();

        Log.d(TAG, "save user data to file success");
    }

    private void restoreUserDataFromFile() {
        Log.e("dev", "GlobalDataCache restore called once");
        String path = StorageUtil.getInternalCacheBasePath() + USER_DATA;

        Object obj = SerializeUtil.restoreObjectFromCache(path);
        // Any result that is not a UserDataCache, including null, falls back to the preset groups
        // bundled in the assets, so mUserData is set on every path.
        if (obj instanceof UserDataCache) {
            mUserData = (UserDataCache) obj;
        } else {
            //restore failed
            Log.e(TAG, "restore user data from file failed");
            mUserData = new UserDataCache();
            // fetch predefined group data
            mUserData.groupJson = YdUtil.readAndClose(ResourceUtil.openAsset(PRESET_GROUPS_FILE));
        }

        // Parsing failures are logged and swallowed, so the user data stays set even when its
        // groups could not be rebuilt.
        try {
            mUserData.restoreUserGroups(CommonBusinessModule.getInstance().getUserGroupParser());
            Log.e(TAG, "restore user data from file success : " + mUserData);
            Log.e(TAG, "after restore, the group list is : " + mUserData.getUserGroups());
        } catch (Exception e) {
            DebugUtil.printStackTrace(false, e);
            Log.e(TAG, "fall to user cache file not exist case");
        }
    }

    public String getCookie() {
        return ApiServiceManager.get(AccountApiService.class).getCookie();
    }

    public void setCookie(String cookie) {
        ApiServiceManager.get(AccountApiService.class).setCookie(cookie);
    }

    /**
     * Reads the value saved by saveServerDiffTime from the "cookie" preferences, giving 0 when
     * none was stored.
     */
    public static long readLastServerDiffTime() {
        SharedPreferences sp = ContextUtil.getContext().getSharedPreferences("cookie", Context.MODE_PRIVATE);
        return sp.getLong("diffTime", 0);
    }

    public static void saveServerDiffTime(long diffTime) {
        SharedPreferences sp = ContextUtil.getContext().getSharedPreferences("cookie", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putLong("diffTime", diffTime);
        // apply writes to disk in the background, so this method returns before the value is
        // stored.
        ed.apply();
    }

    @NonNull
    public HipuAccount getActiveAccount() {
        return ApiServiceManager.get(AccountApiService.class).getAccount();
    }

    public void setActiveAccount(HipuAccount acc) {
        ApiServiceManager.get(AccountApiService.class).setAccount(acc);
    }

    /**
     * The order matters. The user cache is cleared and the profile image path is read while the
     * old account is still active. Only after that is the account set to null. Then the coin cache
     * and preference file are cleared, and finally reset rebuilds the singleton.
     */
    public void clearOldAccountData() {
        Log.e(TAG, "clearOldAccountData called");
        HipuAccount.clearAccountFile();
        clearCurrentUserData();

        //remove profile image
        HipuAccount account = getActiveAccount();
        if (!TextUtils.isEmpty(account.profileImage)) {
            String cacheFileName = StorageUtil.getCacheFileName(account.profileImage, 0, null);
            try {
                File f = new File(cacheFileName);
                // Deleting the cached profile image is best effort; a missing file or an exception
                // does not stop the account cleanup.
                if (f.exists()) {
                    f.delete();
                }
            } catch (Exception e) {
                // ignore, the cached image is optional
            }
        }

        setActiveAccount(null);
        CoinCache.clear();

        SettingsUtil.removePreferenceFile();

        reset();
    }

    public void addToDeletedDocList(Card card) {
        if (card == null) return;
        addToDeletedDocList(card.id);
    }

    /**
     * When the set already holds MAX_DELETED_NEWS_COUNT ids, it is emptied before the new id is
     * added. For example, with 200 ids, adding one more leaves a set holding just that id. Empty
     * or null ids are ignored.
     */
    private void addToDeletedDocList(String docId) {
        if (TextUtils.isEmpty(docId)) {
            return;
        }
        if (mDeletedDocList == null) {
            mDeletedDocList = new HashSet<>(MAX_DELETED_NEWS_COUNT);
        }
        if (mDeletedDocList.size() > MAX_DELETED_NEWS_COUNT - 1) {
            mDeletedDocList.clear();
        }
        mDeletedDocList.add(docId);
    }

    public boolean hasAccount() {
        HipuAccount acc = getActiveAccount();
        return acc.isValidAccount();
    }

    /**
     * Relies on mDeletedDocList being non-null; the field starts as an empty set and
     * restoreFromCache replaces a null set.
     */
    public boolean cardCanShow(Card card) {
        return !mDeletedDocList.contains(card.id);
    }

    public boolean isDocAlreadyRead(String docId) {
        return mVisitedDocMap.containsKey(docId);
    }

    public void addToReadedDocList(String docid, String channelId) {
        // too many read docs, purge the map on next save
        if (!shouldPurgeVisitedDocMap && mVisitedDocMap.size() > MAX_READED_NEWS_COUNT) {
            shouldPurgeVisitedDocMap = true;
        }
        // A doc that was read again keeps its existing entry, and only the channel it was read
        // from is updated.
        if (mVisitedDocMap.containsKey(docid)) {
            ReadDocItem item = mVisitedDocMap.get(docid);
            item.docChannel = channelId;
            return;
        }
        mVisitedDocMap.put(docid, new ReadDocItem(channelId));
    }

    private void saveVisitedDocMap() {
        // A purge empties the whole map rather than trimming the oldest entries, and the empty map
        // is what gets written.
        if (shouldPurgeVisitedDocMap) {
            mVisitedDocMap.clear();
            shouldPurgeVisitedDocMap = false;
        }

        String path = StorageUtil.getInternalCacheBasePath() + VISITED_DOCS;
        SerializeUtil.saveObjectToFile(mVisitedDocMap, path);
    }

    @SuppressWarnings("all")
    private void restoreVisitedDocMap() {
        String path = StorageUtil.getInternalCacheBasePath() + VISITED_DOCS;
        Object object = SerializeUtil.restoreObjectFromCache(path);
        // Falls back to an empty map on a missing or wrongly typed file, so isDocAlreadyRead and
        // addToReadedDocList never see null.
        if (object != null) {
            try {
                mVisitedDocMap = (HashMap<String, ReadDocItem>) object;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        if (mVisitedDocMap == null) {
            mVisitedDocMap = new HashMap<String, ReadDocItem>();
        }

    }

    /**
     * Hands out the pushed doc id once and then stores an empty string, so later calls return ""
     * until setOpenByPush is called again; a null or empty id also returns "".
     */
    public String isOpenByPushAndSetToFalse() {
        if (!TextUtils.isEmpty(mOpenByPushWithDocid)) {
            String id = mOpenByPushWithDocid;
            mOpenByPushWithDocid = "";
            return id;
        } else {
            return "";
        }
    }

    public void setOpenByPush(String docid) {
        mOpenByPushWithDocid = docid;
    }

    public RecommendChannel getRecommendChannel() {
        return recommendChannel;
    }

    public void setRecommendChannel(RecommendChannel recommendChannel) {
        this.recommendChannel = recommendChannel;
    }

    public void setReadPushDocBeforeNextAutoRefresh(boolean readPushDocBeforeNextAutoRefresh) {
        mReadPushDocBeforeNextAutoRefresh = readPushDocBeforeNextAutoRefresh;
    }

    public boolean hasReadPushDocBeforeNextAutoRefresh() {
        return mReadPushDocBeforeNextAutoRefresh;
    }

    public String getLastReadPushedDocId() {
        return mLastReadPushedDocId;
    }

    public void setLastReadPushedDocId(String lastReadPushedDocId) {
        this.mLastReadPushedDocId = lastReadPushedDocId;
    }

    public CoinCache getCoinCache() {
        return coinCache;
    }

    /**
     * Short-circuits: the account is consulted only for a we-media channel, and the match is by
     * comparing the account's we-media channel id with channel.fromId.
     */
    public boolean isSelfWemediaChannel(Channel channel) {
        return Channel.isWeMediaChannel(channel)
                && getActiveAccount() != null
                && TextUtils.equals(getActiveAccount().getWemediaChannelFromId(), channel.fromId);
    }

}
