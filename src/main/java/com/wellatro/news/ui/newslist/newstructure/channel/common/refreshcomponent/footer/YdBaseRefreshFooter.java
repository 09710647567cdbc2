/*
 * Footer view for a RefreshLayout list that shows a hint text and a spinning icon while more items
 * load. createView must run first: it inflates the layout, finds the hint and icon, and builds the
 * endless rotation. Until then getView returns null, the position getters return 0, and
 * onStateChanged and setAllowLoadMore change nothing. After that, onStateChanged maps each refresh
 * state to a text resource and an icon visibility, and setAllowLoadMore picks between the
 * pull-to-load and no-more-data texts while the footer is idle. The setters replace the text ids,
 * and an id of -1 means no text for that state.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.footer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.refreshcomponent.base.IBaseRefreshFooterPresenter;
import com.wellatro.refreshlayout.FooterType;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.refreshlayout.RefreshState;
import com.wellatro.thor.presentation.IRefreshFooterPresenter;

public class YdBaseRefreshFooter implements IBaseRefreshFooterPresenter.IBaseRefreshFooterView {

    private View footerView;
    private TextView mHint;
    private ImageView mIcon;
    private FooterType mFooterType = FooterType.IN_CONTENT;
    private int mPullToLoadTextResId = R.string.refresh_list_pull_to_load;
    private int mLoadingTextResId = R.string.refresh_list_loading;
    /**
     * Starts at -1, so onStateChanged ignores LOAD_FINISH until setLoadFinishText supplies an id.
     */
    private int mLoadFinishTextResId = -1;
    private int mNoMoreDataResId = R.string.refresh_list_load_finished;
    /**
     * Starts false, so entering NONE shows the no-more-data text until setAllowLoadMore(true) is
     * called.
     */
    private boolean mAllowLoadMore;
    /**
     * Last state seen by onStateChanged. setAllowLoadMore rewrites the hint only while this is
     * NONE, so it does not overwrite a loading or finished text.
     */
    private RefreshState currentState = RefreshState.NONE;

    private ObjectAnimator rotateAnimator;
    @Override
    public void setPresenter(IRefreshFooterPresenter presenter) {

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

    }

    @Override
    public void onReleasing(int currentPos, int offset) {

    }

    @Override
    public void onBouncing(int currentPos, int offset) {

    }

    @Override
    public void onLoadMoreReleased(RefreshLayout refreshLayout) {

    }

    @Override
    public int getAnimationTime() {
        // Fixed at 1000 ms, the same length as one full turn of the rotation animator.
        return 1000;
    }

    @Override
    public int getLoadMoreTriggerPosition() {
        // Uses the measured height, so loading triggers after a pull of the whole footer height; 0
        // before createView or before the view is measured.
        return footerView != null ? footerView.getMeasuredHeight() : 0;
    }

    @Override
    public int getLoadingPosition() {
        return footerView != null ? footerView.getMeasuredHeight() : 0;
    }

    @Override
    public FooterType getFooterType() {
        return mFooterType;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Before createView there is nothing to update, and currentState also stays unchanged.
        if (mHint != null) {
            currentState = newState;
            TextView textView;
            int res;
            // A state whose text id is -1 falls through to the later branches. PULLING_TO_LOAD,
            // LOADING or LOAD_FINISH with -1 reaches the final else, and the view is left as it
            // is.
            if (newState == RefreshState.PULLING_TO_LOAD && mPullToLoadTextResId != -1) {
                mIcon.setVisibility(View.VISIBLE);
                textView = mHint;
                res = mPullToLoadTextResId;
            } else if (newState == RefreshState.LOADING && mLoadingTextResId != -1) {
                mIcon.setVisibility(View.VISIBLE);
                mHint.setText(mLoadingTextResId);
                // Returns early because the text is already set here, so the shared setText below
                // is skipped.
                rotateAnimator.start();
                return;
            } else if (newState == RefreshState.LOAD_FINISH && mLoadFinishTextResId != -1) {
                mIcon.setVisibility(View.GONE);
                mHint.setText(mLoadFinishTextResId);
                // Cancelling fires the listener added in createView, which sets the icon's
                // rotation back to 0.
                rotateAnimator.cancel();
                return;
            } else if (newState == RefreshState.NONE) {
                mIcon.setVisibility(View.GONE);
                rotateAnimator.cancel();
                if (!mAllowLoadMore) {
                    textView = mHint;
                    res = mNoMoreDataResId;
                } else {
                    textView = mHint;
                    res = mPullToLoadTextResId;
                }
            } else {
                return;
            }
            // An id of -1 skips setText and keeps the previous text.
            if (res != -1) {
                textView.setText(res);
            }
        }
    }

    @Override
    public void setAllowLoadMore(boolean allowLoadMore) {
        mAllowLoadMore = allowLoadMore;
        // Only an idle footer is relabelled. In other states the flag is only stored and takes
        // effect on the next change to NONE.
        if (mHint != null && currentState == RefreshState.NONE) {
            TextView textView;
            int res;
            if (mAllowLoadMore) {
                textView = mHint;
                res = mPullToLoadTextResId;
            } else {
                textView = mHint;
                res = mNoMoreDataResId;
            }
            if (res != -1) {
                textView.setText(res);
            }
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Null before createView; cancelling stops the endlessly repeating rotation.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public Context context() {
        return footerView != null ? footerView.getContext() : null;
    }

    @Override
    public View createView(ViewGroup parent) {
        // attachToRoot is false: the parent only supplies the layout params, and the caller adds
        // the returned view.
        footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yd_refresh_card_news_loading_footer_layout, parent, false);
        mHint = (TextView) footerView.findViewById(R.id.footer);
        mIcon = (ImageView) footerView.findViewById(R.id.footer_icon);
        // A rotation from 0 to 360 degrees over 1000 ms, linear and repeated forever, gives a
        // steady spin until cancel.
        rotateAnimator = ObjectAnimator.ofFloat(mIcon, "rotation", 0, 360);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Sets the icon upright after a cancel, because the animator leaves it at whatever
                // angle it had reached.
                mIcon.setRotation(0);
            }
        });
        return footerView;
    }
}
