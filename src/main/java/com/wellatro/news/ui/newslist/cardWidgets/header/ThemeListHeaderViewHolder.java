/*
 * View-holder counterpart of the theme list header view. It binds the same icon and title views
 * once in the constructor and fills them from the card's display info on each showItemData.
 * Because a holder is rebound to different cards, every branch sets visibility explicitly, and the
 * title colour is set whenever a title is shown.
 */
package com.wellatro.news.ui.newslist.cardWidgets.header;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.ColorUtil;

public class ThemeListHeaderViewHolder extends BaseHeaderViewHolder {
    private YdNetworkImageView ivIcon;
    private TextView tvTitle;
    private final ColorStateList mDefaultTitleColors;

    public ThemeListHeaderViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_theme_list_header);
        ivIcon = (YdNetworkImageView) findViewById(R.id.icon);
        tvTitle = (TextView) findViewById(R.id.headerName);
        // This is read before any card colour is set, so it keeps the layout's colours for cards
        // that give none.
        mDefaultTitleColors = tvTitle.getTextColors();
    }

    @Override
    protected void showItemData() {
        if (mCardData == null || mCardData.mDisplayInfo == null) {
            return;
        }
        int deafultPlaceHolder = R.drawable.card_icon_placeholder;

        if (TextUtils.isEmpty(mCardData.mDisplayInfo.headerIcon)) {
            ivIcon.setVisibility(View.GONE);
        } else {
            // Relative icon paths get the fixed image host prefix, stored back into the card data,
            // so a rebind of the same card already sees the full URL.
            if (!mCardData.mDisplayInfo.headerIcon.startsWith("http")) {
                mCardData.mDisplayInfo.headerIcon = "http://s.go2yd.com/c/" + mCardData.mDisplayInfo.headerIcon;
            }
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setDefaultImageResId(deafultPlaceHolder);
            // This check runs after prefixing, so every relative path ends up in this first
            // branch, and full URLs on other hosts take the second.
            if (mCardData.mDisplayInfo.headerIcon.startsWith("http://s.go2yd.com")) {
                ivIcon.setImageUrl(mCardData.mDisplayInfo.headerIcon, 0, true);
            } else {
                ivIcon.setImageUrl(mCardData.mDisplayInfo.headerIcon,
                        4, false);
            }
        }

        // With an empty title the view is hidden and its colour is left unchanged.
        if (TextUtils.isEmpty(mCardData.mDisplayInfo.headerTitle)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            // Holders are reused, so an empty colour restores the layout's text colour.
            if (!TextUtils.isEmpty(mCardData.mDisplayInfo.headerTitleColor)) {
                int titleColor = ColorUtil.getIntColor(mCardData.mDisplayInfo.headerTitleColor, Color.WHITE);
                tvTitle.setTextColor(titleColor);
            } else {
                tvTitle.setTextColor(mDefaultTitleColors);
            }
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mCardData.mDisplayInfo.headerTitle);
        }
    }
}
