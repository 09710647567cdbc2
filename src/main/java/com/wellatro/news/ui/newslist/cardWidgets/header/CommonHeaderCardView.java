/*
 * Renders the common card header as a standalone view: an optional background image, an icon, a
 * name, a title with divider, and an information label with an arrow. initWidgets looks up the
 * widgets once and saves the layout's default text colors. showItemData, run on each setItemData,
 * shows or hides each part from the card's display info. It first picks the headline background by
 * card type and may clear it again at the end when the card has no supported action, so the order
 * of those two steps matters.
 */
package com.wellatro.news.ui.newslist.cardWidgets.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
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
 * Common header view.
 */
public class CommonHeaderCardView extends BaseHeaderView {
    public View viewHeadLine;
    public boolean mbViewInited;
    public YdNetworkImageView viewHeaderBg;
    private YdNetworkImageView ivIcon;
    private TextView tvName;
    private TextView tvTitle;
    private View divider;
    private TextView display_information;
    private ImageView ImgArrow;
    /**
     * Captured in initWidgets before any card color is applied, so a card without a custom color
     * gets the layout color back instead of the previous card's.
     */
    private ColorStateList mDefaultNameColors;
    private ColorStateList mDefaultTitleColors;

    public CommonHeaderCardView(Context context) {
        this(context, null);
    }

    public CommonHeaderCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonHeaderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_news_item_common_header;
    }

    @Override
    public void adjustCardViewPadding() {
    }

    @Override
    protected void initWidgets() {
        // setItemData calls this on every bind. The flag limits lookups and color capture to the
        // first call, which also keeps the saved defaults from being overwritten by a card's
        // custom color.
        if (mbViewInited) {
            return;
        }
        mbViewInited = true;
        ivIcon = findViewById(R.id.icon);
        tvName = findViewById(R.id.headerName);
        tvTitle = findViewById(R.id.title);
        divider = findViewById(R.id.header_divider);
        display_information = findViewById(R.id.display_information);
        ImgArrow = findViewById(R.id.arrows);
        viewHeadLine = findViewById(R.id.headerTitleLine);
        viewHeaderBg = findViewById(R.id.header_bg);
        mDefaultNameColors = tvName.getTextColors();
        mDefaultTitleColors = tvTitle.getTextColors();
    }

    @Override
    protected void showItemData() {
        if (mCardData == null || mCardData.mDisplayInfo == null) {
            return;
        }
        // These card types get a selector background chosen by the night-mode flag; every other
        // type gets no headline background.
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
        // A null or empty URL hides the background image.
        if (TextUtils.isEmpty(headerBgImageUrl)) {
            viewHeaderBg.setVisibility(View.GONE);
        } else {
            viewHeaderBg.setImageUrl(headerBgImageUrl, 0, false);
            viewHeaderBg.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mCardData.mDisplayInfo.headerIcon)) {
            ivIcon.setVisibility(View.GONE);
        } else {
            // A relative icon path gets the fixed host prefix and is written back into the card,
            // so later binds skip the rewrite.
            if (!mCardData.mDisplayInfo.headerIcon.startsWith("http")) {
                mCardData.mDisplayInfo.headerIcon = "http://s.cdn.example/c/" + mCardData.mDisplayInfo.headerIcon;
            }
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setDefaultImageResId(R.drawable.card_icon_placeholder);
            // Icons on the fixed host, including every rewritten relative path, use one image
            // request and a 24 dp size. Any other host uses a different request, with an extra
            // argument for AudioListCard, and a 28 dp size. For example, a density of 1.5 gives 36
            // or 42 pixels after the int cast truncates.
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
            // A given color is applied, with white passed as the fallback; otherwise the layout's
            // color is restored.
            if (!TextUtils.isEmpty(mCardData.mDisplayInfo.headerNameColor)) {
                int nameColor = ColorUtil.getIntColor(mCardData.mDisplayInfo.headerNameColor, Color.WHITE);
                tvName.setTextColor(nameColor);
            } else {
                tvName.setTextColor(mDefaultNameColors);
            }
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(mCardData.mDisplayInfo.headerName);
            // Uses the list text size minus 3 sp, passed through FontUtil's adjustment; a list
            // size of 18, for example, asks for 15 before adjusting.
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtil.getAdjustFixedFontSize(FontUtil.getListTextSize() - 3));
        }
        if (TextUtils.isEmpty(mCardData.mDisplayInfo.headerTitle)) {
            // The divider follows the title, so it appears only when there is a title to separate.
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

        // The label and arrow show only for a non-empty action whose type is one of the five
        // listed. A click on the header is still forwarded by BaseHeaderView either way.
        if (!TextUtils.isEmpty(mCardData.mDisplayInfo.action) && (TextUtils.equals(mCardData.mDisplayInfo.actionType, "channelId") || TextUtils.equals(mCardData.mDisplayInfo.actionType, "channel") || TextUtils.equals(mCardData.mDisplayInfo.actionType, "url") || TextUtils.equals(mCardData.mDisplayInfo.actionType, "vertical") || TextUtils.equals(mCardData.mDisplayInfo.actionType, "article"))) {
            display_information.setVisibility(View.VISIBLE);
            ImgArrow.setVisibility(View.VISIBLE);
        } else {
            // Clearing the headline background here overrides the type-based selector set above,
            // so a header without a supported action shows no selector background.
            display_information.setVisibility(View.GONE);
            ImgArrow.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewHeadLine.setBackground(null);
            } else {
                viewHeadLine.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }
    }


}
