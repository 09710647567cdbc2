/*
 * Singleton that keeps the user's channel layout as three lists in channelMap: my channels, more
 * channels and activity channels. Records come from the table store, from a bundled asset chosen
 * by channel key, or from a remote answer handled by ChannelLoadCallback. applyChannelData turns a
 * ChannelData2 record into those lists and drops hidden ids. User moves edit the lists and leave
 * through saveChannels, which uploads the result and writes it to the table. Most public methods
 * synchronize on the instance, and later steps read fromUrl and channelKey, which loading sets.
 */
package com.torbedor.iReader.bookLibrary.model;

import android.content.res.AssetManager;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.torbedor.iReader.ui.fragment.base.ClassCacheHelper;

import app.channel.db.ChannelTable;
import channelapi.ChannelListCodec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelManager
{
    /**
     * Set when a load starts with a non-empty URL suffix. While it is set, applyChannelData keeps
     * channelKey instead of taking the record's key, and updateChannelData skips the upload. Any
     * user move clears it.
     */
    public static boolean fromUrl;
    public static final String KEY_MY_CHANNEL = "channel_my";
    public static final String KEY_MORE_CHANNEL = "channel_more";
    public static final String KEY_ACTIVITY_CHANNEL = "channel_activity";
    /**
     * Two hours in seconds: 60 * 60 * 2 = 7200.
     */
    private static final long CACHE_EXPIRE_SECONDS = 60 * 60 * 2;
    private static ChannelManager INSTANCE = new ChannelManager();
    /**
     * The record last loaded from the network, or read lazily by getChannelOrder.
     */
    ChannelData2 currentData;
    /**
     * The record from the table store. loadDefaultData and getChannelMap set it, and
     * applyChannelData and the merge read it.
     */
    ChannelData2 defaultData;
    private Map<String, ArrayList<Channel>> channelMap;
    private boolean defaultLoaded;
    /**
     * Ids mapped to true are removed from both visible lists in applyChannelData.
     */
    private ArrayMap<String, Boolean> hiddenChannels;

    /**
     * Set when mergeChannelData returns a merged record, so updateChannelData uploads it even when
     * my channels match the default. It is cleared when that upload starts.
     */
    private boolean merged;
    /**
     * Current channel key, taken from a URL suffix, from a record's preference key, or from stored
     * preferences.
     */
    String channelKey;

    /**
     * Replaces the hidden set. Book mode hides only the cartoon channel, and the other mode hides
     * earclub and cartoon, the same as the constructor's default. The change takes effect at the
     * next applyChannelData.
     */
    public void resetHiddenChannels(boolean isBook)
    {
        if (isBook)
        {
            hiddenChannels.clear();
            hiddenChannels.put("ch_cartoon", true);
        } else
        {
            hiddenChannels.clear();
            hiddenChannels.put("ch_earclub", true);
            hiddenChannels.put("ch_cartoon", true);
        }
    }

    public static ChannelManager getInstance()
    {
        return INSTANCE;
    }

    private ChannelManager()
    {
        hiddenChannels = new ArrayMap<String, Boolean>();
        hiddenChannels.put("ch_earclub", true);
        hiddenChannels.put("ch_cartoon", true);
    }

    public void loadChannels(String urlSuffix)
    {
        loadChannelsWithCallbacks(urlSuffix, null, null);
    }

    /**
     * Either callback may be null, because ChannelLoadCallback checks before running it.
     */
    public void loadChannelsWithCallbacks(String urlSuffix,
                                          Runnable onSucc, Runnable onFail)
    {
        // A URL-driven load picks the key from the suffix, drops the cache and rebuilds channelMap
        // from stored or asset data. This lets the target channel's index be found before the
        // network answer arrives.
        fromUrl = !TextUtils.isEmpty(urlSuffix);
        if (fromUrl)
        {
            channelKey = keyFromUrl(urlSuffix);
            if (!TextUtils.isEmpty(channelKey))
            {
                clearChannelCache();
                getChannelMap();
                // The switch message is posted only when getNetType is not -1. It carries the
                // channel's position in my channels and its type.
                if (Device.getNetType() != -1)
                {
                    Message msg = APP.getCurrHandler().obtainMessage();
                    msg.what = 910041;
                    msg.arg1 = indexOfChannel(channelKey);
                    msg.arg2 = getChannelType(channelKey);
                    APP.sendMessage(msg);
                    SPHelper.getInstance().setInt("key_to_store_day_of_month", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                }
            }
        }
        // The request goes out whether or not a suffix is given, and its result arrives in
        // ChannelLoadCallback.
        ChannelListCodec.getInstance().requestChannels(new ChannelLoadCallback(this, onSucc, onFail), urlSuffix);
    }

    /**
     * Any suffix containing a comma maps to ch_feature. For example, "&categories=2" gives
     * ch_female. An unlisted suffix gives an empty key, so the caller skips the cache reset.
     */
    private String keyFromUrl(String urlSuffix)
    {
        String lKey;
        if (urlSuffix.contains(","))
            lKey = "ch_feature";
        else
        {
            switch (urlSuffix)
            {
            case "&categories=1":
                lKey = "ch_male";
                break;
            case "&categories=2":
                lKey = "ch_female";
                break;
            case "&categories=3":
                lKey = "ch_publish";
                break;
            case "&categories=4":
                lKey = "ch_cartoon";
                break;
            case "&categories=5":
                lKey = "ch_earclub";
                break;
            default:
                lKey = "";
                break;
            }

        }
        return lKey;
    }

    /**
     * Releases the cached fragments of all three lists before dropping the map, so the next
     * getChannelMap rebuilds from storage. It also makes loadDefaultData read the table again.
     */
    public synchronized void clearChannelCache()
    {
        defaultLoaded = false;
        defaultData = null;
        if (channelMap != null)
        {
            releaseFragments(channelMap.get(KEY_MY_CHANNEL));
            releaseFragments(channelMap.get(KEY_MORE_CHANNEL));
            releaseFragments(channelMap.get(KEY_ACTIVITY_CHANNEL));
        }
        channelMap = null;
    }

    /**
     * A null list counts as size 0. For each channel with a cached fragment, a WebFragment first
     * loses its scroll listener. The fragment then gets its lifecycle calls from onDetach through
     * onDestroy, and the reference is dropped.
     */
    private void releaseFragments(ArrayList<Channel> channels)
    {
        int size = channels != null ? channels.size() : 0;
        for (int i = 0; i < size; i++)
        {
            Channel channel = channels.get(i);
            ClassCacheHelper classCacheHelper = channel.mFragmentClient;
            if (classCacheHelper != null)
            {
                if (classCacheHelper.getFragment() != null
                        && classCacheHelper.getFragment() instanceof WebFragment
                        && ((WebFragment) classCacheHelper.getFragment()).getWebView() != null)
                {
                    ((WebFragment) classCacheHelper.getFragment()).getWebView().clearScrollContainersListener();
                }
                if (classCacheHelper.getFragment() != null)
                {
                    classCacheHelper.getFragment().onDetach();
                    classCacheHelper.getFragment().onPause();
                    classCacheHelper.getFragment().onStop();
                    classCacheHelper.getFragment().onDestroyView();
                    classCacheHelper.getFragment().onDestroy();
                    channel.mFragmentClient = null;
                }
            }
        }
    }

    /**
     * Reads the table only on the first call after a reset. Later calls return the cached result,
     * even when that result was null.
     */
    final ChannelData2 loadDefaultData()
    {
        if (!defaultLoaded)
        {
            defaultLoaded = true;
            defaultData = ChannelTable.getInstance().load();
        }
        return defaultData;
    }

    /**
     * Builds the map lazily, using table data first and the asset for the current key when the
     * table has none. If both give null, applyChannelData leaves the map unset, so this returns
     * null.
     */
    public synchronized Map<String, ArrayList<Channel>> getChannelMap()
    {
        if (channelMap == null)
        {
            defaultData = loadDefaultData();
            if (defaultData == null)
                defaultData = loadChannelFromAsset(channelKey);
            applyChannelData(defaultData);
        }
        return channelMap;
    }

    /**
     * Uses the same fallback chain as getChannelMap, but into currentData. Applying the record
     * also rebuilds channelMap as a side effect.
     */
    public synchronized String getChannelOrder()
    {
        if (currentData == null)
        {
            currentData = loadDefaultData();
            if (currentData == null)
                currentData = loadChannelFromAsset(channelKey);
            applyChannelData(currentData);
        }
        return currentData.channelOrder;
    }

    /**
     * Rebuilds channelMap from a record. Null data clears an existing map instead.
     */
    synchronized void applyChannelData(ChannelData2 data)
    {
        if (data != null)
        {
            ArrayList<Channel> my = ChannelListCodec.parseChannels(data.myChannels, 0);
            ArrayList<Channel> more = ChannelListCodec.parseChannels(data.moreChannels, 1);
            ArrayList<Channel> active = ChannelListCodec.parseChannels(data.activityChannels, 2);
            ArrayList<Channel> activeInMore = new ArrayList<>();
            // The activity channels that belong in more come from defaultData, not from the record
            // being applied.
            if (defaultData != null)
                activeInMore = ChannelListCodec.parseChannels(defaultData.activityInMore, 2);
            ArrayList<String> orderList = ChannelListCodec.parseOrder(data.channelOrder);
            // Keeps my channels non-empty by promoting the first more channel. For example, my []
            // with more [a, b] becomes my [a] with more [b].
            if (my.size() == 0 && more.size() > 0 && more.get(0) != null)
            {
                my.add(0, more.get(0));
                more.remove(0);
            }
            // 不在更多和我的中的活动频道，插入到我的
            for (int i = 0; i < active.size(); i++)
            {
                if (!activeInMore.contains(active.get(i)) && !my.contains(active.get(i)))
                {
                    Channel value = active.get(i);
                    // The position comes from the order list when the id appears there; otherwise
                    // the parsed sortIndex is kept. A negative index, or one past the list end,
                    // appends instead. For example, with 3 channels in my, an order index of 1
                    // inserts at 1 and an index of 5 appends.
                    if (orderList.contains(value.id))
                    {
                        value.sortIndex = orderList.indexOf(value.id);
                    }
                    if (my.size() >= value.sortIndex && value.sortIndex >= 0)
                    {
                        my.add(value.sortIndex, active.get(i));
                    } else
                    {
                        my.add(active.get(i));
                    }
                }

            }
            if (activeInMore != null)
            {
                for (int i = 0; i < activeInMore.size(); i++)
                {
                    if (!more.contains(activeInMore.get(i)))
                    {
                        more.add(activeInMore.get(i));
                    }
                }
            }
            // 移除隐藏的频道
            for (int i = my.size() - 1; i >= 0; i--)
            {
                // The loop walks backward, so removing entry i does not shift entries still to be
                // checked. The null check avoids unboxing a missing key.
                Channel item = my.get(i);
                if (hiddenChannels.get(item.id) != null && hiddenChannels.get(item.id))
                {
                    my.remove(i);
                }
            }
            for (int i = more.size() - 1; i >= 0; i--)
            {
                Channel item = more.get(i);
                if (hiddenChannels.get(item.id) != null && hiddenChannels.get(item.id))
                {
                    more.remove(i);
                }
            }
            // An existing map is reused, so holders of the map see the new lists.
            if (channelMap == null)
                channelMap = new ConcurrentHashMap<>();
            channelMap.put(KEY_MY_CHANNEL, my);
            channelMap.put(KEY_MORE_CHANNEL, more);
            channelMap.put(KEY_ACTIVITY_CHANNEL, active);
            // Only a load that is not URL-driven takes its key from the record.
            if (!fromUrl)
                channelKey = data.preferenceKey;
        } else if (channelMap != null)
            channelMap.clear();
    }

    /**
     * Merges a fresh remote record into the cached one. A null remote falls back to the asset.
     * Remote is returned as is when there is no cache, when its updateTime is more than two hours
     * from now, when defaultData is null, or when it is at least as new as the cache and the
     * default has no activity-in-more list. Otherwise cachedData is edited and returned.
     */
    ChannelData2 mergeChannelData(ChannelData2 remoteData, ChannelData2 cachedData)
    {
        if (remoteData == null)
            return loadChannelFromAsset(channelKey);
        if (cachedData == null)
            return remoteData;
        // Every path past this point keeps the cache's activity-in-more list on the remote record.
        remoteData.activityInMore = cachedData.activityInMore;
        if (!isRecent(remoteData.updateTime))
            return remoteData;
        //如果网络数据同步时间 和 更新时间 相同 且默认数据为空 不用merge数据
        if ((remoteData.syncTime == remoteData.updateTime && defaultData == null) || defaultData == null)
            return remoteData;
        //如果网络 >= 缓存 并且 默认缓存的劫持数据为空的话不用merge数据
        if (remoteData.syncTime >= cachedData.syncTime && (TextUtils.isEmpty(defaultData.activityInMore) || defaultData.activityInMore.equals("[]")))
            return remoteData;
        //获取劫持频道的列表
        ArrayList<Channel> cacheHijack = ChannelListCodec.parseChannels(cachedData.activityInMore, 2);
        ArrayList<Channel> remoteHijack = ChannelListCodec.parseChannels(remoteData.activityChannels, 2);
        //活动频道表和劫持频道表取交集
        cacheHijack.retainAll(remoteHijack);
        // At this point the cached activity-in-more list keeps only channels that remote still
        // lists as activity channels. For example, cache [x, y] and remote [y, z] leave [y].
        cachedData.activityChannels = ChannelListCodec.serializeChannels(remoteHijack, 2);//更新本地缓存的活动频道列表
        cachedData.activityInMore = ChannelListCodec.serializeChannels(cacheHijack, 2);
        ArrayList<Channel> cacheFix = new ArrayList<>();
        ArrayList<Channel> remoteFix = new ArrayList<>();
        ArrayList<Channel> cache$my = ChannelListCodec.parseChannels(cachedData.myChannels, 0);
        ArrayList<Channel> cache$more = ChannelListCodec.parseChannels(cachedData.moreChannels, 1);
        ArrayList<Channel> remote$my = ChannelListCodec.parseChannels(remoteData.myChannels, 0);
        ArrayList<Channel> remote$more = ChannelListCodec.parseChannels(remoteData.moreChannels, 1);
        // cacheFix and remoteFix hold every channel from each side. They serve as reference sets
        // before the lists are trimmed.
        cacheFix.addAll(cache$my);
        cacheFix.addAll(cache$more);
        remoteFix.addAll(remote$my);
        remoteFix.addAll(remote$more);
        //过滤本地多余的频道
        cache$my.retainAll(remoteFix);
        // Cached channels absent from the remote record are dropped from both cached lists.
        cache$more.retainAll(remoteFix);

        //网络中新增的频道 + 本地缓存更多
        remoteFix.removeAll(cacheFix);
        // remoteFix becomes the new more list: channels new in the remote record first, then the
        // kept cached more channels. For example, remote a, b, c and cache a, b, d give [c]
        // followed by the cached more entries.
        remoteFix.addAll(cache$more);
        //劫持频道中不在更多里的，加入更多
        cacheHijack.removeAll(remoteFix);
        // Cached activity-in-more channels not already in the list are appended.
        remoteFix.addAll(cacheHijack);
        ArrayList<String> orderList = ChannelListCodec.parseOrder(remoteData.channelOrder);
        //新配置下发的频道，插入到我的
        for (int i = 0; i < remoteHijack.size(); i++)
        {
            // Each remote activity channel that is in the order list and not kept in more is
            // inserted into my channels at its order position, or appended when that position is
            // out of range.
            Channel channel = remoteHijack.get(i);
            if (orderList.contains(channel.id) && !cacheHijack.contains(channel))
            {
                channel.sortIndex = orderList.indexOf(channel.id);
                if (cache$my.size() >= channel.sortIndex && channel.sortIndex >= 0)
                {
                    cache$my.add(channel.sortIndex, channel);
                } else
                {
                    cache$my.add(channel);
                }
            }
        }
        // Each kept cached entry takes isNative and url from the remote my-channel with the same
        // id, so remote links apply while the cached order stays.
        for (int i = 0; i < cache$my.size(); i++)
        {
            Channel oldChannel = cache$my.get(i);
            if (oldChannel != null)
            {
                for (int j = 0; j < remote$my.size(); j++)
                {
                    if (!TextUtils.isEmpty(remote$my.get(j).id) && remote$my.get(j).id.equals(oldChannel.id))
                    {
                        oldChannel.isNative = remote$my.get(j).isNative;
                        oldChannel.url = remote$my.get(j).url;
                    }
                }
            }
        }
        // The result reuses cachedData but takes the order and the preference key from remote. The
        // merged flag tells updateChannelData to upload it.
        cachedData.myChannels = ChannelListCodec.serializeChannels(cache$my, 0);
        cachedData.moreChannels = ChannelListCodec.serializeChannels(remoteFix, 1);
        cachedData.channelOrder = remoteData.channelOrder;
        cachedData.preferenceKey = remoteData.preferenceKey;
        merged = true;
        return cachedData;
    }

    /**
     * True when srcTime, in seconds, lies within 7200 seconds of now, before or after.
     */
    private boolean isRecent(long srcTime)
    {
        long distance = Math.abs(srcTime - (System.currentTimeMillis() / 1000));
        return distance < CACHE_EXPIRE_SECONDS;
    }

    /**
     * Always saves the record to the table. It is first uploaded, which stamps syncTime, only when
     * it differs from the default in my channels or was merged, the load was not URL-driven, and
     * its syncTime differs from its updateTime.
     */
    public void updateChannelData(ChannelData2 channelData)
    {
        if (channelData == null)
        {
            ChannelTable.getInstance().remove(channelData);
            return;

        } else if (defaultData == null
                || !channelData.myChannels.equals(defaultData.myChannels)
                || merged)
        {

            if (!fromUrl && channelData.syncTime != channelData.updateTime)
            {
                merged = false;
                sendChannelData(channelData);//上传到后台
            }
        }
        ChannelTable.getInstance().save(channelData);
    }

    /**
     * syncTime is set to the current time in seconds before the upload, so the copy saved to the
     * table afterwards carries that stamp.
     */
    private void sendChannelData(ChannelData2 channelData)//上传数据后台存储
    {
        channelData.syncTime = System.currentTimeMillis() / 1000;
        ChannelListCodec.getInstance().uploadChannels(channelData, new ChannelSaveCallback(this));
    }

    /**
     * Maps the key to an asset file, for example ch_female to channel_female.txt, and uses
     * channel.txt for an empty or unlisted key. Lines are joined without separators. On a read
     * error the buffer is emptied and the empty text still goes to the parser.
     */
    private ChannelData2 loadChannelFromAsset(String channelKey)
    {
        String filename;
        if (TextUtils.isEmpty(channelKey))
            filename = "channel.txt";
        else
        {
            switch (channelKey)
            {
            case "ch_male":
                filename = "channel_male.txt";
                break;
            case "ch_female":
                filename = "channel_female.txt";
                break;
            case "ch_publish":
                filename = "channel_publish.txt";
                break;
            case "ch_cartoon":
                filename = "channel_cartoon.txt";
                break;
            case "ch_earclub":
                filename = "channel_voice.txt";
                break;
            default:
                filename = "channel.txt";
                break;
            }
        }
        StringBuilder buf = new StringBuilder();
        AssetManager as = APP.getAppContext().getAssets();
        BufferedReader in = null;
        try
        {
            in = new BufferedReader(new InputStreamReader(as.open(filename)));
            String str;
            while ((str = in.readLine()) != null)
            {
                buf.append(str);
            }
        } catch (IOException e)
        {
            LOG.e(e);
            buf.delete(0, buf.length());
        } finally
        {
            FILE.close(in);
        }
        return ChannelListCodec.getInstance().parseChannelData(buf.toString().trim());
    }

    /**
     * 如果找不到返回0
     */
    public int getCurrentIndex()
    {
        return indexOfChannel(channelKey);
    }

    /**
     * Searches my channels only. An empty id, a missing map or list, and no match all give 0, so 0
     * cannot tell the first channel apart from not found.
     */
    public synchronized int indexOfChannel(final String channel)
    {
        checkReadClub(channel);
        if (TextUtils.isEmpty(channel) || null == channelMap)
            return 0;

        ArrayList<Channel> list = channelMap.get(ChannelManager.KEY_MY_CHANNEL);
        if (null == list)
            return 0;
        int size = list.size();
        for (int ii = 0; ii < size; ii++)
        {
            String channelId = list.get(ii).id;
            if (channel.equals(channelId))
                return ii;
        }

        return 0;
    }

    private void checkReadClub(String channelId)
    {
        if ("ch_readClub".equals(channelId))
        {
        }
    }

    /**
     * Moves a channel to newIndex in my channels. Inside my, the same index returns false;
     * otherwise the channel is reinserted at newIndex, clamped to the shortened size, so moving
     * index 0 to 9 in a list of 4 lands at 3. A channel from more goes into my at newIndex without
     * clamping and leaves more. Any move clears fromUrl and saves, and an unknown id returns
     * false.
     */
    public synchronized boolean moveChannel(String channelId, int newIndex)
    {
        if (null == getChannelMap() || TextUtils.isEmpty(channelId))
            return false;

        ArrayList<Channel> channels = getChannelMap().get(ChannelManager.KEY_MY_CHANNEL);
        int size = channels.size();
        for (int ii = 0; ii < size; ii++)
        {
            Channel channel = channels.get(ii);
            if (channelId.equals(channel.id))
            {
                if (ii == newIndex)
                    return false;

                channels.remove(channel);
                channels.add(Math.min(newIndex, channels.size()), channel);
                if (fromUrl)
                {
                    fromUrl = false;
                }
                saveChannels();
                return true;
            }
        }

        // 从更多中移到我的频道里
        channels = getChannelMap().get(ChannelManager.KEY_MORE_CHANNEL);
        size = channels.size();
        for (int jj = 0; jj < size; jj++)
        {
            Channel channel = channels.get(jj);
            if (channelId.equals(channel.id))
            {
                channels = getChannelMap().get(ChannelManager.KEY_MY_CHANNEL);
                channels.add(newIndex, channel);
                channels = getChannelMap().get(ChannelManager.KEY_MORE_CHANNEL);
                channels.remove(channel);
                if (fromUrl)
                {
                    fromUrl = false;
                }
                saveChannels();
                return true;
            }
        }

        return false;
    }

    /**
     * Builds a new record from the current lists: my channels with their id order, all activity
     * channels, the activity channels currently in more, and more channels. It stamps updateTime,
     * uploads the record and then saves it to the table.
     */
    private synchronized void saveChannels()
    {
        ArrayList<Channel> my = getInstance().getChannelMap().get(KEY_MY_CHANNEL);
        ArrayList<Channel> active = getInstance().getChannelMap().get(KEY_ACTIVITY_CHANNEL);
        ArrayList<Channel> more = getInstance().getChannelMap().get(KEY_MORE_CHANNEL);
        ArrayList<String> orderList = new ArrayList<>();
        ChannelData2 data = new ChannelData2();
        my = new ArrayList<>(my);
        data.myChannels = ChannelListCodec.serializeChannels(my, 0);
        for (int i = 0; i < my.size(); i++)
        {
            orderList.add(my.get(i).id);
        }
        data.channelOrder = ChannelListCodec.serializeOrder(orderList);
        ArrayList<Channel> activeInMore = new ArrayList<>(active);
        activeInMore.retainAll(more);
        data.activityChannels = ChannelListCodec.serializeChannels(active, 2);
        data.activityInMore = ChannelListCodec.serializeChannels(activeInMore, 2);
        data.moreChannels = ChannelListCodec.serializeChannels(more, 1);
        data.updateTime = System.currentTimeMillis() / 1000;
        sendChannelData(data);
        ChannelTable.getInstance().save(data);
    }


    /**
     * ch_cartoon maps to 2, ch_earclub maps to -1, and any other id, including null, maps to 0.
     */
    public synchronized int getChannelType(String channel)
    {
        int type;
        checkReadClub(channel);
        if ("ch_cartoon".equals(channel))
            type = 2;
        else if ("ch_earclub".equals(channel))
            type = -1;
        else
            type = 0;

        return type;
    }

    /**
     * An empty key is restored from the per-user preference that ChannelLoadCallback stores. A
     * type of 0 then becomes 1, so ordinary channels report 1 while cartoon and earclub keep 2 and
     * -1.
     */
    public synchronized int getPreferredType()
    {
        if (TextUtils.isEmpty(channelKey))
            this.channelKey = SPHelper.getInstance().getString("PresenerceKey_" + Account.getInstance().getUserName(), "");
        int type = getChannelType(channelKey);
        type = type == 0 ? 1 : type;
        return type;
    }
}
