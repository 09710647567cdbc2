/*
 * Placeholder view for empty or error states: a FrameLayout holding an inflated image and tip
 * text, driven through the refresh empty-view interface. The image and text setters skip sentinel
 * values, show and hide fade the view, and its lifecycle callbacks do nothing.
 */
package com.wellatro.news.ui.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.util.TextUtils;

@SuppressWarnings("unused")
public class CommonEmptyView extends FrameLayout implements IRefreshEmptyViewPresenter.IRefreshEmptyView {

    private ImageView mEmptyImageView;
    private TextView mEmptyTextView;

    public CommonEmptyView(@NonNull Context context) {
        super(context);
        init();
    }

    public CommonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with this FrameLayout as parent, so findViewById below finds the image and
        // text. Every constructor runs this, so both fields are set before any setter call.
        LayoutInflater.from(getContext()).inflate(R.layout.common_empty_and_retry_view, this, true);
        mEmptyImageView = findViewById(R.id.empty_img);
        mEmptyTextView = findViewById(R.id.empty_tip);
    }


    @Override
    public void setErrorStr(String errorStr) {
        // An empty string leaves the previously shown text in place.
        if (!TextUtils.isEmpty(errorStr)) {
            mEmptyTextView.setText(errorStr);
        }
    }

    /**
     * -1 means no image chosen, and leaves the image view untouched.
     */
    @Override
    public void setErrorImg(int errorImg) {
        if (errorImg != -1) {
            mEmptyImageView.setImageResource(errorImg);
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void show(Throwable th) {
        // The throwable is ignored; the same fade-in runs whatever the cause.
        AnimationUtil.doFadeInAnimation(this);
    }

    @Override
    public void hide() {
        AnimationUtil.doFadeOutAnimation(this);
    }

    @Override
    public boolean isShowing() {
        // Reads only the visibility flag, so the result follows whatever visibility the fade
        // helpers leave, not the current alpha.
        return getVisibility() == VISIBLE;
    }

    @Override
    public View getView() {
        // The view serves both as the interface object and as the displayed view.
        return this;
    }

    @Override
    public Context context() {
        return getContext();
    }
}
