/*
 * Inflates an empty-list tip made of an image and a text, and serves as the refresh empty view for
 * the presenter interface. show() takes the tip text and the retry flag from a fetch-failure
 * exception, or falls back to a default string, and then fades the view in. hide() fades it out,
 * and isShowing() reports whether the view is visible. The text and image setters store their
 * value and apply it only once the child views exist, so they may be called before or after
 * inflation. The lifecycle callbacks do nothing.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.thor.domain.exception.BaseFetchDataFailException;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.util.TextUtils;

public class FMEmptyRefreshView extends FrameLayout implements IRefreshEmptyViewPresenter.IRefreshEmptyView {
    public static final String TAG = "FMEmptyRefreshView";

    /**
     * Image resource to show; -1 means none has been chosen, and setErrorImg then leaves the
     * layout's drawable in place.
     */
    @DrawableRes
    private int mErrorImg;
    private String mErrorStr;
    /**
     * Fallback text for show() when the exception carries no content tip; it stays null until
     * setDefaultErrorStr is called.
     */
    private String mDefaultErrorStr;
    private ImageView mEmptyImageView;
    private TextView mEmptyTextView;
    /**
     * Whether retry is allowed: true after init, then overwritten by each fetch-failure exception
     * passed to show().
     */
    private boolean canRetry;

    public FMEmptyRefreshView(Context context) {
        super(context);
        // Set before init() so that its setErrorImg call sees -1 and keeps the inflated layout's
        // own image.
        mErrorImg = -1;
        init();
    }

    public FMEmptyRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mErrorImg = -1;
        init();
    }

    public FMEmptyRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mErrorImg = -1;
        init();
    }

    /**
     * Inflates the tip layout into this view, finds both children, and reapplies the stored text
     * and image. At construction these are null and -1, so the layout defaults stay.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.refresh_newslist_empty_tip, this, true);
        mEmptyImageView = (ImageView) findViewById(R.id.empty_img);
        mEmptyTextView = (TextView) findViewById(R.id.empty_tip);
        setErrorStr(mErrorStr);
        setErrorImg(mErrorImg);
        canRetry = true;
    }

    @Override
    public void setErrorStr(String error) {
        mErrorStr = error;
        // Covers calls made before init() has found the text view; the value is still stored and
        // can be applied later.
        if (mEmptyTextView != null) {
            if (mErrorStr != null) {
                mEmptyTextView.setText(mErrorStr);
            }
        }
    }

    public void setDefaultErrorStr(String error) {
        mDefaultErrorStr = error;
    }

    @Override
    public void setErrorImg(int resId) {
        mErrorImg = resId;
        if (mEmptyImageView != null && mErrorImg != -1) {
            mEmptyImageView.setImageResource(resId);
        }
    }

    public void setCanRetry(boolean can) {
        this.canRetry = can;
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
    public void show(Throwable exception) {
        // Only a fetch-failure exception updates the text and the retry flag; any other throwable
        // just fades the view in with its previous text.
        if (exception instanceof BaseFetchDataFailException) {
            BaseFetchDataFailException tipException = (BaseFetchDataFailException) exception;
            String contentTip = tipException.contentTip();
            // An empty content tip falls back to the default string. If that is also null,
            // setErrorStr stores null and the displayed text stays unchanged.
            String emptyText = !TextUtils.isEmpty(contentTip) ?
                    tipException.contentTip() : mDefaultErrorStr;
            setErrorStr(emptyText);
            canRetry = tipException.canRetry();
        }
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
}
