/*
 * Shows one related channel under an article as a list row with its icon, name, subscriber count,
 * a media flag, the right divider and a subscribe button. onBind stores the channel and document
 * id, then updateBookState merges the channel's own isBooked flag with GroupDataManager's booking
 * list and styles the button. Tapping the button checks the network and the isBooking guard, then
 * asks GroupDataManager to create the channel in the current group and reports the booking.
 * Tapping the row reports a click and opens the channel through ChannelRouter. onEventMainThread
 * is an EventBus subscriber that marks the channel booked when a matching ChannelBookedEvent
 * arrives.
 */
package com.wellatro.news.ui.comment.card;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.BottomChannel;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.ChannelUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.ReportProxy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RelatedChannelCard extends RecyclerView.ViewHolder {

    /**
     * The hosting comment activity. It supplies the page id and action source, hosts the subscribe
     * dialog and is the context passed to ChannelRouter.
     */
    private final HipuBasedCommentActivity mContext;
    public BottomChannel mChannel;
    public TextView channelName;
    public TextView subscribeCount;
    public ImageView typeFlag;
    public YdNetworkImageView imgIcon;
    public TextView subscribeBtn;
    public View channel;
    public View bottomDivider;
    public View itemBottomDivider;
    public String mDocId;
    private final int mDefaultBottomMargin;
    /**
     * Set to true just before createChannel and cleared in its callback. While it is true, further
     * subscribe taps return early, so a second request is not sent before the first one answers.
     */
    boolean isBooking;
    /**
     * Card log id 105 is passed to YdReportHelper for both the book report and the click report.
     */
    public int cardLogId = 105;

    public RelatedChannelCard(View itemView, HipuBasedCommentActivity context) {
        super(itemView);
        mContext = context;
        imgIcon = (YdNetworkImageView) itemView.findViewById(R.id.imgIcon);
        channelName = (TextView) itemView.findViewById(R.id.channelName);
        subscribeCount = (TextView) itemView.findViewById(R.id.subscribeCount);
        subscribeBtn = (TextView) itemView.findViewById(R.id.subscribeBtn);
        subscribeBtn.setOnClickListener(mSubscribeClickListener);
        channel = itemView.findViewById(R.id.channel);
        channel.setOnClickListener(mRelatedChannelClickListener);
        // Read once from the inflated layout, before any bind changes it, so that onBind can put
        // it back after a row has been given a different bottom margin.
        mDefaultBottomMargin = ((LinearLayout.LayoutParams) channel.getLayoutParams()).bottomMargin;
        typeFlag = (ImageView) itemView.findViewById(R.id.typeFlag);
        typeFlag.setVisibility(View.GONE);
        bottomDivider = itemView.findViewById(R.id.bottom_divider);
        itemBottomDivider = itemView.findViewById(R.id.item_divider);

    }

    public void onBind(BottomChannel bottomChannel, String docId, boolean lastItem) {
        mDocId = docId;
        mChannel = bottomChannel;
        imgIcon.setImageUrl(bottomChannel.image, 4, false);
        channelName.setText(bottomChannel.chnName);
        subscribeCount.setText(bottomChannel.bookCount);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) channel
                .getLayoutParams();
        // With an empty docTitle the bottom margin is set equal to the top margin; otherwise it
        // goes back to the layout default. For example, with a top margin of 8 px and a default of
        // 16 px, an empty title gives 8 px and a non-empty title gives 16 px.
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin,
                TextUtils.isEmpty(bottomChannel.docTitle) ? params.topMargin : mDefaultBottomMargin);
        // View holders are reused, so the else branch must hide the flag again for channels that
        // are not of type "media".
        if (mChannel.type.equals("media")) {
            typeFlag.setVisibility(View.VISIBLE);
        } else {
            typeFlag.setVisibility(View.GONE);
        }
        // The last item shows the divider that closes the section instead of the divider between
        // items.
        if (lastItem) {
            bottomDivider.setVisibility(View.VISIBLE);
            itemBottomDivider.setVisibility(View.GONE);
        } else {
            bottomDivider.setVisibility(View.GONE);
            itemBottomDivider.setVisibility(View.VISIBLE);
        }
        updateBookState();
    }

    /**
     * Builds a Channel and a Card that carry the current group ids from CommonBusinessModule for
     * the booking report. That report is skipped when mContext is null, but the ReportProxy event
     * with actionSrc is always logged.
     */
    private void reportCreateChn(String actionSrc) {
        Channel info = new Channel();
        info.id = mChannel.chnId;
        info.fromId = mChannel.fromId;
        info.name = mChannel.chnName;
        Card card = new Card();
        card.groupId = CommonBusinessModule.getInstance().currentGroupId;
        card.groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        if (mContext != null) {
            YdReportHelper.reportBookChannel(mContext.getPageEnumId(), cardLogId, info, card, null,
                    mDocId, null);
        }
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "createChannel", actionSrc);
    }


    private final View.OnClickListener mSubscribeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When offline, shows a prompt and stops before any state changes.
            if (!NetworkUtil.isNetworkAvailable()) {
                CustomizedToastUtil.showPrompt(
                        ResourceUtil.getString(R.string
                                .network_disconnected), false);
                return;
            }
            if (isBooking) {
                return;
            }

            // If the channel is already booked, either by its own flag or in GroupDataManager's
            // list, the flag is synced and the button restyled instead of sending another request.
            boolean isBooked = mChannel.isBooked || GroupDataManager
                    .getInstance().isChannelBooked(mChannel);
            if (isBooked) {
                if (!mChannel.isBooked) {
                    mChannel.isBooked = true;
                }
                updateBookState();
                return;
            }
            Channel item = mChannel.getChannel();
            Context context = v.getContext();
            // Uses the group id of the NewsActivity when the view sits in one, and otherwise falls
            // back to CommonBusinessModule's current group.
            String groupId = context instanceof NewsActivity ? ((HipuBaseAppCompatActivity) context)
                    .currentGroupId : CommonBusinessModule.getInstance()
                    .currentGroupId;
            isBooking = true;
            GroupDataManager.getInstance().createChannel(groupId, item,
                    mContext.getActionSrc(), GroupDataManager.getInstance()
                            .getChannelInsertPosition(groupId),
                    new GroupDataManager.OnChannelBookListener() {
                        @Override
                        public void onChannelBookResult(int errCode, Channel channel) {
                            isBooking = false;
                            // The subscribe dialog appears only on success, meaning errCode 0 with
                            // a returned channel, and only while mChannel.isBooked is still false.
                            // The callback itself never sets mChannel.isBooked and never restyles
                            // the button.
                            if (errCode == 0 && channel != null &&
                                    !mChannel.isBooked && mContext instanceof Activity) {
                                ChannelUtil.showDialogWhenSubscribeChannel(mContext, channel, null);
                            }
                        }
                    }
            );
            // The report is sent as soon as the request is issued, without waiting for its result.
            reportCreateChn("docRelatedChannels");
        }
    };

    private final View.OnClickListener mRelatedChannelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtil.isNetworkAvailable()) {
                CustomizedToastUtil.showPrompt(
                        ResourceUtil.getString(R.string
                                .network_disconnected), false);
                return;
            }

            // A channel without a chnId does nothing when tapped: it is neither reported nor
            // opened.
            if (mChannel != null) {
                if (TextUtils.isEmpty(mChannel.chnId)) {
                    return;
                }
                showChannel();
            }
        }

    };

    /**
     * Only ever raises mChannel.isBooked to true and never clears it, so a booked button stays
     * booked until the holder is bound to other data.
     */
    private void updateBookState() {
        boolean isBooked = false;
        if (mChannel != null) {
            isBooked = mChannel.isBooked || GroupDataManager
                    .getInstance().isChannelBooked(mChannel);
        }
        if (isBooked) {
            mChannel.isBooked = true;
        }
        if (mChannel.isBooked) {
            subscribeBtn.setText(R.string.booked);
            subscribeBtn.setTextColor(subscribeBtn.getResources().getColor(
                    R.color.subscribed_text_color));
            subscribeBtn.setBackgroundResource(R.drawable.shape_stroke1_radius12_subscribed_text_color);
        } else {
            subscribeBtn.setText(R.string.book);
            subscribeBtn.setBackgroundResource(SkinLoaderProvider.getInstance().getShapeSolidRadius12SkinSecondaryBtnBg());
            subscribeBtn.setTextColor(ResourceUtil.getColor(R.color.unsubscribe_text_color));
        }
        // The pressed state mirrors the booked state, so the button keeps its pressed look once
        // the channel is booked.
        subscribeBtn.setPressed(mChannel.isBooked);
    }

    /**
     * Reports the click with the current group ids from CommonBusinessModule, logs a ReportProxy
     * event, then routes to the channel converted by getChannel.
     */
    public void showChannel() {
        Channel info = new Channel();
        info.id = mChannel.chnId;
        info.fromId = mChannel.fromId;
        info.name = mChannel.chnName;
        Card card = new Card();
        card.groupId = CommonBusinessModule.getInstance().currentGroupId;
        card.groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        if (mContext != null) {
            YdReportHelper.reportClickChannel(mContext.getPageEnumId(), cardLogId, info, card, null,
                    mDocId, CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId, null);
        }
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickChannel",
                "docRelatedChannels");
        ChannelRouter.searchChannel(mContext, mChannel.getChannel());
    }

    /**
     * Acts only on booked events and matches by channel name, not by id. Unbooking events leave
     * the button as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof ChannelBookedEvent) {
            ChannelBookedEvent bookedEvent = (ChannelBookedEvent) event;
            if (bookedEvent.isBooked()) {
                if (TextUtils.equals(bookedEvent.getChnName(), mChannel.chnName)) {
                    mChannel.isBooked = true;
                    updateBookState();
                }
            }
        }
    }
}
