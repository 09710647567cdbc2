/*
 * Custom header view that shows an optional network icon and an optional coloured title from the
 * bound card's display info. initWidgets looks up the two child views once and remembers the
 * title's original colours. showItemData then hides each view whose field is empty and fills in
 * the others, so every call resets the visibility of both views from the current card.
 */
package com.wellatro.news.ui.newslist.cardWidgets.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.ColorUtil;

public class ThemeListHeaderCardView extends BaseHeaderView {
    /**
     * Guards initWidgets: it becomes true on the first call, so the view lookups and the colour
     * capture happen only once.
     */
    public boolean mbViewInited;
    private YdNetworkImageView ivIcon;
    private TextView tvTitle;
    private ColorStateList mDefaultTitleColors;

    public ThemeListHeaderCardView(Context context) {
        this(context, null);
    }

    public ThemeListHeaderCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ThemeListHeaderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initWidgets() {
        if (mbViewInited) return;
        mbViewInited = true;
        ivIcon = (YdNetworkImageView) findViewById(R.id.icon);
        tvTitle = (TextView) findViewById(R.id.headerName);
        // This runs before any card colour is applied, so it holds the layout's own colours, which
        // are restored for cards that give no title colour.
        mDefaultTitleColors = tvTitle.getTextColors();
    }

    @Override
    protected void showItemData() {
        // Returns without touching either view when there is no card or no display info, so the
        // views keep whatever the last bind set.
        if (mCardData == null) {
            return;
        }
        if (mCardData.mDisplayInfo == null) {
            return;
        }
        int deafultPlaceHolder = R.drawable.card_icon_placeholder;

        if (TextUtils.isEmpty(mCardData.mDisplayInfo.headerIcon)) {
            ivIcon.setVisibility(GONE);
        } else {
            // A value without an http prefix is treated as a path on the fixed image host, and the
            // full URL is written back into the card data. A second bind of the same card
            // therefore skips this step. For example "abc.png" gains the host prefix and then
            // passes the host check below.
            if (!mCardData.mDisplayInfo.headerIcon.startsWith("http")) {
                mCardData.mDisplayInfo.headerIcon = "http://s.go2yd.com/c/" + mCardData.mDisplayInfo.headerIcon;
            }
            ivIcon.setVisibility(VISIBLE);
            ivIcon.setDefaultImageResId(deafultPlaceHolder);
            // The host check runs on the final value, so every prefixed relative path takes the
            // first load form; full URLs on other hosts take the second.
            if (mCardData.mDisplayInfo.headerIcon.startsWith("http://s.go2yd.com")) {
                ivIcon.setImageUrl(mCardData.mDisplayInfo.headerIcon, 0, true);
            } else {
                ivIcon.setImageUrl(mCardData.mDisplayInfo.headerIcon,
                        4, false);
            }
        }

        // An empty title only hides the view; its colour stays as set until a later non-empty
        // title sets it again.
        if (TextUtils.isEmpty(mCardData.mDisplayInfo.headerTitle)) {
            tvTitle.setVisibility(GONE);
        } else {
            // A given colour is set, with white passed as the fallback; an empty colour restores
            // the layout's text colour.
            if (!TextUtils.isEmpty(mCardData.mDisplayInfo.headerTitleColor)) {
                int titleColor = ColorUtil.getIntColor(mCardData.mDisplayInfo.headerTitleColor, Color.WHITE);
                tvTitle.setTextColor(titleColor);
            } else {
                tvTitle.setTextColor(mDefaultTitleColors);
            }
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(mCardData.mDisplayInfo.headerTitle);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_theme_list_header;
    }

    /**
     * Empty override: no padding adjustment is made for this header.
     */
    @Override
    public void adjustCardViewPadding() {
    }
}
