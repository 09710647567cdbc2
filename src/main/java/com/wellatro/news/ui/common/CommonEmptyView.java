package com.wellatro.news.ui.common;

import android.content.Context;
import android.support.annotation.DrawableRes;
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

/**
 * Placeholder with an image and a tip text. The lifecycle callbacks do nothing.
 */
@SuppressWarnings("unused")
public class CommonEmptyView extends FrameLayout implements IRefreshEmptyViewPresenter.IRefreshEmptyView {

    /**
     * -1 means no image chosen, and setErrorImg then leaves the image view untouched.
     */
    @DrawableRes
    private int mErrorImg = -1;
    private String mErrorStr;
    private ImageView mEmptyImageView;
    private TextView mEmptyTextView;

    public CommonEmptyView(@NonNull Context context) {
        super(context);
    }

    public CommonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The setters store values even before the children exist. They are replayed here after
     * inflating, so earlier calls take effect.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_empty_and_retry_view, this, true);
        mEmptyImageView = findViewById(R.id.empty_img);
        mEmptyTextView = findViewById(R.id.empty_tip);
        setErrorStr(mErrorStr);
        setErrorImg(mErrorImg);
    }


    @Override
    public void setErrorStr(String errorStr) {
        mErrorStr = errorStr;
        // An empty string is stored but leaves the previously shown text in place.
        if (!TextUtils.isEmpty(errorStr) && mEmptyTextView != null) {
            mEmptyTextView.setText(errorStr);
        }
    }

    @Override
    public void setErrorImg(int errorImg) {
        mErrorImg = errorImg;
        if (errorImg != -1 && mEmptyImageView != null) {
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
        // Only fades the view in. The Throwable is ignored.
        AnimationUtil.doFadeInAnimation(this);
    }

    @Override
    public void hide() {
        AnimationUtil.doFadeOutAnimation(this);
    }

    @Override
    public boolean isShowing() {
        // INVISIBLE and GONE both count as not showing.
        return getVisibility() == VISIBLE;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Context context() {
        return getContext();
    }
}
