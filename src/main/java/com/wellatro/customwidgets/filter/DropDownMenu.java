/*
 * A filter bar: a tab indicator on top, with a full-size container below it holding one hidden
 * panel per menu position. After inflation, setMenuAdapter fills the tab titles and puts each
 * adapter view into the container at its position index. A tab click shows the panel with the same
 * index and hides the previous one. If the menu was closed, it also shows the container and slides
 * the panel in. close hides the container either directly or at the end of the slide-out
 * animation. setMenuAdapter has no effect until onFinishInflate has built the container.
 */
package com.wellatro.customwidgets.filter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.wellatro.common.R;
import com.wellatro.customwidgets.filter.adapter.IMenuAdapter;
import com.wellatro.customwidgets.filter.view.FixedTabIndicator;

public class DropDownMenu extends RelativeLayout implements View.OnClickListener, FixedTabIndicator.OnItemClickListener {

    private FixedTabIndicator fixedTabIndicator;
    private FrameLayout frameLayoutContainer;

    private Animation occurAnimation;
    private Animation dismissAnimation;
    private Animation alphaDismissAnimation;
    private Animation alphaOccurAnimation;
    /**
     * This is the panel chosen by the last tab click. close animates it, and close does nothing to
     * the container while it is null.
     */
    private View currentView;

    private IMenuAdapter mMenuAdapter;



    public DropDownMenu(Context context) {
        super(context);
        init(context);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setContentView();
    }

    private void setContentView() {
        // Any children declared in XML are discarded; the view's only children are the indicator
        // and container built here.
        removeAllViews();
        fixedTabIndicator = new FixedTabIndicator(getContext());
        fixedTabIndicator.setId(R.id.widget_tag_fixedTabIndicator);
        addView(fixedTabIndicator, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameLayoutContainer = new FrameLayout(getContext());
        addView(frameLayoutContainer, params);
        // The container starts hidden, so isShowing is false until the first tab click opens a
        // panel.
        frameLayoutContainer.setVisibility(GONE);
        initListener();
        initAnimation();
    }

    private void initListener() {
        fixedTabIndicator.setOnItemClickListener(this);
    }

    private void initAnimation() {
        occurAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.widget_top_in);
        // The listener is shared by both dismiss animations. When either one ends, it hides the
        // whole container, not just the animated panel.
        Animation.AnimationListener listener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                frameLayoutContainer.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        dismissAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.widget_top_out);
        dismissAnimation.setAnimationListener(listener);

        alphaDismissAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.widget_alpha_to_zero);
        // Both alpha animations are given 300 ms here, which overrides whatever duration their
        // resources set.
        alphaDismissAnimation.setDuration(300);
        alphaDismissAnimation.setAnimationListener(listener);

        alphaOccurAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.widget_alpha_to_one);
        alphaOccurAnimation.setDuration(300);
    }

    /**
     * Each animation is checked for null because all four are loaded only in onFinishInflate.
     */
    public void stopAnimation() {
        if (occurAnimation != null) {
            occurAnimation.cancel();
        }
        if (dismissAnimation != null) {
            dismissAnimation.cancel();
        }
        if (alphaDismissAnimation != null) {
            alphaDismissAnimation.cancel();
        }

        if (alphaOccurAnimation != null) {
            alphaOccurAnimation.cancel();
        }
    }

    public void setMenuAdapter(IMenuAdapter adapter) {
        // Calls made before onFinishInflate, or with a null adapter, return without doing anything
        // and keep the previous adapter.
        if (frameLayoutContainer == null) {
            return;
        }

        if (adapter == null) {
            return;
        }

        mMenuAdapter = adapter;

        fixedTabIndicator.setTitles(mMenuAdapter);
        setPositionView();
    }

    /**
     * Re-reads the tab titles from the current adapter. This is useful after its selection state
     * changes what getMenuTitle returns.
     */
    public void updateTabIndicator(){
        fixedTabIndicator.setTitles(mMenuAdapter);
    }

    private void setPositionView() {
        // Each menu position from 0 to getMenuCount() - 1 gets its panel placed in the container.
        int count = mMenuAdapter.getMenuCount();
        for (int position = 0; position < count; position++) {
            setPositionView(position, findViewAtPosition(position), mMenuAdapter.getBottomMargin(position));
        }
    }

    private View findViewAtPosition(int position) {
        // If a child already exists at this index, it is reused, and the adapter is asked for a
        // new view only for missing indices. A second setMenuAdapter call therefore keeps the
        // panels already in the container.
        View view = frameLayoutContainer.getChildAt(position);//判断view 是否被移除
        if (view == null) {
            view = mMenuAdapter.getView(position, frameLayoutContainer);
        }
        return view;
    }

    private void setPositionView(int position, View view, int bottomMargin) {
        //position 错误的情况下抛出异常
        if (view == null || position > mMenuAdapter.getMenuCount() || position < 0) {
            // This throws if the adapter returned null or the position is negative.
            throw new IllegalStateException("the view at " + position + " cannot be null");
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = bottomMargin;
        // A view already in the container only gets new layout params. Otherwise it is inserted at
        // index position, which keeps child index equal to tab position for onItemClick.
        if (view.getParent() == frameLayoutContainer) {
            view.setLayoutParams(params);
        } else {
            frameLayoutContainer.addView(view, position, params);
        }
        // Every panel is hidden after placement. Only onItemClick makes one visible.
        view.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        // View.isShown also requires every ancestor to be visible, so a hidden DropDownMenu counts
        // as closed even with its container VISIBLE.
        return frameLayoutContainer != null && frameLayoutContainer.isShown();
    }

    public boolean isClosed() {
        return !isShowing();
    }

    /**
     * 关闭
     *
     * @param direct true:直接关闭 不做动画
     */
    public void close(boolean direct) {
        if (isClosed()) return;//已经关闭的时候
        // The indicator is reset even when no panel has been chosen yet.
        fixedTabIndicator.resetCurrentPos();//重置位置
        if (currentView != null) {
            if (direct) {
                frameLayoutContainer.setVisibility(View.GONE);
            } else {
                // The animation listener hides the container only when the animation ends, so
                // isShowing stays true for the duration of the slide-out.
                currentView.startAnimation(dismissAnimation);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (isShowing()) {
            // Closes at once, with no animation.
            close(true);
        }
    }

    /**
     * 滚动时不带动画关闭
     */
    public  void onScrollDown(){
        if (isShowing()) {
            close(true);
        }
    }

    /**
     * Tab 栏条目点击事件回调,用来管理菜单的开闭和Tab的状态
     * @param v 选中的tab item 的根view
     * @param position 选中的 tab item 的位置
     */
    @Override
    public void onItemClick(View v, int position) {
        // Tab position maps directly to child index, because setPositionView inserted each panel
        // at its own position.
        currentView = frameLayoutContainer.getChildAt(position);
        if (currentView == null) {//当前位置的view 为空的时候，不做处理
            return;
        }

        //处理点击显示的 view 的切换
        if (fixedTabIndicator.getLastIndicatorPosition() != -1) {
            frameLayoutContainer.getChildAt(fixedTabIndicator.getLastIndicatorPosition()).setVisibility(GONE);
        }

        currentView.setVisibility(View.VISIBLE);

        // The slide-in runs only when opening from closed. Switching tabs while open swaps panels
        // without animation.
        if (isClosed()) {
            frameLayoutContainer.setVisibility(View.VISIBLE);
            currentView.startAnimation(occurAnimation);
        }
    }

    private void verifyContainer() {
        if (frameLayoutContainer == null) {
            // This throws when the container has not been built, which is the case before
            // onFinishInflate.
            throw new IllegalStateException("you must initiation setContentView() before");
        }
    }
}
