/*
 * Renders the source header of a video card on a news detail page: the source name, an avatar with
 * a V badge, and a subscribe button. For UGC cards the button toggles an admire state; for other
 * cards it follows or unfollows the source channel. onBind must run before any click or event,
 * because the handlers read the mCard and mChannel it sets. A successful follow fetches
 * recommended channels and animates the layout from constraintSet1 to constraintSet2, revealing an
 * indicator that shows or hides the container passed to setRecommendWeMediaView. Unfollowing
 * animates the layout back. The constructor registers the view on EventBus and onDestroy
 * unregisters it, so ChannelBookedEvent keeps every view showing the same channel in sync.
 */
package com.wellatro.news.ui.newsmain;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.ChangeBounds;
import android.support.transition.Fade;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.content.video.VineAdmireActionHelper;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IVideoSourceHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoSourceActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.admire.IAdmireActionHelper;
import com.wellatro.news.ui.widgets.video.infrastructure.ChannelSubscribeImplement;
import com.wellatro.news.ui.widgets.video.infrastructure.ChannelSubscribeInterface;
import com.wellatro.news.util.ChannelUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.NewNetworkUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsDetailChannelInfoView extends FrameLayout implements View.OnClickListener, IAdmireActionHelper.IUiCallback, YdProgressButton.OnButtonClickListener, DraggableRecommendWeMediaContainerView.OnVisibilityChangeListener {
    private TransitionSet transitionSet;
    /**
     * constraintSet1 holds the collapsed constraints cloned from the inflated layout.
     * constraintSet2 holds the expanded ones, read from a second layout resource.
     */
    private ConstraintSet constraintSet1 = new ConstraintSet();
    private ConstraintSet constraintSet2 = new ConstraintSet();
    private final IVideoSourceHelper videoSourceHelper;
    private final TextView mSource;
    private final YdRoundedImageView mVideoSourceImage;
    private final VineAdmireActionHelper admireActionHelper;
    private final YdNetworkImageView mSourceImgVIcon;
    private final YdProgressButton mSubscribeBtn;
    /**
     * Last admire state confirmed by onStatus with isLoading false; a click on a UGC card uses it
     * to choose between dislike and admire.
     */
    private boolean mAdmire;

    private VideoLiveCard mCard;
    private Channel mChannel;
    private ConstraintLayout constraintContainer1;
    /**
     * Base width for the source name. For example, a 1080px screen at density 3 gives 1080 - 117 =
     * 963px.
     */
    int initSourceWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(39);
    /**
     * Recomputed on each bind: updateSubscribeButton sets it from initSourceWidth, then onBind may
     * shrink it for brand plans before applying it as the name's max width.
     */
    int sourceMaxWidth;
    private ImageView tagImage;
    private View tagDivider;
    private Animator indicatorUpAnimator;
    private Animator indicatorDownAnimator;
    private YdImageView recommendWeMediaIndicatorView;
    private ChannelSubscribeInterface channelSubscribeImp;
    private DraggableRecommendWeMediaContainerView recommendWeMediaView;

    public NewsDetailChannelInfoView(@NonNull Context context) {
        this(context, null);
    }

    public NewsDetailChannelInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsDetailChannelInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.news_view_channel_info, this);

        constraintContainer1 = findViewById(R.id.channel_info_container);
        // Snapshot of the layout as inflated, reapplied later to collapse the indicator area.
        constraintSet1.clone(constraintContainer1);

        // Clones only the constraints from the other layout resource; that layout is never
        // inflated into this view.
        constraintSet2.clone(getContext(), R.layout.news_view_channel_info_with_recommend_wemedia);

        transitionSet = new CustomTransition();

        mSource = (TextView) findViewById(R.id.source_name);

        mVideoSourceImage = (YdRoundedImageView) findViewById(R.id.source_image);
        mVideoSourceImage.withRoundAsCircle(true);
        mSourceImgVIcon = (YdNetworkImageView) findViewById(R.id.source_v_icon);
        mSubscribeBtn = (YdProgressButton) findViewById(R.id.subscribeBtn);
        recommendWeMediaIndicatorView = findViewById(R.id.recommend_wemedia_controller);
        tagDivider = findViewById(R.id.tag_divider);
        tagImage = findViewById(R.id.tag_image);

        videoSourceHelper = new VideoSourceActionHelper(getContext());
        admireActionHelper = new VineAdmireActionHelper(getContext());
        mSubscribeBtn.setOnButtonClickListener(this);

        recommendWeMediaIndicatorView.setOnClickListener(this);
        // Must be balanced by onDestroy, or the bus keeps holding this view.
        EventBus.getDefault().register(this);

        // The indicator rotates 0→180 when the recommend view hides and 180→360 when it shows, so
        // a show following a hide brings it back to its starting angle.
        indicatorUpAnimator = ObjectAnimator.ofFloat(recommendWeMediaIndicatorView, "rotation", 0, 180f);
        indicatorUpAnimator.setDuration(300);

        indicatorDownAnimator = ObjectAnimator.ofFloat(recommendWeMediaIndicatorView, "rotation", 180f, 360f);
        indicatorDownAnimator.setDuration(300);

        channelSubscribeImp = new ChannelSubscribeImplement();
    }

    public void setRecommendWeMediaView(DraggableRecommendWeMediaContainerView recommendWeMediaView) {
        this.recommendWeMediaView = recommendWeMediaView;
    }

    /**
     * Binds a card and decides visibility. Anything other than a VideoLiveCard is hidden, and so
     * is a VideoLiveCard for which either of the two flag checks below holds.
     */
    public void onBind(Card card) {
        if (!(card instanceof VideoLiveCard)) {
            setVisibility(GONE);
            return;
        }

        mCard = (VideoLiveCard) card;
        if (isEmbed(mCard) || isKuaishou(mCard)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        boolean isUgc = mCard.getUgcInfo() != null;
        boolean isMediaChannel = mCard.getWeMediaChannel() != null;
        // Name priority is the we-media channel name, then the UGC nickname, then the plain
        // source. Only the we-media and plain-source branches make the name clickable.
        if (isMediaChannel) {
            mSource.setText(mCard.getWeMediaChannel().name);
            mSource.setOnClickListener(this);
        } else if (isUgc) {
            mSource.setText(mCard.getUgcInfo().nikeName);
        } else if (!TextUtils.isEmpty(mCard.source)) {
            mSource.setText(mCard.source);
            mSource.setOnClickListener(this);
        }

        // A UGC profile URL starting with "http" is loaded as external. Otherwise the avatar uses
        // sourcePic, becomes clickable and gets the V badge chosen from weMediaPlusV.
        if (isUgc && !TextUtils.isEmpty(mCard.getUgcInfo().profile)) {
            boolean isExternalUrl = mCard.getUgcInfo().profile.startsWith("http");
            mVideoSourceImage.setImageUrl(mCard.getUgcInfo().profile, 4, isExternalUrl);
        } else {
            mVideoSourceImage.setImageUrl(mCard.sourcePic, 4, false);
            mVideoSourceImage.setOnClickListener(this);
            mSourceImgVIcon.setImageResource(ImageUtil.selectSmallRoundVIcon(mCard.weMediaPlusV));
        }

        // mChannel must be rebuilt before updateSubscribeButton, which reads its booked state.
        mChannel = getChannelFromCard();
        updateSubscribeButton();
        // The admire status arrives asynchronously in onStatus, which then sets the button's
        // selected state over the booked state set just above.
        if (isUgc) {
            admireActionHelper.requestStatus(mCard, NewsDetailChannelInfoView.this);
        }

        String groupId = CommonBusinessModule.getInstance().currentGroupId;
        Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(groupId);
        // Avatar and badge appear only when the current group exists and has docBookable set.
        if (group != null && group.docBookable) {
            mVideoSourceImage.setVisibility(VISIBLE);
            mSourceImgVIcon.setVisibility(VISIBLE);
        } else {
            mVideoSourceImage.setVisibility(GONE);
            mSourceImgVIcon.setVisibility(GONE);
        }

        if (!mCard.isBrandPlan) {
            tagDivider.setVisibility(GONE);
            tagImage.setVisibility(GONE);
        } else {
            // Brand plans reserve another 87dp for the tag. With the 963px example and a visible
            // button: 963 - 213 - 261 = 489px.
            sourceMaxWidth = sourceMaxWidth - DensityUtil.dp2px(87);
            tagDivider.setVisibility(VISIBLE);
            tagImage.setVisibility(VISIBLE);
        }
        mSource.setMaxWidth(sourceMaxWidth);

    }

    private boolean isEmbed(Card card) {
        return card instanceof VideoLiveCard && ((VideoLiveCard) card).isSpecialSize();
    }

    private boolean isKuaishou(Card card) {
        return card instanceof VideoLiveCard && ((VideoLiveCard) card).isKuaishou();
    }

    @Override
    public void onClick(View v) {
        // Avatar and name open the we-media channel, and report it, only when authorDType is not
        // "source" and the context is an Activity. The indicator toggles the recommend container,
        // whose onShow and onHide callbacks rotate the indicator.
        switch (v.getId()) {
            case R.id.source_image:
            case R.id.source_name:
                if ("source".equalsIgnoreCase(mCard.authorDType)) {
                    return;
                }
                if (getContext() instanceof Activity) {
                    videoSourceHelper.launchWemediaChannel(mCard);
                    reportLaunchWemediaChannel(getContext());
                }
                break;
            case R.id.recommend_wemedia_controller:
                if (recommendWeMediaView.isShowing()) {
                    recommendWeMediaView.hide();
                } else {
                    recommendWeMediaView.show();
                }
                break;
        }
    }

    /**
     * Builds a Channel from the card's source fields. The name is sourceName, else source, else
     * "".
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

        // reuse the id of the channel the user already follows, if any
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
     * Runs on the main thread. Events are matched by fromId, so only events for this view's
     * channel change the button. An unbook event also collapses the indicator area and hides the
     * recommendations.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChannelBookedEvent event) {
        if (event == null) return;

        if (mChannel == null || !TextUtils.equals(event.fromId(), mChannel.fromId)) {
            return;
        }

        mSubscribeBtn.success();
        if (event.isBooked()) {
            mSubscribeBtn.setSelected(true);
        } else {
            mSubscribeBtn.setSelected(false);
            doHideRecommendWeMediaIndicatorViewAnimator();
            recommendWeMediaView.hide();
        }
    }

    private void updateSubscribeButton() {
        // For the "source" author type the button becomes INVISIBLE, so it keeps its space, and
        // the name gets initSourceWidth minus 15dp. Otherwise 71dp is left for the button: 963 -
        // 213 = 750px in the example.
        if ("source".equalsIgnoreCase(mCard.authorDType)) {
            sourceMaxWidth = initSourceWidth - DensityUtil.dp2px(15);
            mSubscribeBtn.setVisibility(View.INVISIBLE);
        } else {
            sourceMaxWidth = initSourceWidth - DensityUtil.dp2px(71);
            mSubscribeBtn.setVisibility(View.VISIBLE);
            mSubscribeBtn.setSelected(isChannelBooked(mChannel));
        }
    }

    public void reportLaunchWemediaChannel(Context context) {
        // Reports only we-media channels. It builds a throwaway Card just to carry the current
        // group ids and card type into the click report.
        boolean isMediaChannel = Channel.isWeMediaChannel(mChannel);
        if (isMediaChannel) {
            int pageId = 34;
            ContentValues cv = new ContentValues();
            cv.put("env_channel_id", mChannel.fromId);
            Card mockedCard = new Card();
            mockedCard.cType = "video_live";
            mockedCard.groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
            mockedCard.groupId = CommonBusinessModule.getInstance().currentGroupId;
            YdReportHelper.reportClickChannel(pageId, 0, mChannel, mockedCard, null, null,
                    CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId, cv);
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
        if (channel == null) return false;
        return GroupDataManager.getInstance().isChannelBooked(channel);
    }

    @Override
    public void onClickInSelectedState(View view) {
        if (!NewNetworkUtil.isNetworkAvailable()) {
            CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.network_disconnected), false);
            return;
        }
        if (mCard.getUgcInfo() != null) {
            onClickInUnSelectedState(view);
            return;
        }

        boolean isBooked = isMediaChannelBooked(mChannel);

        // Unbooking needs a channel id and the "g181" group; if either is missing the click does
        // nothing and the button's state is left as it is.
        if (isBooked) {
            if (TextUtils.isEmpty(mChannel.id)) {
                return;
            }
            Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById("g181");
            if (group == null) {
                return;
            }

            mSubscribeBtn.start();
            GroupDataManager.getInstance().deleteChannel(mChannel, new GroupDataManager.OnChannelDeleteListener() {
                @Override
                public void onChannelDelete(int errCode) {
                    if (errCode == 0) {
                        // After deletion the id falls back to fromId, the same fallback
                        // getChannelFromCard uses when the channel is not followed. The posted
                        // event also reaches this view's own subscriber.
                        mChannel.id = mChannel.fromId;
                        mSubscribeBtn.success();
                        EventBus.getDefault().post(new ChannelBookedEvent(mChannel.fromId, mChannel.name, false));
                        doHideRecommendWeMediaIndicatorViewAnimator();
                        recommendWeMediaView.hide();
                    } else {
                        mSubscribeBtn.fail();
                    }
                }
            });
        }
    }

    @Override
    public void onClickInUnSelectedState(View view) {
        if (mCard.getUgcInfo() != null) {
            if (mAdmire) {
                mSubscribeBtn.start();
                admireActionHelper.dislike(mCard, NewsDetailChannelInfoView.this);
            } else {
                mSubscribeBtn.start();
                admireActionHelper.admire(mCard, NewsDetailChannelInfoView.this);
            }
        } else {
            final Context ctx = getContext();
            // groupId is taken only inside NewsActivity and actionSrc only inside
            // HipuBasedCommentActivity; otherwise they stay null and "".
            String groupId = null;
            if (ctx instanceof NewsActivity) {
                groupId = ((HipuBaseAppCompatActivity) ctx).currentGroupId;
            }
            final String actionSrc = (ctx instanceof HipuBasedCommentActivity) ?
                    ((HipuBasedCommentActivity) ctx).getActionSrc() : "";
            final boolean isMediaChannel = Channel.isWeMediaChannel(mChannel);

            Group newsMediaGroup = GlobalDataCache.getInstance().getDefaultUserData().getGroupById("g181");
            // We-media channels go into the "g181" group and give up if it is absent. Other
            // channels go into groupId, which also sets the insert position.
            if (isMediaChannel && newsMediaGroup == null) {
                return;
            }
            mSubscribeBtn.start();
            GroupDataManager.getInstance().createChannel(isMediaChannel ? newsMediaGroup.id : groupId,
                    mChannel,
                    actionSrc,
                    GroupDataManager.getInstance().getChannelInsertPosition(groupId),
                    new GroupDataManager.OnChannelBookListener() {
                        @Override
                        public void onChannelBookResult(int errCode, Channel channel) {
                            // On success the server-side id replaces the local one, other views
                            // are notified, and the recommended channels are fetched.
                            if (errCode == 0) {
                                mChannel.id = channel.id;
                                EventBus.getDefault().post(new ChannelBookedEvent(channel.fromId, channel.name, true));

                                requestRecommendWemediaPart(mChannel.fromId);

                            } else {
                                mSubscribeBtn.fail();
                            }
                            // We-media results end here without a dialog or toast. Other channels
                            // get the subscribe dialog and a success prompt. Error codes above 699
                            // get the API-failure toast instead, and smaller codes get the
                            // create-failed prompt.
                            if (isMediaChannel) {
                                return;
                            }
                            boolean isSuccess = true;
                            int prompt = R.string.book_channel_suc_tip;
                            if (errCode == 0) {
                                if (ctx instanceof Activity) {
                                    ChannelUtil.showDialogWhenSubscribeChannel((Activity) ctx, channel, null);
                                }
                            } else {
                                if (errCode > 699) {
                                    CustomizedToastUtil.showApiFailed(errCode);
                                    return;
                                }
                                isSuccess = false;
                                prompt = R.string.create_channel_failed;
                            }
                            CustomizedToastUtil.showPrompt(prompt, isSuccess);
                        }
                    });

            // The book report is sent as soon as the request is issued, whatever its result, and
            // only for we-media channels.
            if (isMediaChannel) {
                Card card = new Card();
                card.groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
                card.groupId = CommonBusinessModule.getInstance().currentGroupId;
                card.cType = "video_live";
                int pageId = 34;
                YdReportHelper.reportBookChannel(pageId, 0, mChannel, card, null, null, null);
            }
        }
    }

    private void requestRecommendWemediaPart(String channelFromId) {
        // onNext swaps the indicator icon, animates to the expanded constraints, binds the
        // channels with this card's docid and shows them. On error the layout stays collapsed.
        channelSubscribeImp.getRecommendList(channelFromId)
                .subscribe(new DefaultDisposableObserver<List<Channel>>() {
                    @Override
                    public void onNext(List<Channel> channels) {
                        recommendWeMediaIndicatorView.setSrcAttr(R.attr.recommend_card_collapse);
                        TransitionManager.beginDelayedTransition(constraintContainer1, transitionSet);
                        constraintSet2.applyTo(constraintContainer1);

                        recommendWeMediaView.bindData(channels, mCard.docid);
                        recommendWeMediaView.show();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Fades new views in while changed bounds animate, both at once.
     */
    private static class CustomTransition extends TransitionSet {
        public CustomTransition() {
            setOrdering(TransitionSet.ORDERING_TOGETHER);
            addTransition(new Fade(Fade.IN)).addTransition(new ChangeBounds());
        }
    }

    /**
     * Call when the host is torn down; it undoes the registration made in the constructor.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onShow() {
        doIndicatorDownAnimator();
    }

    @Override
    public void onHide() {
        doIndicatorUpAnimator();
    }

    /**
     * Public entry for collapsing the indicator area from outside.
     */
    public void hideRecommendWeMediaIndicatorView() {
        doHideRecommendWeMediaIndicatorViewAnimator();
    }

    private void doIndicatorDownAnimator() {
        indicatorDownAnimator.start();
    }

    private void doIndicatorUpAnimator() {
        indicatorUpAnimator.start();
    }

    private void doHideRecommendWeMediaIndicatorViewAnimator() {
        // Collapses only while the indicator is on screen, animating back to the constraints
        // captured at inflation.
        if (recommendWeMediaIndicatorView.isShown()) {
            TransitionManager.beginDelayedTransition(constraintContainer1, transitionSet);
            constraintSet1.applyTo(constraintContainer1);
        }
    }
}
