/*
 * Supplies the message center pager with two fixed pages and their tab decorations.
 * initChannelList builds the channel list: interactive first, then notification. getItem maps each
 * position to a content fragment cached on the owning MessageListFragment. getNaviTabDrawable adds
 * a red dot to a tab when UpdateFlagsUtil reports unread messages for it, except on the tab that
 * matches the owner's entrance type. updateChannelList does nothing, so the two channels stay as
 * built.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.navibar.NaviPagerAdapter;
import com.wellatro.news.ui.navibar.NaviTabDrawableParam;
import com.wellatro.news.ui.navibar.appfragments.AppBaseFragment;

import java.util.List;

public class MessagePagerAdapter extends NaviPagerAdapter {

    private final MessageListFragment fragment;

    public MessagePagerAdapter(FragmentManager fm, Activity activity,
                               AppBaseFragment fragment, String groupId, String groupFromId,
                               OnDataChangeListener listener) {

        super(fm, activity, fragment, groupId, groupFromId, listener);
        // The owner must be a MessageListFragment or this cast throws. The cached fragments and
        // mType are reached through it.
        this.fragment = (MessageListFragment) fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // An out-of-range position returns null instead of throwing from the list lookup.
        if (position < 0 || position >= getCount()) {
            return null;
        }

        Channel channel = getChannelList().get(position);
        if (channel == null) {
            return null;
        }

        Fragment f = null;
        // The first call for a position creates the content fragment from the channel name and
        // stores it on the owner. Later calls return the same instance.
        switch (position) {
            case MessageListFragment.INTERACTIVE_FRAG_POS:
                if (fragment.mInteractiveFragment == null) {
                    fragment.mInteractiveFragment = MessageContentFragment
                            .newInstance(channel.name);
                }
                f = fragment.mInteractiveFragment;
                break;
            case MessageListFragment.NOTIFICATION_FRAG_POS:
                if (fragment.mNotificationFragment == null) {
                    fragment.mNotificationFragment = MessageContentFragment
                            .newInstance(channel.name);
                }
                f = fragment.mNotificationFragment;
                break;
            default:
                break;
        }
        return f;
    }

    @Override
    public NaviTabDrawableParam getNaviTabDrawable(int position) {
        int redDotResId = 0;
        NaviTabDrawableParam drawableParam = null;

        Channel channel = getChannelList().get(position);
        boolean showRedDot = shouldShowRedDot(channel);

        if (showRedDot) {
            if (redDotResId != 0) {
                drawableParam.mRedPointDrawable = R.drawable.red_dot;
            } else {
                // A red-dot tab uses the centered, icon-less red point layout with the owner's
                // alignment choice.
                drawableParam = NaviTabDrawableParam.createForLocalRes(
                        R.drawable.red_dot, -1
                        , -1
                        , R.layout.navi_item_channel_no_icon_red_point_aligin_center
                        , fragment.usePagerTabAlginBottomLayout());
            }
        }
        if (drawableParam != null) {
            return drawableParam;
        }
        // With no red dot, an empty decoration is returned using the same alignment flag.
        return NaviTabDrawableParam.createForEmpty(fragment.usePagerTabAlginBottomLayout());
    }

    /**
     * A channel named "互动" checks the interactive count, and every other name checks the
     * notification count. For example, with 3 unread interactive messages and entrance type "通知",
     * the interactive tab shows a dot. With entrance "互动" it does not.
     */
    protected boolean shouldShowRedDot(Channel channel) {
        boolean shouldShowRedDot;
        if (TextUtils.equals(channel.name, "互动")) {
            shouldShowRedDot = UpdateFlagsUtil.getInstance().getInteractiveMsgCount() > 0;
        } else {
            shouldShowRedDot = UpdateFlagsUtil.getInstance().getNotificationMsgCount() > 0;
        }
        // 入口页面不显示小红点
        return shouldShowRedDot && !TextUtils.equals(channel.name, fragment.mType);
    }

    @Override
    public void initChannelList() {
        List<Channel> channels = getChannelList();
        // The list is cleared first, so repeated calls do not add duplicates. The add order must
        // stay in step with INTERACTIVE_FRAG_POS and NOTIFICATION_FRAG_POS.
        channels.clear();
        Channel interChannel = new Channel();
        interChannel.name = "互动";
        Channel notifCahnnel = new Channel();
        notifCahnnel.name = "通知";
        channels.add(interChannel);
        channels.add(notifCahnnel);
    }

    @Override
    public void updateChannelList() {

    }

}
