/*
 * Shows the information strip under an in-list video card: the source avatar and name, a subscribe
 * button, the comment count, share and more actions, and an optional inline panel of recommended
 * sources. Two constraint layouts are inflated. The first is shown, while the second stays
 * detached and serves only as the source of constraintSet2, which showAnimation animates onto the
 * first; onBindData restores constraintSet1 before binding a new card. Subscribing through the
 * progress button can fetch the recommendation panel and expand it with a height animator.
 * Unsubscribing, rebinding or a ChannelBookedEvent from elsewhere collapses and removes it, and
 * EventBus registration follows window attach and detach.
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
 * Handles clicks on its own widgets as an OnClickListener and gets the subscribe button's two
 * click states through OnButtonClickListener: the selected state unsubscribes and the unselected
 * state subscribes.
 */
public class VideoInfoPartViewFlow extends YdLinearLayout implements View.OnClickListener, YdProgressButton.OnButtonClickListener {

    /**
     * Height, in pixels, that the recommendation panel animates down to;
     * removeRecommendWemediaView also resets the current height to it.
     */
    private final int mRecommendedWemediaCollapsedHeight = 0;
    /**
     * Target height of the panel when expanded, read from a dimension resource and truncated by
     * the int cast.
     */
    private final int mRecommendedWemediaExpandedHeight
            = (int) ResourceUtil.getDimension(R.dimen.recommend_inline_video_view_height);
    /**
     * Lazily created recommendation panel. It is null while no panel is in the container, and the
     * animator update skips layout changes then.
     */
    private RecommendVideoWemediaView wemediaPart;
    // show recommend_video_wemedia_inline view
    private boolean mRecommendedWemediaExpanded;
    /**
     * Last height written by the animator and the start value of the next expand or collapse, so a
     * reversal midway goes on from where the panel is; collapsing at 180 animates 180 to 0.
     */
    private int mRecommendedWemediaCurrentHeight;
    /**
     * One animator is reused for every expand and collapse, and it is cancelled before new int
     * values are set.
     */
    private ValueAnimator mAnimator;
    /**
     * Pending recommendation-list request. notShowRecommendWemediaPart disposes and clears it, so
     * a late result does not re-add the panel.
     */
    private Disposable mRecommendDisposable;
    /**
     * Frame that hosts the first constraint layout and, when present, the recommendation panel
     * below it.
     */
    private FrameLayout container;

    /**
     * Touch area whose click listener is swapped between show, hide and a no-op, depending on the
     * panel state.
     */
    private View expandOrCollapseMask;
    private YdImageView expandTriangle1;
    private YdImageView expandTriangle2;
    private YdImageView expandOrCollapseIndicator1;
    private YdImageView expandOrCollapseIndicator2;

    private TransitionSet transitionSet;
    /**
     * True when the card has at least one comment; it is recomputed on each bind.
     */
    private boolean mUseCommentCount = true;
    private YdRoundedImageView videoSourceImage;
    private YdNetworkImageView sourceImgVIcon;

    /**
     * Off by default until setEnableRecommendWemedia turns it on. It gates both the unsubscribe
     * action and the recommendation request after a subscribe.
     */
    private boolean isRecommendWemeidaAllowed;
    private TextView videoSourceName;
    private TextView videoSourceName2;
    private YdProgressButton subscribeButton;
    private YdProgressButton subscribeButton2;
    private TextWithImageView commentButton;
    private TextView commentCount;
    private ImageView shareButton;
    private ImageView shareWeChatBtn;
    private ImageView shareWeChatFriendsBtn;
    private ImageView moreButton;
    private VideoLiveCardViewActionHelper mActionHelper;
    private IVideoCardView videoCardView;
    private String viewName;
    /**
     * Mirror of setEnabled. When false, onClick returns early; the subscribe button's callbacks do
     * not check it.
     */
    private boolean enable = true;
    private BaseVideoLiveCard mCard;
    /**
     * constraintSet1 holds the starting layout of the shown container. constraintSet2 holds the
     * target layout taken from the detached second container, and it is re-cloned whenever that
     * container's widget visibility changes so the captured state matches.
     */
    private ConstraintSet constraintSet1 = new ConstraintSet();
    private ConstraintSet constraintSet2 = new ConstraintSet();
    private ConstraintLayout constraintContainer1, constraintContainer2;
    private ImageView mVideoThumbnail;

    private ImageView mArrowImage;

    private IVideoSourceHelper videoSourceHelper;
    /**
     * Looks up channels, checks, subscribes and unsubscribes them, and fetches recommendations;
     * every such call in this view goes through it.
     */
    ChannelSubscribeInterface channelSubscribeImp;

    /**
     * Timestamp of the last ChannelBookedEvent this view posted, and -1 until it posts.
     * onUpdateFollowStateEvent drops events that carry this id, so the view does not react to its
     * own post.
     */
    private long messageId = -1;
    /**
     * Collects the subscribe and unsubscribe request subscriptions as they start.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private YdTextView txtYouKuBackFlowView;

    public VideoInfoPartViewFlow(Context context) {
        this(context, null);
    }

    public VideoInfoPartViewFlow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor path ends here. Inflation must run before initWidgets, which clones the
     * constraint sets from the inflated containers and wires listeners to the views found.
     */
    public VideoInfoPartViewFlow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
        initWidgets();
    }

    /**
     * Inflates the outer layout into this view, then the first frame into its container. The
     * second frame is inflated with no parent, so it never appears on screen. The second-frame
     * copies that share ids with the first are fetched from constraintContainer2 explicitly, while
     * plain findViewById returns the shown frame's views.
     */
    private void inflateLayout() {
        inflate(getContext(), R.layout.layout_video_info_ns, this);
        container = (FrameLayout) findViewById(R.id.video_info_part_container);
        inflate(getContext(), R.layout.layout_video_info_frame_1_flow, container);
        constraintContainer1 = (ConstraintLayout) findViewById(R.id.video_info_part_constraint_container);
        constraintContainer2 = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_video_info_frame_2_flow, null);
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

        txtYouKuBackFlowView = (YdTextView) findViewById(R.id.txtYouKuBackFlowView);

        // The animator is created here, so it exists before any method that starts or cancels it
        // can run.
        initRecommendedWemediaAnimation();
    }

    private void initWidgets() {
        videoSourceHelper = new VideoSourceActionHelper(getContext());
        channelSubscribeImp = new ChannelSubscribeImplement();
        // Cloned once, before any card is bound, so constraintSet1 always records the layout as
        // first inflated.
        constraintSet1.clone(constraintContainer1);
        constraintSet2.clone(constraintContainer2);
        transitionSet = new CustomTransition();

        // Loads the number typeface from the app assets for the comment count; this happens for
        // every instance built.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN Alternate Bold.ttf");
        commentCount.setTypeface(typeface);
        videoSourceImage.withRoundAsCircle(true);
        videoSourceImage.setOnClickListener(this);
        videoSourceName.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        shareWeChatBtn.setOnClickListener(this);//微信分享
        shareWeChatFriendsBtn.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        subscribeButton.setOnButtonClickListener(this);
    }

    public void setVideoThumbnail(ImageView imageView) {
        mVideoThumbnail = imageView;
    }

    public void setVideoCardView(IVideoCardView videoCardView) {
        this.videoCardView = videoCardView;
    }

    /**
     * Ignores null and any card equal to the one already bound, so binding the same card again
     * keeps the current layout, subscribe state and recommendation panel.
     */
    public void onBindData(BaseVideoLiveCard card) {
        if (card == null) {
            return;
        }
        if (card.equals(mCard)) {
            return;
        }
        mCard = card;
        // Applying constraintSet1 undoes a previous showAnimation. It also brings back the
        // visibility the set recorded, for example a subscribe button that was hidden for an
        // earlier source-type card.
        constraintSet1.applyTo(constraintContainer1);//刷新数据之前恢复到初始
        AccountUtils.setUserInfo(videoSourceImage, videoSourceName, mCard);
        // UGC cards get no V badge; other cards get a small round badge picked from their
        // weMediaPlusV value.
        if(!isUgc()){
            sourceImgVIcon.setImageResource(ImageUtil.selectSmallRoundVIcon(mCard.weMediaPlusV));
        } else {
            sourceImgVIcon.setImageDrawable(null);
        }
        updateCommentCount();
        updateSubscribeButton();
        // Runs last, so its re-cloning of constraintSet2 and the disable-share check see the card
        // that was just bound.
        setYouKuBackFlowViewAndUpdateShareButton(mCard != null && mCard.isYoukuCard());
    }

    public void setEnableRecommendWemedia() {
        isRecommendWemeidaAllowed = true;
    }

    /**
     * For YouKu cards, shows the YouKu jump text on the first frame and hooks it to onClick; the
     * share button is hidden in both branches. It then aligns the second frame and applies the
     * card's share restriction.
     */
    public void setYouKuBackFlowViewAndUpdateShareButton(boolean isYouKuCard) {

        if (isYouKuCard) {
            shareButton.setVisibility(View.GONE);
            txtYouKuBackFlowView.setVisibility(View.VISIBLE);
            txtYouKuBackFlowView.setOnClickListener(this);
        } else {
            shareButton.setVisibility(View.GONE);
            txtYouKuBackFlowView.setVisibility(View.GONE);
        }
        changeConstraintContainer2ShowView(isYouKuCard);
        updateShareButton();
    }

    /**
     * For cards that disable sharing, hides the share buttons and re-clones constraintSet2, so a
     * later showAnimation keeps the WeChat buttons hidden. Otherwise it leaves visibility as
     * changeConstraintContainer2ShowView set it.
     */
    private void updateShareButton() {
        if (mCard != null && mCard.disableShare()) {
            shareButton.setVisibility(View.GONE);
            constraintContainer2.findViewById(R.id.shareWeChatBtn).setVisibility(View.GONE);
            constraintContainer2.findViewById(R.id.shareWechatFriendsBtn).setVisibility(View.GONE);
            constraintSet2.clone(constraintContainer2);
        }
    }

    /**
     * Switches the second frame between the YouKu jump text and the two WeChat share buttons. Each
     * branch ends by re-cloning constraintSet2, because the set only reflects visibility at clone
     * time.
     */
    private void changeConstraintContainer2ShowView(boolean isYouKuCard) {
        if (isYouKuCard) {
            constraintContainer2.findViewById(R.id.txtYouKuBackFlowView).setVisibility(View.VISIBLE);
            constraintContainer2.findViewById(R.id.shareWeChatBtn).setVisibility(View.GONE);
            constraintContainer2.findViewById(R.id.shareWechatFriendsBtn).setVisibility(View.GONE);
            constraintSet2.clone(constraintContainer2);
        } else {
            constraintContainer2.findViewById(R.id.shareWeChatBtn).setVisibility(View.VISIBLE);
            constraintContainer2.findViewById(R.id.shareWechatFriendsBtn).setVisibility(View.VISIBLE);
            constraintContainer2.findViewById(R.id.txtYouKuBackFlowView).setVisibility(View.GONE);
            constraintSet2.clone(constraintContainer2);
        }
    }

    /**
     * A count of 0 or below hides the number entirely; otherwise UserActionUtil fills in the text
     * from the card.
     */
    private void updateCommentCount() {
        mUseCommentCount = mCard.commentCount > 0;
        if (mUseCommentCount) {
            commentCount.setVisibility(VISIBLE);
            UserActionUtil.updateCommentCount(commentCount, mCard);
        } else {
            commentCount.setVisibility(GONE);
        }
    }

    /**
     * First collapses and removes any recommendation panel left from the previous card. Cards
     * whose authorDType is source, in any letter case, get both subscribe buttons made invisible,
     * which keeps their space, and the second frame's name is shown.
     */
    private void updateSubscribeButton() {
        notShowRecommendWemediaPart();//默认进来的时候也是不显示的
        //官方视频源无关注按钮
        if ("source".equalsIgnoreCase(mCard.authorDType)) {
            subscribeButton.setVisibility(INVISIBLE);
            subscribeButton2.setVisibility(View.INVISIBLE);
            videoSourceName2.setVisibility(View.VISIBLE);
            constraintSet2.clone(constraintContainer2);
            return;
        }
        subscribeButton2.setVisibility(View.VISIBLE);
        // For any other author type, the second frame's button is shown and the target set is
        // captured again. An empty sourceFromId leaves the button unselected without a lookup;
        // otherwise the selected state follows whether the user's channel for that id is
        // subscribed.
        constraintSet2.clone(constraintContainer2);
        boolean isSubscribed = false;
        if (!TextUtils.isEmpty(mCard.sourceFromId)) {
            Channel channel = channelSubscribeImp.queryUserChannelByFromId(mCard.sourceFromId);
            isSubscribed = channelSubscribeImp.isChannelSubscribed(channel);
        }
        if (isSubscribed) {
            subscribeButton.setSelected(true);
        } else {
            subscribeButton.setSelected(false);
        }
    }

    /**
     * Dispatches by view id. The source avatar and the name share one action, and both WeChat
     * buttons go into processCommand with a command picked from the id.
     */
    @Override
    public void onClick(View v) {
        if (!enable) {
            return;
        }
        switch (v.getId()) {
            case R.id.source_image:
            case R.id.source_name:
                onSourceClick();
                break;
            case R.id.txtCommentCount:
                onCommentClick();
                break;
            case R.id.shareBtn:
                onShareClick();
                break;
            case R.id.shareWeChatBtn:
            case R.id.shareWechatFriendsBtn:
                int command = 0;
                if (v.getId() == R.id.shareWeChatBtn) {
                    command = PopupFromBottomMoreThanShareItem.COMMAND_SHARE_WECHAT;
                } else if (v.getId() == R.id.shareWechatFriendsBtn) {
                    command = PopupFromBottomMoreThanShareItem.COMMAND_SHARE_WECHAT_FRIENDS;
                }
                processCommand(command);
                break;
            case R.id.btnMore:
                onMoreClick();
                break;
            case R.id.txtYouKuBackFlowView:
                // Opens the YouKu action for the card's YouKu data. On success, a click report
                // records whether the message says the app was opened; on failure, the message is
                // only logged.
                YouKuManager.getInstance().openYouKuAction(getContext(), mCard.youkuCard, new YouKuManager.YouKuActionListener() {
                    @Override
                    public void onClick(boolean isSuccess, String msg) {
                        if (isSuccess) {
                            YouKuManager.getInstance().reportYouKuClick(mCard.youkuCard.title,
                                    mCard.id,
                                    "open_youku_from_app".equals(msg));
                        } else {
                            LogUtils.d(YouKuManager.TAG, msg);
                        }
                    }
                }, true);
                break;
        }
    }

    /**
     * 处理分享/点赞命令
     *
     * @param command 命令
     */
    private void processCommand(int command) {
        // Favorite commands toggle the like state. WeChat and Moments commands build a share
        // adapter from the card and the user channel for its channelFromId, then share through the
        // context cast to Activity, so sharing needs an Activity context. Any other command does
        // nothing.
        boolean needShare = false;
        YdSocialMedia media = null;

        if (command == PopupFromBottomMoreThanShareItem.COMMAND_FAVORITE || command == PopupFromBottomMoreThanShareItem.COMMAND_FAVORITE_CANCEL) {
            likeOrUnlikeDoc();
        } else if (command == PopupFromBottomMoreThanShareItem.COMMAND_SHARE_WECHAT) {
            needShare = true;
            ShareItem shareItem = ShareItem.WECHAT;
            media = shareItem.convert2YdSocialMedia();
        } else if (command == PopupFromBottomMoreThanShareItem.COMMAND_SHARE_WECHAT_FRIENDS) {
            needShare = true;
            ShareItem shareItem = ShareItem.MOMENTS;
            media = shareItem.convert2YdSocialMedia();
        }

        if (needShare) {
            BaseCardShareDataAdapter dataAdapter = BaseCardShareDataAdapter.create(mCard, GroupDataManager.getInstance().getUserChannel(mCard.channelFromId));
            YdShare.getInstance().share((Activity) getContext(), dataAdapter, media, new DefaultShareListener(getContext(), dataAdapter, media, false, null));
        }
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
     * UGC cards and source-type authors have no page to open; other cards launch only from an
     * Activity context.
     */
    private void onSourceClick() {
        if(isUgc()){//是ugc不跳转页面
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

    private boolean isUgc() {
        return mCard.getUgcInfo() != null;
    }

    /**
     * Miaopai SDK cards only show an unsupported prompt. Other cards go to UserActionUtil with the
     * source type from the action helper's refresh data, so the helper must be set before a click.
     */
    private void onShareClick() {
        if (MiaopaiManager.isMiaopaiSdk(mCard)) {
            CustomizedToastUtil.showPrompt(R.string.renren_sdk_provider_unsupport_share, false);
        } else {
            UserActionUtil.onShareInFeedsClick(getContext(), mCard, 49, mActionHelper.getRefreshData().sourceType);
        }
    }

    // 显示更多对话框
    private void onMoreClick() {
        // The dialog needs a FragmentActivity for its fragment manager. The channel id and source
        // type both come from the action helper's refresh data.
        if (!(getContext() instanceof FragmentActivity)) {
            return;
        }
        String channelId = mActionHelper.getRefreshData().channel.id;
        BaseCardShareDataAdapter dataAdapter = BaseCardShareDataAdapter.create(mCard, GroupDataManager.getInstance().getUserChannel(channelId));
        ShareFragment fragment = ShareFragment.newInstance(
                new ShareFragment.ArgumentBuilder()
                        .shareDataAdapter(dataAdapter)
                        .cardType(0)
                        .scenario(ShareFragment.SCENARIO_VIDEO_IN_LIST)
                        .card(mCard)
                        .channelId(channelId)
                        .srcType(mActionHelper.getRefreshData().sourceType));
        fragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), null);

        // Commands picked in the dialog come back through processCommand, so the favorite and
        // WeChat items follow the same path as the inline buttons.
        fragment.setItemProcessor(new ShareFragment.Host() {

            @Override
            public void doCommand(int command) {//处理命令
                processCommand(command);
            }
        });
    }

    /**
     * Keeps enable in step with the view's enabled state, so onClick can gate its actions.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        enable = enabled;
    }

    public void setVideoLiveCardViewActionHelper(VideoLiveCardViewActionHelper helper) {
        mActionHelper = helper;
    }

    public void setReportInfo(String viewName) {
        this.viewName = viewName;
    }

    /**
     * Only the source name and the comment button change color; the second frame's name keeps its
     * color.
     */
    public void setTextColor(int color) {
        videoSourceName.setTextColor(color);
        commentButton.setTextColor(color);
    }

    /**
     * Hides the more button; nothing in this view shows it again.
     */
    public void setImmerStyle() {
        if (moreButton != null) {
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Unsubscribe path, reached when the selected button is clicked. It does nothing unless
     * recommendations were enabled. When no user channel matches sourceFromId, it shows a failure
     * prompt before any report or progress.
     */
    @Override
    public void onClickInSelectedState(View view) {//取消订阅

        if (!isRecommendWemeidaAllowed) {
            return;
        }

        Channel channel = channelSubscribeImp.queryUserChannelByFromId(mCard.sourceFromId);
        if (channel == null) {
            CustomizedToastUtil.showPrompt("取消订阅未成功", false);
            return;
        }
        new Report.Builder(304)
                .page(17)
                .docId(mCard.id)
                .channelFromId(mCard.sourceFromId)
                .groupId(CommonBusinessModule.getInstance().currentGroupId)
                .pageId(mCard.pageId)
                .submit();
        // Progress starts before the request, and success or fail on the button ends it from the
        // main-thread callbacks.
        subscribeButton.start();
        Single<Boolean> single = channelSubscribeImp.unSubscribeChannel(channel);
        // The subscription goes into mDisposables as soon as it starts, and results are observed
        // on the main thread because they change views.
        single.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                mDisposables.add(disposable);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean subResult) throws Exception {
                if (subResult) {
                    subscribeButton.success();
                    // On success the recommendation panel is removed, and a ChannelBookedEvent
                    // with booked false is posted under a fresh messageId, so this view skips its
                    // own event.
                    notShowRecommendWemediaPart();
                    // 发送订阅状态变化事件
                    messageId = System.currentTimeMillis();
                    EventBus.getDefault().post(new ChannelBookedEvent(channel.fromId, channel.name, false, messageId));

                } else {
                    subscribeButton.fail();
                    CustomizedToastUtil.showPrompt("取消订阅未成功", false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscribeButton.fail();
                CustomizedToastUtil.showPrompt("取消订阅未成功", false);
            }
        });
    }

    /**
     * Subscribe path, reached when the unselected button is clicked. A new Channel that carries
     * only the card's sourceFromId is sent, with no lookup of the user's channels.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onClickInUnSelectedState(View view) { // 订阅按钮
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
        Single<Boolean> single = channelSubscribeImp.subScribeChannel(channel);
        single.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                mDisposables.add(disposable);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {

            @Override
            public void accept(Boolean subResult) throws Exception {
                // On success a recommendation request follows only when enabled, and the event is
                // posted after it. Because this view ignores its own messageId, getting that event
                // here does not call notShowRecommendWemediaPart and dispose of the request just
                // made.
                if (subResult) {
                    subscribeButton.success();
                    if (isRecommendWemeidaAllowed) {
                        requestRecommendWemediaPart(mCard.sourceFromId);
                    }
                    // 发送订阅状态变化事件
                    messageId = System.currentTimeMillis();
                    EventBus.getDefault().post(new ChannelBookedEvent(channel.fromId, channel.name, true, messageId));
                } else {
                    // A false result and an error both end the progress as failed, remove the
                    // panel and show a failure prompt.
                    subscribeButton.fail();
                    notShowRecommendWemediaPart();
                    CustomizedToastUtil.showPrompt("订阅未成功", false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscribeButton.fail();
                notShowRecommendWemediaPart();
                CustomizedToastUtil.showPrompt("订阅未成功", false);
            }
        });
    }

    /**
     * Animates the shown frame from its current constraints to those captured from the second
     * frame, fading in and moving bounds together; onBindData undoes this by applying
     * constraintSet1.
     */
    public void showAnimation() {
        TransitionManager.beginDelayedTransition(constraintContainer1, transitionSet);
        constraintSet2.applyTo(constraintContainer1);
    }

    /**
     * 自定义的ConstraintLayout切换动画
     */
    private static class CustomTransition extends TransitionSet {
        /**
         * Runs a fade-in and a bounds change at the same time rather than one after the other.
         */
        public CustomTransition() {
            setOrdering(TransitionSet.ORDERING_TOGETHER);
            addTransition(new Fade(Fade.IN)).addTransition(new ChangeBounds());
        }
    }

    /**
     * Needs both the action helper and a card, and the card's like flag decides the direction. The
     * flag and the count change only in the success callbacks, while the report is sent right
     * after the request without waiting for the result; errors leave the card unchanged.
     */
    private void likeOrUnlikeDoc() {
        if (mActionHelper != null && mCard != null) {
            if (mCard.isLike) {
                mActionHelper.unFavoriteDoc(mCard, new IFavoriteHelper.FavoriteActionCallback() {
                    @Override
                    public void onSuccess() {
                        // update like status
                        mCard.isLike = false;
                        // update card like count
                        mCard.likeCount--;
                        // Keeps the count from going negative: with isLike true and likeCount 0,
                        // the count ends at 0, not -1.
                        if (mCard.likeCount < 0) {
                            mCard.likeCount = 0;
                        }
                    }

                    @Override
                    public void onError(int status) {

                    }
                });
                mActionHelper.reportUnFavoriteDoc(mCard);
            } else {
                mActionHelper.favoriteDoc(mCard, new IFavoriteHelper.FavoriteActionCallback() {
                    @Override
                    public void onSuccess() {
                        mCard.isLike = true;
                        mCard.likeCount++;
                        // The like tip appears only for VideoLiveCard instances.
                        if (mCard instanceof VideoLiveCard) {
                            CustomizedToastUtil.showPrompt(getContext().getString(R.string.feedback_like_recommend_tip), true);
                        }
                    }

                    @Override
                    public void onError(int status) {

                    }
                });
                mActionHelper.reportFavoriteDoc(mCard);
            }
        }
    }

    /**
     * Clears any previous panel and pending request first, so at most one request is outstanding.
     * On a result list, the panel is added or reused, bound with the card's docid and expanded; an
     * error removes it again.
     */
    private void requestRecommendWemediaPart(String sourceFromId) {
        notShowRecommendWemediaPart();
        mRecommendDisposable = channelSubscribeImp.getRecommendList(sourceFromId).subscribeWith(new DefaultDisposableObserver<List<Channel>>() {
            @Override
            public void onNext(List<Channel> channelList) {
                addRecommendWemediaView();
                wemediaPart.bindData(channelList, new VideoRecommendWemediaActionHelper(mCard.docid, 17), mCard.docid, 17);
                showRecommendWemediaPart();
            }

            @Override
            public void onError(Throwable e) {
                notShowRecommendWemediaPart();
            }
        });
    }

    /**
     * Reuses an existing panel by making it visible. Otherwise it creates one aligned to the
     * bottom left, with a top margin of the video panel height, stores it as a container tag so
     * removal can find it, and looks up its arrow. The arrow animation restarts in both cases.
     */
    private void addRecommendWemediaView() {
        if (wemediaPart != null) {
            wemediaPart.setVisibility(VISIBLE);
        } else {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
            lp.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.video_panel_height);

            wemediaPart = new RecommendVideoWemediaView(getContext(), R.layout.layout_video_recommend_wemedia_inline);
            container.setTag(R.id.inline_recommend_wemedia_view, wemediaPart);
            container.addView(wemediaPart, lp);
            mArrowImage = (ImageView) wemediaPart.findViewById(R.id.arrow_right);
        }
        startRightArrowViewAnimation();
    }

    /**
     * Finds the panel through the container tag rather than the field, then stops the arrow
     * animation and the height animator.
     */
    private void removeRecommendWemediaView() {
        Object tag = container.getTag(R.id.inline_recommend_wemedia_view);
        if (tag instanceof View) {
            View view = (View) tag;
            container.removeView(view);
            wemediaPart = null;
        }

        if (mArrowImage != null) {
            mArrowImage.clearAnimation();
        }

        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The cancelled animator leaves the last height reached, so it is reset to the collapsed
        // height once the view is gone.
        mRecommendedWemediaCurrentHeight = mRecommendedWemediaCollapsedHeight;
    }

    /**
     * Repeats the slide animation on the arrow with a 700 ms linear cycle; nothing runs before a
     * panel has supplied the arrow.
     */
    private void startRightArrowViewAnimation() {
        if (mArrowImage != null) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_repeat);
            animation.setDuration(700);
            animation.setInterpolator(new LinearInterpolator());
            mArrowImage.startAnimation(animation);
        }
    }

    /**
     * Each update records the height first, even with no panel, so the next animation starts from
     * the last value. When a panel exists, its layout height is set to that value, which replaces
     * the WRAP_CONTENT it was added with.
     */
    private void initRecommendedWemediaAnimation() {
        mAnimator = new ValueAnimator();
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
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
     * Gives both indicators the collapse drawable, makes the mask hide the panel on the next
     * click, shows both triangles, expands the panel and submits a report with the card's docid
     * each time it is shown.
     */
    private void showRecommendWemediaPart() {
        expandOrCollapseIndicator1.setBackgroundAttr(R.attr.recommend_card_collapse);
        expandOrCollapseIndicator1.setVisibility(VISIBLE);
        expandOrCollapseIndicator2.setBackgroundAttr(R.attr.recommend_card_collapse);
        expandOrCollapseIndicator2.setVisibility(VISIBLE);
        expandOrCollapseMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRecommendWemediaPart();
            }
        });
        expandTriangle1.setVisibility(VISIBLE);
        expandTriangle2.setVisibility(VISIBLE);


        expandOrCollapseRecommendedWemedia(true);

        new Report.Builder(3278)
                .page(17)
                .card(731)
                .docId(mCard.docid)
                .submit();
    }

    /**
     * Counterpart of showRecommendWemediaPart: expand drawable, a mask that shows the panel again,
     * hidden triangles and a collapse animation. The panel view stays in the container.
     */
    private void hideRecommendWemediaPart() {
        expandOrCollapseIndicator1.setBackgroundAttr(R.attr.recommend_card_expand);
        expandOrCollapseIndicator1.setVisibility(VISIBLE);
        expandOrCollapseIndicator2.setBackgroundAttr(R.attr.recommend_card_expand);
        expandOrCollapseIndicator2.setVisibility(VISIBLE);
        expandOrCollapseMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecommendWemediaPart();
            }
        });
        expandTriangle1.setVisibility(View.INVISIBLE);
        expandTriangle2.setVisibility(View.INVISIBLE);


        expandOrCollapseRecommendedWemedia(false);


    }

    /**
     * A request for the state already reached returns at once, with no cancel event or animation.
     * Otherwise the animator runs from the current height toward 0 when expanded, or toward the
     * expanded height when collapsed, and the flag flips right away, before the animation ends.
     * With an expanded height of 300, a hide at 180 animates 180 to 0.
     */
    private void expandOrCollapseRecommendedWemedia(boolean expand) {
        if (mRecommendedWemediaExpanded == expand) {
            return;
        }

        // Ends any touch sequence in progress before the height starts to change.
        sendCancelEvent();

        mAnimator.cancel();
        if (mRecommendedWemediaExpanded) {
            mAnimator.setIntValues(mRecommendedWemediaCurrentHeight, mRecommendedWemediaCollapsedHeight);
        } else {
            mAnimator.setIntValues(mRecommendedWemediaCurrentHeight, mRecommendedWemediaExpandedHeight);
        }
        mAnimator.start();
        mRecommendedWemediaExpanded = !mRecommendedWemediaExpanded;
    }

    /**
     * Walks up the parents to the nearest CoordinatorLayout and sends nothing if there is none. If
     * one is found, a single ACTION_CANCEL at 0,0 goes to this view's onTouchEvent and is then
     * dispatched from that ancestor down its hierarchy.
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
            long now = SystemClock.uptimeMillis();
            final MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
            onTouchEvent(cancelEvent);
            ((View) parent).dispatchTouchEvent(cancelEvent);
        }
    }

    /**
     * Full teardown: disposes of a pending recommendation request, hides the indicators and
     * triangles, gives the mask a no-op listener, collapses and removes the panel. The removal
     * cancels the animator that the collapse just started, so the panel leaves at once and the
     * current height resets.
     */
    private void notShowRecommendWemediaPart() {
        if (mRecommendDisposable != null) {
            mRecommendDisposable.dispose();
            mRecommendDisposable = null;
        }
        expandOrCollapseIndicator1.setVisibility(View.INVISIBLE);
        expandOrCollapseIndicator2.setVisibility(View.INVISIBLE);
        expandOrCollapseMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        expandTriangle1.setVisibility(View.INVISIBLE);
        expandTriangle2.setVisibility(View.INVISIBLE);

        expandOrCollapseRecommendedWemedia(false);

        removeRecommendWemediaView();
    }

    /**
     * Stops the height animator and leaves the event bus when the view leaves the window.
     * onAttachedToWindow registers again, so events arrive only while the view is attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        unregisterEventBus();

        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        registerEventBus();

        super.onAttachedToWindow();
    }

    /**
     * The isRegistered checks turn repeated calls into no-ops, so callers can also invoke these
     * directly, apart from attach and detach.
     */
    public void registerEventBus() {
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
     * Handles subscribe changes posted elsewhere, on the main thread. Events with this view's own
     * messageId or another source's fromId are ignored. A match sets the button's selected state
     * from isBooked and removes any recommendation panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFollowStateEvent(ChannelBookedEvent event) {
        if (event == null) {
            return;
        }
        if (event.messageId() == messageId) {
            return;
        }
        if (!TextUtils.equals(event.fromId(), mCard.sourceFromId)) {
            return;
        }
        if (event.isBooked()) {
            subscribeButton.setSelected(true);
        } else {
            subscribeButton.setSelected(false);
        }
        notShowRecommendWemediaPart();
    }
}
