/*
 * Load-more footer that inflates a layout with a hint text and an icon, and changes the text and a
 * spinning icon as the refresh layout changes state. createView must run first, because it creates
 * the view, both widgets and a looping rotation animator. Until then onStateChanged is ignored and
 * setAllowLoadMore only stores its flag. The text resource ids from the setters are read at each
 * state change, and an id of -1 makes that state leave the footer untouched. The idle hint depends
 * on whether loading more is allowed, and both onStateChanged and setAllowLoadMore write it while
 * the state is NONE.
 */
package com.wellatro.refreshcomponent.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.refreshcomponent.R;
import com.wellatro.refreshlayout.FooterType;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.refreshlayout.RefreshState;
import com.wellatro.thor.presentation.IRefreshFooterPresenter;

public abstract class BaseRefreshFooter implements IBaseRefreshFooterPresenter.IBaseRefreshFooterView {
    private TextView mHint;
    private ImageView mIcon;
    private ObjectAnimator rotateAnimator;
    private boolean mAllowLoadMore;

    private FooterType mFooterType = FooterType.IN_CONTENT;
    private int mPullToLoadTextResId = R.string.refresh_list_pull_to_load;
    private int mLoadingTextResId = R.string.refresh_list_loading;
    /**
     * -1 means no text for LOAD_FINISH, so with this default that state changes nothing.
     */
    private int mLoadFinishTextResId = -1;
    private int mNoMoreDataResId = R.string.refresh_list_load_finished;
    private View footerView;
    /**
     * Last state seen after createView; it stays NONE while no view exists.
     */
    private RefreshState currentState = RefreshState.NONE;

    @Override
    public void setPresenter(IRefreshFooterPresenter presenter) {
        // The default implementation does nothing.
    }

    @Override
    public void setFooterType(FooterType type) {
        mFooterType = type;
    }

    @Override
    public void setPullToLoadText(int resId) {
        mPullToLoadTextResId = resId;
    }

    @Override
    public void setLoadingText(int resId) {
        mLoadingTextResId = resId;
    }

    @Override
    public void setLoadFinishText(int resId) {
        mLoadFinishTextResId = resId;
    }

    @Override
    public void setNoMoreDataResId(int resId) {
        mNoMoreDataResId = resId;
    }

    @Override
    public View getView() {
        return footerView;
    }

    @Override
    public void onPullingUp(int currentPos, int offset) {
        // The default implementation does nothing.
    }

    @Override
    public void onReleasing(int currentPos, int offset) {
        // The default implementation does nothing.
    }

    @Override
    public void onBouncing(int currentPos, int offset) {
        // The default implementation does nothing.
    }

    @Override
    public void onLoadMoreReleased(RefreshLayout refreshLayout) {
        // The default implementation does nothing.
    }

    @Override
    public int getAnimationTime() {
        return 1000;
    }

    @Override
    public int getLoadMoreTriggerPosition() {
        // The trigger and loading positions both equal the footer's measured height, and are 0
        // before the view is inflated or measured.
        if (footerView != null) {
            return footerView.getMeasuredHeight();
        } else {
            return 0;
        }
    }

    @Override
    public int getLoadingPosition() {
        if (footerView != null) {
            return footerView.getMeasuredHeight();
        } else {
            return 0;
        }
    }

    @Override
    public FooterType getFooterType() {
        return mFooterType;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Before createView the widgets are null, so the state is not even recorded.
        if (mHint == null) {
            return;
        }
        currentState = newState;
        // Each branch also needs its text id to differ from -1. Any other case falls through and
        // leaves hint, icon and animation as they were. With the default LOAD_FINISH id of -1, for
        // example, the loading text and spinning icon stay in place.
        if (newState == RefreshState.PULLING_TO_LOAD && mPullToLoadTextResId != -1) {
            mIcon.setVisibility(View.VISIBLE);
            mHint.setText(mPullToLoadTextResId);
        } else if (newState == RefreshState.LOADING && mLoadingTextResId != -1) {
            mIcon.setVisibility(View.VISIBLE);
            mHint.setText(mLoadingTextResId);
            rotateAnimator.start();
        } else if (newState == RefreshState.LOAD_FINISH && mLoadFinishTextResId != -1) {
            mIcon.setVisibility(View.GONE);
            mHint.setText(mLoadFinishTextResId);
            rotateAnimator.cancel();
        } else if (newState == RefreshState.NONE) {
            mIcon.setVisibility(View.GONE);
            rotateAnimator.cancel();
            // Idle shows the no-more-data text when loading more is off, otherwise the
            // pull-to-load text.
            if (!mAllowLoadMore) {
                mHint.setText(mNoMoreDataResId);
            } else {
                mHint.setText(mPullToLoadTextResId);
            }
        }
    }

    @Override
    public void setAllowLoadMore(boolean allowLoadMore) {
        mAllowLoadMore = allowLoadMore;
        if (mHint == null) {
            return;
        }

        // only the idle state shows the allow-load-more dependent hint
        if (currentState != RefreshState.NONE) {
            return;
        } else {
            if (mAllowLoadMore) {
                mHint.setText(mPullToLoadTextResId);
            } else {
                mHint.setText(mNoMoreDataResId);
            }
        }
    }

    @Override
    public void onResume() {
        // The default implementation does nothing.
    }

    @Override
    public void onPause() {
        // The default implementation does nothing.
    }

    @Override
    public void onDestroy() {
        // Null when createView never ran.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public Context context() {
        if (footerView != null) {
            return footerView.getContext();
        } else {
            // Null before createView has inflated the footer.
            return null;
        }
    }

    @Override
    public View createView(ViewGroup parent) {
        // Inflated with attachToRoot false, so the returned view is not yet added to the parent.
        // The layout from getLayoutRes needs views with ids footer and footer_icon, because the
        // state methods dereference both.
        footerView = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
        mHint = (TextView) footerView.findViewById(R.id.footer);
        mIcon = (ImageView) footerView.findViewById(R.id.footer_icon);
        // One full turn per 1000 ms, repeating without end (-1) at constant speed through the
        // linear interpolator.
        rotateAnimator = ObjectAnimator.ofFloat(mIcon, "rotation", 0, 360).setDuration(1000);
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Puts the icon back upright on cancel, so the next start begins from 0 degrees.
                mIcon.setRotation(0f);
            }
        });
        return footerView;
    }

    @LayoutRes
    @SuppressWarnings("WeakerAccess")
    protected int getLayoutRes() {
        // Subclasses may return another layout that has the same two ids.
        return R.layout.refresh_card_news_loading_footer_layout;
    }
}
