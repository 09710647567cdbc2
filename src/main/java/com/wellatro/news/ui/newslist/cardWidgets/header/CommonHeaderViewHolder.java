/*
 * Renders the same header as CommonHeaderCardView, for the holder-based list. Widgets are found in
 * field initializers during construction, so there is no initWidgets step, and showItemData runs
 * on each onBindViewHolder. Each bind shows or hides the background image, icon, name, title with
 * divider and action label from the related card's display info. The type-based headline
 * background can be cleared again at the end when no supported action is set.
 */
package com.wellatro.news.ui.newslist.cardWidgets.header;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.AudioListCard;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;

/**
 * Holder for common header card.
 */
public class CommonHeaderViewHolder extends BaseHeaderViewHolder {
    /**
     * Field initializers run after the superclass constructor returns, so the inflated layout is
     * already in place when these lookups run.
     */
    public View viewHeadLine = findViewById(R.id.headerTitleLine);
    public boolean mbViewInited;
    public YdNetworkImageView viewHeaderBg = findViewById(R.id.header_bg);
    private YdNetworkImageView ivIcon = findViewById(R.id.icon);
    private TextView tvName = findViewById(R.id.headerName);
    private TextView tvTitle = findViewById(R.id.title);
    /**
     * Initializers run in textual order, so these must stay below tvName and tvTitle; placed above
     * them, they would read null fields. Because they are captured before any bind, they hold the
     * layout's own colors.
     */
    private final ColorStateList mDefaultNameColors = tvName.getTextColors();
    private final ColorStateList mDefaultTitleColors = tvTitle.getTextColors();
    private View divider = findViewById(R.id.header_divider);
    private TextView display_information = findViewById(R.id.display_information);
    private ImageView ImgArrow = findViewById(R.id.arrows);

    public CommonHeaderViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_item_common_header);
    }

    @Override
    protected void showItemData() {
        // With no card or display info, every widget keeps the state from the previous bind.
        if (mCardData == null || mCardData.mDisplayInfo == null) {
            return;
        }
        // These card types get a selector background chosen by the night-mode flag read at
        // construction; every other type gets none.
        if ("qalist".equals(mCardData.cType) || "weibo".equals(mCardData.cType) || "baike".equals(mCardData.cType) || "itinerary".equals(mCardData.cType)
                || "music_card".equals(mCardData.cType)) {
            if (mbNightMode) {
                viewHeadLine.setBackgroundResource(R.drawable.selector_card_nt);
            } else {
                viewHeadLine.setBackgroundResource(R.drawable.selector_card);
            }
        } else {
            // setBackground exists from API 16; older versions get a fully transparent color
            // instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                viewHeadLine.setBackground(null);
            } else {
                viewHeadLine.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }

        String headerBgImageUrl = mCardData.mDisplayInfo.headerBgImage;
        if (TextUtils.isEmpty(headerBgImageUrl)) {
            viewHeaderBg.setVisibility(View.GONE);
        } else {
            viewHeaderBg.setImageUrl(headerBgImageUrl, 0, false);
            viewHeaderBg.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mCardData.mDisplayInfo.headerIcon)) {
            ivIcon.setVisibility(View.GONE);
        } else {
            // The prefixed path is written back into the card, so later binds of the same card
            // skip the rewrite.
            if (!mCardData.mDisplayInfo.headerIcon.startsWith("http")) {
                mCardData.mDisplayInfo.headerIcon = "http://s.cdn.example/c/" + mCardData.mDisplayInfo.headerIcon;
            }
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setDefaultImageResId(R.drawable.card_icon_placeholder);
            // Icons on the fixed host, including rewritten relative paths, are 24 dp; other hosts
            // are 28 dp and use a different request, with an extra argument for AudioListCard. A
            // density of 2.0 gives 48 or 56 pixels.
            if (mCardData.mDisplayInfo.headerIcon.startsWith("http://s.cdn.example")) {
                ivIcon.setImageUrl(mCardData.mDisplayInfo.headerIcon, 0, true);
                ViewGroup.LayoutParams lp = ivIcon.getLayoutParams();
                lp.width = lp.height = (int) (DensityUtil.getDensity() * 24);
                ivIcon.setLayoutParams(lp);
            } else {
                if (mCardData instanceof AudioListCard) {
                    ivIcon.setImageUrl(mCardData.mDisplayInfo.headerIcon, 4, false, true);
                } else {
                    ivIcon.setImageUrl(mCardData.mDisplayInfo.headerIcon, 4, false);
                }
                ViewGroup.LayoutParams lp = ivIcon.getLayoutParams();
                lp.width = lp.height = (int) (DensityUtil.getDensity() * 28);
                ivIcon.setLayoutParams(lp);
            }
        }
        if (TextUtils.isEmpty(mCardData.mDisplayInfo.headerName)) {
            tvName.setVisibility(View.GONE);
        } else {
            // A custom color is parsed with white passed as the fallback; without one, the saved
            // layout color is restored so a recycled holder does not keep an earlier card's color.
            if (!TextUtils.isEmpty(mCardData.mDisplayInfo.headerNameColor)) {
                int nameColor = ColorUtil.getIntColor(mCardData.mDisplayInfo.headerNameColor, Color.WHITE);
                tvName.setTextColor(nameColor);
            } else {
                tvName.setTextColor(mDefaultNameColors);
            }
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(mCardData.mDisplayInfo.headerName);
            // Uses the list text size minus 3 sp through FontUtil's adjustment; a list size of 17
            // asks for 14 before adjusting.
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtil.getAdjustFixedFontSize(FontUtil.getListTextSize() - 3));
        }
        if (TextUtils.isEmpty(mCardData.mDisplayInfo.headerTitle)) {
            tvTitle.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(mCardData.mDisplayInfo.headerTitleColor)) {
                int titleColor = ColorUtil.getIntColor(mCardData.mDisplayInfo.headerTitleColor, Color.WHITE);
                tvTitle.setTextColor(titleColor);
            } else {
                tvTitle.setTextColor(mDefaultTitleColors);
            }
            tvTitle.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtil.getAdjustFixedFontSize(FontUtil.getListTextSize() - 3));
            tvTitle.setText(mCardData.mDisplayInfo.headerTitle);
        }

        // The label and arrow show only for a non-empty action of one of the five listed types.
        if (!TextUtils.isEmpty(mCardData.mDisplayInfo.action) && (TextUtils.equals(mCardData.mDisplayInfo.actionType, "channelId") || TextUtils.equals(mCardData.mDisplayInfo.actionType, "channel") || TextUtils.equals(mCardData.mDisplayInfo.actionType, "url") || TextUtils.equals(mCardData.mDisplayInfo.actionType, "vertical") || TextUtils.equals(mCardData.mDisplayInfo.actionType, "article"))) {
            display_information.setVisibility(View.VISIBLE);
            ImgArrow.setVisibility(View.VISIBLE);
        } else {
            display_information.setVisibility(View.GONE);
            ImgArrow.setVisibility(View.GONE);
            // This overrides the type-based selector set earlier, so a header without a supported
            // action shows no selector background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewHeadLine.setBackground(null);
            } else {
                viewHeadLine.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }

    }

}
