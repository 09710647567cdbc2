/*
 * Shows an optional ad image at the top of a themed list card, as the standalone-view form of
 * AdThemeListHeaderViewHolder. BaseHeaderView inflates the layout named by getLayoutResId, and
 * each setItemData call runs initWidgets and then showItemData.
 */
package com.wellatro.news.ui.newslist.cardWidgets.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;

public class AdThemeListHeaderCardView extends BaseHeaderView {

    /**
     * Set on the first initWidgets call, so the image lookup runs once even though setItemData
     * calls initWidgets on every bind.
     */
    public boolean mbViewInited;

    private YdNetworkImageView mAdHeaderImage;

    public AdThemeListHeaderCardView(Context context) {
        this(context, null);

    }

    public AdThemeListHeaderCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdThemeListHeaderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initWidgets() {
        if (mbViewInited) {
            return;
        }
        mbViewInited = true;
        mAdHeaderImage = findViewById(R.id.adImage);
    }

    @Override
    protected void showItemData() {
        // Hides the image when there is no card or display info, so a later bind without data
        // leaves no earlier ad image visible.
        if (mCardData == null || mCardData.mDisplayInfo == null) {
            mAdHeaderImage.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(mCardData.mDisplayInfo.adImage)) {
            mAdHeaderImage.setVisibility(View.GONE);
        } else {
            // A relative path gets a fixed host prefix, and the result is written back into the
            // card, so later binds see it start with "http" and skip this step.
            if (!mCardData.mDisplayInfo.adImage.startsWith("http")) {
                mCardData.mDisplayInfo.adImage = "http://s.cdn.example/c/" + mCardData.mDisplayInfo.adImage;
            }
            mAdHeaderImage.setVisibility(View.VISIBLE);
            mAdHeaderImage.setDefaultImageResId(R.drawable.card_icon_placeholder);
            mAdHeaderImage.setImageUrl(mCardData.mDisplayInfo.adImage, 0, true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_adtheme_list_header;
    }

    @Override
    public void adjustCardViewPadding() {
    }

    @Override
    public void onClick(View v) {
    }
}
