/*
 * Binds the same text-only card as NewsSmallFrontCardView, but as a list view holder for a News
 * item. It inflates card_small_front with its own CommonNewsCardViewHelper, and the title is a
 * ReadStateTitleView that tracks whether the item was read. Binding shows either a coloured text
 * label or a network icon badge, and a click marks the title read before the base click handling
 * runs.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.News;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.SpanUtil;

public class NewsSmallFrontViewHolder extends NewsBaseViewHolder<News, CommonNewsCardViewHelper<News>> {
    protected TextView customizedTag;
    protected YdNetworkImageView hotFlag;
    protected boolean mbNightMode;
    private ReadStateTitleView readStateTitleView;

    public NewsSmallFrontViewHolder(ViewGroup parent) {
        // initWidgets must run after super, because findViewById searches the view inflated by the
        // base constructor.
        super(parent, R.layout.card_small_front, new CommonNewsCardViewHelper<>());
        initWidgets();
    }

    private void initWidgets() {
        readStateTitleView = (ReadStateTitleView) findViewById(R.id.news_title);
        hotFlag = (YdNetworkImageView) findViewById(R.id.hotFlag);
        customizedTag = (TextView) findViewById(R.id.sourceChannelTag);
    }

    /**
     * Reuses a GradientDrawable held in customizedTag's tag, or else makes a rectangle with a 1dp
     * radius. It then applies a 1dp border in boarderColor and a fill of textColor, or a
     * transparent fill when textColor is empty.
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
        readStateTitleView.setText(SpanUtil.getHighlightString(card.title));
        // setText supplies the highlighted title, and onBindData then hands the whole card to the
        // title view.
        readStateTitleView.onBindData(card);
        // Same precedence as the card view: label text first, then tag_icon, then no badge. Each
        // branch sets both badge views because holders are reused across items.
        if (card != null && card.cardLabel != null && !TextUtils.isEmpty(card.cardLabel.text)) {
            if (customizedTag != null) {
                customizedTag.setVisibility(View.VISIBLE);
                customizedTag.setTextColor(ColorUtil.getIntColor(card.cardLabel.textColor, R.color.skin_primary_red));

                customizedTag.setText(card.cardLabel.text);
            }
            if (hotFlag != null)
                hotFlag.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(card.tag_icon)) {
                if (hotFlag != null) {
                    hotFlag.setVisibility(View.VISIBLE);
                    hotFlag.setDefaultImageResId(R.drawable.list_tag_recommend);
                    hotFlag.setImageUrl(card.tag_icon, 0, true);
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
        // The title changes to its read state before the base click runs, so the change shows at
        // once.
        readStateTitleView.changeReadState(true);
        super.onClick(v);
    }

}
