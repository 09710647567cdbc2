package com.wellatro.ugc.upload.ui.loading;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress dialog that cannot be dismissed by the user, for a video being prepared: the bar
 * moves towards 99% over the expected time and jumps to 100% when the work is done.
 */
public class LoadingFragment extends DialogFragment {
    private static final int MAX = 100;
    private static final int EXPECTED_MAX = 99;

    private ProgressBar progressBar;
    private TextView percentView;
    private ValueAnimator animator;
    private int progress;

    public static LoadingFragment newInstance() {
        LoadingFragment fragment = new LoadingFragment();
        fragment.setCancelable(false);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(MAX);
        percentView = new TextView(inflater.getContext());
        percentView.setGravity(Gravity.CENTER);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(percentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showProgress(progress);
        return root;
    }

    /** Moves the bar from where it is to 99% over the given time in milliseconds. */
    public void progressAnimation(long duration) {
        cancelAnimation();
        animator = ValueAnimator.ofInt(progress, EXPECTED_MAX).setDuration(Math.max(duration, 0));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                showProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void setProgressComplete() {
        cancelAnimation();
        showProgress(MAX);
    }

    private void showProgress(int value) {
        progress = value;
        if (progressBar != null) {
            progressBar.setProgress(value);
            percentView.setText(value + "%");
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onDestroyView() {
        cancelAnimation();
        super.onDestroyView();
    }
}
