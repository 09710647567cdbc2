/*
 * A process-wide singleton keeps one ChannelEnterImpl per group id, creates it lazily on the first
 * public call for that group, and delegates each call to it. Fragments register a listener per
 * group together with their hashcode. Unregistering with the same hashcode drops the group's
 * entry, and with it the cached default and the jump target. resetMap prunes entries for groups
 * missing from a new group list, and reset clears jump targets across all entries. Every access to
 * the map goes through a synchronized method on the instance.
 */
package com.wellatro.news.ui.navibar.navigation;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 管理对某一个组进入时，获取组默认频道ID和跳转频道的一些方法。
 * 1。当规定登录后方可进入频道时，会调用setJumpToChannelAfterLogin来设定跳转频道。
 * 2。当没有设定跳转频道时，会从组的频道列表中获取第一个频道的ID来跳转，此逻辑为了给了组一个默认频道
 * <p>
 * 可以通过继承IGroupStrategy对默认频道进行扩充
 */
public class ChannelEnterManager {

    static final String TAG = "ChannelEnterManager";

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private volatile static ChannelEnterManager mInstance;

    /**
     * Keyed by group fromId; a null or empty key gets an entry backed by EmptyGroupStrategy.
     */
    private Map<String, ChannelEnterImpl> implMap = new HashMap<>();   //保存着与topbarview相对应
    /**
     * Only stored and returned by its setter and getter; nothing else in this class reads it.
     */
    private boolean mbIsInFunctionalTab;

    //防止不按单例来执行这个方法，而屏蔽了单例的正确性
    private ChannelEnterManager() {
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from building two instances.
     */
    public static ChannelEnterManager getInstance() {
        if (mInstance == null) {
            synchronized (ChannelEnterManager.class) {
                if (mInstance == null) {
                    mInstance = new ChannelEnterManager();
                }
            }
        }
        return mInstance;
    }

    public void setIsInFunctionalTab(boolean inFunctionalTab) {
        mbIsInFunctionalTab = inFunctionalTab;
    }

    public boolean isInFunctionalTab() {
        return mbIsInFunctionalTab;
    }

    /**
     * 注册回调以方便指定频道跳转
     * 跳转的定向频道的ID通过setJumpToChannelAfterLogin或setJumpToChannel来先设置
     *
     * @param listener  回调接口
     * @param groupFromId 频道组ID
     */
    public void registerResetChannelListener(IResetChannelListener listener, String groupFromId, long fragmentHashcode) {
        ChannelEnterImpl impl = getChannelEnterImpl(groupFromId);
        impl.setResetChannelListener(listener, fragmentHashcode);
    }

    /**
     * 注销跳转定频道回调接口
     * 对应于registerResetChannelListener
     */
    public synchronized void unregisterResetChannelListener(String groupFromId, long fragmentHashcode) {
        // The entry is created first if absent. It is removed only when the hashcode matches the
        // registered one, so a late unregister from an older fragment leaves a newer fragment's
        // listener in place.
        ChannelEnterImpl impl = getChannelEnterImpl(groupFromId);
        if (impl.removeResetChannelListener(fragmentHashcode)) {
            implMap.remove(groupFromId);
        }
    }

    /**
     * 在最新频道组数据到达时，更新map
     *
     * @param newGroups 新频道组队列
     */
    public synchronized void resetMap(List<Group> newGroups) {
        // A null or empty group list drops every entry.
        if (newGroups == null || newGroups.isEmpty()) {
            implMap.clear();
            return;
        }

        List<String> groudIds = new ArrayList();
        for (Group g : newGroups) {
            if (g != null) {
                groudIds.add(g.fromId);
            }
        }

        // Removal goes through the iterator so the map is not changed behind the key-set
        // iteration; for example, keys {g1, g2} with new groups [g2] leave only g2.
        Iterator<String> keyIt = implMap.keySet().iterator();
        String keyInMap;
        while (keyIt.hasNext()) {
            keyInMap = keyIt.next();
            if (!groudIds.contains(keyInMap)) {
                keyIt.remove();
            }
        }
    }

    /**
     * 获取频道组默认频道ID
     *
     * @param groupFromId 频道组ID
     * @param forceUpdate 是否强制刷新
     * @return 频道组默认频道ID，可能返回为空
     */
    public String getDefaultChannelId(String groupFromId, boolean forceUpdate) {
        ChannelEnterImpl impl = getChannelEnterImpl(groupFromId);
        return impl.getGroupDefaultChannelId(forceUpdate);
    }

    /**
     * @return 首页组的默认子频道fromId
     */
    public String getDefaultChannelIdForShouYe(boolean forceUpdate) {
        // Uses the same fixed group id that GroupStrategyImplFactory maps to ShouYeStrategy.
        ChannelEnterImpl impl = getChannelEnterImpl("g181");
        return impl.getGroupDefaultChannelId(forceUpdate);
    }


    /**
     * 重置map里的每一个频道组的跳转频道
     */
    public synchronized void reset() {
        // For each group, clears the jump target unless it was set for after login, and clears the
        // registered listener's selection.
        for (ChannelEnterImpl impl : implMap.values()) {
            impl.reset();
        }
    }

    /**
     * 进入相应频道组的相应频道
     *
     * @param groupFromId  频道组ID
     */
    public void resetChannel(String groupFromId) {
        ChannelEnterImpl impl = getChannelEnterImpl(groupFromId);
        impl.resetChannel();
    }

    /**
     * 组进入前需要登录时设置，可覆盖setJumpToChannel设置的定向频道ID。
     *
     * @param groupFromId  频道组ID
     * @param channelFromId 仅登录后才进入的频道ID
     */
    public void setJumpToChannelAfterLogin(String groupFromId, String channelFromId) {
        ChannelEnterImpl impl = getChannelEnterImpl(groupFromId);
        impl.setJumpToChannelAfterLogin(channelFromId);
    }

    /**
     * 设置固定跳转频道ID，可被setJumpToChannelAfterLogin覆盖。
     *
     * @param groupFromId  频道组ID
     * @param channelFromId 设置组将要进入的频道组的频道ID
     */
    public void setJumpToChannel(String groupFromId, String channelFromId) {
        ChannelEnterImpl impl = getChannelEnterImpl(groupFromId);
        impl.setJumpToChannel(channelFromId);
    }

    /**
     * Returns the existing entry or creates and stores one, so any public call on an unknown group
     * leaves an entry behind until unregister or resetMap removes it.
     */
    private synchronized ChannelEnterImpl getChannelEnterImpl(String groupFromId) {
        ChannelEnterImpl newImpl;
        if(implMap.containsKey(groupFromId)) {
            newImpl = implMap.get(groupFromId);
        } else {
            newImpl = new ChannelEnterImpl(groupFromId);
            implMap.put(groupFromId, newImpl);
        }
        return newImpl;
    }

    /**
     * ChannelEnterImpl calls getCurrentChannel while updating a default. It calls resetChannel and
     * updateChannel when entering the group, and clearCurrentSelect on reset.
     */
    public interface IResetChannelListener {
        /**
         * 进入指定频道
         * @param pid 频道ID
         * @return 如果返回true，表示已进入该频道。
         */
        boolean resetChannel(String pid);

        /**
         * 清空当前选中频道
         */
        void clearCurrentSelect();

        /**
         * 返回当前选中频道
         * @return 当前选中频道
         */
        Channel getCurrentChannel();


        /**
         * 更新当前选中频道
         * @param pid 频道ID
         */
        void updateChannel(String pid);
    }
}
