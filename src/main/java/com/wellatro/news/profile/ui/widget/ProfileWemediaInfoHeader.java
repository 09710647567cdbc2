/*
 * Profile header for a we-media account. It fills in verification badges, tags and publish/read
 * counters from a ProfileUserItem, wires the follow, manage-account and share actions, and, for a
 * guest who follows, slides in a panel of recommended accounts. configCommonUi also prefetches
 * recommendations through the presenter into mRecommendedWemediaCache. A follow click then either
 * shows the cached list at once or sets mShowRecommendedWemediaLater so that the fetch callback
 * opens it. The panel is inflated on its first show; its height is then set directly when the app
 * bar is fully collapsed and animated by one ValueAnimator otherwise.
 */
package com.wellatro.news.profile.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.profile.ProfilePagePresenter;
import com.wellatro.news.profile.data.ProfileUserItem;
import com.wellatro.news.profile.data.WemediaUserInfo;
import com.wellatro.news.profile.domain.interactor.GetRecommendedWemediaTask;
import com.wellatro.news.profile.event.UpdateFollowStateEvent;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.IWeMediaInfo;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.BaseItemAnimator;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.ChannelShareDataAdapter;
import com.wellatro.news.ui.yidianhao.WeMediaAccountApplyUtil;
import com.wellatro.news.ui.yidianhao.recommend.BaseRecommendWeMediaAdapter;
import com.wellatro.news.ui.yidianhao.recommend.IRecommendWeMediaItemActionHelper;
import com.wellatro.news.ui.yidianhao.recommend.RecommendWeMediaConstants;
import com.wellatro.news.ui.yidianhao.recommend.RecommendWeMediaRecyclerView;
import com.wellatro.news.ui.yidianhao.recommend.WeMediaItemViewHolder;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.report.Report;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends the common profile header with we-media details. It relies on inherited state such as
 * mInfo, mPresenter, isHost and mCurrentOffset, and it only ever builds the recommendation panel
 * for a guest, because every entry point returns early when isHost is set.
 */
public class ProfileWemediaInfoHeader extends ProfileInfoHeader {

    protected ImageView mVIconImageView;

    protected View mWemediaLabelView;

    protected TextView mVerificationTextView;

    protected View mChangFengView;

    protected View mClaimResponsibilityDeclarationView;

    private View mCabCrdWrapperView;

    private View mNumberOfPublishLinearLayout;

    private TextView mNumberOfPublishTextView;

    private View mNumberOfReadLinearLayout;

    private TextView mNumberOfReadTextView;

    private RecommendWeMediaRecyclerView mRecommendedWemediaRecyclerView;

    /**
     * Holds FollowStateWrapperWemediaChannel items.
     */
    private final List<FollowStateWrapperWemediaChannel> mRecommendedWemediaList = new ArrayList<>();

    /**
     * Latest recommendation result, replaced wholesale by each fetch callback and handed to every
     * adapter this header creates. An empty cache means either nothing has loaded yet or the last
     * response had no usable channels.
     */
    private final List<FollowStateWrapperWemediaChannel> mRecommendedWemediaCache;

    private ProfileRecommendedWemediaAdapter mAdapter;

    private ImageView mArrowImage;

    /**
     * Set when a follow click found the cache empty, so the fetch callback knows to open the panel
     * once data arrives. It is cleared by showRecommendedWemedia and hideRecommendedWemedia, and
     * it stays set if a response comes back empty.
     */
    private boolean mShowRecommendedWemediaLater;

    /**
     * Target state of the panel rather than its drawn state: expandOrCollapseRecommendedWemedia
     * flips it as the animation starts, not when it ends.
     */
    private boolean mRecommendedWemediaExpanded;

    /**
     * Panel height in pixels, updated on every animator frame, so a reversed animation starts from
     * wherever the panel currently is instead of jumping to an end value.
     */
    private int mRecommendedWemediaCurrentHeight;
    private final int mRecommendedWemediaCollapsedHeight = 0;
    /**
     * 261 dp converted to pixels once per instance; at density 3 this is 783 px.
     */
    private final int mRecommendedWemediaExpandedHeight;
    /**
     * Created together with the panel on its first show, so it is null until then; code that calls
     * cancel or start on it without a null check is only reached after a show.
     */
    private ValueAnimator mAnimator;
    /**
     * Inner wrapper inside the inflated layout. Its height is what grows and shrinks, while the
     * inflated root stays attached to this header.
     */
    private View mRecommendedWemediaView;

    /**
     * Each constructor computes the two final fields itself, because final fields cannot be
     * assigned in a shared init method.
     */
    public ProfileWemediaInfoHeader(Context context) {
        super(context);
        mRecommendedWemediaExpandedHeight = DensityUtil.dp2px(261);
        mRecommendedWemediaCache = new LinkedList<>();
    }

    public ProfileWemediaInfoHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecommendedWemediaExpandedHeight = DensityUtil.dp2px(261);
        mRecommendedWemediaCache = new LinkedList<>();
    }

    public ProfileWemediaInfoHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecommendedWemediaExpandedHeight = DensityUtil.dp2px(261);
        mRecommendedWemediaCache = new LinkedList<>();
    }

    @Override
    protected void initView() {
        // The base class must bind its own views first; the we-media views below are looked up in
        // the same inflated hierarchy.
        super.initView();
        mVIconImageView = findViewById(R.id.profile_info_v_icon_image_view);
        mCabCrdWrapperView = findViewById(R.id.profile_info_tag_wrapper_view);
        mWemediaLabelView = findViewById(R.id.profile_info_wemedia_label_text_view);
        mChangFengView = findViewById(R.id.profile_info_changfeng_tag_image_view);
        mClaimResponsibilityDeclarationView = findViewById
                (R.id.profile_info_claim_responsibility_declaration_view);
        mVerificationTextView = findViewById(R.id.profile_info_verification_text_view);

        // Loaded from the app's assets once per initView call and shared by the two counter text
        // views below.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN Alternate Bold.ttf");

        mNumberOfPublishLinearLayout = findViewById(R.id.profile_info_number_of_publish_linear_layout);
        mNumberOfPublishTextView = findViewById(R.id.profile_info_number_of_publish_text_view);
        mNumberOfPublishTextView.setTypeface(typeface);
        mNumberOfReadLinearLayout = findViewById(R.id.profile_info_number_of_read_linear_layout);
        mNumberOfReadTextView = findViewById(R.id.profile_info_number_of_read_text_view);
        mNumberOfReadTextView.setTypeface(typeface);
    }

    @Override
    public int type() {
        return 2;
    }

    /**
     * Measures the name text with an AT_MOST bound of screen width minus 233 dp, so the result
     * never exceeds that bound. For a 1080 px screen at density 3 the bound is 1080 - 699 = 381
     * px.
     */
    private int getUserNameWidth() {
        final int widthAvailable = DensityUtil.getScreenWidth() - DensityUtil.dp2px(233);
        // An UNSPECIFIED height spec lets the text view report its natural height while only its
        // width is capped.
        mUserNameTextView.measure(MeasureSpec.makeMeasureSpec(widthAvailable, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return mUserNameTextView.getMeasuredWidth();
    }

    @Override
    protected void configCommonUi(final ProfileUserItem info) {
        super.configCommonUi(info);
        // With no user data, every we-media view is hidden so nothing from a previously bound
        // profile remains on screen.
        if (info == null) {
            mVIconImageView.setVisibility(GONE);
            mWemediaLabelView.setVisibility(GONE);
            mVerificationTextView.setVisibility(GONE);
            mChangFengView.setVisibility(GONE);
            mClaimResponsibilityDeclarationView.setVisibility(GONE);
            mCabCrdWrapperView.setVisibility(GONE);
            mNumberOfPublishLinearLayout.setVisibility(GONE);
            mNumberOfReadLinearLayout.setVisibility(GONE);
            return;
        }
        WemediaUserInfo wemediaUserInfo = info.wemediaUserInfo;
        if (wemediaUserInfo != null) {
            // mPuppet equal to 1 hides the more button, which leads to sharing through showMore.
            // Any other value shows it, and a null wemediaUserInfo leaves its visibility
            // unchanged.
            if (info.wemediaUserInfo.mPuppet == 1) {
                mMoreView.setVisibility(View.GONE);
            } else {
                mMoreView.setVisibility(View.VISIBLE);
            }
        }
        if (wemediaUserInfo != null && wemediaUserInfo.plusV > 0) {
            // plusV selects which round V icon resource to show; zero or negative hides the icon.
            mVIconImageView.setImageResource(ImageUtil.selectBigRoundVIcon(wemediaUserInfo.plusV));
            mVIconImageView.setVisibility(VISIBLE);
        } else {
            mVIconImageView.setVisibility(GONE);
        }
        if (wemediaUserInfo == null) {
            mWemediaLabelView.setVisibility(GONE);
        } else {
            mWemediaLabelView.setVisibility(VISIBLE);
        }
        if (wemediaUserInfo != null && !TextUtils.isEmpty(wemediaUserInfo.authentication)) {
            String verification = getResources()
                    .getString(R.string.verification, wemediaUserInfo.authentication);
            mVerificationTextView.setText(verification);
            mVerificationTextView.setVisibility(VISIBLE);
        } else {
            mVerificationTextView.setVisibility(GONE);
        }

        mCabCrdWrapperView.setVisibility(View.GONE);
        if (wemediaUserInfo != null && wemediaUserInfo.hasChangFengTag()) {
            mChangFengView.setVisibility(VISIBLE);
            mCabCrdWrapperView.setVisibility(VISIBLE);
        } else {
            mChangFengView.setVisibility(View.GONE);
        }
        if (wemediaUserInfo != null && wemediaUserInfo.copyRightMark != 0) {
            mClaimResponsibilityDeclarationView.setVisibility(VISIBLE);
            mCabCrdWrapperView.setVisibility(VISIBLE);
        } else {
            mClaimResponsibilityDeclarationView.setVisibility(GONE);
        }

        if (wemediaUserInfo != null) {
            // Prefetches recommendations while the profile binds, so a later follow click can
            // usually show the panel without waiting. For a host this call returns immediately.
            getRecommendedWemedia(wemediaUserInfo.getWeMediaChannel().fromId);
        }

        if (wemediaUserInfo != null && wemediaUserInfo.hasPublishCount()) {
            mNumberOfPublishLinearLayout.setVisibility(VISIBLE);
            // The counters are formatted by MathUtils.formatNumber; the two boolean flags are
            // passed as they stand.
            mNumberOfPublishTextView
                    .setText(MathUtils.formatNumber(wemediaUserInfo.postCount, true, false));
        } else {
            mNumberOfPublishLinearLayout.setVisibility(GONE);
        }
        if (wemediaUserInfo != null && wemediaUserInfo.hasReadCount()) {
            mNumberOfReadLinearLayout.setVisibility(VISIBLE);
            mNumberOfReadTextView
                    .setText(MathUtils.formatNumber(wemediaUserInfo.getAccountClickCount(), true, false));
        } else {
            mNumberOfReadLinearLayout.setVisibility(GONE);
        }
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
        // The recycler view and adapter are both assigned in showRecommendedWemedia, so a non-null
        // recycler view means the adapter exists too, and rebinding it redraws the items in the
        // new theme.
        if (mRecommendedWemediaRecyclerView != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Entry point from the follow click. It does nothing for a host or when the panel is already
     * expanding or expanded. Otherwise it shows the panel from the cache, or, if the cache is
     * empty, marks the show as pending and starts a fetch whose callback completes it.
     */
    private void showOrLoadRecommendedWemedia(String fromId) {
        if (isHost) {
            return;
        }

        if (mRecommendedWemediaExpanded) {
            return;
        }

        if (!mRecommendedWemediaCache.isEmpty()) {
            showRecommendedWemedia();
        } else {
            mShowRecommendedWemediaLater = true;
            getRecommendedWemedia(fromId);
        }
    }

    /**
     * Builds the panel on first use and expands it. The adapter is recreated on every call from
     * the current cache, while the inflation, click listeners, animator and arrow animation are
     * set up only once.
     */
    private void showRecommendedWemedia() {
        mShowRecommendedWemediaLater = false;
        if (mRecommendedWemediaView == null) {
            initRecommendedWemediaAnimation();
            // Inflated against this header without attaching, so the root gets layout params from
            // this view group and is added explicitly below.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_recommended_wemedia, this, false);
            mRecommendedWemediaView = view.findViewById(R.id.recommended_wemedia_wrapper_layout);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRecommendedWemediaView.getLayoutParams();
            // Starts at zero height so the expand animation or the pinned branch below can grow it
            // from nothing.
            lp.height = 0;
            mRecommendedWemediaView.setLayoutParams(lp);
            mRecommendedWemediaView.findViewById(R.id.recommended_wemedia_close_view).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideRecommendedWemedia();
                }
            });
            mRecommendedWemediaRecyclerView = mRecommendedWemediaView.findViewById(R.id.recommended_wemedia_recycler_view);

            mRecommendedWemediaView.findViewById(R.id.check_more_mask).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the we-media listing and then submits a report with the profile's
                    // channel data, using empty strings when there is no we-media info.
                    RecommendWeMediaConstants.launchWeMediaPlaze(getContext());
                    new Report.Builder(801)
                            .page(156)
                            .card(731)
                            .channelFromId(mInfo.wemediaUserInfo != null ? mInfo.wemediaUserInfo.channelId : "")
                            .channelId(mInfo.wemediaUserInfo != null ? mInfo.wemediaUserInfo.channelId : "")
                            .channelName(mInfo.wemediaUserInfo != null ? mInfo.wemediaUserInfo.name : "")
                            .actionId("more")
                            .submit();
                }
            });

            mArrowImage = mRecommendedWemediaView.findViewById(R.id.arrow_right);
            // Index 0 makes the panel the first child of this header, placed before the existing
            // profile views.
            addView(view, 0);
            startRightAnchorViewAnimation();
        }
        mAdapter = new ProfileRecommendedWemediaAdapter(mRecommendedWemediaCache);
        mRecommendedWemediaRecyclerView.bindAdapter(mAdapter);

        // The parent is cast to AppBarLayout without a check, so this header must sit directly
        // inside an AppBarLayout whose layout params carry an AppBarLayout.Behavior.
        AppBarLayout appBarLayout = ((AppBarLayout) getParent());

        // When the app bar is fully collapsed, an animated height change would not be seen. The
        // panel is therefore set to full height at once, and the behavior offset is moved by the
        // same amount so the visible area keeps its place. For example, an offset of -500 with a
        // 783 px panel becomes -1283.
        if (hasPinnedAsActionBar()) {
            mAnimator.cancel();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRecommendedWemediaView.getLayoutParams();
            lp.height = mRecommendedWemediaExpandedHeight;
            mRecommendedWemediaView.setLayoutParams(lp);
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)
                    ((CoordinatorLayout.LayoutParams) appBarLayout
                            .getLayoutParams()).getBehavior();
            behavior.setTopAndBottomOffset(behavior.getTopAndBottomOffset() - mRecommendedWemediaExpandedHeight);
            mRecommendedWemediaCurrentHeight = mRecommendedWemediaExpandedHeight;
            mRecommendedWemediaExpanded = true;
        } else {
            expandOrCollapseRecommendedWemedia(true);
        }

        reportShowRecommendedWemedia();
    }

    /**
     * Starts the repeating slide animation on the arrow for 700 ms per cycle with a linear
     * interpolator. It is only started once, when the panel is first inflated.
     */
    private void startRightAnchorViewAnimation() {
        if (mArrowImage != null) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_repeat);
            animation.setDuration(700);
            animation.setInterpolator(new LinearInterpolator());
            mArrowImage.startAnimation(animation);
        }
    }

    /**
     * Called on unfollow and by the panel's close button. When the app bar is fully collapsed the
     * panel collapses to zero at once; otherwise it animates down. The pending flag is cleared in
     * every non-host case, so a fetch still in flight will not reopen the panel.
     */
    private void hideRecommendedWemedia() {
        if (isHost) {
            return;
        }

        if (mRecommendedWemediaExpanded) {
            if (hasPinnedAsActionBar()) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRecommendedWemediaView.getLayoutParams();
                lp.height = 0;
                mRecommendedWemediaView.setLayoutParams(lp);
                mRecommendedWemediaCurrentHeight = 0;
                mRecommendedWemediaExpanded = false;
            } else {
                expandOrCollapseRecommendedWemedia(false);
            }
        }
        mShowRecommendedWemediaLater = false;
    }

    /**
     * True once the app bar has scrolled by its whole range. mCurrentOffset is zero or negative,
     * so with a range of 500 an offset of -500 gives 500 >= 500, which is true, and -499 gives
     * false.
     */
    private boolean hasPinnedAsActionBar() {
        AppBarLayout appBarLayout = ((AppBarLayout) getParent());
        return -mCurrentOffset >= appBarLayout.getTotalScrollRange();
    }

    /**
     * A single animator instance is reused for both directions; only its int values change per
     * run. Each frame writes the animated value into both the tracked height and the panel's
     * layout params.
     */
    private void initRecommendedWemediaAnimation() {
        mAnimator = new ValueAnimator();
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mRecommendedWemediaCurrentHeight = value;
                ViewGroup.LayoutParams lp = mRecommendedWemediaView.getLayoutParams();
                lp.height = value;
                mRecommendedWemediaView.setLayoutParams(lp);
            }
        });
    }

    /**
     * Returns early when the panel is already heading toward the requested state, which also makes
     * repeated clicks harmless. Otherwise it cancels any running animation, animates from the
     * current height to 0 or to the expanded height, and flips the state flag immediately.
     */
    private void expandOrCollapseRecommendedWemedia(boolean expand) {
        if (mRecommendedWemediaExpanded == expand) {
            return;
        }
        // Runs before the height starts changing so that a drag already in progress stops being
        // handled while the layout moves under it.
        sendCancelEvent();
        mAnimator.cancel();
        // collapse
        if (mRecommendedWemediaExpanded) {
            mAnimator.setIntValues(mRecommendedWemediaCurrentHeight, mRecommendedWemediaCollapsedHeight);
        } else {
            // expand
            mAnimator.setIntValues(mRecommendedWemediaCurrentHeight, mRecommendedWemediaExpandedHeight);
        }
        mAnimator.start();
        mRecommendedWemediaExpanded = !mRecommendedWemediaExpanded;
    }

    private void sendCancelEvent() {
        // must make other views don't handle this swipe
        ViewParent parent = getParent();
        // Walks up the view tree to the nearest CoordinatorLayout. If there is none, no cancel
        // event is sent.
        while (parent != null) {
            if (parent instanceof CoordinatorLayout) {
                break;
            } else {
                parent = parent.getParent();
            }
        }
        if (parent != null) {
            long now = SystemClock.uptimeMillis();
            // A synthetic ACTION_CANCEL at position (0, 0) is delivered first to this header and
            // then down from the coordinator, so both this view and the coordinator's children end
            // the current gesture.
            MotionEvent cancelEvent = MotionEvent.obtain(now,
                    now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            onTouchEvent(cancelEvent);
            ((View) parent).dispatchTouchEvent(cancelEvent);
        }
    }

    /**
     * Requests recommendations for the given fromId through the presenter, which passes the
     * response to the consumer below. Hosts never fetch.
     */
    private void getRecommendedWemedia(String fromId) {
        if (isHost) {
            return;
        }
        mPresenter.getRecommendedWemedia(fromId, new Consumer<GetRecommendedWemediaTask.Response>() {
            @Override
            public void accept(GetRecommendedWemediaTask.Response response) {
                // The cache is rebuilt from scratch on each response, and null channels are
                // dropped. For example, a response of [A, null, B] leaves a cache of two wrapped
                // items.
                mRecommendedWemediaCache.clear();
                for (int i = 0; i < response.getRecommendedWemedia().size(); i++) {
                    Channel channel = response.getRecommendedWemedia().get(i);
                    if (channel != null) {
                        FollowStateWrapperWemediaChannel wrapperChannel = new FollowStateWrapperWemediaChannel(channel);
                        mRecommendedWemediaCache.add(wrapperChannel);
                    }
                }
                // An adapter only exists once the panel has been shown, so this refreshes an
                // already visible list in place.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                // Completes a show that a follow click left pending. An empty response leaves the
                // flag set, so a later non-empty fetch can still open the panel.
                if (!mRecommendedWemediaCache.isEmpty()
                        && mShowRecommendedWemediaLater) {
                    showRecommendedWemedia();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Requires the view's layout params to be MarginLayoutParams; it replaces only the bottom
     * margin and reapplies the params so a new layout is requested.
     */
    private void configMarginBottom(View view, int marginBottom) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.bottomMargin = marginBottom;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Adds bottom margin plus measured height for the tag wrapper and the verification text,
     * counting each only while it is visible, and returns 0 when neither is visible. Measured
     * heights are only meaningful after a measure pass, and both views must sit in a LinearLayout
     * because of the casts.
     */
    private int getBottomInfoExcludingIntroHeight() {
        int height = 0;
        if (mCabCrdWrapperView.getVisibility() == VISIBLE) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCabCrdWrapperView.getLayoutParams();
            height += (lp.bottomMargin + mCabCrdWrapperView.getMeasuredHeight());
        }
        if (mVerificationTextView.getVisibility() == VISIBLE) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mVerificationTextView.getLayoutParams();
            height += (lp.bottomMargin + mVerificationTextView.getMeasuredHeight());
        }

        return height;
    }

    @Override
    protected int fansVisibilityThreshold() {
        return 0;
    }

    @Override
    protected void configHostUi(final ProfileUserItem info) {
        // The host sees a manage-account button in place of follow, both in the header and in the
        // pinned action-bar copy, and both share one listener.
        mManageAccountView.setText(R.string.manage_account);
        mActionBarManageAccountView.setText(R.string.manage_account);
        OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the we-media account flow from the mine-we-media login position, then
                // submits a report that falls back to empty strings when there is no we-media
                // info.
                WeMediaAccountApplyUtil applyUtil = new WeMediaAccountApplyUtil(getContext());
                applyUtil.applyWemediaAccount(NormalLoginPosition.MINE_WEMEDIA);
                new Report.Builder(3275)
                        .card(722)
                        .page(mPresenter.getPageId())
                        .channelFromId(info.wemediaUserInfo != null ? info.wemediaUserInfo.channelId : "")
                        .channelId(info.wemediaUserInfo != null ? info.wemediaUserInfo.channelId : "")
                        .channelName(info.wemediaUserInfo != null ? info.wemediaUserInfo.name : "")
                        .submit();
            }
        };

        mManageAccountView.setOnClickListener(listener);
        mActionBarManageAccountView.setOnClickListener(listener);
    }

    @Override
    protected void configGuestUi(final ProfileUserItem info) {
        if (info == null) {
            return;
        }
        // Asks the presenter for the current follow state first so the follow buttons show the
        // right state before any click.
        mPresenter.requestSubscribeState(info.wemediaUserInfo, followStateEventKey());

        // One listener serves both the header follow button and the action-bar follow button.
        // Unfollowing hides the recommendation panel, and following shows or loads it.
        YdProgressButton.OnButtonClickListener listener = new YdProgressButton.OnButtonClickListener() {
            @Override
            public void onClickInSelectedState(View view) {
                mPresenter.unsubscribe(info.wemediaUserInfo, followStateEventKey(), fansCountEventKey());
                reportUnSubscribeWemediaChannel();
                hideRecommendedWemedia();
            }

            @Override
            public void onClickInUnSelectedState(View view) {
                mPresenter.subscribe(info.wemediaUserInfo, followStateEventKey(), fansCountEventKey());
                reportSubscribeWemediaChannel();
                // This dereferences info.wemediaUserInfo directly, so following through this
                // listener assumes the profile has we-media info.
                showOrLoadRecommendedWemedia(info.wemediaUserInfo.getWeMediaChannel().fromId);
            }
        };
        mFollowButton.setOnButtonClickListener(listener);
        mActionBarFollowButton.setOnButtonClickListener(listener);
    }

    @Override
    protected void showMore(final ProfileUserItem info) {
        // Sharing needs both the item and its we-media info; when either is null the more action
        // does nothing.
        if (info == null) {
            return;
        }

        if (info.wemediaUserInfo == null) {
            return;
        }

        share(info);
    }

    /**
     * Builds an author-card share sheet from the account's channel, the profile and the current
     * fan count. It shows the sheet through the support fragment manager, so getContext() must be
     * a FragmentActivity.
     */
    private void share(ProfileUserItem info) {
        Channel wemediaInfo = info.wemediaUserInfo.getWeMediaChannel();
        ShareFragment fragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder()
                .shareDataAdapter(new ChannelShareDataAdapter(wemediaInfo))
                .scenario(ShareFragment.SCENARIO_AUTHOR_CARD)
                .profileinfo(info)
                .profileinfoFans(mNumberOfFans));
        if (!fragment.isShowing()) {
            fragment.show(((FragmentActivity) getContext())
                    .getSupportFragmentManager(), null);
        }
    }

    /**
     * Submits a report for opening the following list, with empty strings standing in for channel
     * values when there is no we-media info.
     */
    @Override
    protected void reportShowFollowingList() {
        new Report.Builder(921)
                .page(mPresenter.getPageId())
                .card(723)
                .channelFromId(mInfo.wemediaUserInfo != null ? mInfo.wemediaUserInfo.channelId : "")
                .channelId(mInfo.wemediaUserInfo != null ? mInfo.wemediaUserInfo.channelId : "")
                .channelName(mInfo.wemediaUserInfo != null ? mInfo.wemediaUserInfo.name : "")
                .submit();
    }

    private void reportSubscribeWemediaChannel() {
        new Report.Builder(301)
                .page(mPresenter.getPageId())
                .card(723)
                .channelFromId(mInfo.wemediaUserInfo != null ? mInfo.wemediaUserInfo.channelId : "")
                .channelId(mInfo.wemediaUserInfo != null ? mInfo.wemediaUserInfo.channelId : "")
                .channelName(mInfo.wemediaUserInfo != null ? mInfo.wemediaUserInfo.name : "")
                .submit();
    }

    private void reportUnSubscribeWemediaChannel() {
        new Report.Builder(304)
                .page(mPresenter.getPageId())
                .card(723)
                .channelFromId(mInfo.wemediaUserInfo != null ? mInfo.wemediaUserInfo.channelId : "")
                .channelId(mInfo.wemediaUserInfo != null ? mInfo.wemediaUserInfo.channelId : "")
                .channelName(mInfo.wemediaUserInfo != null ? mInfo.wemediaUserInfo.name : "")
                .submit();
    }

    /**
     * Unlike the other reports in this class, this one passes the channel's fromId as
     * channelFromId rather than channelId.
     */
    private void reportShowRecommendedWemedia() {
        new Report.Builder(3278)
                .page(mPresenter.getPageId())
                .card(731)
                .channelFromId(mInfo.wemediaUserInfo != null ? mInfo.wemediaUserInfo.getWeMediaChannel().fromId : "")
                .channelId(mInfo.wemediaUserInfo != null ? mInfo.wemediaUserInfo.channelId : "")
                .channelName(mInfo.wemediaUserInfo != null ? mInfo.wemediaUserInfo.name : "")
                .submit();
    }

    /**
     * Wraps a Channel so the recommendation adapter and its action helper can work on IWeMediaInfo
     * items, and gives each recommended account its own item object.
     */
    private static class FollowStateWrapperWemediaChannel implements IWeMediaInfo {

        private final Channel mWemediaChannel;
        private boolean followed;
        private boolean loading;

        FollowStateWrapperWemediaChannel(Channel wemediaChannel) {
            this.mWemediaChannel = wemediaChannel;
        }

        @Override
        public Channel getWeMediaChannel() {
            return mWemediaChannel;
        }
    }

    /**
     * Routes clicks on a recommended account to the profile screen or to the presenter, and
     * submits a report for each action tagged with the clicked channel's own ids.
     */
    private static class ProfileHeaderRecommendWeMediaItemActionHelper implements
            IRecommendWeMediaItemActionHelper<FollowStateWrapperWemediaChannel> {

        private ProfilePagePresenter mPresenter;

        public ProfileHeaderRecommendWeMediaItemActionHelper(ProfilePagePresenter presenter) {
            this.mPresenter = presenter;
        }

        @Override
        public void launchProfile(Context context, FollowStateWrapperWemediaChannel wemediaInfo) {
            ProfileFeedActivityV2.launchActivity(context, wemediaInfo.getWeMediaChannel().fromId);
            reportClickRecommendedWemediaChannel(wemediaInfo.getWeMediaChannel());
        }

        @Override
        public void subscribe(FollowStateWrapperWemediaChannel wemediaInfo) {
            // The channel's fromId is used both as the follow-state event key and as the fan-count
            // event key, so each recommended item listens for updates under its own id.
            mPresenter.subscribe(wemediaInfo, wemediaInfo.getWeMediaChannel().fromId, wemediaInfo.getWeMediaChannel().fromId);
            reportFollowRecommendedWemediaChannel(wemediaInfo.getWeMediaChannel());
        }

        @Override
        public void unSubscribe(FollowStateWrapperWemediaChannel wemediaInfo) {
            mPresenter.unsubscribe(wemediaInfo, wemediaInfo.getWeMediaChannel().fromId, wemediaInfo.getWeMediaChannel().fromId);
            reportUnFollowRecommendedWemediaChannel(wemediaInfo.getWeMediaChannel());
        }

        @Override
        public void requestFollowState(FollowStateWrapperWemediaChannel wemediaInfo) {
            // Answers from the local user-channel cache rather than the server: the posted
            // UpdateFollowStateEvent reports the account as followed exactly when GroupDataManager
            // holds a channel for its fromId.
            String chnId = wemediaInfo.mWemediaChannel.fromId;
            Channel channelInCache = GroupDataManager.getInstance().getUserChannel(chnId);
            EventBus.getDefault().post(new UpdateFollowStateEvent(chnId, false,
                    channelInCache != null));
        }

        @Override
        public Channel getWemediaChannel(FollowStateWrapperWemediaChannel wemediaInfo) {
            return wemediaInfo.getWeMediaChannel();
        }

        private void reportClickRecommendedWemediaChannel(Channel channel) {
            new Report.Builder(300)
                    .page(mPresenter.getPageId())
                    .card(731)
                    .channelFromId(channel.fromId)
                    .channelId(channel.id)
                    .channelName(channel.name)
                    .submit();
        }

        private void reportFollowRecommendedWemediaChannel(Channel channel) {
            new Report.Builder(301)
                    .page(mPresenter.getPageId())
                    .card(731)
                    .channelFromId(channel.fromId)
                    .channelId(channel.id)
                    .channelName(channel.name)
                    .submit();
        }

        private void reportUnFollowRecommendedWemediaChannel(Channel channel) {
            new Report.Builder(304)
                    .page(mPresenter.getPageId())
                    .card(731)
                    .channelFromId(channel.fromId)
                    .channelId(channel.id)
                    .channelName(channel.name)
                    .submit();
        }
    }

    /**
     * Inner, non-static class, so it can reach the header's mPresenter when creating view holders.
     * It is built from mRecommendedWemediaCache in showRecommendedWemedia.
     */
    private class ProfileRecommendedWemediaAdapter extends BaseRecommendWeMediaAdapter<FollowStateWrapperWemediaChannel> {
        public ProfileRecommendedWemediaAdapter(List<FollowStateWrapperWemediaChannel> originalList) {
            super(originalList);
        }

        @NonNull
        @Override
        public WeMediaItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each view holder gets its own action helper wrapping the same presenter.
            return new WeMediaItemViewHolder(parent,
                    new ProfileHeaderRecommendWeMediaItemActionHelper(mPresenter));
        }

        @Override
        protected void onUserBindViewHolder(@NonNull WeMediaItemViewHolder viewHolder, int position) {

        }

        @Override
        protected boolean isSameChannel(FollowStateWrapperWemediaChannel data, String fromId) {
            // Items match by fromId; an item without a channel never matches, and two null fromIds
            // count as equal under TextUtils.equals.
            return data.getWeMediaChannel() != null &&
                    TextUtils.equals(data.getWeMediaChannel().fromId, fromId);
        }
    }

    /**
     * Item animator that scales removed items down to zero and added items up from zero.
     */
    private static class ScaleInAnimator extends BaseItemAnimator {
        @Override
        public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
            // A change that reuses the same holder is animated as a plain move, so the item is not
            // cross-faded against itself.
            if (oldHolder == newHolder) {
                return animateMove(oldHolder, fromX, fromY, toX, toY);
            } else {
                return super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY);
            }
        }

        @Override
        protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
            ViewCompat.animate(holder.itemView)
                    .scaleX(0)
                    .scaleY(0)
                    .setDuration(getRemoveDuration())
                    .setInterpolator(mInterpolator)
                    .setListener(new BaseItemAnimator.DefaultRemoveVpaListener(holder))
                    .start();
        }

        @Override
        protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
            // Added items start at zero scale so animateAddImpl can grow them to full size.
            holder.itemView.setScaleX(0);
            holder.itemView.setScaleY(0);
        }

        @Override
        protected void animateAddImpl(RecyclerView.ViewHolder holder) {
            ViewCompat.animate(holder.itemView)
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(getAddDuration())
                    .setInterpolator(mInterpolator)
                    .setListener(new BaseItemAnimator.DefaultAddVpaListener(holder))
                    .start();
        }
    }

    private String getSunnyPlanUrl(String planId) {
        return "https://atlas.newsapp.example/client/qinglang?sn=" + planId;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a running height animation so its update listener no longer writes layout params
        // to a view that has left the window.
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // The adapter and recycler view exist only if the panel was ever shown, so each is checked
        // before it is released.
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.onDestory();
        }
        if (mRecommendedWemediaRecyclerView != null) {
            mRecommendedWemediaRecyclerView.onDestory();
        }
    }
}
