/*
 * Renders the info strip under a feed video card: source avatar and name, comment count, share and
 * more buttons, a back-flow entry for isYoukuCard() cards, and a two-state subscribe button that
 * can slide in a panel of recommended channels. onBindData fills the live layout,
 * constraintContainer1, from a card, and onClick routes each tap to a source, comment, share, more
 * or back-flow handler. A second layout, constraintContainer2, is inflated but never attached; its
 * child visibilities are toggled and captured into constraintSet2, which showAnimation later
 * applies to the live layout. Subscribe and unsubscribe run RxJava Singles and post a
 * ChannelBookedEvent stamped with messageId, so the view skips its own event while other views for
 * the same source update. One ValueAnimator drives the recommendation panel's height between zero
 * and a dimension, and EventBus registration follows window attachment.
 */
package com.wellatro.news.ui.widgets.video;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.design.widget.CoordinatorLayout;
import android.support.transition.ChangeBounds;
import android.support.transition.Fade;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.customwidgets.imagetextview.TextWithImageView;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.navibar.AccountUtils;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.cardWidgets.IVideoCardView;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IFavoriteHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IVideoSourceHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoLiveCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoSourceActionHelper;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.DefaultShareListener;
import com.wellatro.news.ui.share2.business.adapter.BaseCardShareDataAdapter;
import com.wellatro.news.ui.share2.popupInList.PopupFromBottomMoreThanShareItem;
import com.wellatro.news.ui.widgets.video.infrastructure.ChannelSubscribeImplement;
import com.wellatro.news.ui.widgets.video.infrastructure.ChannelSubscribeInterface;
import com.wellatro.news.ui.yidianhao.recommend.RecommendVideoWemediaView;
import com.wellatro.news.ui.yidianhao.recommend.VideoRecommendWemediaActionHelper;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.UserActionUtil;
import com.wellatro.news.video.miaopai.MiaopaiManager;
import com.wellatro.news.video.youku.YouKuManager;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdSocialMedia;
import com.wellatro.share2.business.ShareItem;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Two listener roles: plain child clicks arrive through onClick, while subscribeButton reports
 * taps split by its selected state through onClickInSelectedState and onClickInUnSelectedState.
 */
public class VideoInfoPartView extends YdLinearLayout implements View.OnClickListener, YdProgressButton.OnButtonClickListener {
    private ImageView mVideoThumbnail;
    private ImageView shareWeChatFriendsBtn;
    private ImageView shareWeChatBtn;
    private YdRoundedImageView videoSourceImage;
    private YdNetworkImageView sourceImgVIcon;
    private TextView videoSourceName;
    private TextView videoSourceName2;
    private TextWithImageView commentButton;
    private TextView commentCount;
    private ImageView moreButton;
    private ImageView shareButton;
    private YdImageView expandOrCollapseIndicator1;
    private YdImageView expandOrCollapseIndicator2;
    private YdImageView expandTriangle1;
    private YdImageView expandTriangle2;
    private View expandOrCollapseMask;
    /**
     * Recomputed on each bind by updateCommentCount; true only when the card's commentCount is
     * above zero.
     */
    private boolean mUseCommentCount = true;
    private YdProgressButton subscribeButton;
    private YdProgressButton subscribeButton2;
    private BaseVideoLiveCard mCard;
    private IVideoCardView videoCardView;
    /**
     * Mirrors setEnabled; when false, onClick drops every tap, but the subscribe button callbacks
     * do not read it.
     */
    private boolean enable = true;
    private FrameLayout container;
    private String viewName;
    /**
     * constraintContainer1 is the layout actually shown; constraintContainer2 is a detached
     * template whose ids match it, so constraintSet2 cloned from the template can be applied to
     * constraintContainer1.
     */
    private ConstraintLayout constraintContainer1;
    private ConstraintLayout constraintContainer2;
    /**
     * constraintSet1 is a snapshot of the live layout as inflated and is re-applied on each bind;
     * constraintSet2 is re-cloned from the template whenever its child visibilities change.
     */
    private ConstraintSet constraintSet1 = new ConstraintSet();
    private ConstraintSet constraintSet2 = new ConstraintSet();
    private TransitionSet transitionSet;
    private VideoLiveCardViewActionHelper mActionHelper;
    private IVideoSourceHelper videoSourceHelper;
    /**
     * Starts at -1 and becomes the millisecond time of this view's last successful subscribe
     * change; onUpdateFollowStateEvent compares against it to skip the view's own event.
     */
    private long messageId = -1;

    ChannelSubscribeInterface channelSubscribeImp;
    private RecommendVideoWemediaView wemediaPart;
    private ImageView mArrowImage;
    /**
     * The panel height animates between these two bounds; the expanded bound is read from a
     * dimension when the instance is created.
     */
    private final int mRecommendedWemediaCollapsedHeight = 0;
    private final int mRecommendedWemediaExpandedHeight = (int) ResourceUtil.getDimension(R.dimen.recommend_inline_video_view_height);

    /**
     * Holds the target of the most recent expand or collapse, flipped when the animation starts
     * rather than when it ends.
     */
    private boolean mRecommendedWemediaExpanded;
    private ValueAnimator mAnimator;
    private Disposable mRecommendDisposable;
    /**
     * Updated on every animation frame, so a reversal that starts mid-animation begins from the
     * height already reached instead of jumping to a bound.
     */
    private int mRecommendedWemediaCurrentHeight;
    /**
     * Set only by setEnableRecommendWemedia and never cleared; it gates fetching recommendations
     * after subscribing and also lets onClickInSelectedState proceed.
     */
    private boolean isRecommendWemeidaAllowed;

    /**
     * Receives the disposable of each subscribe and unsubscribe request through doOnSubscribe.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private YdTextView txtYouKuBackFlowView;

    public VideoInfoPartView(Context context) {
        this(context, null);
    }

    public VideoInfoPartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before initWidgets, which clones constraint sets from the inflated
     * containers and attaches listeners to the inflated views.
     */
    public VideoInfoPartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateLayout();
        initWidgets();
    }

    private void inflateLayout() {
        // The outer layout is attached to this view, then frame 1 is inflated into its FrameLayout
        // container, which later also hosts the recommendation panel.
        inflate(getContext(), R.layout.layout_video_info_ns, this);

        container = (FrameLayout) findViewById(R.id.video_info_part_container);
        inflate(getContext(), R.layout.layout_video_info_frame_1, container);

        constraintContainer1 = (ConstraintLayout) findViewById(R.id.video_info_part_constraint_container);
        // Inflated with a null root, so it is never part of the hierarchy; because it reuses frame
        // 1's ids, its children must be found through constraintContainer2.findViewById, since
        // this.findViewById returns frame 1's views.
        constraintContainer2 = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_video_info_frame_2, null);

        videoSourceImage = (YdRoundedImageView) findViewById(R.id.source_image);
        sourceImgVIcon = (YdNetworkImageView) findViewById(R.id.source_v_icon);
        videoSourceName = (TextView) findViewById(R.id.source_name);
        videoSourceName2 = (TextView) constraintContainer2.findViewById(R.id.source_name);
        commentButton = (TextWithImageView) findViewById(R.id.txtCommentCount);
        commentCount = commentButton.getTextView();
        shareButton = (ImageView) findViewById(R.id.shareBtn);
        shareWeChatBtn = (ImageView) findViewById(R.id.shareWeChatBtn);
        shareWeChatFriendsBtn = (ImageView) findViewById(R.id.shareWechatFriendsBtn);
        moreButton = (ImageView) findViewById(R.id.btnMore);
        subscribeButton = (YdProgressButton) findViewById(R.id.subscribeTv);
        subscribeButton2 = (YdProgressButton) constraintContainer2.findViewById(R.id.subscribeTv);
        expandOrCollapseIndicator1 = (YdImageView) findViewById(R.id.expand_collapse_indicator);
        expandTriangle1 = (YdImageView) findViewById(R.id.expand_collapse_triangle);
        expandOrCollapseIndicator2 = (YdImageView) constraintContainer2.findViewById(R.id.expand_collapse_indicator);
        expandTriangle2 = (YdImageView) constraintContainer2.findViewById(R.id.expand_collapse_triangle);
        expandOrCollapseMask = findViewById(R.id.expand_collapse_mask);
        txtYouKuBackFlowView = (YdTextView)findViewById(R.id.txtYouKuBackFlowView);
        // The animator must exist before any bind, since onBindData reaches
        // notShowRecommendWemediaPart, which calls mAnimator.cancel.
        initRecommendedWemediaAnimation();
    }

    private void initWidgets() {
        videoSourceHelper = new VideoSourceActionHelper(getContext());
        channelSubscribeImp = new ChannelSubscribeImplement();
        // Both sets capture constraints and child visibilities as inflated; constraintSet1 later
        // restores the live layout after showAnimation has switched it.
        constraintSet1.clone(constraintContainer1);
        constraintSet2.clone(constraintContainer2);

        transitionSet = new CustomTransition();

        // Loaded from the assets folder for each new instance and applied only to the comment
        // count text.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN Alternate Bold.ttf");

        commentCount.setTypeface(typeface);

        videoSourceImage.withRoundAsCircle(true);

        // Avatar and name share one handler; the template's views get no listeners because the
        // template itself is never shown.
        videoSourceImage.setOnClickListener(this);
        videoSourceName.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        shareWeChatBtn.setOnClickListener(this);
        shareWeChatFriendsBtn.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        // Registered through the button's own listener type so taps arrive split by selected state
        // instead of through onClick.
        subscribeButton.setOnButtonClickListener(this);
    }

    public void setVideoThumbnail(ImageView imageView) {
        mVideoThumbnail = imageView;
    }

    public void setVideoCardView(IVideoCardView videoCardView) {
        this.videoCardView = videoCardView;
    }

    /**
     * A null card or one equal to the bound card is ignored, so rebinding the same card keeps
     * subscribe progress and any open recommendation panel.
     */
    public void onBindData(BaseVideoLiveCard card) {
        if (card == null) {
            return;
        }
        if (card.equals(mCard)) {
            return;
        }

        this.mCard = card;

        // Applied without a transition, snapping the live layout back from any earlier
        // showAnimation before the new card's content is set.
        constraintSet1.applyTo(constraintContainer1);
        AccountUtils.setUserInfo(videoSourceImage, videoSourceName, mCard);
        if (!isUgc()) {
            // The small badge is chosen from the card's weMediaPlusV; UGC cards show no badge.
            sourceImgVIcon.setImageResource(ImageUtil.selectSmallRoundVIcon(mCard.weMediaPlusV));
        } else {
            sourceImgVIcon.setImageDrawable(null);
        }
        updateCommentCount();
        // Besides setting the follow state, this tears down any recommendation panel left from the
        // previously bound card.
        updateSubscribeButton();
        setYouKuBackFlowViewAndUpdateShareButton(mCard != null && mCard.isYoukuCard());
    }

    /**
     * One-way switch; no method in this class turns recommendations off again.
     */
    public void setEnableRecommendWemedia() {
        isRecommendWemeidaAllowed = true;
    }

    /**
     * 如果是优酷卡片则显示优酷返流入口
     */
    public void setYouKuBackFlowViewAndUpdateShareButton(boolean isYouKuCard) {
        // In the live layout the back-flow entry takes the share button's place, and its click
        // listener is attached only on this branch.
        if (isYouKuCard) {
            shareButton.setVisibility(View.GONE);
            txtYouKuBackFlowView.setVisibility(View.VISIBLE);
            txtYouKuBackFlowView.setOnClickListener(this);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            txtYouKuBackFlowView.setVisibility(View.GONE);
        }
        // The template is set the same way so the layout that showAnimation moves to matches this
        // card type.
        changeConstraintContainer2ShowView(isYouKuCard);
        // Must run after the template update: that call makes the template's share buttons VISIBLE
        // for other cards, which would undo a disableShare hide if the order were reversed.
        updateShareButton();
    }

    /**
     * Only hides; buttons hidden for one card are made visible again on the next bind by
     * setYouKuBackFlowViewAndUpdateShareButton before this runs.
     */
    private void updateShareButton() {
        if (null != mCard && mCard.disableShare()) {
            shareButton.setVisibility(View.GONE);
            constraintContainer2.findViewById(R.id.shareWeChatBtn).setVisibility(View.GONE);
            constraintContainer2.findViewById(R.id.shareWechatFriendsBtn).setVisibility(View.GONE);
            // Re-clones so constraintSet2 also records the hidden share buttons.
            constraintSet2.clone(constraintContainer2);
        }
    }

    /**
     * Visibilities are toggled on the detached template and then cloned, because ConstraintSet
     * records each child's visibility along with its constraints and applies both in
     * showAnimation.
     */
    private void changeConstraintContainer2ShowView(boolean isYouKuCard) {
        ConstraintSet constraintSet;
        if (isYouKuCard) {
            constraintContainer2.findViewById(R.id.txtYouKuBackFlowView).setVisibility(View.VISIBLE);
            constraintContainer2.findViewById(R.id.shareWeChatBtn).setVisibility(View.GONE);
            constraintContainer2.findViewById(R.id.shareWechatFriendsBtn).setVisibility(View.GONE);
            constraintSet = constraintSet2;
        } else {
            constraintContainer2.findViewById(R.id.shareWeChatBtn).setVisibility(View.VISIBLE);
            constraintContainer2.findViewById(R.id.shareWechatFriendsBtn).setVisibility(View.VISIBLE);
            constraintContainer2.findViewById(R.id.txtYouKuBackFlowView).setVisibility(View.GONE);
            constraintSet = constraintSet2;
        }
        constraintSet.clone(constraintContainer2);
    }

    private void updateCommentCount() {
        // For example, a commentCount of 0 hides the count view, while 12 shows it with the text
        // that UserActionUtil formats.
        mUseCommentCount = mCard.commentCount > 0;
        if (mUseCommentCount) {
            commentCount.setVisibility(View.VISIBLE);
            UserActionUtil.updateCommentCount(commentCount, mCard);
        } else {
            commentCount.setVisibility(View.GONE);
        }
    }

    private void updateSubscribeButton() {
        // Called first so the earlier card's panel and pending recommendation request are gone
        // before the buttons are reset.
        notShowRecommendWemediaPart();
        // Cards whose authorDType is "source", in any letter case, cannot be followed: both
        // buttons become INVISIBLE, which keeps their space, and the follow lookup is skipped.
        if ("source".equalsIgnoreCase(mCard.authorDType)) {
            subscribeButton.setVisibility(View.INVISIBLE);
            subscribeButton2.setVisibility(View.INVISIBLE);
            videoSourceName2.setVisibility(View.VISIBLE);
            constraintSet2.clone(constraintContainer2);
            return;
        }
        subscribeButton.setVisibility(View.VISIBLE);
        subscribeButton2.setVisibility(View.VISIBLE);
        // Captured after making the buttons visible so showAnimation keeps the template's
        // subscribe button shown.
        constraintSet2.clone(constraintContainer2);
        boolean isFollowed = false;
        // An empty sourceFromId counts as not followed without querying the stored channels.
        if (!TextUtils.isEmpty(mCard.sourceFromId)) {
            Channel c = channelSubscribeImp.queryUserChannelByFromId(mCard.sourceFromId);
            isFollowed = channelSubscribeImp.isChannelSubscribed(c);
        }
        // Selected means followed, which routes the next tap to onClickInSelectedState; only the
        // live button's state is set.
        if (isFollowed) {
            subscribeButton.setSelected(true);
        } else {
            subscribeButton.setSelected(false);
        }

    }

    @Override
    public void onClick(View v) {
        // Every branch below depends on a bound card; a disabled view ignores all of these taps.
        if (!enable) {
            return;
        }

        switch (v.getId()) {
            case R.id.btnMore:
                onMoreClick();
                break;
            case R.id.shareBtn:
                onShareClick();
                break;
            case R.id.shareWeChatBtn:
                // These raw ids have an effect only where they equal one of the
                // PopupFromBottomMoreThanShareItem commands that processCommand switches on; any
                // other value is ignored there.
                processCommand(10);
                break;
            case R.id.shareWechatFriendsBtn:
                processCommand(11);
                break;
            case R.id.source_image:
            case R.id.source_name:
                onSourceClick();
                break;
            case R.id.txtCommentCount:
                onCommentClick();
                break;
            case R.id.txtYouKuBackFlowView:
                // The callback reports the click when the action succeeds, flagging whether
                // toastTxt equals "open_youku_from_app"; on failure toastTxt is only logged.
                YouKuManager.getInstance().openYouKuAction(getContext(), mCard.youkuCard, new YouKuManager.YouKuActionListener() {
                    @Override
                    public void onClick(boolean isSuccess, String toastTxt) {
                        if (isSuccess) {
                            YouKuManager.getInstance().reportYouKuClick(mCard.youkuCard.title, mCard.id, "open_youku_from_app".equals(toastTxt));
                        } else {
                            LogUtils.d(YouKuManager.TAG, toastTxt);
                        }
                    }
                }, true);
                break;
        }

    }

    /**
     * UGC cards and "source" authors never navigate, and navigation also needs an Activity
     * context; any other context makes the tap do nothing.
     */
    private void onSourceClick() {
        if (isUgc()) {
            return;
        }

        if ("source".equalsIgnoreCase(mCard.authorDType)) {
            return;
        }

        if (getContext() instanceof Activity) {
            boolean isUgc = mCard != null && mCard.getUgcInfo() != null;
            if (isUgc) {
                videoSourceHelper.launchUGCSource(mCard);
            } else {
                videoSourceHelper.launchWemediaChannel(mCard);
            }
        }
    }

    /**
     * Reads mCard directly, so it may be called only after a card has been bound.
     */
    private boolean isUgc(){
        return mCard.getUgcInfo() != null;
    }

    /**
     * Does nothing until setVideoLiveCardViewActionHelper has supplied a helper.
     */
    private void onCommentClick() {
        if (mActionHelper != null) {
            mActionHelper.commentVideo(mCard, videoCardView);
        }
    }

    /**
     * Cards reported by MiaopaiManager.isMiaopaiSdk show a prompt instead of sharing; other cards
     * share through UserActionUtil, which needs the action helper to be set for its refresh data.
     */
    private void onShareClick() {
        if (MiaopaiManager.isMiaopaiSdk(mCard)) {
            CustomizedToastUtil.showPrompt(R.string.renren_sdk_provider_unsupport_share, false);
        } else {
            UserActionUtil.onShareInFeedsClick(getContext(), mCard, 49, mActionHelper.getRefreshData().sourceType);
        }
    }

    /**
     * The sheet is shown through the support fragment manager, so a context that is not a
     * FragmentActivity makes this a no-op; the action helper must also be set for the channel id
     * and source type.
     */
    private void onMoreClick() {
        if (!(getContext() instanceof FragmentActivity)) {
            return;
        }

        String channelId = mActionHelper.getRefreshData().channel.id;
        BaseCardShareDataAdapter shareDataAdapter = BaseCardShareDataAdapter.create(mCard, GroupDataManager.getInstance().getUserChannel(channelId));
        ShareFragment fragment = ShareFragment.newInstance(
                new ShareFragment.ArgumentBuilder()
                        .shareDataAdapter(shareDataAdapter)
                        .cardType(0)
                        .scenario(ShareFragment.SCENARIO_VIDEO_IN_LIST)
                        .card(mCard)
                        .channelId(channelId)
                        .srcType(mActionHelper.getRefreshData().sourceType)
        );
        fragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), null);
        // Commands picked in the sheet come back through this Host and are handled like the inline
        // share buttons.
        fragment.setItemProcessor(new ShareFragment.Host() {
            @Override
            public void doCommand(int commandId) {
                processCommand(commandId);
            }
        });
    }

    /**
     * Keeps its own flag because onClick checks it before handling any tap.
     */
    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        this.enable = enable;
    }

    public void setVideoLiveCardViewActionHelper(VideoLiveCardViewActionHelper helper) {
        this.mActionHelper = helper;
    }

    public void setReportInfo(String viewName) {
        this.viewName = viewName;
    }

    /**
     * Recolors only the live source name and comment button; the template's name keeps its color.
     */
    public void setTextColor(int color) {
        videoSourceName.setTextColor(color);
        commentButton.setTextColor(color);
    }

    public void setImmerStyle() {
        if (moreButton != null) {
            moreButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickInSelectedState(View view) {
        // Without setEnableRecommendWemedia this returns at once, leaving the button selected and
        // sending no request.
        if (!isRecommendWemeidaAllowed) {
            return;
        }
        // Unsubscribing needs the stored Channel for the card's source; when none is found a
        // prompt is shown and the button never enters progress.
        final Channel channel = channelSubscribeImp.queryUserChannelByFromId(mCard.sourceFromId);
        if (channel == null) {
            CustomizedToastUtil.showPrompt("取消订阅未成功", false);
            return;
        }
        // The report is submitted before the request, so it is sent whatever the outcome.
        new Report.Builder(304)
                .page(17)
                .docId(mCard.id)
                .channelFromId(mCard.sourceFromId)
                .groupId(CommonBusinessModule.getInstance().currentGroupId)
                .pageId(mCard.pageId)
                .submit();
        // Puts the button in progress; every path below ends it with success() or fail().
        subscribeButton.start();
        Single<Boolean> tryToSub = channelSubscribeImp.unSubscribeChannel(channel);
        tryToSub
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        mDisposables.add(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            subscribeButton.success();
                            notShowRecommendWemediaPart();
                            // Stamped before posting so this view's own subscriber sees an equal
                            // messageId and skips the event, while views showing other cards from
                            // the same source update.
                            messageId = System.currentTimeMillis();
                            EventBus.getDefault().post(new ChannelBookedEvent(channel.fromId, channel.name, false, messageId));
                        } else {
                            subscribeButton.fail();
                            CustomizedToastUtil.showPrompt("取消订阅未成功", false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        subscribeButton.fail();
                        CustomizedToastUtil.showPrompt("取消订阅未成功", false);
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void onClickInUnSelectedState(View view) {
        // Subscribing builds a fresh Channel holding only the source's fromId instead of looking
        // up a stored one.
        final Channel channel = new Channel();
        channel.fromId = mCard.sourceFromId;
        new Report.Builder(301)
                .page(17)
                .docId(mCard.id)
                .channelFromId(mCard.sourceFromId)
                .groupId(CommonBusinessModule.getInstance().currentGroupId)
                .pageId(mCard.pageId)
                .submit();
        subscribeButton.start();
        Single<Boolean> tryToSub = channelSubscribeImp.subScribeChannel(channel);
        tryToSub
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        mDisposables.add(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            subscribeButton.success();
                            // The recommendation panel is requested only after a confirmed
                            // subscribe and only when it has been enabled.
                            if (isRecommendWemeidaAllowed) {
                                requestRecommendWemediaPart(mCard.sourceFromId);
                            }
                            messageId = System.currentTimeMillis();
                            EventBus.getDefault().post(new ChannelBookedEvent(channel.fromId, channel.name, true, messageId));
                        } else {
                            subscribeButton.fail();
                            // Both failure paths also clear the panel so nothing from an earlier
                            // attempt stays on screen.
                            notShowRecommendWemediaPart();
                            CustomizedToastUtil.showPrompt("订阅未成功", false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        subscribeButton.fail();
                        notShowRecommendWemediaPart();
                        CustomizedToastUtil.showPrompt("订阅未成功", false);
                    }
                });
    }


    /**
     * Moves the live layout to the template's constraints and visibilities, fading in newly shown
     * views while ChangeBounds moves the rest; the next onBindData reverses this without
     * animation.
     */
    public void showAnimation() {
        TransitionManager.beginDelayedTransition(constraintContainer1, transitionSet);
        constraintSet2.applyTo(constraintContainer1);
    }

    private void processCommand(int commandId) {
        boolean needShare = false;
        YdSocialMedia ydSocialMedia = null;
        // The WeChat and Moments commands share, and both favorite commands toggle like; any other id is
        // ignored.
        switch (commandId) {
            case PopupFromBottomMoreThanShareItem.COMMAND_SHARE_WECHAT:
                needShare = true;
                ydSocialMedia = ShareItem.WECHAT.convert2YdSocialMedia();
                break;
            case PopupFromBottomMoreThanShareItem.COMMAND_SHARE_WECHAT_FRIENDS:
                needShare = true;
                ydSocialMedia = ShareItem.MOMENTS.convert2YdSocialMedia();
                break;
            case PopupFromBottomMoreThanShareItem.COMMAND_FAVORITE:
            case PopupFromBottomMoreThanShareItem.COMMAND_FAVORITE_CANCEL:
                likeOrUnlikeDoc();
                break;
            default:
                break;
        }

        // Shares against the card's own channelFromId, unlike onMoreClick, which uses the refresh
        // data's channel; the context must be an Activity for the cast below.
        if (needShare) {
            BaseCardShareDataAdapter shareDataAdapter = BaseCardShareDataAdapter.create(mCard, GroupDataManager.getInstance().getUserChannel(mCard.channelFromId));
            YdShare.getInstance().share((Activity) getContext(), shareDataAdapter, ydSocialMedia, new DefaultShareListener(getContext(), shareDataAdapter, ydSocialMedia, false, null));
        }
    }

    /**
     * Toggles on the card's isLike; local fields change only in onSuccess, errors are ignored, and
     * the report call below is made at once regardless of the result.
     */
    private void likeOrUnlikeDoc() {
        if (mActionHelper == null) {
            return;
        }
        if (mCard == null) {
            return;
        }
        if (mCard.isLike) {
            mActionHelper.unFavoriteDoc(mCard, new IFavoriteHelper.FavoriteActionCallback() {
                @Override
                public void onSuccess() {
                    mCard.isLike = false;
                    // Clamped at zero: a card with likeCount 0 that is unliked goes to -1 and is
                    // set back to 0.
                    mCard.likeCount -= 1;
                    if (mCard.likeCount < 0) {
                        mCard.likeCount = 0;
                    }
                }

                @Override
                public void onError(int errorCode) {

                }
            });
            mActionHelper.reportUnFavoriteDoc(mCard);
        } else {
            mActionHelper.favoriteDoc(mCard, new IFavoriteHelper.FavoriteActionCallback() {
                @Override
                public void onSuccess() {
                    mCard.isLike = true;
                    mCard.likeCount += 1;
                    // The recommendation prompt is shown only for VideoLiveCard instances.
                    if (mCard instanceof VideoLiveCard) {
                        CustomizedToastUtil.showPrompt(getContext().getString(R.string.feedback_like_recommend_tip), true);
                    }
                }

                @Override
                public void onError(int errorCode) {

                }
            });
            mActionHelper.reportFavoriteDoc(mCard);
        }
    }

//作者推荐

    private void requestRecommendWemediaPart(String channelFromId) {
        // Clears any previous panel and disposes any earlier request first, so at most one request
        // is pending and a late result from it cannot add a second panel.
        notShowRecommendWemediaPart();
        mRecommendDisposable = channelSubscribeImp.getRecommendList(channelFromId).subscribeWith(new DefaultDisposableObserver<List<Channel>>() {
            @Override
            public void onNext(List<Channel> channels) {
                // Each result re-adds or re-shows the panel, binds the channels for this card's
                // docid, and expands it from its current height.
                addRecommendWemediaView();
                wemediaPart.bindData(channels, new VideoRecommendWemediaActionHelper(mCard.docid, 17), mCard.docid, 17);
                showRecommendWemediaPart();
            }

            @Override
            public void onError(Throwable throwable) {
                notShowRecommendWemediaPart();
            }
        });
    }

    /**
     * Reuses the panel while it exists; otherwise creates it at full width, anchored bottom-left
     * with a top margin of the video panel height so it sits below the strip.
     */
    private void addRecommendWemediaView() {
        FrameLayout.LayoutParams lp;
        if (wemediaPart != null) {
            wemediaPart.setVisibility(View.VISIBLE);
        } else {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
            lp.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.video_panel_height);
            wemediaPart = new RecommendVideoWemediaView(getContext(), R.layout.layout_video_recommend_wemedia_inline);
            // The tag lets removeRecommendWemediaView find the panel through the container even
            // after wemediaPart is reassigned.
            container.setTag(R.id.inline_recommend_wemedia_view, wemediaPart);
            container.addView(wemediaPart, lp);
            mArrowImage = (ImageView) wemediaPart.findViewById(R.id.arrow_right);
        }
        // Restarted on every add, including reuse, so the arrow animation always runs while the
        // panel is shown.
        startRightArrowViewAnimation();
    }

    /**
     * Removes the tagged panel and drops the reference; the next addRecommendWemediaView then
     * builds a new one.
     */
    private void removeRecommendWemediaView() {
        if (container.getTag(R.id.inline_recommend_wemedia_view) instanceof View) {
            View tagObj = (View) container.getTag(R.id.inline_recommend_wemedia_view);
            container.removeView(tagObj);
            wemediaPart = null;
        }
        if (mArrowImage != null) {
            // The repeating arrow animation is stopped here because removing the panel alone would
            // not clear it.
            mArrowImage.clearAnimation();
        }
        // Cancelling leaves mRecommendedWemediaCurrentHeight at the last value reached, so it is
        // reset to the collapsed height once the view is gone.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mRecommendedWemediaCurrentHeight = mRecommendedWemediaCollapsedHeight;
    }

    private void startRightArrowViewAnimation() {
        if (mArrowImage != null) {
            Animation blinkAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_repeat);
            // The duration from the resource is overridden to 700 ms, with a linear interpolator
            // so each repeat moves at a steady pace.
            blinkAnimation.setDuration(700);
            blinkAnimation.setInterpolator(new LinearInterpolator());
            mArrowImage.startAnimation(blinkAnimation);
        }
    }

    /**
     * A single reusable animator; each expand or collapse sets fresh int values and restarts it.
     */
    private void initRecommendedWemediaAnimation() {
        mAnimator = new ValueAnimator();
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value is an Integer because every start goes through setIntValues.
                int val = (int) animation.getAnimatedValue();
                // Stored before the null check so the height is tracked even while no panel is
                // attached.
                mRecommendedWemediaCurrentHeight = val;

                if (wemediaPart == null) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = wemediaPart.getLayoutParams();

                layoutParams.height = val;
                wemediaPart.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Switches both indicators to the collapse icon, makes the mask collapse on tap, expands the
     * panel, and submits a report each time the panel is shown, including re-expands by the user.
     */
    private void showRecommendWemediaPart() {
        expandOrCollapseIndicator1.setBackgroundAttr(R.attr.recommend_card_collapse);
        expandOrCollapseIndicator1.setVisibility(View.VISIBLE);
        expandOrCollapseIndicator2.setBackgroundAttr(R.attr.recommend_card_collapse);
        expandOrCollapseIndicator2.setVisibility(View.VISIBLE);
        expandOrCollapseMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideRecommendWemediaPart();
            }
        });
        expandTriangle1.setVisibility(View.VISIBLE);
        expandTriangle2.setVisibility(View.VISIBLE);

        expandOrCollapseRecommendedWemedia(true);

        new Report.Builder(3278)
                .page(17)
                .card(731)
                .docId(mCard.docid)
                .submit();
    }

    /**
     * Mirrors showRecommendWemediaPart: expand icon, hidden triangles, a mask tap re-expands, and
     * no report is sent.
     */
    private void hideRecommendWemediaPart() {
        expandOrCollapseIndicator1.setBackgroundAttr(R.attr.recommend_card_expand);
        expandOrCollapseIndicator1.setVisibility(View.VISIBLE);
        expandOrCollapseIndicator2.setBackgroundAttr(R.attr.recommend_card_expand);
        expandOrCollapseIndicator2.setVisibility(View.VISIBLE);
        expandOrCollapseMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showRecommendWemediaPart();
            }
        });
        expandTriangle1.setVisibility(View.INVISIBLE);
        expandTriangle2.setVisibility(View.INVISIBLE);

        expandOrCollapseRecommendedWemedia(false);
    }

    private void expandOrCollapseRecommendedWemedia(boolean expand) {
        // Repeated requests for the current target are ignored, so calling collapse twice does not
        // restart the animation.
        if (mRecommendedWemediaExpanded == expand) {
            return;
        }

        // Ends any touch gesture in progress before the panel's height starts to change.
        sendCancelEvent();

        mAnimator.cancel();
        // Starts from the current height; for example, collapsing from partway open runs from that
        // height to 0 rather than from the full expanded height.
        mAnimator.setIntValues(mRecommendedWemediaExpanded ? new int[]{mRecommendedWemediaCurrentHeight, mRecommendedWemediaCollapsedHeight} :
                new int[]{mRecommendedWemediaCurrentHeight, mRecommendedWemediaExpandedHeight});
        mAnimator.start();

        // Flipped immediately, so an opposite request during the animation is accepted and
        // reverses from the height reached.
        mRecommendedWemediaExpanded = !mRecommendedWemediaExpanded;
    }

    /**
     * Walks up to the nearest CoordinatorLayout ancestor; without one nothing is sent, otherwise
     * an ACTION_CANCEL at (0, 0) goes to this view and then to that ancestor.
     */
    private void sendCancelEvent() {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof CoordinatorLayout) {
                break;
            }
            parent = parent.getParent();
        }

        if (parent != null) {
            long when = SystemClock.uptimeMillis();
            final MotionEvent cancelEvent = MotionEvent.obtain(when, when, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            onTouchEvent(cancelEvent);
            ((View) parent).dispatchTouchEvent(cancelEvent);
        }
    }

    /**
     * Disposing the pending request first keeps a late onNext from re-adding the panel after it
     * has been cleared.
     */
    private void notShowRecommendWemediaPart() {
        if (mRecommendDisposable != null) {
            mRecommendDisposable.dispose();
            mRecommendDisposable = null;
        }
        expandOrCollapseIndicator1.setVisibility(View.INVISIBLE);
        expandOrCollapseIndicator2.setVisibility(View.INVISIBLE);
        // An empty listener still leaves the mask clickable, so taps on it are swallowed while no
        // panel is available.
        expandOrCollapseMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        expandTriangle1.setVisibility(View.INVISIBLE);
        expandTriangle2.setVisibility(View.INVISIBLE);

        // The collapse started here is cancelled at once by removeRecommendWemediaView, which
        // resets the height to 0; the net result is a collapsed flag and no panel.
        expandOrCollapseRecommendedWemedia(false);

        removeRecommendWemediaView();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled so no further frames resize a panel belonging to a detached view.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        unregisterEventBus();
        super.onDetachedFromWindow();
    }

    /**
     * Registration follows window attachment, so a detached view misses follow changes made
     * elsewhere until it is attached again.
     */
    @Override
    protected void onAttachedToWindow() {
        registerEventBus();
        super.onAttachedToWindow();
    }


    public void registerEventBus() {
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread; mCard must be bound because its sourceFromId is read below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFollowStateEvent(ChannelBookedEvent event) {
        if (event == null) {
            return;
        }
        // For example, when two feed cards share a source and subscribing on one posts an event
        // stamped T, that view holds T and returns here, while the other view, still at -1, passes
        // on to the checks below.
        if (event.messageId() == messageId) {
            return;
        }
        if (!TextUtils.equals(event.fromId(), mCard.sourceFromId)) {
            return;
        }
        // Copies the booked state to the live button and clears any panel, whichever way the state
        // changed.
        if (event.isBooked()) {
            subscribeButton.setSelected(true);
        } else {
            subscribeButton.setSelected(false);
        }
        notShowRecommendWemediaPart();
    }

    /**
     * Fades in views that become visible and animates bounds changes at the same time, for
     * showAnimation's switch between layouts.
     */
    private static class CustomTransition extends TransitionSet {
        public CustomTransition() {
            setOrdering(ORDERING_TOGETHER);
            addTransition(new Fade(Fade.IN))
                    .addTransition(new ChangeBounds());
        }
    }
}
