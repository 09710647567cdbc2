/*
 * Implements a collapsing profile header view. It inflates its layout, moves the top-row views
 * down for a translucent status bar, and fills in the avatar, name, following and fan counts,
 * intro and medal info from a ProfileUserItem through updateUserHeader and then configCommonUi.
 * The host screen passes scroll offsets to notifyOffsetChanged, which keeps the toolbar icons
 * pinned, fades in a compact action-bar row, and in day mode blends the icon tint from white to
 * black and switches the status-bar text colour. Follow, channel-booking and fan-count changes
 * arrive as main-thread EventBus events and are matched against keys taken from the presenter or
 * the current item. The view registers itself with EventBus while it is built, and onDestroy must
 * be called to unregister it. For guest profiles a presenter must be set before updateUserHeader,
 * because the guest branch queries it.
 */
package com.wellatro.news.profile.ui.widget;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.NestedScrollingChild;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.profile.MedalDetailActivity;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.profile.ProfilePagePresenter;
import com.wellatro.news.profile.data.NormalUserInfo;
import com.wellatro.news.profile.data.ProfileUserItem;
import com.wellatro.news.profile.event.UpdateFansCountEvent;
import com.wellatro.news.profile.event.UpdateFollowStateEvent;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.ui.widgets.textview.ExpandableTextView;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ObjectUtils;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdConstraintLayout;
import com.wellatro.report.Report;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileInfoHeader extends YdConstraintLayout implements View.OnClickListener, NestedScrollingChild {
    /**
     * Only TYPE_COMMON is returned by type() here; the other values are open to subclasses that
     * override type().
     */
    public static final int TYPE_COMMON = 0;
    public static final int TYPE_USER = 1;
    public static final int TYPE_WEMEDIA = 2;
    /**
     * Fan count currently shown. It is set to -1 when the item has no usable follower count, and
     * onUpdateFansCountEvent adjusts it by one per event.
     */
    public int mNumberOfFans;
    /**
     * Read in configCommonUi to choose between manage-account controls and follow or blacklist
     * controls, so setHost must run before updateUserHeader to take effect.
     */
    protected boolean isHost;
    protected TextView mManageAccountView;
    protected YdProgressButton mFollowButton;
    protected YdProgressButton mRemoveFromBlacklistButton;
    protected View mNumberOfFansLinearLayout;
    protected ProfilePagePresenter mPresenter;
    protected View mBriefIntroductionWrapperView;
    protected ProfileUserItem mInfo;
    protected YdProgressButton mActionBarFollowButton;
    protected TextView mActionBarManageAccountView;
    protected TextView mUserNameTextView;
    /**
     * Last offset passed to notifyOffsetChanged, kept so that repeated identical offsets are
     * ignored.
     */
    protected int mCurrentOffset;
    protected TextView mActionBarUserNameTextView;
    protected YdNetworkImageView mAvatarImageView;
    public ImageView mMoreView;
    /**
     * Action-bar height in pixels, taken from the theme's actionBarSize attribute, or 45dp if the
     * attribute is absent.
     */
    protected int mActionBarSize;
    private View mColorBaseView;
    /**
     * Scroll distance over which the icon-tint fraction goes from 0 to 1.
     */
    private int mTransitionFinishedHeight;
    /**
     * Set only after layout by the runnable posted in initView. Until then both transition heights
     * are 0, so any positive scroll makes the action-bar row fully opaque.
     */
    private int mActionBarTransitionStartHeight;
    private int mActionBarTransitionFinishedHeight;
    /**
     * Remembers the current status-bar text colour so that SystemBarUtils is called only when the
     * scroll crosses the 97dp threshold, not on every offset.
     */
    private boolean isBlackStatusBar;
    private View mNumberOfFollowingLinearLayout;
    private TextView mNumberOfFollowingTextView;
    private TextView mNumberOfFansTextView;
    private TextView mBriefIntroductionTextView;
    private ImageView mBackView;
    private Activity mActivity;
    private View mDividerView;
    private YdNetworkImageView medalIcon;
    private TextView medalCount;
    private TextView medalCountText;
    private View mAvatarImageWrapperView;
    //用来介绍页面折叠的部分
    private ValueAnimator mAnimator;
    private Animator.AnimatorListener mAnimatorListener;
    private int mIntroductionExpandedHeight;
    private int mIntroductionCollapsedHeight;
    /**
     * Read by configIntroductionAlpha as the distance over which the intro text fades out before
     * it disappears.
     */
    private int mIntroductionCurrentHeight;
    private boolean mExpanded;


    /**
     * Each constructor funnels into init, passing a defStyleAttr of 0 when none is given.
     */
    public ProfileInfoHeader(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ProfileInfoHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ProfileInfoHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Overrides must call super. The order matters: inflation must come before initView's lookups,
     * and mActionBarSize must be known before mTransitionFinishedHeight and the minimum height are
     * computed.
     */
    @CallSuper
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }

        // Inflating with this as the root attaches the children directly, so initView can find
        // them with findViewById on this view.
        LayoutInflater.from(context).inflate(R.layout.layout_profile_info, this);

        // The TypedArray is recycled right after one dimension is read, as the framework requires.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.actionBarSize}, defStyleAttr, 0);
        mActionBarSize = ta.getDimensionPixelSize(0, DensityUtil.dp2px(45));
        ta.recycle();

        // With the default 45dp action bar, the tint fraction reaches 1 after 188 - 45 = 143dp of
        // scroll.
        mTransitionFinishedHeight = DensityUtil.dp2px(188) - mActionBarSize;

        // When fully collapsed, the header keeps at least the status bar plus one action-bar
        // height on screen.
        setMinimumHeight(SystemBarUtils.getStatusBarHeight() + mActionBarSize);

        initView();
    }

    @CallSuper
    protected void initView() {
        mBackView = (ImageView) findViewById(R.id.profile_info_back_image_view);
        mBackView.setOnClickListener(this);
        mMoreView = (ImageView) findViewById(R.id.profile_info_more_image_view);
        mMoreView.setOnClickListener(this);
        mColorBaseView = findViewById(R.id.profile_info_color_base_view);

        mAvatarImageView = (YdNetworkImageView) findViewById(R.id.profile_info_avatar_image_view);
        mAvatarImageWrapperView = findViewById(R.id.profile_info_wrapper_constraint_layout);

        mUserNameTextView = (TextView) findViewById(R.id.profile_info_user_name_text_view);
        // Leaves 80dp beside the name. initMedalInfo narrows this to 120dp or 145dp when medal
        // views share the row.
        mUserNameTextView.setMaxWidth(DensityUtil.getScreenWidth() - DensityUtil.dp2px(80));

        mActionBarUserNameTextView = (TextView) findViewById(R.id.action_bar_profile_info_user_name_text_view);
        // The compact name gets a much narrower limit because it shares the action bar with the
        // back, follow or manage, and more controls.
        mActionBarUserNameTextView.setMaxWidth(DensityUtil.getScreenWidth() - DensityUtil.dp2px(233));
        // Starts fully transparent; onOffsetChanged fades it in as the header scrolls.
        mActionBarUserNameTextView.setAlpha(0);
        mActionBarFollowButton = (YdProgressButton) findViewById(R.id.action_bar_profile_info_follow_button);
        // Tints each follow button's spinner according to its current selected state; event
        // handlers repeat this whenever the selection changes.
        tintFollowButton(getContext().getTheme(), mActionBarFollowButton);
        mActionBarManageAccountView = (TextView) findViewById(R.id.action_bar_profile_info_manage_account_text_view);
        mActionBarManageAccountView.setOnClickListener(this);

        mFollowButton = (YdProgressButton) findViewById(R.id.profile_info_follow_button);
        tintFollowButton(getContext().getTheme(), mFollowButton);
        mManageAccountView = (TextView) findViewById(R.id.profile_info_manage_account_text_view);
        mManageAccountView.setOnClickListener(this);
        mRemoveFromBlacklistButton = (YdProgressButton) findViewById(R.id.profile_info_remove_from_blacklist_button);

        tintProgressBarIndeterminateDrawable(mRemoveFromBlacklistButton,
                ContextCompat.getColor(getContext(), R.color.gray_919191));

        mBriefIntroductionTextView = (TextView) findViewById(R.id.profile_info_brief_introduction_text_view);
        mBriefIntroductionTextView.setOnClickListener(this);

        mNumberOfFollowingLinearLayout = findViewById(R.id.profile_info_number_of_following_linear_layout);
        mNumberOfFollowingLinearLayout.setOnClickListener(this);
        // The typeface is loaded from assets once and shared by both count text views.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN Alternate Bold.ttf");
        mNumberOfFollowingTextView = (TextView) findViewById(R.id.profile_info_number_of_following_text_view);
        mNumberOfFollowingTextView.setTypeface(typeface);

        mNumberOfFansLinearLayout = findViewById(R.id.profile_info_number_of_fans_linear_layout);
        mNumberOfFansTextView = (TextView) findViewById(R.id.profile_info_number_of_fans_text_view);
        mNumberOfFansTextView.setTypeface(typeface);

        mBriefIntroductionWrapperView = findViewById(R.id.profile_info_brief_introduction_wrapper_constraint_layout);

        mDividerView = findViewById(R.id.profile_info_divider_view);

        //初始化勋章对应的控件
        medalIcon = (YdNetworkImageView) findViewById(R.id.medal_icon);
        medalCount = (TextView) findViewById(R.id.medal_count);
        medalCountText = (TextView) findViewById(R.id.medal_count_text);
        // All three medal views route to the same medal case in onClick.
        medalCount.setOnClickListener(this);
        medalCountText.setOnClickListener(this);
        medalIcon.setOnClickListener(this);


        // Must run after the lookups above, because it edits those views' layout params. Running
        // it a second time would add the status-bar height again.
        configViewForTranslucentStatusBar();

        // EventBus throws if an object registers twice, so registration is guarded; onDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // In day mode the icons start white (-1 is Color.WHITE), which matches fraction 0 in
        // onOffsetChanged. In night mode a fixed grey tint is set once and never changed, because
        // onOffsetChanged retints only in day mode.
        if (!NightModeConfig.getInstance().getNightMode()) {
            if (mActivity != null) {
                SystemBarUtils.setStatusBarTextColorWhite(mActivity);
                isBlackStatusBar = false;
            }
            mBackView.setImageDrawable(ColorUtil.tintDrawable(R.drawable.selector_big_back_black_button, -1));
            mMoreView.setImageDrawable(ColorUtil.tintDrawable(R.drawable.toolbar_more, -1));
        } else {
            mBackView.setImageDrawable(ColorUtil.tintDrawable(R.drawable.selector_big_back_black_button, ResourceUtil.getColor(R.color.white_bfbfbf)));
            mMoreView.setImageDrawable(ColorUtil.tintDrawable(R.drawable.toolbar_more, ResourceUtil.getColor(R.color.white_bfbfbf)));
        }

        // The wrapper's measured height is known only after layout. For example, if the wrapper
        // measures 300px and the action bar 135px, the fade starts at 165px of scroll and ends
        // 15dp later.
        mAvatarImageWrapperView.post(new Runnable() {
            @Override
            public void run() {
                mActionBarTransitionStartHeight = mAvatarImageWrapperView.getMeasuredHeight() - mActionBarSize;
                mActionBarTransitionFinishedHeight = mActionBarTransitionStartHeight + DensityUtil.dp2px(15);
            }
        });
    }

    /**
     * 设置分割线是否可见
     */
    public void setDividerVisibility(int visibility) {
        if (null != mDividerView) {
            mDividerView.setVisibility(visibility);
        }
    }

    /**
     * 增加各View的高度或上边距，给View的Top留出状态栏的高度
     */
    private void configViewForTranslucentStatusBar() {
        ConstraintLayout.LayoutParams lp = null;
        lp = (ConstraintLayout.LayoutParams) mColorBaseView.getLayoutParams();
        lp.height += SystemBarUtils.getStatusBarHeight();
        mColorBaseView.setLayoutParams(lp);
        mColorBaseView.setAlpha(0f);

        lp = (ConstraintLayout.LayoutParams) mBackView.getLayoutParams();
        lp.topMargin += SystemBarUtils.getStatusBarHeight();
        mBackView.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) mFollowButton.getLayoutParams();
        lp.topMargin += SystemBarUtils.getStatusBarHeight();
        mFollowButton.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) mManageAccountView.getLayoutParams();
        lp.topMargin += SystemBarUtils.getStatusBarHeight();
        mManageAccountView.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) mRemoveFromBlacklistButton.getLayoutParams();
        lp.topMargin += SystemBarUtils.getStatusBarHeight();
        mRemoveFromBlacklistButton.setLayoutParams(lp);
    }

    /**
     * mutate() gives this progress bar its own drawable state, so the tint does not spread to
     * other views sharing the same drawable.
     */
    private void tintProgressBarIndeterminateDrawable(YdProgressButton button, int tintColor) {
        ProgressBar progressBar = (ProgressBar) button.findViewById(R.id.progress);
        Drawable drawable = progressBar.getIndeterminateDrawable();
        drawable.mutate();
        DrawableCompat.setTint(drawable, tintColor);
    }

    /**
     * The offset is zero or negative as the header scrolls up. With mTransitionFinishedHeight of
     * 300px, an offset of -150 gives a fraction of 0.5, and any offset beyond -300 keeps the
     * fraction at 1.
     */
    public void notifyOffsetChanged(int verticalOffset) {
        if (mCurrentOffset == verticalOffset) {
            return;
        }

        mCurrentOffset = verticalOffset;

        int scrollDistance = -verticalOffset;

        float fraction = 1;
        if (scrollDistance <= mTransitionFinishedHeight) {
            fraction = (float) scrollDistance / mTransitionFinishedHeight;
        }

        // Subclasses can override onOffsetChanged and receive the same fraction; the intro fade is
        // applied separately afterwards.
        onOffsetChanged(verticalOffset, fraction);

        // The intro fade is skipped when configCommonUi has hidden the intro because the text is
        // empty.
        if (mBriefIntroductionWrapperView.getVisibility() != View.GONE) {
            configIntroductionAlpha(verticalOffset);
        }
    }

    /**
     * Translating the top-row views by the scrolled distance offsets the header's own upward
     * movement, so back, more and the compact row stay pinned while the rest scrolls away.
     */
    protected void onOffsetChanged(int verticalOffset, float fraction) {
        mBackView.setTranslationY(-verticalOffset);
        mMoreView.setTranslationY(-verticalOffset);
        mColorBaseView.setTranslationY(-verticalOffset);
        mActionBarUserNameTextView.setTranslationY(-verticalOffset);
        mActionBarFollowButton.setTranslationY(-verticalOffset);
        mActionBarManageAccountView.setTranslationY(-verticalOffset);

        // 白天模式
        if (!NightModeConfig.getInstance().getNightMode()) {
            if (mActivity != null) {
                // One 97dp threshold is used in both directions, and the flag makes each crossing
                // switch the status-bar colour exactly once.
                if (isBlackStatusBar && Math.abs(verticalOffset) < DensityUtil.dp2px(97)) {
                    // 切换成白色
                    SystemBarUtils.setStatusBarTextColorWhite(mActivity);
                    isBlackStatusBar = false;
                } else if (!isBlackStatusBar && Math.abs(verticalOffset) >= DensityUtil.dp2px(97)) {
                    // 切换成黑色
                    SystemBarUtils.setStatusBarTextColorBlack(mActivity);
                    isBlackStatusBar = true;
                }
            }
            // Fraction 0 gives white and 1 gives black, with intermediate greys in between. New
            // tinted drawables are built on every offset change in day mode.
            int color = (int) new ArgbEvaluator().evaluate(fraction, Color.WHITE, Color.BLACK);
            Drawable backDrawable = ColorUtil.tintDrawable(R.drawable.selector_big_back_black_button, color);
            mBackView.setImageDrawable(backDrawable);
            mMoreView.setImageDrawable(ColorUtil.tintDrawable(R.drawable.toolbar_more, color));
        }

        int scrollDistance = -verticalOffset;
        // Piecewise fade: 0 before the start height, linear up to the finish height, then 1. For
        // example, with start 165, finish 210 and distance 195, alpha is (195-165)/45 ≈ 0.67.
        float alpha = 0;
        if (scrollDistance <= mActionBarTransitionStartHeight) {
        } else if (scrollDistance <= mActionBarTransitionFinishedHeight) {
            alpha = (float) (scrollDistance - mActionBarTransitionStartHeight) / (mActionBarTransitionFinishedHeight - mActionBarTransitionStartHeight);
        } else {
            alpha = 1;
        }

        mActionBarUserNameTextView.setAlpha(alpha);
        mActionBarFollowButton.setAlpha(alpha);
        mActionBarManageAccountView.setAlpha(alpha);
        // All four views share the same alpha. setInBlackList later copies the colour base's alpha
        // so a re-shown follow button matches the current fade.
        mColorBaseView.setAlpha(alpha);
    }

    /**
     * 根据偏移量和介绍文字显示的高度，控制透明度
     */
    private void configIntroductionAlpha(int verticalOffset) {
        // 头部消失时的偏移量
        int introductionDisappearedOffset = getMeasuredHeight() - mActionBarSize - DensityUtil.dp2px(35);

        // 头部开始消失时的偏移量
        int introductionBeginDisappearingOffset = introductionDisappearedOffset - mIntroductionCurrentHeight;
        if (-verticalOffset < introductionBeginDisappearingOffset) {
            mBriefIntroductionTextView.setAlpha(1.0f);
        } else if (-verticalOffset < introductionDisappearedOffset) {    // 介绍即将消失
            float introductionDisappearFraction
                    = (float) (-verticalOffset - introductionBeginDisappearingOffset)
                    / (introductionDisappearedOffset - introductionBeginDisappearingOffset);
            mBriefIntroductionTextView.setAlpha(1.0f - introductionDisappearFraction);
        } else {    // 介绍已经消失
            mBriefIntroductionTextView.setAlpha(0.0f);
        }
    }

    /**
     * Only stores the flag; the UI changes on the next configCommonUi.
     */
    public void setHost(boolean isHost) {
        this.isHost = isHost;
    }

    public void setPresenter(ProfilePagePresenter presenter) {
        if (presenter != mPresenter) {
            mPresenter = presenter;
        }
    }

    /**
     * Skips the rebuild when the new item equals the current one according to ObjectUtils.equals;
     * otherwise it keeps the item for later clicks and events.
     */
    public void updateUserHeader(ProfileUserItem info) {
        if (ObjectUtils.equals(mInfo, info)) {
            return;
        }

        mInfo = info;

        configCommonUi(info);
    }

    @CallSuper
    protected void configCommonUi(ProfileUserItem info) {
        if (null != info && !TextUtils.isEmpty(info.getProfile())) {
            mAvatarImageView.withImageUrl(info.getProfile())
                    .withImageSize(8)
                    .withDirectUrl(FullImageUrlHelper.isDirectUrl(info.getProfile()))
                    .withStrokeWidth(DensityUtil.dp2px(3))
                    .withStrokeColor(ResourceUtil.getColor(NightModeConfig.getInstance().getNightMode() ? R.color.black_222222 : R.color.white_ffffff))
                    .build();
        } else {
            mAvatarImageView.withImageUrl("")
                    .withImageSize(3)
                    .withDirectUrl(true)
                    .withStrokeWidth(DensityUtil.dp2px(3))
                    .withStrokeColor(ResourceUtil.getColor(NightModeConfig.getInstance().getNightMode() ? R.color.black_222222 : R.color.white_ffffff))
                    .build();
        }

        if (null != info && !TextUtils.isEmpty(info.getNickName())) {
            mUserNameTextView.setText(info.getNickName());
            mActionBarUserNameTextView.setText(info.getNickName());
        } else {
            mUserNameTextView.setText("");
            mActionBarUserNameTextView.setText("");
        }

        // A negative count from the item means hide the block rather than show a number.
        if (null == info || info.followingCount < 0) {
            mNumberOfFollowingLinearLayout.setVisibility(View.GONE);
        } else {
            mNumberOfFollowingLinearLayout.setVisibility(View.VISIBLE);
            mNumberOfFollowingTextView.setText(MathUtils.formatNumber(info.followingCount, false, false));
        }

        if (null == info || info.followerCount < 0) {
            mNumberOfFansLinearLayout.setVisibility(View.GONE);
            // -1 marks the fan count as hidden; a later fan event raises it to 0 and shows it,
            // because the threshold is 0.
            mNumberOfFans = -1;
        } else {
            mNumberOfFans = info.followerCount;
            mNumberOfFansTextView.setText(MathUtils.formatNumber(mNumberOfFans, false, false));
            mNumberOfFansLinearLayout.setVisibility(View.VISIBLE);
        }

        if (null == info || TextUtils.isEmpty(info.getIntro())) {
            mBriefIntroductionWrapperView.setVisibility(View.GONE);

        } else {
            // The intro is wrapped by the brief_introduction string resource, and the layout must
            // supply an ExpandableTextView at this id for the cast to work.
            String briefIntroduction =
                    getResources().getString(R.string.brief_introduction, info.getIntro());
            ((ExpandableTextView) mBriefIntroductionTextView).setContent(briefIntroduction);
            if (mBriefIntroductionWrapperView.getVisibility() != View.VISIBLE) {
                mBriefIntroductionWrapperView.setVisibility(View.VISIBLE);
            }
        }

        // The host sees the manage-account controls. The compact copy is made transparent here, so
        // it stays invisible until the next offset change restores the scroll-based alpha.
        if (isHost) {
            mMoreView.setVisibility(View.GONE);
            mRemoveFromBlacklistButton.setVisibility(View.GONE);
            mFollowButton.setVisibility(View.GONE);
            mActionBarFollowButton.setVisibility(View.GONE);
            mManageAccountView.setVisibility(View.VISIBLE);
            mActionBarManageAccountView.setVisibility(VISIBLE);
            mActionBarManageAccountView.setAlpha(0f);
            configHostUi(info);
        } else {
            mMoreView.setVisibility(View.VISIBLE);

            // A blacklisted guest sees only the remove button, and both follow buttons are hidden.
            if (mPresenter.isInBlackList()) {
                mRemoveFromBlacklistButton.setVisibility(View.VISIBLE);
                mFollowButton.setVisibility(View.GONE);
                mActionBarFollowButton.setVisibility(View.GONE);
            } else {
                mRemoveFromBlacklistButton.setVisibility(View.GONE);
                mFollowButton.setVisibility(View.VISIBLE);
                mActionBarFollowButton.setVisibility(View.VISIBLE);
                mActionBarFollowButton.setAlpha(0f);
            }

            mManageAccountView.setVisibility(View.GONE);
            mActionBarManageAccountView.setVisibility(GONE);

            // Both selected states trigger the same removal. The listener is replaced on every
            // configCommonUi pass.
            mRemoveFromBlacklistButton.setOnButtonClickListener(new YdProgressButton.OnButtonClickListener() {
                @Override
                public void onClickInSelectedState(View view) {
                    removeFromBlacklist();
                }

                @Override
                public void onClickInUnSelectedState(View view) {
                    removeFromBlacklist();
                }
            });


            configGuestUi(info);
        }
        // Runs last because it may narrow the name's maximum width, overriding the value set in
        // initView.
        initMedalInfo(info);
    }

    /**
     * Starts from a state where all medal views are hidden. A count of 1 with an icon URL shows
     * only the icon; a count above 1 shows only the count text; 0, or 1 without an icon, shows
     * nothing. getMedalInfo must be non-null when info is set.
     */
    private void initMedalInfo(ProfileUserItem info) {
        setMedalCountVisibility(true);
        medalCount.setVisibility(View.GONE);
        medalCountText.setVisibility(View.GONE);
        if (null == info) {
            return;
        }
        if (info.getMedalInfo().getCount() > 0) {
            if (info.getMedalInfo().getCount() == 1) {
                if (!TextUtils.isEmpty(info.getMedalInfo().getIconUrl())) {
                    mUserNameTextView.setMaxWidth(DensityUtil.getScreenWidth() - DensityUtil.dp2px(120));
                    setMedalCountVisibility(false);

                    medalIcon.withImageUrl(info.getMedalInfo().getIconUrl())
                            .withStrokeWidth(DensityUtil.dp2px(0f))
                            .build();
                    reportMedal(info, 2501);
                }
            } else {
                mUserNameTextView.setMaxWidth(DensityUtil.getScreenWidth() - DensityUtil.dp2px(145));
                // Fills the medal_count format with the count, so a count of 3 shows that number
                // in the text.
                medalCountText.setText(String.format(ResourceUtil.getString(R.string.medal_count), info.getMedalInfo().getCount()));
                setMedalCountVisibility(true);
                reportMedal(info, 2501);
            }
        }
    }

    private void reportMedal(ProfileUserItem info, int viewCard) {
        // The card value is constant and the page value is chosen by isSelf. initMedalInfo passes
        // 2501 and onClick passes 2502 as the first argument.
        new Report.Builder(viewCard).card(6535).page(info.isSelf ? 155 : 156).submit();
    }

    /**
     * true shows the two count views and hides the icon; false does the reverse.
     */
    private void setMedalCountVisibility(boolean visibility) {
        medalCount.setVisibility(visibility ? View.VISIBLE : View.GONE);
        medalCountText.setVisibility(visibility ? View.VISIBLE : View.GONE);

        medalIcon.setVisibility(visibility ? View.GONE : View.VISIBLE);
    }

    /**
     * Empty hook called at the end of the host branch of configCommonUi, for subclasses to
     * override.
     */
    protected void configHostUi(ProfileUserItem info) {

    }

    /**
     * Empty hook called at the end of the guest branch of configCommonUi.
     */
    protected void configGuestUi(ProfileUserItem info) {

    }

    public int type() {
        return TYPE_COMMON;
    }

    /**
     * Disables the button and starts its spinner; setInBlackList is what stops the spinner and
     * re-enables the button.
     */
    private void removeFromBlacklist() {
        mRemoveFromBlacklistButton.setEnabled(false);
        mRemoveFromBlacklistButton.start();

        mPresenter.removeFromBlacklist();
    }

    /**
     * Empty hook called after the following list is opened from onClick.
     */
    protected void reportShowFollowingList() {

    }

    /**
     * Empty hook called when the more icon is tapped, receiving the current item.
     */
    protected void showMore(ProfileUserItem info) {

    }

    /**
     * After this call mPresenter is null, so configCommonUi for guests, the following-list click
     * and followStateEventKey must not run again.
     */
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        mPresenter = null;
    }

    /**
     * Only hides the buttons; a later configCommonUi or setInBlackList can make them visible
     * again.
     */
    public void disableFollow() {
        if (null != mFollowButton) {
            mFollowButton.setVisibility(GONE);
        }

        if (null != mActionBarFollowButton) {
            mActionBarFollowButton.setVisibility(GONE);
        }
    }

    /**
     * Visibility comes from mPresenter.isInBlackList(). success() stops the spinner started in
     * removeFromBlacklist, and the button is re-enabled at the end.
     */
    public void setInBlackList(boolean isInBlackList) {
        if (!isHost) {
            mRemoveFromBlacklistButton.success();

            if (mPresenter.isInBlackList()) {
                mRemoveFromBlacklistButton.setVisibility(View.VISIBLE);
                mFollowButton.setVisibility(View.GONE);
                mActionBarFollowButton.setVisibility(View.GONE);
            } else {
                mRemoveFromBlacklistButton.setVisibility(View.GONE);
                mFollowButton.setVisibility(View.VISIBLE);
                mActionBarFollowButton.setVisibility(View.VISIBLE);
                // Copies the colour base's alpha so the re-shown compact button matches the
                // current scroll fade instead of appearing fully opaque.
                mActionBarFollowButton.setAlpha(mColorBaseView.getAlpha());
            }

            mRemoveFromBlacklistButton.setEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public boolean onUpdateFollowStateEvent(UpdateFollowStateEvent event) {
        if (null != mInfo && null != event && TextUtils.equals(event.mUtk, followStateEventKey())) {
            if (event.mbIsLoading) {
                mFollowButton.setEnabled(false);
                mFollowButton.start();

                mActionBarFollowButton.setEnabled(false);
                mActionBarFollowButton.start();
            } else {
                mFollowButton.setEnabled(true);
                mFollowButton.fail();

                mActionBarFollowButton.setEnabled(true);
                mActionBarFollowButton.fail();

                if (mFollowButton.getSelectedState() != event.mbIsFollowed) {
                    mFollowButton.setSelected(event.mbIsFollowed);
                    tintFollowButton(getContext().getTheme(), mFollowButton);

                    mActionBarFollowButton.setSelected(event.mbIsFollowed);
                    tintFollowButton(getContext().getTheme(), mActionBarFollowButton);

                    if (event.isManually() && !event.mbIsFollowed) {
                        CustomizedToastUtil.showPrompt(getResources().getString(R.string.unfollow_tip), true);
                    }
                }
            }

            return true;
        }

        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public boolean onUpdateFollowStateEvent(ChannelBookedEvent event) {
        // 如果正在loading，就也不好更改 isFollow 的值
        if (null != mInfo && null != event && TextUtils.equals(event.getChnId(), followStateEventKey())
                && !mFollowButton.isInProgressing()) {
            if (mFollowButton.getSelectedState() != event.isBooked()) {
                mFollowButton.setSelected(event.isBooked());
                tintFollowButton(getContext().getTheme(), mFollowButton);

                mActionBarFollowButton.setSelected(event.isBooked());
                tintFollowButton(getContext().getTheme(), mActionBarFollowButton);
            }

            return true;
        }

        return false;
    }

    /**
     * By default the presenter's profile id; subclasses can override it to match events against a
     * different key.
     */
    protected String followStateEventKey() {
        return mPresenter.getProfileId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFansCountEvent(UpdateFansCountEvent event) {
        if (null == mInfo || null == event || !TextUtils.equals(event.utk, fansCountEventKey())) {
            return;
        }

        if (null != mNumberOfFansTextView) {
            int previousNum = mNumberOfFans;

            if (event.operation == 0) {
                mNumberOfFans++;
            } else {
                mNumberOfFans--;
            }

            if (mNumberOfFans < 0) {
                mNumberOfFans = 0;
            }

            if (mNumberOfFans >= fansVisibilityThreshold()) {
                if (MathUtils.isFormattedNumberChanged(previousNum, mNumberOfFans)) {
                    mNumberOfFansTextView.setText(MathUtils.formatNumber(mNumberOfFans));
                }

                mNumberOfFansLinearLayout.setVisibility(View.VISIBLE);
            } else {
                mNumberOfFansLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the current item's utk, a different source from the presenter-based key used for follow
     * events.
     */
    protected String fansCountEventKey() {
        return mInfo.getUtk();
    }

    /**
     * With a threshold of 0, any non-negative count keeps the fans block visible.
     */
    protected int fansVisibilityThreshold() {
        return 0;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);

        tintFollowButton(theme, mFollowButton);
        tintFollowButton(theme, mActionBarFollowButton);
    }

    /**
     * Only the progress spinner is tinted. A selected button uses subTitle_dark_text from the
     * theme, falling back to a grey that depends on night mode; an unselected button uses white.
     */
    protected void tintFollowButton(Resources.Theme theme, YdProgressButton button) {
        if (button.getSelectedState()) {
            TypedArray ta = theme.obtainStyledAttributes(new int[]{R.attr.subTitle_dark_text});
            int color = ta.getColor(0,
                    ContextCompat.getColor(getContext(), NightModeConfig.getInstance().getNightMode() ? R.color.gray_888888 : R.color.gray_919191));
            tintProgressBarIndeterminateDrawable(button, color);
            ta.recycle();
        } else {
            tintProgressBarIndeterminateDrawable(button,
                    ContextCompat.getColor(getContext(), R.color.white_ffffff));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.profile_info_back_image_view:
                if (getContext() instanceof ProfileFeedActivityV2) {
                    ((ProfileFeedActivityV2) getContext()).onBackPressed();
                }

                break;
            case R.id.medal_count_text:
            case R.id.medal_count:
            case R.id.medal_icon:
                if (!TimeUtil.isFastClick(200)) {
                    NormalUserInfo normalUserInfo = mInfo.normalUserInfo;
                    if (normalUserInfo != null) {
                        reportMedal(mInfo, 2502);
                        MedalDetailActivity.launchActivity(getContext(), String.valueOf(normalUserInfo.userId));
                    }
                }
                break;
            case R.id.profile_info_more_image_view:
                showMore(mInfo);

                break;
            case R.id.profile_info_number_of_following_linear_layout:
                mPresenter.showFollowingList(mInfo.getUtk());

                reportShowFollowingList();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
}
