/*
 * Shows a News item with a single small image using the card_news_item_ns layout. The base holder
 * does the binding, and this class then sets the bottom padding of
 * singleImageWithDynamicBottomPanelView according to where its bottom panel sits. A click on a
 * "list" card opens PushNewsListPageActivity for that card id, and other clicks use the base
 * clickDoc.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseSmallImageViewHolder;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.PushNewsListPageActivity;
import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListData;
import com.wellatro.news.util.ResourceUtil;

public class NewsSmallImageViewHolder extends NewsBaseSmallImageViewHolder<News, CommonNewsCardViewHelper<News>> {
    /**
     * Both paddings are resolved from dimension resources once per holder instance, at field
     * initialisation, so binding only reads the stored ints.
     */
    private final int innerPanelPaddingBottom = ResourceUtil.getDimensionPixelSize(R.dimen.news_list_single_right_pic_padding_bottom);
    private final int outerPanelPaddingBottom = ResourceUtil.getDimensionPixelSize(R.dimen.news_list_single_right_pic_outer_bottom_panel_margin_bottom);

    public NewsSmallImageViewHolder(View itemView, CommonNewsCardViewHelper<News> helper) {
        super(itemView, helper);
    }

    public NewsSmallImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_item_ns, new CommonNewsCardViewHelper<>());
    }


    @Override
    protected void showItemData() {
        // The padding step comes after the base binding and changes only the bottom edge. Left,
        // top and right are read back and passed through unchanged.
        super.showItemData();
        // The inner panel container takes the inner dimension, and any other placement takes the
        // outer margin dimension.
        if (singleImageWithDynamicBottomPanelView.isInInnerBottomPanelContainer()) {
            singleImageWithDynamicBottomPanelView.setPadding(singleImageWithDynamicBottomPanelView.getPaddingLeft(),
                    singleImageWithDynamicBottomPanelView.getPaddingTop(),
                    singleImageWithDynamicBottomPanelView.getPaddingRight(),
                    innerPanelPaddingBottom);
        } else {
            singleImageWithDynamicBottomPanelView.setPadding(singleImageWithDynamicBottomPanelView.getPaddingLeft(),
                    singleImageWithDynamicBottomPanelView.getPaddingTop(),
                    singleImageWithDynamicBottomPanelView.getPaddingRight(),
                    outerPanelPaddingBottom);
        }
    }

    @Override
    public void clickDoc() {
        // A "list" card with a usable context opens the push news list page for card.id. A blank
        // string and null fill the other two PushNewsListData arguments.
        if (card.cTypeIs("list") && itemView != null && itemView.getContext() != null) {
            PushNewsListData data = new PushNewsListData(card.id, "", null);
            Intent intent = new Intent(itemView.getContext(), PushNewsListPageActivity.class);
            intent.putExtra("push_news_list_data", data);
            itemView.getContext().startActivity(intent);
        } else {
            super.clickDoc();
        }
    }
}
