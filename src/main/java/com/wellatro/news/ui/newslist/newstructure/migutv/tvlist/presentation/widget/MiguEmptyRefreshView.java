/*
 * Empty or error placeholder for a refreshable list: it inflates an image and a tip text into
 * itself, shows a message taken from a failed fetch, and fades in on show and out on hide.
 * setErrorStr and setErrorImg always store the value but push it to the views only when the views
 * exist and the value is set. The canRetry flag starts true and is overwritten either by
 * setCanRetry or by the exception passed to show; callers read it through canRetry(). The
 * presenter lifecycle callbacks are empty.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.thor.domain.exception.BaseFetchDataFailException;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.util.TextUtils;

public class MiguEmptyRefreshView extends YdFrameLayout implements IRefreshEmptyViewPresenter.IRefreshEmptyView {

    public static final String TAG = "EmptyViewChannelFragment";
    private ImageView mEmptyImageView;
    private TextView mEmptyTextView;
    private @DrawableRes
    int mErrorImg = -1;
    private String mErrorStr;
    private boolean canRetry;

    public MiguEmptyRefreshView(Context context) {
        super(context);
        init();
    }

    public MiguEmptyRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MiguEmptyRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    private void init() {
        // attachToRoot is true, so the layout becomes this frame's child and the findViewById
        // calls below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.refresh_newslist_empty_tip, this, true);
        mEmptyImageView = findViewById(R.id.empty_img);
        mEmptyTextView = findViewById(R.id.empty_tip);
        setBackgroundAttr(R.attr.main_bg);
        // Re-applies the stored fields; on a new instance they are null and -1, so both setters
        // skip the view update.
        setErrorStr(mErrorStr);
        setErrorImg(mErrorImg);
        canRetry = true;
    }

    @Override
    public void setErrorStr(String errorStr) {
        mErrorStr = errorStr;
        // A null message only updates the field; the text view keeps its current text.
        if (mEmptyTextView != null && errorStr != null) {
            mEmptyTextView.setText(mErrorStr);
        }
    }

    @Override
    public void setErrorImg(int errorImg) {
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

        // Only a BaseFetchDataFailException with a non-empty contentTip changes the message and
        // the retry flag; any other throwable, or an empty tip, keeps the previous message and
        // canRetry value.
        if (throwable instanceof BaseFetchDataFailException) {
            BaseFetchDataFailException e = (BaseFetchDataFailException) throwable;
            String errorTip = e.contentTip();
            if (!TextUtils.isEmpty(errorTip)) {
                setErrorStr(e.contentTip());
                canRetry = e.canRetry();
            }
        }

        // Fades in even when the message was not changed.
        AnimationUtil.doFadeInAnimation(this);
    }

    @Override
    public void hide() {
        AnimationUtil.doFadeOutAnimation(this);
    }

    @Override
    public boolean isShowing() {
        // Checks only this view's own visibility, not whether its parents are shown.
        return getVisibility() == VISIBLE;
    }

    @Override
    public View getView() {
        return this;
    }
}
