/*
 * Shows one channel's image, name and subscriber text in a list row, and handles two kinds of tap.
 * A tap on the row opens the channel page. A tap on the button subscribes to the channel, or opens
 * the channel once it is already subscribed. Both listeners and the state helpers read mChannel,
 * so onBind must run with a non-null channel before any tap. A subscribe request goes through
 * GroupDataManager.createChannel; its callback hides the spinner, raises the shown subscriber
 * count and repaints the button through updateBookState. Clicks and subscriptions are reported
 * through ReportProxy and YdReportHelper.
 */
package com.wellatro.news.ui.comment.card;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.BottomChannel;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.ChannelUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

/**
 * Comment card for displaying news source info associated to news detail.
 */

public class NewsSourceCard extends RecyclerView.ViewHolder {

    @SuppressWarnings("unused")
    private static final String TAG = NewsSourceCard.class.getSimpleName();
    private final YdNetworkImageView mImgView;
    private final TextView mTvChannel;
    private final TextView mTvCommentCount;
    private final View mSubscribeBtn;
    private final TextView mSubscribeTv;
    /**
     * Set only by onBind, and also changed in place when a subscription is detected or succeeds;
     * the subscribe listener reads it without a null check.
     */
    private BottomChannel mChannel;
    private final ProgressBar mProgressBar;
    /**
     * Source document id, passed to both report helpers.
     */
    String mSrcDocId;

    /**
     * Card id passed to YdReportHelper with each click and subscribe report; it is public, so the
     * owner can set it to a different value.
     */
    public int cardLogId = 108;

    public NewsSourceCard(View itemView) {
        super(itemView);
        mImgView = (YdNetworkImageView) itemView.findViewById(R.id.imgView);
        mTvChannel = (TextView) itemView.findViewById(R.id.tvChannel);
        mSubscribeBtn = itemView.findViewById(R.id.subscribeBtn);
        mSubscribeTv = (TextView) itemView.findViewById(R.id.subscribeTv);
        // The whole row opens the channel, while the button below has its own listener that
        // decides between subscribing and opening.
        itemView.setOnClickListener(mChannelClickListener);
        mSubscribeBtn.setOnClickListener(mSubscribeClickListener);
        mTvCommentCount = (TextView) itemView.findViewById(R.id.subscribeCount);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress);
        // The spinner stays hidden until a subscribe request is in flight.
        mProgressBar.setVisibility(View.GONE);
    }


    private final View.OnClickListener mChannelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The network is checked first, so nothing is reported or opened while offline.
            if (!NetworkUtil.isNetworkAvailable()) {
                CustomizedToastUtil.showPrompt(
                        "当前无网络,请稍后重试", false);
                return;
            }

            if (mChannel != null) {
                // A channel without an id is not clickable, and a null mChannel also makes the tap
                // do nothing.
                if (TextUtils.isEmpty(mChannel.chnId)) { //对于没有ChnId的频道 不支持点击
                    return;
                }
                //点击内容页频道区域-频道点击
                reportClickChn("newsContentTop");
                showChannel();
            }
        }
    };

    private final View.OnClickListener mSubscribeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The channel counts as booked when either the local flag is set or GroupDataManager
            // already lists it; this is read before the network check.
            boolean isBooked = mChannel.isBooked || GroupDataManager.getInstance().isChannelBooked(mChannel);
            if (!NetworkUtil.isNetworkAvailable()) {
                CustomizedToastUtil.showPrompt(
                        ResourceUtil.getString(R.string.network_disconnected), false);
                return;
            }

            if (isBooked) {

                // If GroupDataManager lists the channel but the local flag is still false, this
                // tap only syncs the flag, repaints the button and adds one to the count, without
                // navigating. For example, the first tap on such a row turns the label to the view
                // state, and only a second tap opens the channel.
                if (!mChannel.isBooked) {
                    mChannel.isBooked = true;
                    updateBookState();
                    updateSubscriberCount();
                } else {
                    //点击内容页频道区域-跳转
                    reportClickChn("newsContentTopBtn");
                    showChannel();
                }
                return;
            }

            // The button text is swapped for the spinner while the request runs; updateBookState
            // in the callback makes the text visible again.
            mSubscribeTv.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            Channel channel = mChannel.getChannel();
            String groupId = null;
            String groupFromId = null;
            Context ctx = v.getContext();
            // The group ids come from the activity only when the context is a NewsActivity;
            // otherwise null is passed both as the group and for the insert-position lookup.
            if (ctx instanceof NewsActivity) {
                HipuBaseAppCompatActivity newsActivity = (HipuBaseAppCompatActivity) ctx;
                groupId = newsActivity.currentGroupId;
                groupFromId = newsActivity.currentGroupFromId;
            }
            GroupDataManager.getInstance().createChannel(groupId, channel, "newsSourceCard", GroupDataManager.getInstance().getChannelInsertPosition(groupId), new GroupDataManager.OnChannelBookListener() {
                @Override
                public void onChannelBookResult(int errorCode, Channel chn) {
                    mProgressBar.setVisibility(View.GONE);
                    // Success needs both errorCode 0 and a returned channel. On failure the flag
                    // stays false, so updateBookState restores the subscribe label.
                    if (errorCode == 0 && chn != null) {
                        // This guard stops a second increment of the count if the flag was set
                        // while the request was pending.
                        if (!mChannel.isBooked) { //成功关注某个频道
                            mChannel.isBooked = true;
                            updateSubscriberCount();
                            Context context = mImgView != null ? mImgView.getContext() : null;
                            if (context instanceof Activity) {
                                ChannelUtil.showDialogWhenSubscribeChannel((Activity) context, chn, null);
                            }
                        }
                    }
                    // This runs on both success and failure, so the text hidden before the request
                    // is always shown again.
                    updateBookState();
                }
            });
            // The subscribe report is sent as soon as the request is issued, not after its result
            // arrives.
            reportCreateChn("newsContentTop"); //订阅频道
        }
    };

    public void onBind(BottomChannel channel, String srcDocId) {
        // A null channel leaves the previous binding, and its click behaviour, in place.
        if (channel == null) {
            return;
        }
        mSrcDocId = srcDocId;
        mChannel = channel;
        mImgView.setImageUrl(mChannel.image, 4, false);
        mTvChannel.setText(mChannel.chnName);
        // The server text is shown as it is; updateSubscriberCount later parses this same string.
        mTvCommentCount.setText(mChannel.bookCount);

        updateBookState();
    }

    /**
     * Logs a click event, then, when the image view's context is a HipuBaseAppCompatActivity,
     * builds a Channel holding only id, fromId and name and reports it with the page id and the
     * group ids from CommonBusinessModule.
     */
    private void reportClickChn(String actionSrc) {
        ReportProxy.logEvent(null, "clickChannel", "newSourceCard");

        if (mImgView != null) {

            Context context = mImgView.getContext();
            Channel channelInfo = new Channel();
            channelInfo.id = mChannel.chnId;
            channelInfo.fromId = mChannel.fromId;
            channelInfo.name = mChannel.chnName;
            if (context instanceof HipuBaseAppCompatActivity) {
                YdReportHelper.reportClickChannel(((ReportPage) context).getPageEnumId(),
                        cardLogId, channelInfo,
                        null, null, mSrcDocId,
                        CommonBusinessModule.getInstance().currentGroupId,
                        CommonBusinessModule.getInstance().currentGroupFromId, null
                );
            }
        }
    }

    /**
     * Builds the same minimal Channel as reportClickChn for the subscribe report; the ReportProxy
     * event that carries actionSrc is also sent only when mImgView is non-null.
     */
    private void reportCreateChn(String actionSrc) {
        if (mImgView != null) {
            Context context = mImgView.getContext();
            Channel channelInfo = new Channel();
            channelInfo.id = mChannel.chnId;
            channelInfo.fromId = mChannel.fromId;
            channelInfo.name = mChannel.chnName;
            if (context instanceof HipuBaseAppCompatActivity) {
                YdReportHelper.reportBookChannel(((ReportPage) context).getPageEnumId(), cardLogId, channelInfo, null,
                        null, mSrcDocId, null
                );
            }
            ReportProxy.logEvent(itemView.getContext(), "createChannel", actionSrc);
        }
    }

    /**
     * Adds one to the number in front of the suffix searched for below and writes it back to both
     * the model and the view. For example, "12" followed by that suffix becomes "13" followed by
     * the suffix. The text stays unchanged when it is empty, contains the character tested first,
     * lacks the suffix, or has a prefix that does not parse as an int, since the exception is
     * swallowed.
     */
    private void updateSubscriberCount() {
        if (TextUtils.isEmpty(mChannel.bookCount)) {
            return;
        }
        String bookCount = mChannel.bookCount;
        if (bookCount.contains("万")) { //暂时只支持个位数的
            return;
        }

        int index = bookCount.indexOf("人订阅");
        if (index != -1) {
            String substr = bookCount.substring(0, index);
            try {
                int current = Integer.parseInt(substr);
                current++;
                mChannel.bookCount = current + "人订阅";
                mTvCommentCount.setText(mChannel.bookCount);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Called after binding. The combined booked state only ever sets the local flag to true and
     * never clears it here. The label, text colour, background and the button's pressed state all
     * follow the flag, and the text is always made visible again.
     */
    private void updateBookState() {
        mSubscribeTv.setVisibility(View.VISIBLE);
        boolean isBooked = mChannel == null ? false :
                mChannel.isBooked || GroupDataManager.getInstance().isChannelBooked(mChannel);
        if (isBooked) {
            mChannel.isBooked = true;
        }

        if (mChannel.isBooked) {
            mSubscribeTv.setText(R.string.view);
            mSubscribeTv.setTextColor(mSubscribeBtn.getResources().getColor(R.color.subscribed_text_color));
            mSubscribeTv.setBackgroundResource(
                    R.drawable.shape_stroke1_radius12_subscribed_text_color
            );
        } else {
            mSubscribeTv.setText(R.string.book);
            mSubscribeTv.setTextColor(mSubscribeBtn.getResources().getColor(R.color.unsubscribe_text_color));
            // The unsubscribed background comes from the skin provider, so it follows the current
            // skin rather than a fixed drawable.
            mSubscribeTv.setBackgroundResource(SkinLoaderProvider
                    .getInstance().getShapeSolidRadius12SkinSecondaryBtnBg());
        }
        mSubscribeBtn.setPressed(mChannel.isBooked);
    }

    /**
     * The item view's context is cast to Activity to route to the bound channel's page, and a
     * separate click event is logged afterwards.
     */
    public void showChannel() {
        Context context = itemView.getContext();
        ChannelRouter.searchChannel(((Activity) context), mChannel.getChannel());
        ReportProxy.logEvent(context, "clickTopRecChn");
    }

    /**
     * Recolours both text views for the gallery layout; the button styling is left unchanged.
     */
    public void updateLayoutForGallery(Context context) {
        mTvCommentCount.setTextColor(context.getResources().getColor(R.color.picture_gallery_second_txt_white));
        mTvChannel.setTextColor(context.getResources().getColor(R.color.picture_gallery_second_txt_white));
    }
}
