/*
 * An abstract bottom navigation tab that inflates a layout, binds its name, icon, highlight icon,
 * red dot and count views, and switches between the normal and highlighted icon when selection
 * changes. setData stores the item data, and updateUI then applies the name, icon, highlight and
 * red dot in that order. Subclasses choose the layout, drawables and red dot behaviour. Skin
 * changes re-run the margins, the UI and the stored selection state. While attached, the view is
 * registered on EventBus so it can play a bounce on its normal icon when an ad download tip
 * arrives. A bit mask records which night mode attributes are stable.
 */
package com.wellatro.news.ui.navibar.homebottom.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.ad.ui.event.AdDownloadTipEvent;
import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.huodong.jili.JiliUtil;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.navibar.homebottom.HomebottomUtils;
import com.wellatro.news.ui.navibar.homebottom.IBottomTab;
import com.wellatro.news.ui.navibar.homebottom.bean.BottomTabItemData;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.skin.data.SkinHomeBottomTabData;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;
import com.wellatro.nightmode.widget.YdTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseBottomTabView extends RelativeLayout implements INightMode, IBottomTab {
    public RelativeLayout mItemContainer;
    /**
     * This class only reads this flag and never assigns it, so it stays false unless a subclass
     * sets it.
     */
    protected boolean isNumberBubbleShowing;
    public YdTextView mAppName;
    public YdNetworkImageView mAppIcon;
    public FrameLayout mAppIconContainer;
    public ImageView mAppIconHighLight;
    public ImageView mRedDot;
    public TextView mUpdateCount;
    public BottomTabItemData mItemData;
    public RelativeLayout mAppItem;
    protected int updateCount = 0;
    private boolean isSelected;
    /**
     * Bit set built from NightModeUtil.formAttrs results. Bits are added by addStableAttrs and
     * removed by clearStableAttrs.
     */
    private long mNightAttrMask;

    /**
     * Both sets are built once in init and reused. Each run replays the same three-step scale on a
     * single view.
     */
    private AnimatorSet selectAnimator;
    private AnimatorSet unSelectAnimator;

    public BaseBottomTabView(Context context) {
        super(context);
        init(context);
    }

    public BaseBottomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseBottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化
     *
     */
    private void init(Context context) {
        // getLayout runs during the base constructor, before subclass fields are initialised. A
        // value of -1 selects the default app item layout.
        int layout = getLayout();
        if (layout == -1) {
            layout = R.layout.home_bottom_tab_app_item;
        }
        inflate(getContext(), layout, this);

        // The inflated layout must provide views with these ids and types, or the casts and the
        // later calls on them fail.
        mAppIconContainer = (FrameLayout) findViewById(R.id.app_icon_container);
        mItemContainer = (RelativeLayout) findViewById(R.id.itemContainer);
        mAppItem = (RelativeLayout) findViewById(R.id.app_item);
        mAppIcon = (YdNetworkImageView) findViewById(R.id.app_icon);
        mAppIcon.setBackgroundColor(Color.TRANSPARENT);
        mAppIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mAppName = (YdTextView) findViewById(R.id.app_name);
        // Removes these bits from mAppName's own stable mask. It goes through the text view's
        // method, not this view's mNightAttrMask.
        mAppName.clearStableAttrs(4L, 2L);
        mAppIconHighLight = (ImageView) findViewById(R.id.app_icon_highlight);
        mAppIconHighLight.setBackgroundColor(Color.TRANSPARENT);
        mAppIconHighLight.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mRedDot = (ImageView) findViewById(R.id.redDot);
        mUpdateCount = (TextView) findViewById(R.id.updateCount);
        // This is the starting size; setAppName later switches between 7 and 9 dp depending on the
        // name's length.
        mAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        // The margins and both animators need the views found above, so these calls must come
        // after the lookups.
        setRedDotMargin();
        initSelectAnimator();
        initUnSelectAnimator();
    }

    private void setRedDotMargin() {
        SkinHomeBottomTabData currentSkinData = SkinLoaderProvider.getInstance().getSkinHomeBottomTabData();
        int dotLeft = currentSkinData.getRedDotLeftMargin();
        // The red dot and the count bubble get the same left margin from the current skin. Calling
        // setLayoutParams again makes the new margin take effect.
        ViewGroup.MarginLayoutParams marginParams1 = (ViewGroup.MarginLayoutParams) mRedDot.getLayoutParams();
        marginParams1.leftMargin = dotLeft;
        mRedDot.setLayoutParams(marginParams1);
        ViewGroup.MarginLayoutParams marginParams2 = (ViewGroup.MarginLayoutParams) mUpdateCount.getLayoutParams();
        marginParams2.leftMargin = dotLeft;
        mUpdateCount.setLayoutParams(marginParams2);

    }

    /**
     * A null argument leaves the previous data and UI unchanged.
     */
    public void setData(BottomTabItemData itemData) {
        if (itemData == null) {
            return;
        }

        mItemData = itemData;

        updateUI();
    }

    protected void updateUI() {
        setAppName();
        setIconDrawable();
        setHighIconDrawable();
        // The subclass decides what the global message update count does to its red dot and count
        // bubble.
        updateRedDot(UpdateFlagsUtil.getInstance().getMessageUpdateCount());
    }

    protected void setAppName() {
        if (mItemData == null) {
            return;
        }

        mAppName.setText(getAppName(mItemData));
        // The size depends on mItemData.name, not on the text getAppName returns. For example, a
        // 9-character name gets 7 dp, while a 4-character or empty name gets 9 dp.
        mAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, !TextUtils.isEmpty(mItemData.name) && mItemData.name.length() > 6 ? 7f : 9f);
    }

    protected abstract Drawable getIconDrawable(SkinHomeBottomTabData currentSkinData, BottomTabItemData data);

    protected abstract Drawable getHighIconDrawable(SkinHomeBottomTabData currentSkinData, BottomTabItemData data);

    protected void setIconDrawable() {
        SkinHomeBottomTabData currentSkinData = SkinLoaderProvider.getInstance().getSkinHomeBottomTabData();
        if (mItemData != null) {
            // When mItemData is null, the drawable is not replaced, but the filter rules below
            // still run.
            mAppIcon.setLocalImageDrawable(getIconDrawable(currentSkinData, mItemData));
            // 激励功能开启时，"我的"tab 不做着色处理
            if (JiliUtil.isJiliEnabled() && TextUtils.equals(mItemData.type, "mine")) {
                return;
            }
        }

        // Only skins that ask for a colour filter are tinted, and only in night mode. Every other
        // path clears the filter so an old tint does not carry over.
        if (currentSkinData.isIconShouldUseColorFilterChangeDrawableColor()) {
            if(NightModeConfig.getInstance().getNightMode()) {
                mAppIcon.setColorFilter(ResourceUtil.getColor(R.color.bottom_app_name_nt));
            } else {
                mAppIcon.clearColorFilter();
            }
        } else {
            mAppIcon.clearColorFilter();
        }
    }

    public void setHighIconDrawable() {
        SkinHomeBottomTabData currentSkinData = SkinLoaderProvider.getInstance().getSkinHomeBottomTabData();
        if (mItemData != null) {
            mAppIconHighLight.setImageDrawable(getHighIconDrawable(currentSkinData, mItemData));
            // 激励功能开启时，"我的"tab 不做着色处理
            if (JiliUtil.isJiliEnabled() && TextUtils.equals(mItemData.type, "mine")) {
                return;
            }
        }

        // This uses the skin's separate highlight flag and tints with the skin's primary colour
        // instead of the night colour.
        if (currentSkinData.isHightIconShouldUseColorFilterChangeDrawableColor()) {
            mAppIconHighLight.setColorFilter(SkinLoaderProvider.getInstance().getPrimaryColor());
        } else {
            mAppIconHighLight.clearColorFilter();
        }
    }

    protected String getAppName(BottomTabItemData data) {
        // This can return null when data.name is null.
        return data == null ? "" : data.name;
    }


    public void setTabSelected(boolean isSelected, boolean needAnimation) {
        // The flag is stored before anything else so that changeSkin can later restore the same
        // state without animation.
        this.isSelected = isSelected;
        // Cancels any view Animation still running on the child views before switching, such as
        // the fade_out on the count bubble.
        stopAnimation();
        if (isSelected) {
            mAppName.setTextColorAttr(HomebottomUtils.getSelectedBottomTextColor());
            if(needAnimation){
                doAppSelectedAnimation();
            }else {
                // Without animation, the two icons simply swap visibility; INVISIBLE keeps their
                // space in the layout.
                mAppIcon.setVisibility(INVISIBLE);
                mAppIconHighLight.setVisibility(VISIBLE);
            }
        } else {
            mAppName.setTextColorAttr(HomebottomUtils.getUnSelectedBottomTextColor());
            if(needAnimation){
                doAppUnSelectedAnimation();
            }else {
                mAppIcon.setVisibility(VISIBLE);
                mAppIconHighLight.setVisibility(INVISIBLE);
            }
        }
    }

    public boolean isTabSelected() {
        return isSelected;
    }

    public abstract void onTabClick();

    protected abstract void updateRedDot(int updateCount);

    @LayoutRes
    protected abstract int getLayout();

    /**
     * 隐藏更新数气泡，并播放淡出动画
     */
    public void hideUpdateCountView() {
        // The visibility check stops repeated calls from replaying the fade on a bubble that is
        // already hidden.
        if (mUpdateCount != null && mUpdateCount.getVisibility() == View.VISIBLE) {
            mUpdateCount.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
            mUpdateCount.startAnimation(anim);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // A theme change refreshes only the normal icon, so its night tint is re-evaluated; the
        // highlight and name are left as they are.
        setIconDrawable();
    }

    @Override
    public void addStableAttrs(long... attrs) {
        mNightAttrMask |= NightModeUtil.formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long... attrs) {
        // Clears every bit in the mask built from attrs. For example, a mask of 0b110 with
        // formAttrs giving 0b010 becomes 0b100.
        long mask = ~NightModeUtil.formAttrs(attrs);
        mNightAttrMask = mNightAttrMask & mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // Tests the raw attr against the mask, without passing it through formAttrs, and is true
        // if any bit matches.
        return (mNightAttrMask & attr) != 0;
    }

    public void changeSkin() {
        // The order matters: margins come from the new skin, then updateUI reloads the name, icons
        // and red dot, and last the stored selection is reapplied without animation so visibility
        // and text colour match.
        setRedDotMargin();
        updateUI();
        setTabSelected(isSelected,false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check avoids registering twice, which EventBus rejects, when the view
        // is attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops the bus from holding this view and delivering events to it
        // off screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopAnimation();
    }

    private void stopAnimation() {
        // clearAnimation acts only on view Animation objects. The AnimatorSets are cancelled
        // inside the animate methods instead, and the null checks cover calls made before init has
        // bound the views.
        if (mAppName != null) {
            mAppName.clearAnimation();
        }
        if (mUpdateCount != null) {
            mUpdateCount.clearAnimation();
        }
        if (mRedDot != null) {
            mRedDot.clearAnimation();
        }
        if (mAppIconHighLight != null) {
            mAppIconHighLight.clearAnimation();
        }
        if (mAppIcon != null) {
            mAppIcon.clearAnimation();
        }
        if (mAppIconContainer != null) {
            mAppIconContainer.clearAnimation();
        }
    }

    @Override
    public BottomTabItemData getBottomTabData() {
        return mItemData;
    }

    @Override
    public boolean showUpdateCountView() {
        return isNumberBubbleShowing;
    }

    public void doAppUnSelectedAnimation() {
        // Cancelling the highlight's scale set first stops it from bouncing while it fades out.
        if(selectAnimator.isRunning()){
            selectAnimator.cancel();
        }
        mAppIcon.setVisibility(VISIBLE);
        mAppIconHighLight.setVisibility(INVISIBLE);
        // Both fades run for 300 ms. The icon's scale sequence in unSelectAnimator is not used
        // here; it starts only from the ad download tip handler.
        AnimationUtil.doFadeInAnimation(mAppIcon, 300, null, AnimationUtil.InterpolatorType.NONE);
        AnimationUtil.doFadeInvisibleAnimation(mAppIconHighLight, 300, null, AnimationUtil.InterpolatorType.NONE);
    }

    private void initSelectAnimator(){

        // The highlight grows from 1.00 to 1.15, shrinks to 0.95, then settles at 1.0. The steps
        // take 130, 100 and 100 ms, so one run lasts 330 ms. ofFloat binds the target now, so
        // mAppIconHighLight must already be found.
        ObjectAnimator firstStepScaleXSelectAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "scaleX", 1.00f,1.15f);
        ObjectAnimator firstStepScaleYSelectAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "scaleY", 1.00f,1.15f);
        ObjectAnimator secondStepScaleXSelectAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "scaleX", 1.15f,0.95f);
        ObjectAnimator secondStepScaleYSelectAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "scaleY", 1.15f,0.95f);
        ObjectAnimator thirdStepScaleXSelectAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "scaleX", 0.95f,1.0f);
        ObjectAnimator thirdStepScaleYSelectAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "scaleY", 0.95f,1.0f);
        // 第一步
        AnimatorSet firstStepSelectAnimator = new AnimatorSet();
        firstStepSelectAnimator.setDuration(130);
        firstStepSelectAnimator.playTogether(firstStepScaleXSelectAnimator,firstStepScaleYSelectAnimator);
        firstStepSelectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // 第二步
        AnimatorSet secondStepSelectStep = new AnimatorSet();
        secondStepSelectStep.setDuration(100);
        secondStepSelectStep.playTogether(secondStepScaleXSelectAnimator,secondStepScaleYSelectAnimator);
        secondStepSelectStep.setInterpolator(new AccelerateInterpolator());
        // 第三部
        AnimatorSet thirdStepSelectStep = new AnimatorSet();
        thirdStepSelectStep.playTogether(thirdStepScaleXSelectAnimator,thirdStepScaleYSelectAnimator);
        // This step sets no interpolator, so it uses the AnimatorSet default.
        thirdStepSelectStep.setDuration(100);

        selectAnimator = new AnimatorSet();
        selectAnimator.playSequentially(firstStepSelectAnimator,secondStepSelectStep,thirdStepSelectStep);
    }

    private void initUnSelectAnimator(){

        // The same 330 ms three-step bounce as the select set, applied to the normal icon.
        ObjectAnimator firstStepScaleXSelectAnimator = ObjectAnimator.ofFloat(mAppIcon, "scaleX", 1.00f,1.15f);
        ObjectAnimator firstStepScaleYSelectAnimator = ObjectAnimator.ofFloat(mAppIcon, "scaleY", 1.00f,1.15f);
        ObjectAnimator secondStepScaleXSelectAnimator = ObjectAnimator.ofFloat(mAppIcon, "scaleX", 1.15f,0.95f);
        ObjectAnimator secondStepScaleYSelectAnimator = ObjectAnimator.ofFloat(mAppIcon, "scaleY", 1.15f,0.95f);
        ObjectAnimator thirdStepScaleXSelectAnimator = ObjectAnimator.ofFloat(mAppIcon, "scaleX", 0.95f,1.0f);
        ObjectAnimator thirdStepScaleYSelectAnimator = ObjectAnimator.ofFloat(mAppIcon, "scaleY", 0.95f,1.0f);
        // 第一步
        AnimatorSet firstStepSelectAnimator = new AnimatorSet();
        firstStepSelectAnimator.setDuration(130);
        firstStepSelectAnimator.playTogether(firstStepScaleXSelectAnimator,firstStepScaleYSelectAnimator);
        firstStepSelectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // 第二步
        AnimatorSet secondStepSelectStep = new AnimatorSet();
        secondStepSelectStep.setDuration(100);
        secondStepSelectStep.playTogether(secondStepScaleXSelectAnimator,secondStepScaleYSelectAnimator);
        secondStepSelectStep.setInterpolator(new AccelerateInterpolator());
        // 第三部
        AnimatorSet thirdStepSelectStep = new AnimatorSet();
        thirdStepSelectStep.playTogether(thirdStepScaleXSelectAnimator,thirdStepScaleYSelectAnimator);
        thirdStepSelectStep.setDuration(100);

        unSelectAnimator = new AnimatorSet();
        unSelectAnimator.playSequentially(firstStepSelectAnimator,secondStepSelectStep,thirdStepSelectStep);
    }

    public void doAppSelectedAnimation() {
        // Cancelling before start makes a repeated selection restart the bounce from the beginning
        // instead of stacking on a run in progress.
        if(selectAnimator.isRunning()){
            selectAnimator.cancel();
        }
        mAppIcon.setVisibility(INVISIBLE);
        mAppIconHighLight.setVisibility(VISIBLE);
        mAppIcon.setVisibility(INVISIBLE);
        selectAnimator.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdDownloadTipEvent event) {
        // The target tab is identified by its displayed text, either the not_login string or the
        // literal "我的". Any other tab ignores the event.
        if (TextUtils.equals(mAppName.getText(), ResourceUtil.getString(R.string.not_login)) || TextUtils.equals(mAppName.getText(), "我的")) {
            // The select bounce is cancelled first, so the two scale sequences do not run on the
            // tab at the same time.
            if(selectAnimator.isRunning()){
                selectAnimator.cancel();
            }
            unSelectAnimator.start();
        }
    }
}
