/*
 * Singleton that holds a pending group fromId and channel fromId to switch to, and applies them
 * through registered listeners. Callers store a target with the set methods. resetGroup then hands
 * the group to the single IResetGroupListener, and resetChannel offers the channel to every
 * IResetChannelListener; each value is cleared once used. reset() after
 * setGroupAndChannelAfterLogin raises mbNeedRelogin, which blocks both resets until
 * GroupDataManager reports a changed channel list. That callback also recomputes the cached
 * default channel, which can overwrite the pending channel, and mbIsInFunctionalTab changes most
 * of these decisions.
 */
package com.wellatro.news.ui.navibar;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.util.LogUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Deprecated
public class GroupChannelEnterManager {
    private static final String TAG = "GroupChannelEnterManager";
    private static volatile GroupChannelEnterManager mInstance;
    private boolean mActiveAfterRelogin;
    private String mChannelFromId;
    private String mGroupFromId;
    private IResetGroupListener mResetGroupListener;
    private boolean mbIsInFunctionalTab;// 当前tab 是否是功能tab
    private boolean mbNeedRelogin;// 重新登录
    private boolean mbNeedSwitchFragment;
    private String defaultChannelId;

    private final Set<IResetChannelListener> mResetChannelListenerList;

    /**
     * Registered once for the singleton's lifetime; each channel list change lifts the relogin
     * block and recomputes the default channel, bypassing the cache.
     */
    private GroupChannelEnterManager() {
        GroupDataManager.getInstance().registerGroupChannelChangeLisener(new GroupDataManager.GroupChannelChangeListener() {
            @Override
            public void onChannelListChanged(int errCode, Group group) {
                mbNeedRelogin = false;
                getDefaultChannelId(true);
            }

            @Override
            public void onChannelHighlightChanged() {

            }
        });

        mResetChannelListenerList = new HashSet<>();
    }

    /**
     * Double-checked locking; volatile on mInstance keeps other threads from seeing a partly built
     * instance.
     */
    public static GroupChannelEnterManager getInstance() {
        if(mInstance == null) {
            synchronized (GroupChannelEnterManager.class) {
                if(mInstance == null) {
                    mInstance = new GroupChannelEnterManager();
                }
            }
        }
        return mInstance;
    }

    public void setGroupAndChannel(String groupFromId, String channelFromId) {
        LogUtils.d(TAG, "setGroupAndChannel : groupFromId " + groupFromId + ", channelFromId " + channelFromId);
        mChannelFromId = channelFromId;
        mGroupFromId = groupFromId;
        checkChannelVisibility(groupFromId, channelFromId);

        // Distinguishes this from the after-login variant, where the next reset() keeps the
        // target.
        mActiveAfterRelogin = false;
    }

    public void setGroupAndChannelAfterLogin(String groupFromId, String channelFromId) {
        LogUtils.d(TAG, "setGroupAndChannelAfterLogin : groupFromId " + groupFromId + ", channelFromId " + channelFromId);
        mChannelFromId = channelFromId;
        mGroupFromId = groupFromId;
        checkChannelVisibility(groupFromId, channelFromId);

        mActiveAfterRelogin = true;
    }

    public void setGroupAtBegining(String groupFromId) {
        LogUtils.d(TAG, "setGroupAtBegining : groupFromId " + groupFromId);
        mGroupFromId = groupFromId;
    }

    /**
     * Only for group "g181": a channel the user has with bookPosition -1 is replaced by the
     * default channel; other groups keep the given channel.
     */
    private void checkChannelVisibility(String groupFromId, String channelFromId) {
        Channel channel = GroupDataManager.getInstance().getUserChannel(channelFromId, groupFromId);
        if (channel != null && channel.bookPosition == -1) {
            if (TextUtils.equals(groupFromId, "g181")) {
                mChannelFromId = getDefaultChannelId(false);
            }
        }
    }

    /**
     * Recomputes when nothing is cached or ignoreCache is true; after the first run the cached
     * value is never null.
     */
    public String getDefaultChannelId(boolean ignoreCache) {
        if (defaultChannelId == null || ignoreCache) {
            String groupId = GlobalDataCache.getInstance().getDefaultUserData()
                    .getUserGroupId("\u4e00\u70b9\u8d44\u8baf", "g181");

            if (TextUtils.isEmpty(groupId)) {
                groupId = "g181";
            }
            List<Channel> chns = GroupDataManager.getInstance().getCategoryGroupChnList(groupId);
            if (chns == null) {
                chns = GroupDataManager.getInstance().getPreviewGroupChannelList(groupId);
            }

            // Stays empty when both lists are null or empty or every channel is super displayed;
            // the cache is then left unchanged.
            String newDefaultChannelId = "";
            if (chns != null && !chns.isEmpty()) {
                // 取第一个非 super displayed 的频道
                for(Channel chn : chns) {
                    if (chn.isSuperDisplayed()) {
                        continue;
                    }
                    newDefaultChannelId = chn.fromId;
                    break;
                }
            }

            if (!TextUtils.equals(newDefaultChannelId, defaultChannelId) && !TextUtils.isEmpty(newDefaultChannelId) ) {
                if (!mbIsInFunctionalTab) {
                    LogUtils.d(TAG, "!mbIsInFunctionalTab");
                    // The pending channel survives only the first real default. For example, after
                    // setGroupAndChannel("g181", "c5"), the first run finds "c1", sees no earlier
                    // default and keeps "c5"; a later change to "c2" finds "c1" cached and
                    // replaces "c5" with "c2". A cached "-999" also counts as no earlier default.
                    if (TextUtils.isEmpty(mChannelFromId) || (!TextUtils.isEmpty(defaultChannelId) && !"-999".equals(defaultChannelId))) {// 首次进入且已指定频道时不变更
                        mChannelFromId = newDefaultChannelId;
                    }

                } else if (TextUtils.equals("g181", mGroupFromId) && TextUtils.isEmpty(mChannelFromId)) {
                    LogUtils.w(TAG, "TextUtils.equals(HipuConstants.DEFAULT_APP_ID, mGroupFromId) && TextUtils.isEmpty(mChannelFromId) ");
                    mChannelFromId = newDefaultChannelId;
                }

                defaultChannelId = newDefaultChannelId;
            }

            // "-999" is stored when the first lookup finds nothing, so later calls without
            // ignoreCache return it rather than search again.
            if (defaultChannelId == null) {
                defaultChannelId = "-999";
            }
        }
        LogUtils.d(TAG, "getDefaultChannelIdForShouYe reset ：" + defaultChannelId + "， mChannelId : " + mChannelFromId);

        return defaultChannelId;
    }

    public String getChannelFromId() {
        return mChannelFromId;
    }

    public String getGroupFromId() {
        return mGroupFromId;
    }

    public void setResetGroupListener(IResetGroupListener listener) {
        mResetGroupListener = listener;
    }

    public void registerResetChannelListener(IResetChannelListener listener) {
        mResetChannelListenerList.add(listener);
    }

    public void unregisterResetChannelListener(IResetChannelListener listener) {
        mResetChannelListenerList.remove(listener);
    }

    /**
     * 重置状态
     */
    public void reset() {
        // After a login-driven set, or while already blocked, the ids are kept and mbNeedRelogin
        // stays raised, so resetGroup and resetChannel do nothing until the next channel list
        // change. Otherwise both ids are dropped; listeners clear their selection in both cases.
        if (mActiveAfterRelogin || mbNeedRelogin) {//重新登录或者刷新，这里都不可以修改频道信息
            mbNeedRelogin = true;
            for(IResetChannelListener listener : mResetChannelListenerList) {
                if (listener != null) {
                    listener.clearCurrentSelect();
                }
            }

        } else {
            for(IResetChannelListener listener : mResetChannelListenerList) {
                if (listener != null) {
                    listener.clearCurrentSelect();
                }
            }
            mGroupFromId = null;
            mChannelFromId = null;
        }
        mActiveAfterRelogin = false;
        LogUtils.d(TAG, "reset GroupFromId : " + mGroupFromId + ", ChannelFromId : " + mChannelFromId);
    }

    public void setIsInFunctionalTab(boolean is) {
        mbIsInFunctionalTab = is;
    }

    public boolean isInFunctionalTab() {
        return mbIsInFunctionalTab;
    }

    public void setIsNeedSwitchFragment(boolean is) {
        mbNeedSwitchFragment = is;
    }

    public void resetGroup(Context context) {
        if (mbNeedRelogin) {
            return;
        }

        LogUtils.d(TAG, "resetGroup called, GroupFromId : " + mGroupFromId + ", ChannelFromId : " + mChannelFromId);

        // A group that isPresetGroup rejects is dropped, and no listener is called.
        if (!GlobalDataCache.getInstance().getDefaultUserData().isPresetGroup(null, mGroupFromId)) {// 非预设分组不处理
            mGroupFromId = null;
            return;
        }

        //功能TAB，不可以重置group
        if (mbIsInFunctionalTab && TextUtils.isEmpty(mGroupFromId) && TextUtils.isEmpty(mChannelFromId) ) {
            return;
        }

        // isManullay turns false only when no target was stored, so the listener can tell a
        // requested switch from a default one.
        boolean isManullay = true;
        // For example, with no target, current group "g181" and not in the functional tab: the
        // channel becomes the default and the group "g181". The next check then clears the group
        // because it is already current, so the listener is not called and the channel stays
        // pending for resetChannel.
        if (TextUtils.isEmpty(mGroupFromId) && TextUtils.isEmpty(mChannelFromId)) {
            if ("g181".equals(CommonBusinessModule.getInstance().currentGroupFromId)) {
                mChannelFromId = getDefaultChannelId(false);
                mGroupFromId = "g181";
            }
            isManullay = false;
        }
        if (TextUtils.equals(mGroupFromId, CommonBusinessModule.getInstance().currentGroupFromId)
                && !mbIsInFunctionalTab) {
            mGroupFromId = null;
        }

        LogUtils.d(TAG, "resetGroup mGroupFromId : " + mGroupFromId);

        // In the functional tab the listener is called even when the group is null; the group is
        // cleared after use.
        if (!TextUtils.isEmpty(mGroupFromId) || mbIsInFunctionalTab) {

            if (mResetGroupListener != null) {
                mResetGroupListener.resetGroup(mGroupFromId, isManullay);
            }
            mGroupFromId = null;
        }
    }

    public void resetChannel() {
        if (mbNeedRelogin) {
            return;
        }

        // 功能tab 下，只有分组为空时才重置频道
        if (mbIsInFunctionalTab &&
                (TextUtils.equals(mGroupFromId, "g181")
                        && TextUtils.equals(mGroupFromId, "g184")
                        || !TextUtils.isEmpty(mGroupFromId))) {
            // Reached in the functional tab whenever a group id is still pending, so the channel
            // waits until resetGroup has used and cleared the group.
            return;
        }

        LogUtils.d(TAG, "resetChannel mChannelFromId : " + mChannelFromId);
        boolean isSuccess = false;
        for(IResetChannelListener listener : mResetChannelListenerList) {
            if (listener != null) {
                // The non-short-circuit | calls every listener even after one succeeds; with no
                // listeners, or none returning true, the channel id stays pending.
                isSuccess = isSuccess | listener.resetChannel(mChannelFromId);
            }
        }

        if(isSuccess){
            mChannelFromId = null;
        }
    }

    /**
     * clearCurrentSelect is called on every reset(); returning true from resetChannel makes the
     * manager drop the pending channel id.
     */
    public interface IResetChannelListener {
        public void clearCurrentSelect();
        public boolean resetChannel(String channelFromId);
    }

    public interface IResetGroupListener {
        /**
         * manually is false when the group came from the default rather than from a stored target.
         */
        public boolean resetGroup(String groupFromId, boolean manually);
    }
}
