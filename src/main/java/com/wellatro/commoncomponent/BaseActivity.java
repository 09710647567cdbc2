/*
 * Base activity that wraps every screen in a shared frame. setContentView inflates a base layout
 * holding swipe-back, cover, notch, toolbar and content containers, then places the subclass
 * layout in the content container. Subclasses shape the frame by overriding hook methods that
 * setContentView reads once, and they fill the default toolbar through the setToolbar* helpers.
 * Those helpers do nothing when the default toolbar was not inflated. Status bar text colour
 * follows night mode at build time and again in onNightModeChanged. Back-key releases go first to
 * registered OnBackPressListeners, newest first, and permission requests set a flag that onResume
 * clears.
 */
package com.wellatro.commoncomponent;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Keep;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.customwidgets.utils.OnBackPressDispatcher;
import com.wellatro.customwidgets.utils.OnBackPressListener;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.util.LogUtils;
import com.wellatro.nightmode.base.NightAppCompatActivity;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdToolbar;

import java.util.LinkedList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

public abstract class BaseActivity extends NightAppCompatActivity implements OnBackPressDispatcher {
    /**
     * Bit flags for getSwipeDirection, combined with |. setSwipeDirection passes each one on as
     * the same bit value: right 1, left 2, bottom 4, top 8.
     */
    private static final int SWIPE_LEFT = 0x01 << 1;
    private static final int SWIPE_RIGHT = 0x01;
    public static final int SWIPE_BOTTOM = 0x01 << 2;
    public static final int SWIPE_TOP = 0x01 << 3;

    /**
     * Set only by initToolbar, which runs only for the default toolbar layout. With a custom
     * toolbar, or none, this field, mTitleView and mRightButton stay null.
     */
    private YdToolbar mToolbar;

    private TextView mTitleView;

    private TextView mRightButton;

    /**
     * After initToolbar this is the inner toolbar_container; otherwise getToolBarContainer fills
     * it with base_toolbar_container. That choice decides which view setToolbarBackground colours
     * and which view gets the toolbar tag.
     */
    private FrameLayout mToolbarContainer;
    /**
     * Holds the subclass layout. It is null until setContentView runs.
     */
    private FrameLayout mBaseContentContainer;
    /**
     * Outer toolbar holder. It is found only when implementTranslucentBarBaseOnBaseActivity
     * returns true.
     */
    private FrameLayout mBaseToolbarContainer;
    private SwipeBackLayout swipeBackLayout;
    /**
     * Hidden with GONE when getCoverLayoutId returns -1.
     */
    private FrameLayout mCoverContainer;
    private FrameLayout mNotchBarContainer;

    // 权限回调
    protected RequestPermissionListener requestPermissionListener;
    /** Set while the system's permission request, asked for by this activity, covers it. */
    private boolean mPauseByPermission;

    // 权限对话框:可选，如果有说明权限用途的需要就创建这个
    protected SimpleDialog mPermissionDlg;

    /**
     * Receives the button chosen in the explanation dialog built by the four-argument
     * checkPermission. Left means denied and right means allowed; it does not report the system's
     * own grant result.
     */
    public interface IPermissionRequestListener{
        // 用户同意权限
        void onUserAllowedGrant();
        // 用户拒绝权限
        void onUserDeniedGrant();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class's simple name is logged only in debug builds.
        printActivityName();
    }

    /**
     * Pages that keep their state across a rebuild return true; the others are rebuilt from their
     * intent, without their old fragments.
     */
    protected boolean needSaveState() {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!needSaveState()) {
            // The key is removed after super has written the state. Removing it before super ran
            // would have no effect, since super would add it back.
            outState.remove("android:support:fragments");
        }
    }

    private void printActivityName() {
        if (LogUtils.isDebug()) {
            LogUtils.d("ActivityName", getClass().getSimpleName());
        }
    }

    /**
     * Status bar window setup runs before super.setContentView, as the existing comment requires.
     * The base layout must be inflated before any findViewById below. Tags are bound after the bar
     * because the getters fall back to lookups by id. The content comes last: a <fragment> in it
     * may bring containers of the same ids, which lookups by id would find before the screen's own.
     */
    @Override
    public void setContentView(int layoutResID) {

        // 在super.setContentView()前完成statusBar的初始化
        if (SystemBarUtils.supportTranslucentStatusBar()) {
            // The window goes transparent only when the platform supports it and the subclass hook
            // agrees.
            if (setStatusBarTransparentBaseOnBaseActivity()) {
                SystemBarUtils.setStatusBarTransparent(getWindow());
            }
        }

        // 状态栏文字颜色，是否跟随主题
        if (allowChangeStatusBarTextColor()) {
            if (setStatusBarTransparentBaseOnBaseActivity()) {
                // Applies the text colour for the current night mode. onNightModeChanged repeats
                // the same two checks when the mode changes later.
                setStatusBarTextColor(NightModeConfig.getInstance().getNightMode());
            }
        }

        // 首先inflate base layout
        super.setContentView(R.layout.common_base_activity_layout);
        //获取左右滑动对象
        swipeBackLayout = findViewById(R.id.swipe_back_view);
        // cover，可以不需要
        setCoverContainer();

        // 设置swipeBack和边缘滑动
        setSwipeBackEnable(allowSwipeBack());//左右滑动
        // setSwipeBackEnable, called just before, also registers the swipe listener, so hooks such
        // as onSwipeBack work from here on.
        setSwipeEdgeEnable(allowSwipeEdge());//边缘滑动
        // 设置滑动方向
        setSwipeDirection(getSwipeDirection());

        // 处理Notch
        setNotchBarContainer();

        // 处理toolbar
        if (implementTranslucentBarBaseOnBaseActivity()) {
            // When this hook returns false, no toolbar layout is inflated and every toolbar setter
            // becomes a no-op. getToolBarContainer can still find base_toolbar_container by id.
            setToolbarContainer();
        }
        //绑定状态栏附近
        bindNotchBarConatinerWithTag();
        //绑定toobbar或状态栏区域
        bindToolBarConatinerWithTag();
        // content，内容容器，所有的逻辑ui基于这个容器，可能存在statusBar
        setContentContainer(layoutResID);
    }
    private boolean allowChangeStatusBarTextColor() {
        // All three conditions must hold: a translucent status bar is supported, changing the text
        // colour is supported, and the subclass has not opted out.
        return SystemBarUtils.supportTranslucentStatusBar() && SystemBarUtils.supportChangeStatusBarTextColor() && changeStatusBarTextColorBaseOnBaseActivity();
    }

    /**
     * 设置子类页面布局
     *
     * @param layoutResID 子类页面布局
     */
    private void setContentContainer(int layoutResID) {
        mBaseContentContainer = findViewById(R.id.base_content_container);//获取content layout
        // Passing attachToRoot as true lets the subclass root's layout params apply against the
        // FrameLayout.
        LayoutInflater.from(this).inflate(layoutResID, mBaseContentContainer, true);//添加子类页面
    }

    public ViewGroup getContentContainer() {
        return mBaseContentContainer;
    }

    /**
     * Read only when the system cannot change status bar text colour; returning true then adds a
     * cover over the toolbar container.
     */
    protected boolean needStatusBarCoverWhenCannotChangeStatusBarTextColor() {
        return true;
    }

    /**
     * 获取Notch容器
     */
    private void setNotchBarContainer() {
        mNotchBarContainer = findViewById(R.id.base_notch_container);
    }

    /**
     * 初始化
     * toolbar
     */
    private void setToolbarContainer() {
        mBaseToolbarContainer = findViewById(R.id.base_toolbar_container);//获取toolbar layout
        // -1 selects the common layout, and only that path runs initToolbar. A custom layout is
        // inflated as-is, and its views are not bound to the toolbar fields.
        int layoutId = getCustomToolbarLayoutId();
        if (layoutId == -1) {
            layoutId = R.layout.common_toolbar_common_layout;
            LayoutInflater.from(this).inflate(layoutId, mBaseToolbarContainer, true);//inflate toobar
            initToolbar();
        } else {
            LayoutInflater.from(this).inflate(layoutId, mBaseToolbarContainer, true);//inflate toobar
        }

        // The status bar height is added only when the bar is translucent and the subclass hook
        // allows it.
        if (SystemBarUtils.supportTranslucentStatusBar()) {
            if (setNeedAddStatusBarHeightOnBaseActivity()) {
                setToolbarContainerFillStatusBar();
            }
        }

        if (!SystemBarUtils.supportChangeStatusBarTextColor()) {
            // 当前版本系统不支持StatusBarText颜色改变
            // 并且需要做statusBar转换
            // 直接添加cover
            if (needStatusBarCoverWhenCannotChangeStatusBarTextColor()) {
                SystemBarUtils.addStatusBarCover(mBaseToolbarContainer);
            }
        }
    }

    /**
     * 为Notch容器设置tag
     */
    private void bindNotchBarConatinerWithTag() {
        ViewGroup container = getNotchBarContainer();
        if (container != null) {
            // Nothing in this class reads the tags; they are plain strings on the containers.
            container.setTag("notch_container");
        }
    }

    /**
     * 获取子类状态栏容器
     */
    protected ViewGroup getNotchBarContainer() {
        // Returns the cached view or looks it up by id and caches it. A null lookup result is
        // retried on the next call.
        return mNotchBarContainer == null ?
                mNotchBarContainer = findViewById(R.id.base_notch_container)
                : mNotchBarContainer;
    }

    /**
     * 设置子类toolbar或状态栏容器
     */
    private void bindToolBarConatinerWithTag() {
        ViewGroup container = getToolBarContainer();
        if (container != null) {
            container.setTag("toolbar_container");
        }
    }

    /**
     * 获取子类toolbar或状态栏容器
     */
    protected ViewGroup getToolBarContainer() {
        // With the default toolbar, initToolbar has already cached the inner toolbar_container
        // here, so the lookup of base_toolbar_container runs only otherwise.
        return mToolbarContainer == null ?
                mToolbarContainer = findViewById(R.id.base_toolbar_container)
                : mToolbarContainer;
    }

    /**
     * 设置子类cover容器
     */
    private void setCoverContainer() {
        mCoverContainer = findViewById(R.id.cover_container);
        // -1 is the no-cover default. Any other value is inflated into the cover container, which
        // stays visible.
        int layoutId = getCoverLayoutId();
        if (layoutId != -1) {
            LayoutInflater.from(this).inflate(layoutId, mCoverContainer, true);
        } else {
            mCoverContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 获取子类cover容器
     */
    public FrameLayout getCoverContainer() {
        return mCoverContainer;
    }

    protected int getCoverLayoutId() {
        return -1;
    }

    /**
     * 设置子类自定义toolbar
     */
    @LayoutRes
    protected int getCustomToolbarLayoutId() {
        return -1;
    }

    /**
     * 设置子类公用toolbar
     */
    private void initToolbar() {
        mToolbarContainer = findViewById(R.id.toolbar_container);
        mToolbar = findViewById(R.id.toolbar);
        mTitleView = findViewById(R.id.title_view);
        mRightButton = findViewById(R.id.right_button);

        // Must come before getSupportActionBar, which returns the toolbar's action bar only after
        // this call.
        setSupportActionBar(mToolbar);
        //不显示ActionBar标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //添加监听回调
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBack is empty by default, so the navigation icon does nothing unless a
                // subclass overrides it.
                onBack(view);
            }
        });

        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightButtonClicked(view);
            }
        });
    }
    @CallSuper
    @Override
    protected void onNightModeChanged(boolean nightModeOn) {
        super.onNightModeChanged(nightModeOn);

        // Uses the same gates as setContentView, so a screen that opted out at build time is not
        // changed on a mode switch.
        if (allowChangeStatusBarTextColor() && setStatusBarTransparentBaseOnBaseActivity()) {
            setStatusBarTextColor(nightModeOn);
        }
    }

    protected void setStatusBarTextColor(boolean nightModeOn) {
        // Below API 19 the text colour is left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        // With both hooks at their default of true, night mode gets white text and day mode gets
        // black text. Overriding a hook to false swaps that mode's colour.
        if (nightModeOn) {
            if (useWhiteStatusBarTextColorInNightMode()) {
                SystemBarUtils.setStatusBarTextColorWhite(this);
            } else {
                SystemBarUtils.setStatusBarTextColorBlack(this);
            }
        } else {
            if (useBlackStatusBarTextColorInDayMode()) {
                SystemBarUtils.setStatusBarTextColorBlack(this);
            } else {
                SystemBarUtils.setStatusBarTextColorWhite(this);
            }
        }
    }

    protected boolean useBlackStatusBarTextColorInDayMode() {
        return true;
    }

    protected boolean useWhiteStatusBarTextColorInNightMode() {
        return true;
    }

    /**
     * toolbar增加状态栏高度
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setToolbarContainerFillStatusBar() {
        int statusBarHeight = SystemBarUtils.getStatusBarHeight();
        // Only the first child of the toolbar holder is adjusted.
        View view = mBaseToolbarContainer.getChildAt(0);
        if (view != null) {
            FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) view.getLayoutParams();
            int top = lps.height;
            // A fixed positive height grows by the bar height; for example, a 56 px toolbar with a
            // 24 px bar becomes 80 px. A height of 0, or a negative value such as MATCH_PARENT or
            // WRAP_CONTENT, gets top padding instead.
            if (top > 0) {
                lps.height += statusBarHeight;
                view.setLayoutParams(lps);
            } else {
                // setPadding also resets the left, right and bottom padding to 0.
                view.setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }

    /**
     * 是否允许SwipeBack
     */
    protected boolean allowSwipeBack() {
        // onConfigurationChanged overrides this to false while the screen is in landscape.
        return true;
    }

    @Keep
    public final void setSwipeBackEnable(boolean enable) {
        if (swipeBackLayout != null) {
            swipeBackLayout.setEnableGesture(enable);
        }
        // Registers a new listener on every call, whether enabling or disabling.
        setSwipeBackListener();
    }

    /**
     * 是否允许边缘滑动
     */
    protected boolean allowSwipeEdge() {
        return false;
    }

    @Keep
    public final void setSwipeEdgeEnable(boolean enable) {
        if (swipeBackLayout != null) {
            swipeBackLayout.setEdgeSlideEnabled(enable);
        }
    }

    private void setSwipeBackListener() {
        if (swipeBackLayout != null) {
            swipeBackLayout.setOnSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
                @Override
                public void onSwipeBack() {
                    // Forwards the layout's events to the overridable hooks below.
                    BaseActivity.this.onSwipeBack();
                }

                @Override
                public boolean allowSwipeBackAtPosition(float x, float y) {
                    return BaseActivity.this.queryAllowSwipeBackAtPosition(x, y);
                }

                @Override
                public boolean hasDisableSwipeBackArea() {
                    return BaseActivity.this.queryHasDisableSwipeBackArea();
                }
            });
        }
    }

    /**
     * Receives the position reported by SwipeBackLayout. Returning false refuses a swipe that
     * starts there.
     */
    protected boolean queryAllowSwipeBackAtPosition(float x, float y) {
        return true;
    }

    protected boolean queryHasDisableSwipeBackArea() {
        return false;
    }

    /**
     * Empty by default; subclasses put their response to a completed swipe here.
     */
    protected void onSwipeBack() {

    }

    public void setSwipeDirection(int swipeDirection) {
        // Each recognised flag maps to the same bit. For example, SWIPE_RIGHT | SWIPE_BOTTOM = 5
        // gives 1 | 4 = 5. Bits outside the four flags are dropped.
        int swipeDirections = 0;
        if ((swipeDirection & SWIPE_LEFT) != 0) {
            //左滑
            swipeDirections = swipeDirections | 2;
        }
        if ((swipeDirection & SWIPE_RIGHT) != 0) {
            //右滑
            swipeDirections = swipeDirections | 1;
        }
        if ((swipeDirection & SWIPE_BOTTOM) != 0) {
            //下滑
            swipeDirections = swipeDirections | 4;
        }
        if ((swipeDirection & SWIPE_TOP) != 0) {
            //上滑
            swipeDirections = swipeDirections | 8;
        }
        // Looks the layout up by id again instead of using the field. When it is not found, the
        // call does nothing.
        SwipeBackLayout frameLayout = (SwipeBackLayout) findViewById(R.id.swipe_back_view);
        if (frameLayout != null) {
            frameLayout.setEdgeTrackingEnabled(swipeDirections);
        }
    }


    /**
     * 获取滑动方向，SWIPE_*的组合
     * 默认:SWIPE_RIGHT
     */
    protected int getSwipeDirection() {
        // By default only the right-swipe bit is set.
        return SWIPE_RIGHT;
    }

    /**
     * 是否adding statusbar's height
     */
    protected boolean setNeedAddStatusBarHeightOnBaseActivity() {
        // Read only by setToolbarContainer, and only when the status bar is translucent.
        return true;
    }

    /**
     * 是否设置沉浸状态栏
     */
    protected boolean setStatusBarTransparentBaseOnBaseActivity() {
        // Gates both the transparent window and the text colour changes.
        return true;
    }

    /**
     * toolbar相关配置
     */
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        // Returning false skips toolbar inflation, the status bar height and the status bar cover.
        return true;
    }

    protected boolean changeStatusBarTextColorBaseOnBaseActivity() {
        return true;
    }

    /**
     * 点击Toolbar返回按钮回调
     *
     * @param view toolbar
     */
    protected void onBack(View view) {

    }

    /**
     * 点击Toolbar右侧按钮回调
     *
     * @param view 右侧按钮
     */
    protected void onRightButtonClicked(View view) {

    }

    @Override
    public void onBackPressed() {
        try {
            // Any exception from the default back handling is caught, and the activity is finished
            // instead.
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * 设置Toolbar返回按钮样式
     *
     * @param drawable 返回按钮图标
     */
    protected void setToolbarBackDrawable(Drawable drawable) {
        // A null drawable, or a missing default toolbar, makes the call a no-op.
        if (drawable == null) {
            return;
        }

        if (mToolbar == null) {
            return;
        }
        // 标记导航图标为固定属性
        mToolbar.addStableAttrs(32768L);
        mToolbar.setNavigationIcon(drawable);
    }

    /**
     * 设置Toolbar背景
     *
     * @param color 颜色值，
     */
    protected void setToolbarBackground(int color) {
        // Colours mToolbarContainer. That is the inner toolbar view with the default toolbar, and
        // base_toolbar_container otherwise.
        if (mToolbarContainer == null) {
            return;
        }

        mToolbarContainer.setBackgroundColor(color);
    }

    /**
     * 设置Toolbar标题
     *
     * @param title 标题，可用空字符串去掉Title
     */
    protected void setToolbarTitleText(String title) {
        if (mTitleView == null) {
            return;
        }

        // An empty or null title hides the view and skips the onSetToolbarTitleText hook. The hook
        // runs only after a non-empty title has been set.
        if (TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(View.GONE);
            return;
        }
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(title);
        onSetToolbarTitleText(title);
    }

    protected void onSetToolbarTitleText(String title) {

    }

    /**
     * 设置Toolbar标题大小
     *
     * @param textSize 标题字体大小
     */
    protected void setToolbarTitleSize(int textSize) {
        if (mTitleView == null) {
            return;
        }

        // The size is in pixels. A size of 0 or less hides the title, and a later positive size
        // does not make it visible again.
        if (textSize <= 0) {
            mTitleView.setVisibility(View.GONE);
            return;
        }

        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * 设置Toolbar标题颜色
     *
     * @param color 标题字体颜色
     */
    protected void setToolbarTitleTextColor(int color) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setTextColor(color);
    }

    /**
     * 设置Toolbar右侧按钮文字
     *
     * @param text 按钮文字，可为空
     */
    protected void setToolbarRightButtonText(CharSequence text) {
        if (mRightButton == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            mRightButton.setVisibility(View.GONE);
            return;
        }
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText(text);
    }

    /**
     * 设置Toolbar右侧按钮文字大小
     *
     * @param size 字体大小，单位sp
     */
    protected void setToolbarRightButtonTextSize(float size) {
        if (mRightButton == null) {
            return;
        }
        // setTextSize(float) takes sp units here, while setToolbarTitleSize uses pixels.
        mRightButton.setTextSize(size);
    }

    /**
     * 设置Toolbar右侧按钮文字颜色
     *
     * @param color 颜色值，
     */
    protected void setToolbarRightButtonTextColor(int color) {
        if (mRightButton == null) {
            return;
        }
        mRightButton.setTextColor(color);
    }

    /**
     * 隐藏Toolbar右侧按钮文字
     */
    protected void hideRightButton() {
        if (mRightButton == null) {
            return;
        }
        mRightButton.setVisibility(View.GONE);
    }

    /**
     * 显示Toolbar右侧按钮文字
     */
    protected void showRightButton() {
        if (mRightButton == null) {
            return;
        }
        mRightButton.setVisibility(View.VISIBLE);
    }

    protected Toolbar getToolbar() {
        return mToolbar;
    }

    public FrameLayout getBaseToolbarContainer() {
        return mBaseToolbarContainer;
    }

    protected TextView getToolbarTitleView() {
        // Throws instead of returning null when the default toolbar was not inflated.
        if (mTitleView == null) {
            throw new NullPointerException("Toolbar title view is null");
        }
        return mTitleView;
    }

    protected TextView getToolbarRightButton() {
        // Throws, like getToolbarTitleView, when the default toolbar was not inflated.
        if (mRightButton == null) {
            throw new NullPointerException("Toolbar right button is null");
        }
        return mRightButton;
    }

    @Override
    protected void updateCover(boolean useNightMode) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape always disables swipe back. Other orientations restore the allowSwipeBack
        // value, and each call also registers the listener again.
        setSwipeBackEnable(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? false : allowSwipeBack());
    }

    protected void setBaseToolbarContainerBackground(@NonNull Drawable drawable) {
        // Targets the outer holder, unlike setToolbarBackground, which colours mToolbarContainer.
        if (mBaseToolbarContainer != null) {
            mBaseToolbarContainer.setBackgroundDrawable(drawable);
        }
    }
    @Override
    protected int getCurrentTheme(boolean isNightMode) {
        // The theme depends only on the night mode flag.
        return isNightMode
                ? R.style.common_theme_night
                : R.style.common_theme_day;
    }

    public boolean isPauseByPermission() {
        return mPauseByPermission;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag here means isPauseByPermission is true only between checkPermission
        // and the next onResume.
        mPauseByPermission = false;
    }

    public void setRequestPermissionListener(RequestPermissionListener requestPermissionListener) {
        // Only stored; nothing in this class calls it.
        this.requestPermissionListener = requestPermissionListener;
    }

    public void checkPermission(int requestCode, String... permissions) {
        // Set before the request, so the pause that follows can be told apart from other pauses.
        mPauseByPermission = true;
        PermissionGen.with(this)
                .addRequestCode(requestCode)
                .permissions(permissions)
                .request();
    }

    public void checkPermission(int requestCode, String permission,
                                @StringRes int tipResId, final IPermissionRequestListener listener){

        // The system request starts first; the explanation dialog is built afterwards.
        checkPermission(requestCode, permission);

        mPermissionDlg = new SimpleDialog.SimpleDialogBuilder()
                .setMessage(getString(tipResId))
                .setLeftBtnStr(getString(R.string.common_permission_deny))
                .setRightBtnStr(getString(R.string.common_permission_grant))
                .setSimpleListener(new SimpleDialog.SimpleListener() {
                    @Override
                    public void onBtnLeftClick(Dialog dialog) {
                        // Each button dismisses and clears the dialog before calling the listener.
                        // A null listener just closes the dialog.
                        if (mPermissionDlg != null){
                            mPermissionDlg.dismiss();
                            mPermissionDlg = null;
                        }
                        if (listener != null){
                            listener.onUserDeniedGrant();
                        }
                    }

                    @Override
                    public void onBtnRightClick(Dialog dialog) {
                        if (mPermissionDlg != null){
                            mPermissionDlg.dismiss();
                            mPermissionDlg = null;
                        }
                        if (listener != null){
                            listener.onUserAllowedGrant();
                        }
                    }
                })
                .createDialog(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses any explanation dialog still open, so it does not outlive the activity.
        if (mPermissionDlg != null){
            mPermissionDlg.dismiss();
            mPermissionDlg = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_UP of the back key is offered to the listeners; ACTION_DOWN always
        // passes to super. When a listener consumes the release, super never sees it, so
        // onBackPressed does not run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (dispatchBackPressEvent()) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Created on the first add. The newest listener is kept at the head.
     */
    private List<OnBackPressListener> backPressListeners;
    private boolean dispatchBackPressEvent() {
        if (backPressListeners == null || backPressListeners.isEmpty()) {
            return false;
        }

        // 第一个处理了事件的Listener结束分发
        for (OnBackPressListener listener : backPressListeners) {
            // The walk stops at the first listener that returns true. For example, if A is added
            // and then B, B is asked first, and A is asked only when B declines.
            if (listener.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void addOnBackPressListener(OnBackPressListener listener) {
        //后添加的Listener先收到事件
        if (backPressListeners == null) {
            backPressListeners = new LinkedList<>();
        }
        // Adding the same listener twice stores it twice, so it is asked twice.
        backPressListeners.add(0, listener);
    }

    @Override
    public void removeOnBackPressListener(OnBackPressListener listener) {
        if (backPressListeners != null) {
            // List.remove(Object) removes only the first equal entry, so a listener added twice
            // needs two removals.
            backPressListeners.remove(listener);
        }
    }
}
