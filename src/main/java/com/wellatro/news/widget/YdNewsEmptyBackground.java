/*
 * A compound view that inflates news_empty_tip into itself and offers setters for its image, tip
 * text and background. Every constructor runs init, which looks up the three child views once, so
 * the layout must contain empty_bg, empty_img and empty_tip.
 */
package com.wellatro.news.widget;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdTextView;

public class YdNewsEmptyBackground extends YdFrameLayout {
    private ImageView mEmptyImg;
    private YdTextView mEmptyTip;
    private YdFrameLayout mWholeView;

    /**
     * Delegates with null attributes so init still runs.
     */
    public YdNewsEmptyBackground(Context context) {
        this(context, null);
    }

    public YdNewsEmptyBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YdNewsEmptyBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.news_empty_tip, this);
        mWholeView = (YdFrameLayout)findViewById(R.id.empty_bg);
        mEmptyImg = (ImageView)findViewById(R.id.empty_img);
        mEmptyTip = (YdTextView)findViewById(R.id.empty_tip);
    }

    /**
     * Passes flag 1L to addStableAttrs on the inner frame, not on this view itself.
     */
    public void setNotUseNightMode() {
        mWholeView.addStableAttrs(1L);
    }

    /**
     * Takes a color resource id, not a color value; getResources resolves it before it is set on
     * the inner frame.
     */
    public void changeBgColor(@ColorRes int color) {
        mWholeView.setBackgroundColor(getResources().getColor(color));
    }

    public void setmEmptyImg(@DrawableRes int drawable) {
        mEmptyImg.setImageResource(drawable);
    }

    public void setmEmptyTip(@StringRes int tip) {
        mEmptyTip.setText(tip);
    }

    /**
     * String overload for tip text built at runtime instead of taken from resources.
     */
    public void setmEmptyTip(String tip) {
        mEmptyTip.setText(tip);
    }
}
