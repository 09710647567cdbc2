/*
 * Footer shown when a hot event has no more videos. Tapping its button submits a report and then
 * opens a video-waterfall channel whose fields are fixed in code.
 */
package com.wellatro.news.ui.content.video.vine.holder;

import android.app.Activity;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.report.Report;

public class VineHotEventNoMoreViewHolder extends VineBaseHolder<Integer> implements View.OnClickListener {

    public VineHotEventNoMoreViewHolder(View itemView) {
        super(itemView);
        itemView.findViewById(R.id.noMoreBtn).setOnClickListener(this);
    }

    @Override
    public void setData(Integer data) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.noMoreBtn) {
            new Report.Builder(2502)
                    .page(140)
                    .card(1060)
                    .submit();
            // The report is sent for every tap, but navigation happens only when the view's
            // context is an `Activity`, because the router needs one.
            if (v.getContext() instanceof Activity) {
                // 跳转到小视频频道
                Channel mChannel = new Channel();
                mChannel.name = "小视频";
                mChannel.id = "v33616";
                mChannel.fromId = "v33616";
                mChannel.type = "video_waterfall";
                mChannel.setCanSubscribe();
                ChannelRouter.launchNormalChannelInGroup((Activity) v.getContext(), mChannel);
            }
        }
    }
}
