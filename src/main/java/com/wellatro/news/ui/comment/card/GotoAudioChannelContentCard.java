/*
 * A tappable row that opens either the radio or the video channel; which one is fixed at
 * construction. onBind stores the activity and the source document id and sets the label. onClick
 * finds the channel by name through GroupDataManager, builds a name-only Channel when none is
 * found, reports the click and routes to the channel. Without an earlier onBind that supplied an
 * activity, a click on a channel that is not found stops before any report.
 */
package com.wellatro.news.ui.comment.card;

import android.app.Activity;
import android.content.ContentValues;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class GotoAudioChannelContentCard extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView mTextView;
    private final View cardView;
    private final boolean mIsAudio; // true：电台 false：相关视频
    /**
     * Starts at 102, but onClick overwrites it with 106 for audio or 107 for video before it
     * reports.
     */
    public int cardLogId = 102;

    private Activity mActivity;
    private String mSrcDocId;
    private static final String FM_Name = "电台";
    private static final String VIDEO_NAME = "视频";

    public GotoAudioChannelContentCard(View itemView, boolean isAudio) {
        super(itemView);
        mIsAudio = isAudio;
        mTextView = (TextView) itemView.findViewById(R.id.more_audio_title);
        cardView = itemView.findViewById(R.id.more_audio);
        if (cardView != null) {
            cardView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        String channelName;
        if (mIsAudio) {
            channelName = FM_Name;
        } else {
            channelName = VIDEO_NAME;
        }
        cardLogId = mIsAudio ? 106 : 107;
        Channel channel = GroupDataManager.getInstance().getChannelByName(channelName);
        String channelID_ForEvent = null;
        // A missing channel is replaced by a new Channel that has only a name, so routing can
        // still search for it; if no activity has been bound, the click ends here.
        if (null == channel) { //用户未订阅这个频道的时候
            channel = new Channel();
            channel.name = channelName;
            if (null == mActivity) {
                return;
            }
        } else {
            channelID_ForEvent = channel.id;
        }

        ContentValues otherValues = new ContentValues();

        // A channel that was not found is reported with the placeholder "notBookedBefore", so
        // chnId always has a value.
        if (TextUtils.isEmpty(channelID_ForEvent)) {
            otherValues.put("chnId", "notBookedBefore");
        } else {
            otherValues.put("chnId", channelID_ForEvent);
        }

        // Only a HipuBaseAppCompatActivity gets the detailed channel report; the logEvent below is
        // sent in every case that gets this far.
        if (mActivity != null && (mActivity instanceof HipuBaseAppCompatActivity)) {
            YdReportHelper.reportClickChannel(((ReportPage) mActivity).getPageEnumId(),
                    cardLogId, channel, null, null, mSrcDocId,
                    CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId, otherValues);
        }
        ReportProxy.logEvent(null, "clickChannel", mIsAudio ? "relatedAudios" : "allCommendVideos");
        // Routing uses either the found channel or the name-only one built above.
        ChannelRouter.searchChannel(mActivity, channel);
    }

    /**
     * A null activity returns at once and leaves the stored activity, document id and label from
     * any earlier bind unchanged.
     */
    public void onBind(Activity activity, String srcDocId) {
        if (activity == null) {
            return;
        }
        mActivity = activity;
        mSrcDocId = srcDocId;
        mTextView.setText(mIsAudio ? activity.getString(R.string.content_click_to_fm) : activity.getString(R.string.content_click_more_video));
    }
}
