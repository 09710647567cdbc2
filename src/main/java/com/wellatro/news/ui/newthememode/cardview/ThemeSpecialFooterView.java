/*
 * Footer strip for theme cards that shows a one-line tip and an optional middle divider.
 * Construction inflates the layout through the shared FeedUiController, binds both child views,
 * then applies the default state. Card views later call setTipText with their own footer title.
 */
package com.wellatro.news.ui.newthememode.cardview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.FeedUiController;

/**
 * Purpose: 底部展开区域
 */
public class ThemeSpecialFooterView extends LinearLayout implements FeedUiController.ISupportPaddingAdjustment {
    private TextView mTip;
    private View     mMiddleDivider;
    private Context  mContext;

    public ThemeSpecialFooterView(Context context) {
        super(context);
        init(context);
    }

    public ThemeSpecialFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected ThemeSpecialFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public int getLayoutResId() {
        return R.layout.card_theme_channel_footer;
    }

    public void adjustCardViewPadding() {
    }

    /**
     * Child lookups only succeed after the inflate call, so findViewById must stay below it. The
     * trailing setTipText leaves a fresh footer with default text and a visible divider.
     */
    public void init(Context context) {
        this.mContext = context;
        FeedUiController.getInstance().inflateLayout(this);

        mTip = (TextView) findViewById(R.id.tip);
        mMiddleDivider = findViewById(R.id.middleDivider);
        // init with default
        setTipText(null, true);
    }

    /**
     * A null or empty title falls back to the built-in default text. GONE, unlike INVISIBLE, also
     * frees the divider's layout space.
     */
    public void setTipText(final String title, boolean showMiddleDivider) {
        String text = TextUtils.isEmpty(title) ? "更多相关内容" : title;
        mTip.setText(text);
        mMiddleDivider.setVisibility(showMiddleDivider ? View.VISIBLE : View.GONE);
    }
}
