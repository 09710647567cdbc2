/*
 * Holder whose noMoreBtn opens the group "g245". If the default user has not booked that channel,
 * the click books it first. setData ignores its value. Booking goes through
 * GroupDataManager.createChannel, whose callback sends report 301 only when the error code is 0
 * and a channel comes back. The callback then jumps to the group whether or not booking succeeded.
 */
package com.wellatro.news.ui.content.video.vine;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.UserDataCache;
import com.wellatro.news.ui.content.video.vine.holder.VineBaseHolder;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.report.Report;

public class VineNoMoreHolder extends VineBaseHolder<Integer> implements View.OnClickListener {

    public static final String VINE_FROM_ID = "v33616";

    VineNoMoreHolder(View view) {
        super(view);
        view.findViewById(R.id.noMoreBtn).setOnClickListener(this);
    }

    @Override
    public void setData(Integer data) {

    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.noMoreBtn) {
            Channel channel = GroupDataManager.getInstance().getUserChannel("g245", "g245");
            UserDataCache userData = GlobalDataCache.getInstance().getDefaultUserData();
            if (userData != null && userData.isChannelBooked(channel, "g245")) {
                jumpToChannel(v.getContext());
            } else {
                Channel bookChannel;
                // When no user channel is found, a new Channel carrying only fromId "g245" is
                // booked instead.
                if (channel != null) {
                    bookChannel = channel;
                } else {
                    bookChannel = new Channel();
                    bookChannel.fromId = "g245";
                }
                GroupDataManager.getInstance().createChannel("g245",
                        bookChannel, "immersiveVideo", 0, new GroupDataManager.OnChannelBookListener() {
                            @Override
                            public void onChannelBookResult(int errorCode, Channel curChannel) {
                                if (errorCode == 0 && curChannel != null) {
                                    new Report.Builder(301)
                                            .channelId(curChannel.id)
                                            .channelFromId(curChannel.fromId)
                                            .channelName(curChannel.name)
                                            .submit();
                                }
                                // Runs even when booking fails, so the click always tries to jump,
                                // using the view's context at callback time.
                                jumpToChannel(v.getContext());
                            }
                        });
            }
        }
    }

    private void jumpToChannel(Context context) {
        // launchToGroup needs an Activity; with any other context the click does nothing.
        if (context instanceof Activity) {
            NavibarHomeActivity.launchToGroup(((Activity) context), "g245",
                    "g245", false);
        }
    }
}
