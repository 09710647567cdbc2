/*
 * Renders a text-only news card as a custom card view: the title, a divider and at most one of two
 * badges, either a coloured text label or a network-loaded icon. The night-mode flag is read at
 * construction. initWidgets looks up child views once, and showItemData binds the current card
 * from mCard and mItemData. Title colour depends on whether the document is recorded as read in
 * GlobalDataCache. Clicks reach the base handler only when a card is bound.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsBaseCardViewHelper;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.SpanUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

/**
 * Implements the padding-adjustment interface from FeedUiController but leaves its padding
 * untouched, because adjustCardViewPadding is empty.
 */
public class NewsSmallFrontCardView extends NewsBaseCardView implements FeedUiController.ISupportPaddingAdjustment {
    protected TextView customizedTag;
    protected YdNetworkImageView hotFlag;
    /**
     * Snapshot of the night-mode setting, taken once in init.
     */
    protected boolean mbNightMode;
    private NewsBaseCardViewHelper mActionHelper;

    public NewsSmallFrontCardView(Context context) {
        this(context, null);
    }

    public NewsSmallFrontCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsSmallFrontCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Both inflating constructors end here, and the one-argument constructor reaches it through
     * the two-argument one.
     */
    private void init(Context context) {
        mbNightMode = NightModeConfig.getInstance().getNightMode();
    }


    @Override
    public void setActionHelper(NewsBaseCardViewHelper helper) {
        mActionHelper = helper;
    }

    /**
     * Forwards to the base three-argument setItemData with false as the second argument.
     */
    public void setItemData(ListViewItemData data, int sourceType, int pos) {
        setItemData(data, false, sourceType);
    }

    @Override
    protected void initWidgets() {
        // The guard makes repeated calls cheap: views are looked up only on the first call, and
        // after that the inherited fields keep their references.
        if (mbViewInited) {
            return;
        }
        middleDivider = findViewById(R.id.middleDivider);

        mbViewInited = true;
        tvTitle = (TextView) findViewById(R.id.news_title);
        hotFlag = (YdNetworkImageView) findViewById(R.id.hotFlag);
        customizedTag = (TextView) findViewById(R.id.sourceChannelTag);
    }

    /**
     * Builds the label background: it reuses a GradientDrawable already stored as customizedTag's
     * tag, otherwise creates a rectangle with a 1dp corner radius. Each call sets a 1dp stroke in
     * the border colour and fills with textColor, or with transparent when textColor is empty.
     * Both colours go through ColorUtil.getIntColor, which is also given skin_primary_red.
     */
    private Drawable getCardLabelColor(String boarderColor, String textColor) {
        GradientDrawable drawable;
        if (customizedTag.getTag() instanceof GradientDrawable) {
            drawable = (GradientDrawable) customizedTag.getTag();
        } else {
            drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(DensityUtil.dp2px(1.0f));
        }
        drawable.setStroke(DensityUtil.dp2px(1.0f), ColorUtil.getIntColor(boarderColor, R.color.skin_primary_red));
        if (TextUtils.isEmpty(textColor)) {
            drawable.setColor(Color.TRANSPARENT);
        } else {
            drawable.setColor(ColorUtil.getIntColor(textColor, R.color.skin_primary_red));
        }
        return drawable;
    }

    @Override
    protected void showItemData() {
        // Nothing is bound until a card is set, so every later step may read mCard.
        if (mCard == null) {
            return;
        }

        // 底部分割线
        if (middleDivider != null) {
            if (mItemData.hideTopLine) {
                // INVISIBLE rather than GONE keeps the divider's space, so card height does not
                // change with hideTopLine.
                middleDivider.setVisibility(View.INVISIBLE);
            } else {
                middleDivider.setVisibility(View.VISIBLE);
            }
        }

        if (null != tvTitle) {
            // 标题
            tvTitle.setTextSize(FontUtil.getListTextSize());
            tvTitle.setText(SpanUtil.getHighlightString(mCard.title));
            // A sticky card is checked by its stickied document id instead of its own id, so the
            // read state is looked up under that id.
            boolean hasRead = GlobalDataCache.getInstance().isDocAlreadyRead(mCard.isSticky() ? mCard.getStickiedDocId() : mCard.id);
            setTitleColor(tvTitle, hasRead);
        }
        // Badge precedence: a non-empty label text wins, then a non-empty tag_icon, otherwise
        // neither shows. Each branch sets both views, so a view rebound to another card does not
        // keep the other branch's visibility.
        if (mCard != null && mCard.cardLabel != null && !TextUtils.isEmpty(mCard.cardLabel.text)) {
            if (customizedTag != null) {
                customizedTag.setVisibility(View.VISIBLE);
                customizedTag.setTextColor(ColorUtil.getIntColor(mCard.cardLabel.textColor, R.color.skin_primary_red));

                customizedTag.setText(mCard.cardLabel.text);
            }
            if (hotFlag != null)
                hotFlag.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(mCard.tag_icon)) {
                if (hotFlag != null) {
                    hotFlag.setVisibility(VISIBLE);
                    // The default resource is set before the URL so the recommend drawable is in
                    // place while tag_icon loads.
                    hotFlag.setDefaultImageResId(R.drawable.list_tag_recommend);
                    hotFlag.setImageUrl(mCard.tag_icon, 0, true);
                }
                if (customizedTag != null) {
                    customizedTag.setVisibility(View.GONE);
                }
            } else {
                if (hotFlag != null)
                    hotFlag.setVisibility(View.GONE);
                if (customizedTag != null) {
                    customizedTag.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A click that arrives before any card is bound is dropped instead of reaching the base
        // handler.
        if (mCard != null) {
            super.onClick(v);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_small_front;
    }

    @Override
    public void adjustCardViewPadding() {
    }
}
