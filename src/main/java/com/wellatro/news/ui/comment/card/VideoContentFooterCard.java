/*
 * Drives the footer row under a video: it shows the source's name and round avatar and runs one
 * progress button that either likes a UGC video or subscribes to the source's channel. onBind
 * fills the views, builds mChannel from the card's source fields and sets the button's first
 * state; UGC cards then ask admireActionHelper for the like status, whose answer arrives in
 * onStatus. Button clicks arrive through the two state callbacks. UGC cards go to admire or
 * dislike; other cards go to GroupDataManager to create or delete the channel. A successful
 * booking is posted as a ChannelBookedEvent, which onEventMainThread receives while this holder is
 * registered with EventBus. onBind must run before any click or callback, since they use mCard and
 * mChannel directly.
 */
package com.wellatro.news.ui.comment.card;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.content.video.VineAdmireActionHelper;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.UgcInfo;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IVideoSourceHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoSourceActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.admire.IAdmireActionHelper;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ChannelUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.NewNetworkUtil;
import com.wellatro.news.util.ResourceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoContentFooterCard extends RecyclerView.ViewHolder implements View.OnClickListener,
        IAdmireActionHelper.IUiCallback, YdProgressButton.OnButtonClickListener {

    private final View mVideoSource;
    private final TextView mSource;
    private final YdRoundedImageView mVideoSourceImage;
    private final YdNetworkImageView mSourceImgVIcon;
    private final YdProgressButton mSubscribeBtn;

    /**
     * Set on every bind and may be null; the click handlers and updateSubscribeButton read it
     * without checking.
     */
    private VideoLiveCard mCard;

    private final Context context;

    private final IVideoSourceHelper videoSourceHelper;
    private final VineAdmireActionHelper admireActionHelper;

    /**
     * Rebuilt on each non-null bind; its id changes later when a booking event arrives or a
     * deletion succeeds.
     */
    private Channel mChannel;
    /**
     * Last settled like status, written only by non-loading onStatus calls; it decides between
     * admire and dislike.
     */
    private boolean mAdmire;

    public VideoContentFooterCard(View itemView) {
        super(itemView);
        context = itemView.getContext();
        mSource = (TextView) itemView.findViewById(R.id.source_name);
        mVideoSourceImage = (YdRoundedImageView) itemView.findViewById(R.id.source_image);
        mVideoSourceImage.withRoundAsCircle(true);
        mSourceImgVIcon = (YdNetworkImageView) itemView.findViewById(R.id.source_v_icon);
        mSubscribeBtn = (YdProgressButton) itemView.findViewById(R.id.subscribeBtn);
        mVideoSource = itemView.findViewById(R.id.source);

        videoSourceHelper = new VideoSourceActionHelper(itemView.getContext());
        admireActionHelper = new VineAdmireActionHelper(itemView.getContext());
        // Button presses reach this holder only through onClickInSelectedState and
        // onClickInUnSelectedState.
        mSubscribeBtn.setOnButtonClickListener(this);
    }

    public void onBind(VideoLiveCard card) {
        mCard = card;
        // A null card leaves every view showing whatever the previous bind put there.
        if (mCard == null) {
            return;
        }
        UgcInfo ugcInfo = mCard.getUgcInfo();
        boolean isUgc = ugcInfo != null;
        boolean isWeMedia = mCard.getWeMediaChannel() != null;
        // Name order is the we-media channel name, then the card source, then the UGC nickname.
        // Only the plain source text gets a click listener, and an empty source leaves the old
        // text in place.
        if (isWeMedia) {
            mSource.setText(mCard.getWeMediaChannel().name);
        } else if (!isUgc) {
            if (!TextUtils.isEmpty(mCard.source)) {
                mSource.setText(mCard.source);
                mSource.setOnClickListener(this);
            }
        } else {
            mSource.setText(mCard.getUgcInfo().nikeName);
        }

        // A UGC card with a profile uses that URL, flagged as direct when it starts with "http".
        // Every other card, including UGC without a profile, gets sourcePic, a click listener and
        // a V badge picked from weMediaPlusV.
        if (isUgc && !TextUtils.isEmpty(mCard.getUgcInfo().profile)) {
            boolean bDirectUrl = mCard.getUgcInfo().profile.startsWith("http");
            mVideoSourceImage.setImageUrl(mCard.getUgcInfo().profile, 4, bDirectUrl);
        } else {
            mVideoSourceImage.setImageUrl(mCard.sourcePic, 4, false);
            mVideoSourceImage.setOnClickListener(this);
            mSourceImgVIcon.setImageResource(ImageUtil.selectSmallRoundVIcon(mCard.weMediaPlusV));
        }
        // mChannel must exist before updateSubscribeButton, which checks whether it is booked.
        mChannel = getChannelFromCard();
        updateSubscribeButton();
        // For UGC cards the status answer in onStatus overrides the booked state that was just set
        // on the button.
        if (isUgc) {
            admireActionHelper.requestStatus(mCard, this);
        }

        Group group = GlobalDataCache.getInstance().getDefaultUserData().
                getGroupById(CommonBusinessModule.getInstance().currentGroupId);
        // The source row shows only when the current group exists and is docBookable.
        if (group == null || !group.docBookable) {
            mVideoSource.setVisibility(View.GONE);
        } else {
            mVideoSource.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.source_image:
            case R.id.source_name:
                // Authors whose authorDType is "source", in any case, open nothing. Launching also
                // needs an Activity context, and the report follows the launch.
                if (mCard == null || "source".equalsIgnoreCase(mCard.authorDType)) {
                    return;
                } else if (itemView.getContext() instanceof Activity) {
                    videoSourceHelper.launchWemediaChannel(mCard);
                    reportLaunchWemediaChannel(context);
                }
        }
    }

    /**
     * The name prefers sourceName, then source, then "". For example, an empty sourceName with
     * source "X" gives "X". The id is the followed channel's id when the user already has one for
     * sourceId, otherwise sourceId itself.
     */
    private Channel getChannelFromCard() {
        String name = "";
        if (!TextUtils.isEmpty(mCard.sourceName)) {
            name = mCard.sourceName;
        } else if (!TextUtils.isEmpty(mCard.source)) {
            name = mCard.source;
        }
        Channel channel = new Channel();
        channel.name = name;
        channel.image = mCard.sourcePic;

        Channel channelFollowed = GroupDataManager.getInstance().getUserChannel(mCard.sourceId);
        channel.id = channelFollowed == null ? mCard.sourceId : channelFollowed.id;
        channel.fromId = mCard.sourceFromId;
        channel.type = mCard.sourceType;
        channel.summary = mCard.sourceSummary;
        return channel;
    }

    private boolean isChannelBooked(Channel channel) {
        return GroupDataManager.getInstance().isChannelBooked(channel);
    }

    /**
     * Every ChannelBookedEvent stops this button's progress, even one for another channel. Only a
     * booked event whose name matches selects the button and adopts the event's id, so a later
     * deletion uses that id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof ChannelBookedEvent) {
            mSubscribeBtn.success();
            ChannelBookedEvent subscribeEvent = (ChannelBookedEvent) event;
            if (subscribeEvent.isBooked() && TextUtils.equals(subscribeEvent.getChnName(), mChannel.name)) {
                mSubscribeBtn.setSelected(true);
                mChannel.id = subscribeEvent.getChnId();
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout.
     */
    private void updateSubscribeButton() {
        if ("source".equalsIgnoreCase(mCard.authorDType)) {
            mSubscribeBtn.setVisibility(View.INVISIBLE);
        } else {
            mSubscribeBtn.setVisibility(View.VISIBLE);
            mSubscribeBtn.setSelected(isChannelBooked(mChannel));
        }
    }

    /**
     * Only we-media channels are reported, under page id 34, with a throwaway Card typed
     * "video_live" that carries the current group ids.
     */
    public void reportLaunchWemediaChannel(Context context) {
        boolean isWeMediaChannel = Channel.isWeMediaChannel(mChannel);
        if (isWeMediaChannel) {
            int pageid = 34;
            ContentValues cv = new ContentValues();
            cv.put("env_channel_id", mChannel.fromId);
            Card card = new Card();
            card.cType = "video_live";
            card.groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
            card.groupId = CommonBusinessModule.getInstance().currentGroupId;
            YdReportHelper.reportClickChannel(pageid, 0, mChannel, card, null, null, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId, cv);
        }
    }

    @Override
    public void onStatus(boolean admire, boolean isLoading) {
        if (!isLoading) {
            mAdmire = admire;
        }
        mSubscribeBtn.success();
        mSubscribeBtn.setSelected(admire);
    }

    private boolean isMediaChannelBooked(Channel channel) {
        if (channel == null) {
            return false;
        }
        return GroupDataManager.getInstance().isChannelBooked(channel);
    }

    @Override
    public void onClickInSelectedState(View view) {
        // When offline the click only shows a prompt, and the button keeps its state.
        if (!NewNetworkUtil.isNetworkAvailable()) {
            CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.network_disconnected), false);
            return;
        }
        // On UGC cards a selected-state click is handled as a toggle by the unselected handler.
        if (mCard.getUgcInfo() != null) {
            onClickInUnSelectedState(view);
            return;
        }
        // Nothing happens if the channel is not booked. An empty id or a missing group "g181"
        // returns before progress starts, so the button never spins.
        if (isMediaChannelBooked(mChannel)) {
            if (TextUtils.isEmpty(mChannel.id)) {
                return;
            }
            Group group = GlobalDataCache.getInstance().getDefaultUserData().
                    getGroupById("g181");
            if (group == null) {
                return;
            }
            mSubscribeBtn.start();
            GroupDataManager.getInstance().deleteChannel(mChannel, new GroupDataManager.OnChannelDeleteListener() {
                @Override
                public void onChannelDelete(int retcode) {
                    if (retcode == 0) {
                        // After a deletion the id falls back to fromId, which a later booking
                        // uses.
                        mChannel.id = mChannel.fromId;
                        mSubscribeBtn.success();
                    } else {
                        mSubscribeBtn.fail();
                    }
                }
            });
        }
    }

    @Override
    public void onClickInUnSelectedState(View view) {
        // Dislike if currently liked, otherwise like; the result comes back through onStatus.
        if (mCard.getUgcInfo() != null) {
            if (mAdmire) {
                mSubscribeBtn.start();
                admireActionHelper.dislike(mCard, this);
            } else {
                mSubscribeBtn.start();
                admireActionHelper.admire(mCard, this);
            }
            return;
        }
        final Context ctx = itemView.getContext();
        // The group id is only known inside NewsActivity; elsewhere null goes to both
        // createChannel and the insert position lookup.
        String currentGroupId = null;
        if (ctx instanceof NewsActivity) {
            currentGroupId = ((HipuBaseAppCompatActivity) ctx).currentGroupId;
        }
        String actionSrc = ctx instanceof HipuBasedCommentActivity ? ((HipuBasedCommentActivity) ctx).getActionSrc() : "";
        final boolean isWeMediaChannel = Channel.isWeMediaChannel(mChannel);
        Group group = GlobalDataCache.getInstance().getDefaultUserData().
                getGroupById("g181");
        // We-media channels are booked into group "g181", so without it the click aborts before
        // progress starts.
        if (isWeMediaChannel && group == null) {
            return;
        }
        mSubscribeBtn.start();
        // Success only posts the event; the button finishes and turns selected when
        // onEventMainThread receives it. We-media bookings stop after this, with no dialog or
        // toast.
        GroupDataManager.getInstance().createChannel(isWeMediaChannel ? group.id : currentGroupId, mChannel, actionSrc, GroupDataManager.getInstance().getChannelInsertPosition(currentGroupId), new GroupDataManager.OnChannelBookListener() {
            @Override
            public void onChannelBookResult(int retCode, Channel chn) {
                if (retCode == 0) {
                    EventBus.getDefault().post(new ChannelBookedEvent(chn.id, chn.name, true));
                }  else {
                    mSubscribeBtn.fail();
                }
                if (isWeMediaChannel) {
                    return;
                }
                int toastMsg;
                boolean showTip = true;
                if (retCode == 0) {
                    if (ctx instanceof Activity) {
                        ChannelUtil.showDialogWhenSubscribeChannel((Activity) ctx, chn, null);
                    }
                    toastMsg = R.string.book_channel_suc_tip;
                } else {
                    // Codes above 699 get the API failure toast and no prompt. For example, 700
                    // goes to showApiFailed, while 500 shows create_channel_failed with showTip
                    // false.
                    if (retCode > 699) {
                        CustomizedToastUtil.showApiFailed(retCode);
                        return;
                    }
                    showTip = false;
                    toastMsg = R.string.create_channel_failed;
                }

                CustomizedToastUtil.showPrompt(toastMsg, showTip);
            }
        });
        // The booking report is sent right after the request, whatever its result, and only for
        // we-media channels.
        if (isWeMediaChannel) {
            Card card = new Card();
            card.groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
            card.groupId = CommonBusinessModule.getInstance().currentGroupId;
            card.cType = "video_live";
            YdReportHelper.reportBookChannel(34, 0, mChannel, card, null, null, null);
        }
    }
}
