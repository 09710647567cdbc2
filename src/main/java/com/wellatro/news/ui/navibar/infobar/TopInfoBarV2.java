/*
 * A channel top bar built from an inflated layout: a logo on the left, a search container in the
 * middle and a publish icon on the right. It also holds a reward icon with a progress panel and a
 * frame animation over the search box. The constructor wires these children and then applies the
 * skin's margins. Skin changes arrive later as SkinLoaderEvent through EventBus, which the view
 * joins only while attached, and each one resends the skin background to the listener. Channel
 * changes go to the search container, and visibility changes start or stop the frame animation
 * when the skin and the experiment allow it.
 */
package com.wellatro.news.ui.navibar.infobar;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.Group;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.doc.SkinLoaderEvent;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.SearchBoxAnimationExperiment;
import com.wellatro.news.ui.lovereward.event.LoveActivityEnableEvent;
import com.wellatro.news.ui.lovereward.presentation.rewardview.LoveRewardHomeView;
import com.wellatro.news.ui.lovereward.util.LoveActivityInfoUtil;
import com.wellatro.news.ui.navibar.infobar.child.TopInfoBarFabuIcon;
import com.wellatro.news.ui.navibar.infobar.child.TopInfoBarLeftLogo;
import com.wellatro.news.ui.navibar.infobar.child.TopInfoBarSearchContainer;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdConstraintLayout;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.report.Report;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 顶部bar控件, 是频道栏: 左边logo, 中间"搜索框", 右边发布icon
 */
public class TopInfoBarV2 extends YdConstraintLayout implements ITopInfoBar {

    /**
     * The last channel passed to setGroup; it may be null.
     */
    private Group mGroup;
    /**
     * Null until setGroupTopbarBgChangeListener is called after construction, so the
     * changeGroupTopUI call made during init never reaches a listener.
     */
    private GroupTopbarBgChangeListener mListener;
    private View rootView;
    private View marginView;

    private FrameLayout leftContainer;
    private FrameLayout rightContainer;
    private LoveRewardHomeView loveRewardProgressView;
    private YdImageView loveRewardImage;
    /**
     * Holds the previous canJoinActivity result, so the exposure report fires only when the icon
     * goes from hidden to shown.
     */
    private boolean loveRewardEnable;
    /**
     * False until the first updateLoveRewardVisibility call, which uses a different rule for the
     * progress panel.
     */
    private boolean init;
    private SearchBarFrameAnimationView frameAnimationView;
    private TopInfoBarSearchContainer searchContainer;
    /**
     * Guards setGroup against being re-entered while the search container is being updated.
     */
    private boolean isChanging;

    public TopInfoBarV2(Context context) {
        super(context);
        init();
    }

    public TopInfoBarV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopInfoBarV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating into this makes the layout's views children of this bar, so the findViewById
        // calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.top_info_bar_layout_v2, this);
        rootView = findViewById(R.id.container);
        marginView = findViewById(R.id.love_reward_margin);
        leftContainer = findViewById(R.id.leftContainer);
        rightContainer = findViewById(R.id.rightContainer);
        searchContainer = findViewById(R.id.search_container);
        frameAnimationView = findViewById(R.id.frameAnimationView);
        loveRewardProgressView = findViewById(R.id.love_reward_view);
        loveRewardImage = findViewById(R.id.love_reward_image);
        // These helpers use the fields found above, so every lookup must run before them.
        initLoveRewardView();
        initFrameAnimationView();
        changeGroupTopUI();
        initLeftRightContainer();
    }

    private void initFrameAnimationView() {
        // At 60 ms per frame with 2 loops, an n-frame array draws 2n+1 frames over 2n × 60 ms
        // before the view hides. For example, 5 frames draw 11 frames over 600 ms.
        frameAnimationView.setLoadingImageResources(getResources().obtainTypedArray(R.array.search_anim_image));
        frameAnimationView.setFrameInterval(60);
        frameAnimationView.setLimitTimes(2);
    }

    private void setMargin() {
        int bottomMargin;
        // A light-background skin gets no bottom margin and any other skin keeps 8 dp below; the
        // top margin is 12 dp in both cases.
        if (SkinLoaderProvider.getInstance().isTopInfoBarLightBackground()) {
            bottomMargin = 0;
        } else {
            bottomMargin = DensityUtil.dp2px(8f);
        }
        // The cast requires rootView's parent to supply ConstraintLayout params; any other kind
        // would throw ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();
        rootView.getLayoutParams();
        layoutParams.setMargins(0, DensityUtil.dp2px(12f), 0, bottomMargin);
        rootView.setLayoutParams(layoutParams);
    }

    public void initLeftRightContainer(){
        // Clearing first lets this public method be called again without stacking a second logo
        // and icon.
        leftContainer.removeAllViews();
        rightContainer.removeAllViews();
        TopInfoBarLeftLogo view = new TopInfoBarLeftLogo(getContext());
        leftContainer.addView(view);

        TopInfoBarFabuIcon fabuIcon =  new TopInfoBarFabuIcon(getContext());
        rightContainer.addView(fabuIcon);
    }

    //点宝箱会进度
    private void initLoveRewardView() {
        initBoxIcon();
        initProgressView();
    }

    private void initBoxIcon() {
        // When the node list has loaded successfully, a click toggles the progress panel;
        // otherwise the click asks the panel to reload. The click is reported either way.
        loveRewardImage.setOnClickListener(v -> {
            if (loveRewardProgressView.isSuccess()) {
                loveRewardProgressView.setVisibility(loveRewardProgressView.getVisibility() == VISIBLE ? GONE : VISIBLE);
            } else {
                loveRewardProgressView.updateNodeList();
            }

            new Report.Builder(2502)
                    .card(6534)
                    .page(17)
                    .submit();
        });
    }

    private void initProgressView() {
        loveRewardProgressView.setCloseLoveRewardViewListener(new LoveRewardHomeView.CloseLoveRewardViewListener() {
            // Closing hides the panel, records the close through LoveActivityInfoUtil, and shakes
            // the icon by up to 20 degrees for 800 ms.
            @Override
            public void onCloseLoveRewardView() {
                loveRewardProgressView.setVisibility(GONE);
                LoveActivityInfoUtil.setCloseProgressView();
                startShakeByPropertyAnim(loveRewardImage, 20, 800);
            }
        });
        loveRewardProgressView.setLoveRewardViewVisibleListener(new LoveRewardHomeView.LoveRewardViewVisibleListener() {
            @Override
            public void LoveRewardViewVisible(boolean isSuccess) {
                if (isSuccess) {
                    loveRewardProgressView.setVisibility(VISIBLE);
                    new Report.Builder(2501)
                            .card(6527)
                            .page(17)
                            .submit();
                } else {
                    loveRewardProgressView.setVisibility(GONE);
                }
            }
        });
    }

    private void updateLoveRewardVisibility() {
        // Computed fresh on each call and compared with the stored flag before the flag is
        // overwritten.
        boolean tempLoveRewardEnable = false;
        if (LoveActivityInfoUtil.canJoinActivity()) {
            tempLoveRewardEnable = true;
            loveRewardImage.setVisibility(View.VISIBLE);
        } else {
            loveRewardImage.setVisibility(View.GONE);
        }
        // Reports only the change from false to true. For example, the sequence enabled, enabled,
        // disabled, enabled reports on the first and fourth calls.
        if (tempLoveRewardEnable) {
            if (!loveRewardEnable) {
                new Report.Builder(2501)
                        .card(6534)
                        .page(17)
                        .submit();
            }
        }
        loveRewardEnable = tempLoveRewardEnable;
        // The first call uses homeInitCanShowProgress to decide whether the panel may load. Later
        // calls only need canJoinActivity to be true.
        if (!init) {
            if (!LoveActivityInfoUtil.homeInitCanShowProgress()) {
                loveRewardProgressView.setVisibility(View.GONE);
            } else {
                loveRewardProgressView.updateNodeList();
            }
        } else {
            if (!LoveActivityInfoUtil.canJoinActivity()) {
                loveRewardProgressView.setVisibility(View.GONE);
            } else {
                loveRewardProgressView.updateNodeList();
            }
        }
        // Set after both branches, so every later call uses the canJoinActivity rule.
        init = true;
    }

    /**
     * 频道从一个切换到另外一个频道
     */
    @Override
    public void setGroup(Group group) {
        // A repeated equal group is skipped, but null is always passed on, even when mGroup is
        // already null.
        if (group != null) {
            if (group.equals(mGroup)) {
                return;
            }
        }
        mGroup = group;
        // If searchContainer.setGroup calls back into setGroup, the nested call stores the group
        // but does not forward it a second time.
        if (!isChanging) {
            isChanging = true;
            searchContainer.setGroup(group);
            isChanging = false;
        }
    }

    @Override
    public void updateTextSize() {
        // Handled entirely by the search container; the side icons are not resized.
        searchContainer.updateTextSize();
    }

    /**
     * 参数无用
     *
     * @param infoBarDescription InfoBarDescription
     */
    @Override
    public void init(TopInfoBar.TopInfoBarDescription infoBarDescription) {
    }

    /**
     * 给顶层mainView设置背景
     *
     * @param listener GroupTopbarBgChangeListener
     */
    @Override
    public void setGroupTopbarBgChangeListener(GroupTopbarBgChangeListener listener) {
        // The listener is only stored here; it first receives a background on the next skin
        // change.
        this.mListener = listener;
    }

    @Override
    public void onVisibleToUserOrNot(boolean isShow) {
        // The animation runs only when the bar is shown, the skin has a light background, and the
        // search-box experiment allows it. Any other case stops the animation, which also hides
        // the frame view.
        if (isShow && SkinLoaderProvider.getInstance().isTopInfoBarLightBackground() &&
                ExperimentManager.getInstance().getExperiment(SearchBoxAnimationExperiment.class).canShowAnimation()) {
            frameAnimationView.start();
        } else {
            frameAnimationView.stop();
        }
    }

    /**
     * 按当前皮肤通知背景变化, 并调整边距
     */
    private void changeGroupTopUI() {
        Drawable drawable = getBGDrawable();
        // The listener is optional; the margins are applied whether or not anyone takes the
        // drawable.
        if (mListener != null) {
            mListener.requestChangeGroupTopbarBg(drawable);
        }
        setMargin();
    }

    /**
     * Sticky delivery hands over the latest event as soon as the view registers, even if it was
     * posted earlier. Removing it afterwards keeps the same event from being replayed on the next
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoveActivityEnableEvent event) {
        updateLoveRewardVisibility();
        EventBus.getDefault().removeStickyEvent(event);
    }

    private Drawable getBGDrawable() {
        return SkinLoaderProvider.getInstance().getNaviChannelBgDrawable();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        // Subscribes to the base event type and filters it, so only skin changes refresh the
        // background and margins.
        if (event instanceof SkinLoaderEvent) {
            changeGroupTopUI();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This single registration covers both subscriber methods, so events are received only
        // while the view is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering here ends delivery of skin and reward events to the detached view.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void startShakeByPropertyAnim(final View view, float shakeDegrees, long duration) {
        if (view == null) {
            return;
        }
        // Both holders share the same keyframes. They swing between -shakeDegrees and
        // +shakeDegrees every tenth of the run and settle at 0. With 20 degrees over 800 ms, each
        // swing takes 80 ms.
        final PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(View.ROTATION_Y,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -shakeDegrees),
                Keyframe.ofFloat(.2f, shakeDegrees),
                Keyframe.ofFloat(.3f, -shakeDegrees),
                Keyframe.ofFloat(.4f, shakeDegrees),
                Keyframe.ofFloat(.5f, -shakeDegrees),
                Keyframe.ofFloat(.6f, shakeDegrees),
                Keyframe.ofFloat(.7f, -shakeDegrees),
                Keyframe.ofFloat(.8f, shakeDegrees),
                Keyframe.ofFloat(.9f, -shakeDegrees),
                Keyframe.ofFloat(1f, 0f));
        final PropertyValuesHolder holder1 = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -shakeDegrees),
                Keyframe.ofFloat(.2f, shakeDegrees),
                Keyframe.ofFloat(.3f, -shakeDegrees),
                Keyframe.ofFloat(.4f, shakeDegrees),
                Keyframe.ofFloat(.5f, -shakeDegrees),
                Keyframe.ofFloat(.6f, shakeDegrees),
                Keyframe.ofFloat(.7f, -shakeDegrees),
                Keyframe.ofFloat(.8f, shakeDegrees),
                Keyframe.ofFloat(.9f, -shakeDegrees),
                Keyframe.ofFloat(1f, 0f));

        // ROTATION_Y and ROTATION are animated together, so the view turns about both axes at the
        // same time.
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, holder, holder1);
        animator.setDuration(duration);
        animator.start();
    }
}
