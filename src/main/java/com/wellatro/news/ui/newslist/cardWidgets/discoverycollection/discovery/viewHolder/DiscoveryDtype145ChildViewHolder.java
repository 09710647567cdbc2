/*
 * Child holder for a square tile in a multi-card theme: it binds a plain Card's own title and
 * first image and forwards clicks to the multi-card helper. Unlike the other sized holders, it
 * never calls setDesiredWidth, so the root keeps its layout width, and the picture request uses a
 * fixed size.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.viewHolder;

import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.DiscoveryCollectionUtils;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.Bean.DiscoveryCardItemData;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action.DiscoveryOneThemeMultiCardActionHelper;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview.widgets.DiscoveryCommonTitle;

public class DiscoveryDtype145ChildViewHolder extends DiscoveryBaseCardViewHolder implements View.OnClickListener {
    protected DiscoveryOneThemeMultiCardActionHelper mHelper;
    private Card mCard;
    /**
     * Length equals width at 1.0, and no screen-based width is computed for this tile.
     */
    private final static float IMAGE_LENGTH_WIDTH_RATIO = 1.0f;
    private DiscoveryCommonTitle faXianCommonTitle;
    private YdRatioImageView imageView;

    public DiscoveryDtype145ChildViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        init();
    }

    private void init() {
        faXianCommonTitle = (DiscoveryCommonTitle) findView(R.id.commonTitle);
        imageView = (YdRatioImageView) findView(R.id.ivImage);
        imageView.setLengthWidthRatio(IMAGE_LENGTH_WIDTH_RATIO);
    }

    public void onBindData(DiscoveryCardItemData itemData, int position, DiscoveryOneThemeMultiCardActionHelper programHelper) {
        // Null data returns before any field is touched, so the holder keeps its last binding.
        if (itemData == null) {
            return;
        }
        this.itemData = itemData;
        mHelper = programHelper;
        this.position = position;
        mCard = this.itemData.data;

        String title = mCard != null ? mCard.title : "";
        faXianCommonTitle.setTitle(title);
        String imgUrl = null;

        if (mCard instanceof ContentCard && ((ContentCard) mCard).imageUrls != null
                && !((ContentCard) mCard).imageUrls.isEmpty()) {
            imgUrl = ((ContentCard) mCard).imageUrls.get(0);
        }
        // The request size is 500 × 500 whatever the screen size, and a card without an image
        // passes a null URL.
        final int IMG_SIZE = 500;
        DiscoveryCollectionUtils.showCustomizedImageUrl(imageView, imgUrl, IMG_SIZE, IMG_SIZE);
    }

    @Override
    public void onClick(View v) {
        if (mHelper != null) {
            // Reporting comes first, then the helper receives the same card for its click action.
            mHelper.reportClickViewHolder(mCard, position);
            mHelper.onClickViewHolder(mCard);
        }
    }
}
