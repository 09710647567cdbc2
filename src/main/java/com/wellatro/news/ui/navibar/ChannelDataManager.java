package com.wellatro.news.ui.navibar;

import android.text.TextUtils;

import com.wellatro.news.api.NewsSourceConstants;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.UgcJokeCard;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each channel's news list in a file, so a list can be shown again before it is fetched.
 * Lists read while online and lists downloaded for offline reading are kept apart. A list that
 * belongs to no channel (push history, the UGC list) is kept under its source type.
 */
public class ChannelDataManager {
    private static final String TAG = "ChannelDataManager";
    private static final String DIR = "channel_cache";
    private static final String OFFLINE_PREFIX = "offline_";

    private ChannelDataManager() {
    }

    /**
     * The group that holds the channel, or null.
     */
    public static Group findBelongedGroup(String channelId) {
        return GroupDataManager.getInstance().findGroupByChannel(channelId);
    }

    /**
     * Writes the channel's news list, on a background thread when async is set.
     */
    public static void saveChannelToCacheFile(Channel channel, boolean async, int sourceType) {
        if (channel == null) {
            return;
        }
        final File file = cacheFile(cacheKey(channel, sourceType));
        final ArrayList<Card> list = new ArrayList<>(channel.newsList);
        if (async) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    writeList(file, list);
                }
            }, TAG).start();
        } else {
            writeList(file, list);
        }
    }

    public static ArrayList<Card> restoreChannelFromCacheFile(Channel channel, int sourceType) {
        if (channel == null) {
            return null;
        }
        return readList(cacheFile(cacheKey(channel, sourceType)));
    }

    /**
     * The UGC list keeps only its joke cards.
     */
    public static List<UgcJokeCard> restoreUgcFromCacheFile() {
        ArrayList<Card> list = readList(cacheFile(cacheKey(null, NewsSourceConstants.NEWS_SOURCE_UGC_LIST)));
        if (list == null) {
            return null;
        }
        List<UgcJokeCard> result = new ArrayList<>();
        for (Card card : list) {
            if (card instanceof UgcJokeCard) {
                result.add((UgcJokeCard) card);
            }
        }
        return result;
    }

    public static void saveOfflineResultToCacheFile(Channel channel, int sourceType) {
        if (channel == null) {
            return;
        }
        writeList(cacheFile(OFFLINE_PREFIX + cacheKey(channel, sourceType)), new ArrayList<>(channel.newsList));
    }

    /**
     * Its callers hand the list to Observable.just, so a missing offline file gives an empty list.
     */
    public static ArrayList<Card> restoreOfflineResultFromCacheFile(Channel channel, int sourceType) {
        ArrayList<Card> list = channel == null ? null : readList(cacheFile(OFFLINE_PREFIX + cacheKey(channel, sourceType)));
        return list == null ? new ArrayList<Card>() : list;
    }

    /**
     * Drops both the online and the offline list of the channel.
     */
    public static void clearChannelCache(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        String key = "channel_" + channelId;
        cacheFile(key).delete();
        cacheFile(OFFLINE_PREFIX + key).delete();
    }

    private static String cacheKey(Channel channel, int sourceType) {
        String id = null;
        if (channel != null) {
            id = TextUtils.isEmpty(channel.id) ? channel.fromId : channel.id;
        }
        if (sourceType == NewsSourceConstants.NEWS_SOURCE_PUSH_MSG_LIST
                || sourceType == NewsSourceConstants.NEWS_SOURCE_UGC_LIST || TextUtils.isEmpty(id)) {
            return "source_" + sourceType;
        }
        return "channel_" + id;
    }

    private static File cacheFile(String key) {
        File dir = new File(ContextUtil.getContext().getFilesDir(), DIR);
        return new File(dir, key);
    }

    private static synchronized void writeList(File file, ArrayList<Card> list) {
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(list);
        } catch (Exception e) {
            Log.e(TAG, "save " + file.getName() + " failed: " + e.getMessage());
            file.delete();
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized ArrayList<Card> readList(File file) {
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream fileIn = new FileInputStream(file);
             ObjectInputStream in = new ObjectInputStream(fileIn)) {
            return (ArrayList<Card>) in.readObject();
        } catch (Exception e) {
            Log.e(TAG, "restore " + file.getName() + " failed: " + e.getMessage());
            return null;
        }
    }
}
