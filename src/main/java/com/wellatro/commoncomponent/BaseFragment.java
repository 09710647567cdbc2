/*
 * Wraps each subclass layout in a shared root FrameLayout that holds a cover layer, a toolbar slot
 * and the content area. It also merges three visibility signals into one pair of
 * onVisibleToUser/onInVisibleToUser callbacks: the user-visible hint from a pager, the hidden
 * state from show/hide, and resume/pause. inflateView builds the root, inflates the subclass
 * layout into the content container, then adds the cover and custom toolbar. When a translucent
 * bar is requested, it also stretches the toolbar under the status bar and sets status bar text
 * colour from the night-mode setting. The isVisibleToUser flag is shared by every visibility path,
 * so each callback fires once per transition.
 */
package com.wellatro.commoncomponent;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.nightmode.base.NightBaseFragment;
import com.wellatro.nightmode.preference.NightModeConfig;

/**
 * 问题：BaseFragment 生命周期
 * 1.onActivityCreated
 * 2.userVisibleHint == true ‘’
 * 3.fragment != hidden
 * 4.viewPage != onPageChanged
 * 5.onResume
 * 之后才是真正的fragment can visible to user
 * 其他fragment进入到不可见状态时
 * 1.hiddenChange==true
 * 2.userVisbleHint== false
 * 3. != onPause
 * <p>
 * BaseFragment 和BaseActivity一样 自动添加 根布局
 * FrameLayout
 * -CoverContainer ：在状态栏下层的遮罩层，用来遮盖标题，但底部应该是内容区域
 * -BaseContainer ：添加真实的内容区域，以及可选项的Toolbar{CustomToolbar,BasicToolbar}特殊情况例如MainActivity可以选择不添加任何标题，内容直接被状态栏覆盖在顶部
 */
@SuppressWarnings("unused")
public class BaseFragment extends NightBaseFragment {
    protected FrameLayout mBaseContentContainer;
    private FrameLayout mCoverContainer;
    private FrameLayout mBaseToolbarContainer;
    private FrameLayout mRootView;
    /**
     * Changed only in the two onInternal methods; it is what stops a second visible or invisible
     * callback in a row.
     */
    private boolean isVisibleToUser; //用此变量*标记* fragment是否可见
    private boolean isHidden;
    /**
     * Defaults to true, so a fragment whose hint is never set is treated as visible by onResume,
     * onPause and onHiddenChanged.
     */
    private boolean isVisibleToUseInViewPager = true;

    protected final View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, int layoutResID) {
        // attachToRoot is false because the returned view is attached by the fragment machinery;
        // container only supplies layout params.
        mRootView = (FrameLayout) inflater.inflate(R.layout.common_base_activity_layout, container, false);
        mBaseContentContainer = mRootView.findViewById(R.id.base_content_container);
        mCoverContainer = mRootView.findViewById(R.id.cover_container);
        // The subclass layout is attached directly inside the content container, under the toolbar
        // and cover layers of the shared root.
        inflater.inflate(layoutResID, mBaseContentContainer, true);
        setToolbarContainer(inflater);
        // Needs mRootView, so it must run after the root is inflated; the swipe-back gesture is
        // turned off for fragments.
        setSwipeBackEnable(false);
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Compared before super stores the new value, because afterwards getUserVisibleHint
        // already returns it.
        boolean isVisibleStateChange = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        isVisibleToUseInViewPager = isVisibleToUser;
        // Before resume nothing fires; onResume later reads the stored hint. Example: hint set
        // true while paused gives no callback, then onResume delivers onVisibleToUser.
        if (isResumed() && isVisibleStateChange) {
            if (getUserVisibleHint()) {
                onInternalVisibleToUser();
            } else {
                onInternalInvisibleToUser();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        // A page the pager marks as not current ignores show/hide for callbacks, but isHidden is
        // still stored for onResume and onPause.
        if (!isVisibleToUseInViewPager) {
            return;
        }
        if (hidden) {
            onInternalInvisibleToUser();
        } else {
            onInternalVisibleToUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three signals must agree: pager hint, not hidden, and current page in the pager.
        if (getUserVisibleHint() && !isHidden && isVisibleToUseInViewPager) {
            onInternalVisibleToUser();
        }
    }

    /**
     * 在{@link #onVisibleToUser()}基础上增加了 重复性操作判断
     */
    private void onInternalVisibleToUser() {
        // Example: resumed and hint already true, then onHiddenChanged(false) arrives; the flag is
        // already true, so no second callback.
        if (isVisibleToUser) {
            return;
        }
        isVisibleToUser = true;
        onVisibleToUser();
    }

    /**
     * 在以下条件下会被回调
     * 1.fragment显示在Activity中
     * 2.viewPage的viewPager.setCurrentItem(position)
     * 3.viewPage的viewPager.setCurrentItem(position,ture)
     */
    protected void onVisibleToUser() {

    }


    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so pausing reports invisible only for a fragment that was counted
        // visible.
        if (getUserVisibleHint() && !isHidden && isVisibleToUseInViewPager) {
            onInternalInvisibleToUser();
        }
    }

    /**
     * 在{@link #onInVisibleToUser()}基础上增加了 重复性操作判断
     */
    private void onInternalInvisibleToUser() {
        if (!isVisibleToUser) {
            return;
        }
        isVisibleToUser = false;
        onInVisibleToUser();
    }


    /**
     * 在以下条件下会被回调
     * 1.fragment不再部分显示在Activity中
     * 2.viewPage的viewPager.setCurrentItem(position)
     * 3.viewPage的viewPager.setCurrentItem(position,ture)
     */
    protected void onInVisibleToUser() {

    }

    protected boolean changeStatusBarTextColorBaseOnBaseActivity() {
        return true;
    }

    protected boolean needStatusBarCoverWhenCannotChangeStatusBarTextColor() {
        return true;
    }

    protected boolean useBlackStatusBarTextColorInDayMode() {
        return true;
    }

    private boolean useWhiteStatusBarTextColorInNightMode() {
        return true;
    }

    /**
     * 点击透明标题栏中的返回键时
     */
    protected void onBack(View v) {

    }

    private void setToolbarContainer(LayoutInflater inflater) {
        mBaseToolbarContainer = mRootView.findViewById(R.id.base_toolbar_container);
        int coverLayoutId = getCoverLayoutId();
        View coverView = getCoverView();
        // A layout id wins over a view; -1 means no cover layout.
        if (coverLayoutId != -1) {
            inflater.inflate(coverLayoutId, mCoverContainer, true);
        } else if (coverView != null) {
            mCoverContainer.addView(coverView);
        }
        int customToolbarLayoutId = getCustomToolbarLayoutId();
        if (customToolbarLayoutId != -1) {
            inflater.inflate(customToolbarLayoutId, mBaseToolbarContainer, true);
        }

        // Translucent handling is all-or-nothing per fragment: extend the toolbar when supported,
        // then either tint the text or fall back to a cover.
        if (needTranslucentBar()) {
            if (SystemBarUtils.supportTranslucentStatusBar()) {
                setToolbarContainerFillStatusBar();
            }
            if (!SystemBarUtils.supportChangeStatusBarTextColor()) {//不支持修改字体颜色
                // The fallback cover goes into the toolbar container, drawn behind the status bar
                // text that cannot be recoloured.
                if (needStatusBarCoverWhenCannotChangeStatusBarTextColor()) {
                    SystemBarUtils.addStatusBarCover(mBaseToolbarContainer);
                }
            } else {
                setStatusBarTextColor(NightModeConfig.getInstance().getNightMode());
            }
        }
    }

    protected boolean needStatusBarCover() {
        return true;
    }

    /**
     * Example: night mode with the white default gives white text; day mode with the black default
     * gives black text.
     */
    protected void setStatusBarTextColor(boolean isNight) {
        if (isNight) {
            if (useWhiteStatusBarTextColorInNightMode()) {
                SystemBarUtils.setStatusBarTextColorWhite(getActivity());
            } else {
                SystemBarUtils.setStatusBarTextColorBlack(getActivity());
            }
        } else {
            if (useBlackStatusBarTextColorInDayMode()) {
                SystemBarUtils.setStatusBarTextColorBlack(getActivity());
            } else {
                SystemBarUtils.setStatusBarTextColorWhite(getActivity());
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setToolbarContainerFillStatusBar() {
        int statusBarHeight = SystemBarUtils.getStatusBarHeight();
        // Only the first child of the toolbar container is adjusted; an empty container is left as
        // is.
        View toolbarView = mBaseToolbarContainer.getChildAt(0);
        if (toolbarView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbarView.getLayoutParams();

            // A fixed height grows by the status bar height, e.g. 48 plus 24 becomes 72. Zero or
            // the negative wrap/match constants get top padding instead, so content stays below
            // the bar.
            if (layoutParams.height > 0) {
                layoutParams.height = layoutParams.height + statusBarHeight;
                toolbarView.setLayoutParams(layoutParams);
            } else {
                toolbarView.setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }


    /**
     * 自定义的Toolbar
     */
    protected int getCustomToolbarLayoutId() {
        return -1;
    }

    /**
     * 在状态栏下面的一层，可以用来填充标题栏下面的空间，且CoverView的底部内容
     * 和内容区域相同
     *
     * @return CoverLayoutId
     */
    private int getCoverLayoutId() {
        // Private and fixed at -1, so the cover in setToolbarContainer comes only from
        // getCoverView.
        return -1;
    }

    /**
     * 在状态栏下面的一层，可以用来填充标题栏下面的空间，且CoverView的底部内容
     * 和内容区域相同
     */
    @Nullable
    protected View getCoverView() {
        return null;
    }

    protected boolean implementTranslucentBarBaseOnBaseFragment() {
        return true;
    }

    /**
     * 是否需要透明标题栏，仅在SDK >= 4.4_KITKAT
     */
    protected boolean needTranslucentBar() {
        // Default false, so setToolbarContainer skips all status bar work unless a subclass opts
        // in.
        return false;
    }


    private void setSwipeBackEnable(boolean isEnable) {
        SwipeBackLayout swipeBackLayout = mRootView.findViewById(R.id.swipe_back_view);
        // A root layout without this view skips the call.
        if (swipeBackLayout != null) {
            swipeBackLayout.setEnableGesture(isEnable);
        }
    }

}
