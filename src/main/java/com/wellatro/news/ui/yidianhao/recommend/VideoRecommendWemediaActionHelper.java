/*
 * Carries out card actions for Channel items: it opens profiles, follows and unfollows channels,
 * and reports follow state. Each user action first submits a report tagged with the pageId and
 * docId. Follow and unfollow then stop with a toast when there is no network. Otherwise they post
 * an UpdateFollowStateEvent before the GroupDataManager request and another with the result once
 * its callback runs. A ChannelBookedEvent is also posted when the booked state actually changed.
 * BaseRecommendWeMediaAdapter reacts to that event by fromId alone, so both a follow and an
 * unfollow replace the matching card.
 */
package com.wellatro.news.ui.yidianhao.recommend;

import android.content.Context;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.profile.event.UpdateFollowStateEvent;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;

import org.greenrobot.eventbus.EventBus;

public class VideoRecommendWemediaActionHelper implements IRecommendWeMediaItemActionHelper<Channel> {
    private String docId;
    private int pageId;

    public VideoRecommendWemediaActionHelper(String docId, int pageId){
        this.docId = docId;
        this.pageId = pageId;
    }

    @Override
    public void launchProfile(Context context, Channel weMediaInfo) {
        // The channel is dereferenced here without a null check, so callers must pass a non-null
        // value.
        ProfileFeedActivityV2.launchActivity(context, weMediaInfo.fromId);

        new Report.Builder(300)
                .page(pageId)
                .card(731)
                .docId(docId)
                .channelFromId(weMediaInfo.fromId)
                .channelName(weMediaInfo.name)
                .submit();
    }

    @Override
    public void subscribe(final Channel wemediaInfo) {
        if (wemediaInfo == null) {
            return;
        }

        // The report is submitted before the network check, so taps made while offline are still
        // reported.
        new Report.Builder(301)
                .page(pageId)
                .card(731)
                .docId(docId)
                .channelFromId(wemediaInfo.fromId)
                .channelName(wemediaInfo.name)
                .submit();

        if (!NetworkUtil.isNetworkAvailable()) {
            CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.network_disconnected),false);
            return;
        }
        EventBus.getDefault().post(new UpdateFollowStateEvent(wemediaInfo.fromId, true, false));
        GroupDataManager.getInstance().createChannel("g181", wemediaInfo, "channel_news_list", 0, new GroupDataManager.OnChannelBookListener() {
            @Override
            public void onChannelBookResult(int errorCode, Channel channel) {
                // The outcome is read back from GroupDataManager's booked state rather than from
                // errorCode.
                boolean isSubscribe = GroupDataManager.getInstance().isChannelBooked(channel);
                if (isSubscribe) {
                    EventBus.getDefault().post(new ChannelBookedEvent(channel.fromId, channel.name, true));
                }
                EventBus.getDefault().post(new UpdateFollowStateEvent(wemediaInfo.fromId, false, isSubscribe, true));
            }
        });
    }

    @Override
    public void unSubscribe(final Channel wemediaInfo) {
        if (wemediaInfo == null) {
            return;
        }

        new Report.Builder(304)
                .page(pageId)
                .card(731)
                .docId(docId)
                .channelFromId(wemediaInfo.fromId)
                .channelName(wemediaInfo.name)
                .submit();

        if (!NetworkUtil.isNetworkAvailable()) {
            CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.network_disconnected),false);
            return;
        }

        // If the user holds no channel for this fromId, nothing further happens: no event is
        // posted and no prompt is shown, although the report was already sent.
        final Channel subscribedChannel = GroupDataManager.getInstance().getUserChannel(wemediaInfo.fromId, "g181");
        if (subscribedChannel != null) {
            EventBus.getDefault().post(new UpdateFollowStateEvent(wemediaInfo.fromId, true, true));
            GroupDataManager.getInstance().deleteChannel(subscribedChannel, new GroupDataManager.OnChannelDeleteListener() {
                @Override
                public void onChannelDelete(int errorCode) {
                    // The ChannelBookedEvent with false is posted only when the channel is no
                    // longer booked after the delete.
                    boolean isSubscribe = GroupDataManager.getInstance().isChannelBooked(subscribedChannel);
                    if (!isSubscribe) {
                        EventBus.getDefault().post(new ChannelBookedEvent(subscribedChannel.fromId, subscribedChannel.name, false));
                    }
                    EventBus.getDefault().post(new UpdateFollowStateEvent(wemediaInfo.fromId, false, isSubscribe, true));
                    // The cache flag is set on every delete callback, whatever the errorCode.
                    CacheUtil.setWeMediaUpdated(true);
                }
            });
        }
    }

    @Override
    public void requestFollowState(Channel wemediaInfo) {
        if (wemediaInfo == null) {
            return;
        }
        // Reports the current booked state from GroupDataManager without making any request.
        EventBus.getDefault().post(new UpdateFollowStateEvent(wemediaInfo.fromId, false, GroupDataManager.getInstance().isChannelBooked(wemediaInfo)));
    }

    @Override
    public Channel getWemediaChannel(Channel channel){
        return channel;
    }
}
