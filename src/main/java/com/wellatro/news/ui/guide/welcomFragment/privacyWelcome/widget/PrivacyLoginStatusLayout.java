/*
 * Composite login-status button that inflates its own layout into itself and keeps references to
 * the button container, its label, an error line, a tip line and a loading image. Every setter
 * returns this so calls can be chained, and every constructor runs init first, so the setters work
 * right after construction. The error and tip lines share one slot: showing either one makes the
 * other INVISIBLE, which keeps its space so the surrounding layout does not shift.
 */
package com.wellatro.news.ui.guide.welcomFragment.privacyWelcome.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;

/**
 * 登录态按钮
 */
public class PrivacyLoginStatusLayout extends RelativeLayout {
    /**
     * Container that takes the background and the click listener; its label is the separate
     * mLoginStatusText child.
     */
    private ViewGroup mLoginStatusBtn;
    private TextView mLoginStatusText;
    private TextView mErrorMsg;
    private TextView mTipMsg;
    private YdNetworkImageView loadingGif;

    public PrivacyLoginStatusLayout(Context context) {
        super(context);
        init();
    }

    public PrivacyLoginStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PrivacyLoginStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * attachToRoot is true, so the inflated views become children of this layout and the
     * findViewById lookups below search them; an id absent from the layout leaves its field null,
     * and most setters check for that.
     */
    private void init() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.privacy_login_status_layout, this, true);

        mLoginStatusText = findViewById(R.id.login_status_txt);
        mErrorMsg = findViewById(R.id.errorMsg);
        mTipMsg = findViewById(R.id.tipMsg);
        mLoginStatusBtn = findViewById(R.id.login_status_button);
        loadingGif = findViewById(R.id.loading_gif);
    }


    public PrivacyLoginStatusLayout setButtonBg(Drawable bg) {
        if (mLoginStatusBtn != null) {
            mLoginStatusBtn.setBackground(bg);
        }
        return PrivacyLoginStatusLayout.this;
    }

    public PrivacyLoginStatusLayout setButtonText(String msg) {
        if (mLoginStatusText != null) {
            mLoginStatusText.setText(msg);
        }
        return PrivacyLoginStatusLayout.this;
    }

    public PrivacyLoginStatusLayout setButtonTextColor(@ColorInt int color) {
        if (mLoginStatusText != null) {
            mLoginStatusText.setTextColor(color);
        }
        return PrivacyLoginStatusLayout.this;
    }

    public PrivacyLoginStatusLayout setButtonOnClick(OnClickListener onClickListener) {
        if (mLoginStatusBtn != null) {
            mLoginStatusBtn.setOnClickListener(onClickListener);
        }
        return PrivacyLoginStatusLayout.this;
    }

    /**
     * Uses INVISIBLE rather than GONE for the tip, so the line keeps its height while the error is
     * shown.
     */
    public PrivacyLoginStatusLayout setErrorMsg(CharSequence msg) {
        if (mErrorMsg != null) {
            mErrorMsg.setVisibility(View.VISIBLE);
            mErrorMsg.setText(msg);
        }

        if (mTipMsg != null) {
            mTipMsg.setVisibility(View.INVISIBLE);
        }

        return PrivacyLoginStatusLayout.this;
    }

    /**
     * Mirror of setErrorMsg, so after either call at most one of the error and tip lines is
     * visible.
     */
    public PrivacyLoginStatusLayout setTipMessage(CharSequence msg) {
        if (mTipMsg != null) {
            mTipMsg.setVisibility(View.VISIBLE);
            mTipMsg.setText(msg);
        }

        if (mErrorMsg != null) {
            mErrorMsg.setVisibility(View.INVISIBLE);
        }

        return PrivacyLoginStatusLayout.this;
    }

    /**
     * -1 means "no loading image": the image is hidden and its last drawable is left in place; any
     * other value is used as a drawable resource id and shown.
     */
    public PrivacyLoginStatusLayout setLoadingDrawable(@DrawableRes int drawableRes) {
        if (drawableRes == -1) {
            loadingGif.setVisibility(INVISIBLE);
            return PrivacyLoginStatusLayout.this;
        }

        loadingGif.setVisibility(VISIBLE);
        loadingGif.setImageResource(drawableRes);
        return PrivacyLoginStatusLayout.this;
    }

    /**
     * Only the error line gets a listener here; the tip line has none.
     */
    public PrivacyLoginStatusLayout setErrorOnClick(OnClickListener onClickListener) {
        if (mErrorMsg != null) {
            mErrorMsg.setOnClickListener(onClickListener);
        }
        return PrivacyLoginStatusLayout.this;
    }
}
