/*
 * Keeps a history of searched channels and themes for each search type in serialized files under
 * the internal cache, and sends a chosen channel to the screen that fits it.
 * addSearchWordInHistory dispatches on the runtime type to an inner method. That method reads the
 * list through getSearchHistoryList, drops duplicates and overflow, puts the new entry first and
 * writes the whole list back to getSavedHistoryPath. launchNextActivity checks the audio action
 * source, theme sub-channels, URL channels and we-media channels in that order, then falls back to
 * keyword or regular channel pages. Along the way it reports the pending channel name and the
 * action source through the listener.
 */
package com.wellatro.news.ui.search;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.ThemeInfo;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.card.helper.ThemeDiffContentActionHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.SerializeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchUtil {
    public static String KEY_LAST_PENDING_CHANNEL_NAME = "lastPendingChannelName";
    public static String KEY_ACTION_SRC = "actionSource";
    // ximafm keys
    public static String XIMA_FM_CTYPE = "album";
    public static String XIMA_FM_ACTIONSOUCE = "ximafm_action_source";

    public interface OnHotWordProcessingListener {
            void onHotWordProcessing(String key, String value);
    }

    /**
     * Values that are neither Channel nor ThemeInfo are ignored and nothing is written.
     */
    public static void addSearchWordInHistory(@NonNull Serializable serializable, int mSearchType) {
        if (serializable instanceof Channel) {
            addSearchWordInHistoryInner((Channel) serializable, mSearchType);
        } else if (serializable instanceof ThemeInfo) {
            addSearchWordInHistoryInner((ThemeInfo) serializable, mSearchType);
        }
    }

    private static void addSearchWordInHistoryInner(@NonNull Channel channel, int mSearchType) {
        // Search type 1 keeps at most 10 entries of this class, and any other type keeps 20;
        // entries of the other class are not counted.
        int maxCount = 20;
        if (mSearchType == 1) {
            maxCount = 10;
        }

        // A named channel with a null type is a bare keyword. It is swapped for the known channel
        // of the same name from GroupDataManager, unless that channel is we-media or stock.
        if (!TextUtils.isEmpty(channel.name) && channel.type == null) {
            // keyword only channel
            Channel tmpChannel = GroupDataManager.getInstance().getChannelByName(channel.name);
            if (tmpChannel != null && !Channel.isWeMediaChannel(tmpChannel) &&
                    !Channel.isStockChannel(tmpChannel)) {
                channel = tmpChannel;
            }
        }

        List<Serializable> list = getSearchHistoryList(mSearchType);

        Iterator<Serializable> it = list.iterator();
        int count = 0;

        while (it.hasNext()) {
            Serializable val = it.next();
            if (!(val instanceof Channel)) {
                continue;
            }
            Channel temp = (Channel) val;
            // For the same name: an identical type removes the old copy. Differing types, where
            // neither is "media", are merged by replaceSameNameChannel and the old copy is
            // removed. If either type is "media", the old entry stays and is not counted toward
            // the limit.
            if (temp.name != null && temp.name.equals(channel.name)) {
                if (TextUtils.equals(channel.type, temp.type)) {
                    it.remove();
                } else if (!TextUtils.equals(channel.type, "media") &&
                        !TextUtils.equals(temp.type, "media")) {
                    channel = replaceSameNameChannel(temp, channel);
                    it.remove();
                }
            } else {
                // Trace with maxCount 10: the first nine other entries raise count from 0 to 9.
                // Every later one finds 9 > 8 and is removed, so 9 old entries plus the new one
                // make 10.
                if (count > maxCount - 2) {
                    it.remove();
                } else {
                    count++;
                }
            }
        }
        // The newest entry goes first, and the file is rewritten in full on every call.
        list.add(0, channel);
        SerializeUtil.saveObjectToFile(list, getSavedHistoryPath(mSearchType));
    }

    /**
     * Same trimming as the Channel version, but duplicates are found by themeName alone, and only
     * ThemeInfo entries are counted toward the limit.
     */
    private static void addSearchWordInHistoryInner(@NonNull ThemeInfo themeInfo, int mSearchType) {
        int maxCount = 20;
        if (mSearchType == 1) {
            maxCount = 10;
        }

        List<Serializable> list = getSearchHistoryList(mSearchType);

        Iterator<Serializable> it = list.iterator();
        int count = 0;

        while (it.hasNext()) {
            Serializable val = it.next();
            if (!(val instanceof ThemeInfo)) {
                continue;
            }
            ThemeInfo temp = (ThemeInfo) val;
            if (temp.themeName != null && temp.themeName.equals(themeInfo.themeName)) {
                it.remove();
            } else {
                if (count > maxCount - 2) {
                    it.remove();
                } else {
                    count++;
                }
            }
        }
        list.add(0, themeInfo);
        SerializeUtil.saveObjectToFile(list, getSavedHistoryPath(mSearchType));
    }

    /**
     * A read failure or a stored object that is not a List yields a new empty ArrayList, so
     * callers never get null; the returned list is edited in place and then saved by the callers
     * above.
     */
    public static List<Serializable> getSearchHistoryList(int mSearchType) {
        Object object = null;
        List<Serializable> result = null;
        try {
            object = SerializeUtil.restoreObjectFromCache(SearchUtil.getSavedHistoryPath(mSearchType));
        } catch (Exception e) {
            result = new ArrayList<>();
            e.printStackTrace();
        }
        if (object instanceof List) {
            result = (ArrayList<Serializable>) object;
        }
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public static String getSavedHistoryPath(int mSearchType) {
        // Type 1 maps to saved_search_history and every other type maps to saved_search_stock, so
        // the two histories never share a file.
        return StorageUtil.getInternalCacheBasePath() + ((mSearchType == 1) ? "/" + "saved_search_history" : "/" + "saved_search_stock");
    }

    /**
     * The new channel wins when the types match or the history type is null; otherwise the older
     * history channel is kept. For example, history type "a" with new type "b" returns the history
     * channel, which then goes to the front.
     */
    public static Channel replaceSameNameChannel(@NonNull Channel historyChannel, @NonNull Channel newChannel) {
        if (TextUtils.equals(historyChannel.type, newChannel.type) || historyChannel.type == null) {
            return newChannel;
        }
        return historyChannel;
    }

    public static void launchNextActivity(@NonNull Channel channel, boolean bookable, @NonNull Activity activity,
                                          String actionSource, OnHotWordProcessingListener mHotWordProcessingListener) {
        if (channel == null) {
            return;
        }
        // The pending name is reported as null before any branch, so the listener is cleared even
        // on paths that report nothing later.
        String lastPendingChannelName = null;
        if (mHotWordProcessingListener != null){
            mHotWordProcessingListener.onHotWordProcessing(KEY_LAST_PENDING_CHANNEL_NAME,lastPendingChannelName);
        }
        // The match ignores case. It opens a keyword channel with XIMA_FM_CTYPE and a fixed token,
        // then reports the action source as null and stops.
        if(XIMA_FM_ACTIONSOUCE.equalsIgnoreCase(actionSource)){
            ChannelRouter.launchKeywordChannel(activity, channel.name, channel, XIMA_FM_CTYPE,XIMA_FM_ACTIONSOUCE,"token");
            String s = null;
            if (mHotWordProcessingListener != null){
                mHotWordProcessingListener.onHotWordProcessing(KEY_ACTION_SRC,s);
            }
            return;
        }
        // If the helper does not launch a theme page, a theme sub-channel falls through to the
        // checks below.
        if (Channel.isThemeSubChannel(channel) && launchThemeActivity(activity,channel)){
            return;
        }
        if ("url_channel".equalsIgnoreCase(channel.type) && !TextUtils.isEmpty(channel.url)) {
            String url;
            // The header flag is appended with the right separator: "/page" becomes
            // "/page?header=2", and "/page?x=1" becomes "/page?x=1&header=2".
            if (channel.url.contains("?")) {
                url = channel.url + "&header=2";
            } else {
                url = channel.url + "?header=2";
            }
            HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(activity)
                    .url(url)
                    .toolbarType("transparent"));
        } else if (Channel.isWeMediaChannel(channel)) {
            // A we-media channel reports its name as pending only when it is not booked; the
            // profile page is then opened by fromId either way.
            if (!GroupDataManager.getInstance().isChannelBooked(channel)){
                 lastPendingChannelName = channel.name;
                if (mHotWordProcessingListener != null){
                    mHotWordProcessingListener.onHotWordProcessing(KEY_LAST_PENDING_CHANNEL_NAME,lastPendingChannelName);
                }
            }
            ProfileFeedActivityV2.launchActivity(activity, channel.fromId);
        } else {
            // The pending name is the channel name when the channel is not booked and null when it
            // is, and it is reported in both cases.
            if (!GroupDataManager.getInstance().isChannelBooked(channel)){
                lastPendingChannelName = channel.name;
            }
            if (mHotWordProcessingListener != null){
                mHotWordProcessingListener.onHotWordProcessing(KEY_LAST_PENDING_CHANNEL_NAME,lastPendingChannelName);
            }
            // An empty id means a keyword channel. If it cannot be booked, the keyword page opens,
            // carrying actionSource when one is given; if it can be booked, searchChannel is used
            // instead. The action source is cleared only when a non-empty one was given.
            if (TextUtils.isEmpty(channel.id)) {
                // keywordChannel
                if (TextUtils.isEmpty(actionSource)) {
                    if (!GroupDataManager.canChannelBooked(channel)) {
                        ChannelRouter.launchKeywordChannel(activity, channel.name, channel, "", "", "");
                    } else {
                        ChannelRouter.searchChannel(activity, channel);
                    }
                } else {
                    if (!GroupDataManager.canChannelBooked(channel)) {
                        ChannelRouter.launchKeywordChannel(activity, channel.name, channel, "", actionSource, "");
                    } else {
                        ChannelRouter.searchChannel(activity, channel);
                    }
                    String s = null;
                    if (mHotWordProcessingListener != null){
                        mHotWordProcessingListener.onHotWordProcessing(KEY_ACTION_SRC,s);
                    }
                }
            } else {
                // Channels that have an id always go to searchChannel.
                ChannelRouter.searchChannel(activity, channel);
            }
        }
    }

    private static boolean launchThemeActivity(@NonNull Activity activity, Channel channel) {
        ThemeDiffContentActionHelper helper = new ThemeDiffContentActionHelper();
        return helper.launchThemeActivity(activity, channel);
    }
}
