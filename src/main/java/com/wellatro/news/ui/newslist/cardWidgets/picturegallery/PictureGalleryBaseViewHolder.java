/*
 * Base class for picture gallery cards. Its constructor finds the picture count, the bottom panel
 * and the title, so every layout passed in must contain those ids. showItemData binds them from
 * the card, sets the count text, and then calls _showItemData so that a subclass fills its own
 * pictures and sets the count's visibility last. Clicks on the item mark the title as read and
 * open the document through actionHelper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.picturegallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.util.ImageUtil;

public abstract class PictureGalleryBaseViewHolder extends NewsBaseViewHolder<PictureGalleryCard, CommonNewsCardViewHelper<PictureGalleryCard>> {
    protected TextView pictureNumber;
    private final IBottomPanelView<PictureGalleryCard> bottomPanelView;
    protected ReadStateTitleView titleView;

    public PictureGalleryBaseViewHolder(ViewGroup parent, int layoutId, CommonNewsCardViewHelper<PictureGalleryCard> helper) {
        super(parent, layoutId, helper);
        // The whole row is clickable and routes to onClick below.
        itemView.setOnClickListener(this);
        pictureNumber = (TextView) findViewById(R.id.picture_number);
        bottomPanelView = (IBottomPanelView) findViewById(R.id.bottom_panel);
        bottomPanelView.setExpandAreaFeedbackView(findViewById(R.id.expand_feedback_view));
        titleView = (ReadStateTitleView) findViewById(R.id.news_title);
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        titleView.onBindData(card);
        bottomPanelView.onBindData(card, true);
        bottomPanelView.onBindActionHelper(actionHelper, actionHelper);

        // With more than one item the count shows the gallery size: five gallery_items give
        // picture_gallery_unit formatted with 5, while one item uses the fixed
        // picture_gallery_more_picture text.
        if (ImageUtil.shouldDownloadImage() && pictureNumber != null) {
            pictureNumber.setVisibility(View.VISIBLE);
            int len = card.gallery_items.length;
            if (len > 1) {
                pictureNumber.setText(getResources().getString(R.string.picture_gallery_unit, String.valueOf(len)));
            } else {
                pictureNumber.setText(getResources().getString(R.string.picture_gallery_more_picture));
            }
        }
        if (!ImageUtil.shouldDownloadImage() && pictureNumber != null) {
            pictureNumber.setVisibility(View.GONE);
        }

        // Runs last, so a subclass's visibility choice for pictureNumber replaces the one made
        // above.
        _showItemData();
    }

    @Override
    public void onClick(View v) {
        // The read state and the feedback hint change on every click, before the id decides
        // between opening the document and passing the click to the base class.
        titleView.changeReadState(true);
        bottomPanelView.showFeedbackHint();
        /*
         * a click on the item itself opens the doc,
         * other clicks go to the base class
         */
        if (v.getId() == R.id.channel_news_normal_item) {
            // Without an actionHelper the click still marks the title as read but opens nothing.
            if (actionHelper != null) {
                actionHelper.openDoc(card);
                actionHelper.reportOpenDoc(card);
            }
        } else {
            super.onClick(v);
        }
    }

    public abstract void _showItemData();

}
