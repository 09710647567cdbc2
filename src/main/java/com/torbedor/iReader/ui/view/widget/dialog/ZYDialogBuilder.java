/*
 * Collects every setting for a ZYDialog through chained setters, each storing one value and
 * returning the same builder. create() hands the builder itself to the ZYDialog constructor, which
 * reads the settings back through the protected getters. Unset int and float options hold the
 * sentinel INVALID so a reader can tell "not given" from a real value. getTheme and getAnimationId
 * substitute defaults for it, while the window getters return it unchanged. Header, content and
 * footer each accept either a View or a layout id: the View wins, and a layout id is inflated anew
 * on every call to the matching getter.
 */
package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.chaozh.iReaderFree.R;

import java.util.Arrays;

public class ZYDialogBuilder {
    
    /**
     * Returned by getBackgroundResource in place of backgroundResource whenever transparent is
     * true.
     */
    private static final int transparentColor = android.R.color.transparent;
    
    /**
     * Sentinel meaning "not set". Every check compares against this exact value, so a caller who
     * passes -9527 on purpose gets the unset behaviour.
     */
    public static final int INVALID = -9527;

    private Context context;
    private int theme = INVALID;
    /**
     * Besides placing the dialog, gravity picks the default enter animation when no animationId is
     * given; with this BOTTOM default that is Animation_ZYDialog_Bottom.
     */
    private int gravity = Gravity.BOTTOM;
    
    private View contentView;
    private View headerView;
    private View footerView;
    /**
     * These ids are used by resolveView only while the matching View field is null; a View set by
     * any setter takes priority regardless of call order.
     */
    private int contentResId = INVALID;
    private int footerResId = INVALID;
    private int headerResIdValue = INVALID;
    /** 容纳整个对话框View */
    private View rootView;

    private int windowFormat = INVALID;
    /**
     * Float field, so the sentinel is stored as -9527.0f; getDimAmount returns it unchanged and
     * the reader must compare against INVALID.
     */
    private float dimAmount = INVALID;
    private int windowSoftInputMode = INVALID;
    private int windowWidth = INVALID;
    private int windowHeight = INVALID;
    
    private boolean immersive;
    private int animationId = INVALID;
    
    private int offsetX = INVALID;
    private int offsetY = INVALID;
    
    /**
     * Side order is left, top, right, bottom. The constructor fills it with INVALID, and marginSet
     * records whether setMargin ever ran.
     */
    private final int[] margin = new int[4];
    private boolean marginSet = false;
    /**
     * Same side order as margin but starts as zeros; paddingSet is what tells the reader whether
     * setPadding ran.
     */
    private final int[] padding = new int[4];
    private boolean paddingSet = false;
    
    /**
     * Replaced by the transparent colour in getBackgroundResource when setTransparent(true) was
     * called.
     */
    private int backgroundResource = android.R.color.white;
    
    private boolean canceledOnTouchOutside = true;
    private boolean cancelable = true;
    private boolean useAnimation = true;
    private boolean transparent = false;
    /**
     * Both radii start at 0. setRadius writes both, setRadiusX and setRadiusY write one each, so
     * the later call wins per axis.
     */
    private float radiusX = 0f;
    private float radiusY = 0f;
    
    /**
     * Stays null until setContentHeight or setContentWidth runs; getContentParams then returns
     * null and the reader must handle that.
     */
    private FrameLayout.LayoutParams contentParams = null;
    
    private OnZYClickListener clickListener;
    private OnZYItemClickListener itemClickListener;
    private OnZYShowListener showListener;
    
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnKeyListener keyListener;
    private OnZYCommonListener commonListener;
    private OnZYKeyListener keyCallbackListener;
    
    private Object extInfo;

    /**
     * Blocks construction without a Context, so context is never null in a built instance.
     */
    private ZYDialogBuilder() {
    }

    /**
     * Protected, so only subclasses and classes in this package can call it directly.
     */
    protected ZYDialogBuilder(Context context) {
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }
        this.context = context;
        
        // Only margin is filled with the sentinel here; padding keeps its default zeros.
        Arrays.fill(this.margin, INVALID);
    }
    
    /* ----------------------------------------header view----------------------------------------*/
    public ZYDialogBuilder setHeader(int resId) {
        this.headerResIdValue = resId;
        return this;
    }
    
    public ZYDialogBuilder setHeader(View view) {
        this.headerView = view;
        return this;
    }
    
    public ZYDialogBuilder setOffsetX(int offset) {
        this.offsetX = offset;
        return this;
    }

    public ZYDialogBuilder setOffsetY(int offset) {
        this.offsetY = offset;
        return this;
    }
    
    /**
     * Overwrites headerView. Because a View beats a resource id in resolveView, this also
     * overrides an earlier setHeader(int).
     */
    public ZYDialogBuilder setDefaultHeader(String title) {
        headerView = DefaultView.getDefaultHeader(title, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, null);
        return this;
    }

    /* ----------------------------------------content view ----------------------------------------*/
    public ZYDialogBuilder setContent(final int resId) {
        contentResId = resId;
        return this;
    }

    /**
     * Stored and returned as given by getRootView; unlike header, content and footer, it is never
     * inflated from a resource id.
     */
    public ZYDialogBuilder setRootView(View view) {
        this.rootView = view;
        return this;
    }
    
    public ZYDialogBuilder setContent(View view) {
        contentView = view;
        return this;
    }
    
    public ZYDialogBuilder setDefaultContent(String content) {
        // Replaces contentView, so any id from setContent(int) stops being used.
        contentView = DefaultView.getDefaultContent(content, null);
        return this;
    }
    
    public ZYDialogBuilder setDefaultContent(SpannableStringBuilder ss) {
        contentView = DefaultView.getDefaultContent("", ss);
        return this;
    }
    
    /* ----------------------------------------footer view----------------------------------------*/
    public ZYDialogBuilder setFooter(int resId) {
        this.footerResId = resId;
        return this;
    }
    
    public ZYDialogBuilder setFooter(View view) {
        this.footerView = view;
        return this;
    }
    
    public ZYDialogBuilder setDefaultFooter(String leftTitle, String centerTitle, String rightTitle, IDefaultFooterListener listener, Object obj) {
        // Builds the footer View at once; a later setFooter(int) is then ignored because the View
        // is preferred.
        footerView = DefaultView.getDefaultFooter(leftTitle, centerTitle, rightTitle, listener, obj);
        return this;
    }
    
    public ZYDialogBuilder setDefaultFooter(IDefaultFooterListener listener) {
        footerView = DefaultView.getDefaultFooter(listener);
        return this;
    }

    public ZYDialogBuilder setTheme(int theme) {
        this.theme = theme;
        return this;
    }
    
    public ZYDialogBuilder setCanceledOnTouchOutside (boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }
    
    public ZYDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }
    
    public ZYDialogBuilder setBackgroundResource(int resourceId) {
        this.backgroundResource = resourceId;
        return this;
    }

    /**
     * Sets the gravity for the positioning of the dialog.
     * You should provide one of the following values:
     * {@link Gravity#TOP}, {@link Gravity#BOTTOM}, {@link Gravity#CENTER}
     * 
     * @return ZYDialogBuilder
     */
    public ZYDialogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ZYDialogBuilder setAnimationId(int animationId) {
        this.animationId = animationId;
        return this;
    }
    
    
    /**
     * Sets marginSet even when the values passed are INVALID, so the reader sees them as set.
     */
    public ZYDialogBuilder setMargin(int left, int top, int right, int bottom) {
        margin[0] = left;
        margin[1] = top;
        margin[2] = right;
        margin[3] = bottom;
        marginSet = true;
        return this;
    }
    
    public ZYDialogBuilder setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        paddingSet = true;
        return this;
    }

    public ZYDialogBuilder setOnDismissListener(final DialogInterface.OnDismissListener l) {
        dismissListener = l;
        return this;
    }

    /**
     * Sets the listener to be called when the dialog is canceled.
     * 
     * @return ZYDialogBuilder
     */
    public ZYDialogBuilder setOnCancelListener(final DialogInterface.OnCancelListener l) {
        cancelListener = l;
        return this;
    }

    public ZYDialogBuilder setOnKeyListener(final DialogInterface.OnKeyListener l) {
        keyListener = l;
        return this;
    }
    
    public ZYDialogBuilder setOnZYClickListener(final OnZYClickListener l) {
        clickListener = l;
        return this;
    }
    
    public ZYDialogBuilder setOnZYItemClickListener(final OnZYItemClickListener l) {
        itemClickListener = l;
        return this;
    }
    
    public ZYDialogBuilder setOnZYShowListener(final OnZYShowListener l) {
        showListener = l;
        return this;
    }
    
    public ZYDialogBuilder setOnZYCommonListener(final OnZYCommonListener l) {
        commonListener = l;
        return this;
    }
    
    public ZYDialogBuilder setOnZYKeyCallbackListener(final OnZYKeyListener l) {
        keyCallbackListener = l;
        return this;
    }
    
    /**
     * The first call creates params with MATCH_PARENT width and BOTTOM gravity; later calls only
     * change height. Example: setContentHeight(300) then setContentWidth(200) gives 200x300; the
     * reverse order starts at 200 x WRAP_CONTENT and then becomes 200x300, the same result.
     */
    public ZYDialogBuilder setContentHeight(int height) {
        if (contentParams == null) {
            contentParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM);
        } else {
            contentParams.height = height;
        }
        return this;
    }
    
    /**
     * Mirror of setContentHeight: the first call creates params with WRAP_CONTENT height and
     * BOTTOM gravity, and later calls only change width.
     */
    public ZYDialogBuilder setContentWidth(int width) {
        if (contentParams == null) {
            contentParams = new FrameLayout.LayoutParams(
                    width, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        } else {
            contentParams.width = width;
        }
        return this;
    }
    
    /**
     * @param obj 唯一标识
     * @return ZYDialogBuilder
     */
    public ZYDialogBuilder setExtInfo(Object obj) {
        extInfo = obj;
        return this;
    }

    public ZYDialogBuilder setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public ZYDialogBuilder setTransparent(boolean transparent) {
        this.transparent = transparent;
        return this;
    }
    
    /**
     * 是否需要动画效果
     * @return ZYDialogBuilder
     */
    public ZYDialogBuilder setUseAnimation(boolean useAnimation) {
        this.useAnimation = useAnimation;
        return this;
    }
    
    /**
     * 如果需要半透明或透明效果，一定要调用此设置 PixelFormat.TRANSLUCENT 或 PixelFormat.TRANSPARENT
     * @see android.graphics.PixelFormat
     * 
     * @return ZYDialogBuilder
     */
    public ZYDialogBuilder setWindowFormat(int format) {
        this.windowFormat = format;
        return this;
    }
    
    /**
     * 软键盘弹出相关的设置
     * @see android.view.WindowManager.LayoutParams#SOFT_INPUT_STATE_UNCHANGED
     * or {@link android.view.WindowManager.LayoutParams#SOFT_INPUT_STATE_HIDDEN}
     * or combination of {@link android.view.WindowManager.LayoutParams#SOFT_INPUT_STATE_ALWAYS_HIDDEN},
     * or {@link android.view.WindowManager.LayoutParams#SOFT_INPUT_ADJUST_PAN},
     * or {@link android.view.WindowManager.LayoutParams#SOFT_INPUT_ADJUST_RESIZE}
     * or {@link android.view.WindowManager.LayoutParams#SOFT_INPUT_ADJUST_UNSPECIFIED}
     * 
     * @return ZYDialogBuilder
     */
    public ZYDialogBuilder setWindowSoftInputMode(int mode) {
        windowSoftInputMode = mode;
        return this;
    }
    
    public ZYDialogBuilder setWindowWidth(int width) {
        windowWidth = width;
        return this;
    }
    
    public ZYDialogBuilder setWindowHeight(int height) {
        windowHeight = height;
        return this;
    }
    
    public ZYDialogBuilder setImmersive(boolean l) {
        immersive = l;
        return this;
    }
    
    /**
     * Sets both axes at once. A later setRadiusX or setRadiusY changes just that axis.
     */
    public ZYDialogBuilder setRadius(float radius) {
        this.radiusX = radius;
        this.radiusY = radius;
        return this;
    }
    
    public ZYDialogBuilder setRadiusX(float radius) {
        this.radiusX = radius;
        return this;
    }
    
    public ZYDialogBuilder setRadiusY(float radius) {
        this.radiusY = radius;
        return this;
    }
    
    protected float getRadiusX() {
        return radiusX;
    }
    
    protected float getRadiusY() {
        return radiusY;
    }

    /**
     * Each call builds a new ZYDialog from the current builder settings.
     */
    public ZYDialog create() {
        return new ZYDialog(this);
    }

    
    protected Object getExtInfo() {
        return extInfo;
    }
    
    protected boolean getIsTransparent() {
        return transparent;
    }
    
    protected boolean getUseAnimation() {
        return useAnimation;
    }
    
    protected boolean isImmersive() {
        return immersive;
    }
    
    protected float getDimAmount() {
        return dimAmount;
    }

    protected int getWindowFormat() {
        return windowFormat;
    }

    protected int getWindowSoftInputMode() {
        return windowSoftInputMode;
    }

    protected int getWindowWidth() {
        return windowWidth;
    }

    protected int getWindowHeight() {
        return windowHeight;
    }
    
    protected View getRootView() {
        return rootView;
    }
    
    public int getOffsetX() {
        return offsetX;
    }
    
    public int getOffsetY() {
        return offsetY;
    }
    
    
    /* ----------------------------------------以下对外 隐藏----------------------------------------------------------------------------------------------------*/
    
    protected View getContentView() {
        // Example: setContent(view) followed by setContent(id) still returns that view, because
        // resolveView checks the View first.
        return resolveView(context, contentResId, contentView);
    }
    
    protected View getFooterView() {
        return resolveView(context, footerResId, footerView);
    }
    
    protected View getHeaderView() {
        return resolveView(context, headerResIdValue, headerView);
    }

    protected Context getContext() {
        return context;
    }

    /**
     * An explicit animationId wins. Otherwise the style is derived from gravity, e.g. CENTER gives
     * Animation_ZYDialog_Center and a gravity matching none of the three cases gives 0.
     */
    protected int getAnimationId() {
        if (animationId == INVALID) {
            return animationStyleForGravity(gravity);
        } else {
            return animationId;
        }
    }

    protected int getGravity() {
        return gravity;
    }

    /**
     * Falls back to R.style.dialog_default while no theme was set.
     */
    protected int getTheme() {
        if (theme == INVALID) {
            return R.style.dialog_default;
        }
        return theme;
    }
    
    protected FrameLayout.LayoutParams getContentParams() {
        return contentParams;
    }

    protected boolean isCancelable() {
        return cancelable;
    }
    
    protected boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    protected OnZYClickListener getOnZYClickListener() {
        return clickListener;
    }
    
    protected OnZYItemClickListener getOnZYItemClickListener() {
        return itemClickListener;
    }
    
    protected OnZYShowListener getOnZYShowListener() {
        return showListener;
    }

    protected DialogInterface.OnDismissListener getOnDismissListener() {
        return dismissListener;
    }

    protected DialogInterface.OnCancelListener getOnCancelListener() {
        return cancelListener;
    }

    protected DialogInterface.OnKeyListener getOnKeyListener() {
        return keyListener;
    }
    
    protected OnZYKeyListener getOnZYKeyDownListener() {
        return keyCallbackListener;
    }
    
    protected OnZYCommonListener getOnZYCommonListener() {
        return commonListener;
    }
    
    protected boolean isSetMargin() {
        return marginSet;
    }
    
    /**
     * Returns the builder's own array, so writes through it change the builder's margin.
     */
    protected int[] getMargin() {
        return margin;
    }
    
    protected boolean isSetPadding() {
        return paddingSet;
    }
    
    protected int[] getPadding() {
        return padding;
    }
    
    protected int getBackgroundResource() {
        // The transparent flag overrides any setBackgroundResource value.
        return getIsTransparent() ? transparentColor : backgroundResource;
    }
    
    /**
     * 解析View
     * 
     * @param context
     *            the context
     * @param contentResId
     *            the content res id
     * @param view
     *            the content view
     * @return the view
     */
    private View resolveView(Context context, int contentResId, View view) {
        if (view != null) {
            return view;
        } else if (contentResId != INVALID) {
            LayoutInflater inflater = LayoutInflater.from(context);
            return inflater.inflate(contentResId, null);
        }
        return view;
    }
    
    /**
     * 根据对界面停靠的位置，获取对应的进场动画
     */
    private int animationStyleForGravity(int gravity) {
        // TOP is checked before BOTTOM and CENTER, so mixed values resolve in that order. Example:
        // BOTTOM (0x50) & TOP (0x30) = 0x10, which is not TOP, but 0x50 & BOTTOM matches. CENTER
        // (0x11) fails both earlier tests because 0x11 & 0x30 and 0x11 & 0x50 are both 0x10.
        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            return R.style.Animation_ZYDialog_Top;
        } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            return R.style.Animation_ZYDialog_Bottom;
        } else if ((gravity & Gravity.CENTER) == Gravity.CENTER) {
            return R.style.Animation_ZYDialog_Center;
        }
        return 0;
    }
    
}
