/*
 * Shows an empty or failed-load placeholder: it inflates a layout holding an image and a tip text,
 * keeps the chosen error text and drawable, and fades itself in or out. When shown with a
 * BaseFetchDataFailException that carries a non-empty tip, it takes that tip as its text and that
 * exception's retry flag. The presenter lifecycle callbacks do nothing.
 */
package com.wellatro.refreshcomponent.base;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.util.AnimationUtil;
import com.wellatro.refreshcomponent.R;
import com.wellatro.thor.domain.exception.BaseFetchDataFailException;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.util.TextUtils;

public class EmptyRefreshView extends FrameLayout implements IRefreshEmptyViewPresenter.IRefreshEmptyView {
    public static final String TAG = "EmptyViewChannelFragment";

    private ImageView mEmptyImageView;
    private TextView mEmptyTextView;
    private String mErrorStr;
    /**
     * -1 marks "no image chosen"; setErrorImg stores it but never applies it to the ImageView.
     */
    @DrawableRes
    private int mErrorImg = -1;

    /**
     * Starts true after init; show may overwrite it from the exception, and callers read it
     * through canRetry().
     */
    private boolean canRetry;

    public EmptyRefreshView(Context context) {
        super(context);
        init();
    }

    public EmptyRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.refresh_newslist_empty_tip, this, true);
        mEmptyImageView = (ImageView) findViewById(R.id.empty_img);
        mEmptyTextView = (TextView) findViewById(R.id.empty_tip);
        // Field initializers have already run, so these see null and -1 and leave the layout's
        // default text and image untouched.
        setErrorStr(mErrorStr);
        setErrorImg(mErrorImg);
        canRetry = true;
    }

    @Override
    public void setErrorStr(String errorStr) {
        mErrorStr = errorStr;
        // A null string is stored but not shown, so the TextView keeps its earlier text.
        if (mEmptyTextView != null && errorStr != null) {
            mEmptyTextView.setText(mErrorStr);
        }
    }

    @Override
    public void setErrorImg(@DrawableRes int errorImg) {
        mErrorImg = errorImg;
        if (mEmptyImageView != null && mErrorImg != -1) {
            mEmptyImageView.setImageResource(errorImg);
        }
    }

    public void setCanRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }

    public boolean canRetry() {
        return canRetry;
    }

    @Override
    public Context context() {
        return getContext();
    }

    /**
     * Lifecycle hooks are empty; the view needs no setup or teardown of its own.
     */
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
    public void show(Throwable throwable) {

        // Any other throwable, or an empty tip, keeps the current text and retry flag, yet the
        // view still fades in.
        if (throwable instanceof BaseFetchDataFailException) {
            BaseFetchDataFailException failException = (BaseFetchDataFailException) throwable;
            String errorTip = failException.contentTip();
            if (!TextUtils.isEmpty(errorTip)) {
                setErrorStr(failException.contentTip());
                canRetry = failException.canRetry();
            }
        }

        AnimationUtil.doFadeInAnimation(this);
    }

    @Override
    public void hide() {
        AnimationUtil.doFadeOutAnimation(this);
    }

    @Override
    public boolean isShowing() {
        // Reports only the visibility flag, independent of any running fade.
        return getVisibility() == VISIBLE;
    }

    @Override
    public View getView() {
        return this;
    }


}
