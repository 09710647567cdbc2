/*
 * Holds one channel group's cached default channel, its pending jump target and the listener that
 * can switch the group's visible channel. getGroupDefaultChannelId asks the group's IGroupStrategy
 * for a default and may make it the jump target. setJumpToChannel and setJumpToChannelAfterLogin
 * set the target directly. resetChannel hands the target to the listener and clears it once the
 * listener accepts it. needWaitForRelogin stops resetChannel after a login-bound target until a
 * forced default refresh or a reset clears it.
 */
package com.wellatro.news.ui.navibar.navigation;

import android.text.TextUtils;

import com.wellatro.news.data.Channel;

class ChannelEnterImpl {
    private ChannelEnterManager.IResetChannelListener resetChannelListener;
    private String currentGroupFromId;
    private String defaultChannelId;
    private String channelFromId = "";
    private boolean needWaitForRelogin;
    private boolean activeAfterLogin;
    /**
     * -1 means no listener is registered; removeResetChannelListener compares against this value,
     * so only the hashcode that registered can unregister.
     */
    private long fragmentHashcode = -1;
    private IGroupStrategy groupStrategy;

    ChannelEnterImpl(String currentGroupFromId) {
        this.currentGroupFromId = currentGroupFromId;
        groupStrategy = GroupStrategyImplFactory.getGroupStrategy(currentGroupFromId);
    }

    void setResetChannelListener(ChannelEnterManager.IResetChannelListener resetChannelListener, long fragmentHashcode) {
        this.resetChannelListener = resetChannelListener;
        this.fragmentHashcode = fragmentHashcode;
    }

    /**
     * @return true if removed success.
     */
    boolean removeResetChannelListener(long fragmentHashcode) {
        if (fragmentHashcode != this.fragmentHashcode) {
            return false;
        }
        resetChannelListener = null;
        this.fragmentHashcode = -1;
        return true;
    }

    interface IGroupStrategy {
        String getDefaultChannelId(String currentGroupFromId);
    }

    /**
     * Returns the cached default unless forceUpdate is set or nothing is cached yet; a forced call
     * also lifts the wait set by setJumpToChannelAfterLogin. A strategy result that is empty or
     * equal to the cache changes nothing, so a null lookup never erases an earlier default.
     */
    String getGroupDefaultChannelId(boolean forceUpdate) {
        if (forceUpdate) {
            needWaitForRelogin = false;
        }
        if (defaultChannelId != null && !forceUpdate) {
            return defaultChannelId;
        }
        String newDefault = groupStrategy.getDefaultChannelId(currentGroupFromId);
        if (!TextUtils.equals(newDefault, defaultChannelId) && !TextUtils.isEmpty(newDefault)) {
            //如果跳转频道pid没有被设置并且默认频道发生了变化，就更新定频道。定频道也用作当强制跳转头条的channel_id为空时的默认跳转
            //如果跳转频道pid已经被设置，就只定更新默认频道。
            boolean isInForceJumpChannelNow = false;
            // The jump target follows the new default unless a jump to another channel than the
            // previous default was set. It is also left alone when the current channel already is
            // the new default.
            if (TextUtils.isEmpty(channelFromId) || TextUtils.equals(channelFromId, defaultChannelId)) {
                if (resetChannelListener != null) {
                    Channel c = resetChannelListener.getCurrentChannel();
                    if (c != null && TextUtils.equals(c.fromId, newDefault)) {
                        isInForceJumpChannelNow = true;
                    }
                }
                // Example: cached default "a", target "a", strategy now returns "b". The target
                // becomes "b", unless the listener already shows "b", in which case the target
                // stays "a". The cache becomes "b" either way.
                if (!isInForceJumpChannelNow) {
                    channelFromId = newDefault;
                }
            }
            defaultChannelId = newDefault;
        }
        return defaultChannelId;
    }

    void setJumpToChannel(String channelFromId) {
        this.channelFromId = channelFromId;
    }

    void setJumpToChannelAfterLogin(String channelFromId) {
        this.channelFromId = channelFromId;
        activeAfterLogin = true;
        needWaitForRelogin = true;
    }

    /**
     * Unless a login-bound target was set, clears both the target and the wait flag; the
     * listener's selection is cleared in both cases.
     */
    void reset() {
        if (!activeAfterLogin) { //activeAfterLogin为真，表示绑定频道已通过登录前基础数据，可以进入频道
            needWaitForRelogin = false;
            channelFromId = "";
        }
        if (resetChannelListener != null) {
            resetChannelListener.clearCurrentSelect();
        }
    }

    public void resetChannel() { //仅当绑定频道不为空、回调初始化后才能进入频道
        // While a login-bound target is waiting, nothing is handed to the listener.
        if (needWaitForRelogin) {
            return;
        }
        if (resetChannelListener != null) {
            if (!TextUtils.isEmpty(channelFromId)) {
                // The target is consumed only when the listener reports that it entered the
                // channel; on false it stays for the next call.
                if (resetChannelListener.resetChannel(channelFromId)) {
                    channelFromId = null;
                }
            } else {
                // With no target (empty, or null after being consumed), the listener receives that
                // same value through updateChannel.
                resetChannelListener.updateChannel(channelFromId);
            }
        }
    }
}
