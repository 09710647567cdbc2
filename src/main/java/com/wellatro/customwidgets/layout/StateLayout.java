package com.wellatro.customwidgets.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.customwidgets.R;

/**
 * Shows one of its states over the content written inside it: the content itself, loading, empty,
 * a load error or being offline. The error and offline views (id empty_bg) call their click
 * listeners so the screen can retry.
 */
public class StateLayout extends FrameLayout {
    private static final String ERROR_TEXT = "\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5";
    private static final String OFFLINE_TEXT = "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u70b9\u51fb\u91cd\u8bd5";
    private static final String EMPTY_TEXT = "\u6682\u65e0\u5185\u5bb9";

    private View loadingView;
    private View emptyView;
    private TextView errorView;
    private TextView offlineView;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(View emptyView) {
        if (this.emptyView != null) {
            removeView(this.emptyView);
        }
        this.emptyView = emptyView;
        addState(emptyView);
    }

    public void setErrorClickListener(OnClickListener listener) {
        error().setOnClickListener(listener);
    }

    public void setOfflineClickListener(OnClickListener listener) {
        offline().setOnClickListener(listener);
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        if (loadingView == null) {
            ProgressBar progressBar = new ProgressBar(getContext());
            loadingView = progressBar;
            addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        show(loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            setEmptyView(textState(EMPTY_TEXT));
        }
        show(emptyView);
    }

    public void showError() {
        show(error());
    }

    public void showOffline() {
        show(offline());
    }

    private TextView error() {
        if (errorView == null) {
            errorView = textState(ERROR_TEXT);
            errorView.setId(R.id.empty_bg);
            addState(errorView);
        }
        return errorView;
    }

    private TextView offline() {
        if (offlineView == null) {
            offlineView = textState(OFFLINE_TEXT);
            offlineView.setId(R.id.empty_bg);
            addState(offlineView);
        }
        return offlineView;
    }

    private TextView textState(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private void addState(View view) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the given state view, or the content when it is null. */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == loadingView || child == emptyView || child == errorView || child == offlineView;
            child.setVisibility(isState ? (child == state ? VISIBLE : GONE) : (state == null ? VISIBLE : INVISIBLE));
        }
    }
}
