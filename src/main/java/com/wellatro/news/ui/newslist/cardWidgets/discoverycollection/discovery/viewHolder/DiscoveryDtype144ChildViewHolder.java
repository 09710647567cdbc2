/*
 * Child holder for a tile in a multi-card theme. Unlike the one-theme holders, it binds a plain
 * Card directly, showing that card's own title and first image, and passes clicks to a
 * DiscoveryOneThemeMultiCardActionHelper. It keeps its own mCard field and is bound through its
 * own onBindData rather than the _onBindData hook.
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

public class DiscoveryDtype144ChildViewHolder extends DiscoveryBaseCardViewHolder
        implements View.OnClickListener {

    protected DiscoveryOneThemeMultiCardActionHelper mHelper;
    private Card mCard;

    private final static float VIEW_WINDOWN_WIDTH_RATIO = 0.361f;
    private final static float IMAGE_LENGTH_WIDTH_RATIO = 1.13f;


    /**
     * For a 1080-pixel short side: width 389 and height (int)(389 × 1.13) = 439.
     */
    private final static int IMAGE_WIDTH = (int) (SCREEN_WIDTH * VIEW_WINDOWN_WIDTH_RATIO);
    private final static int IMAGE_HEIGHT = (int) (IMAGE_WIDTH * IMAGE_LENGTH_WIDTH_RATIO);

    private DiscoveryCommonTitle faXianCommonTitle;
    private YdRatioImageView imageView;

    public DiscoveryDtype144ChildViewHolder(View itemView) {
        super(itemView);
        // The listener is set before any bind, so clicks before the first bind find mHelper null
        // and do nothing.
        itemView.setOnClickListener(this);
        init();
    }

    private void init() {
        faXianCommonTitle = (DiscoveryCommonTitle) findView(R.id.commonTitle);
        imageView = (YdRatioImageView) findView(R.id.ivImage);
        setDesiredWidth(IMAGE_WIDTH);
        imageView.setLengthWidthRatio(IMAGE_LENGTH_WIDTH_RATIO);
    }

    public void onBindData(DiscoveryCardItemData data, int position, DiscoveryOneThemeMultiCardActionHelper helper) {
        // A null item returns early and leaves the previous binding's fields and views in place.
        if (data == null) {
            return;
        }

        itemData = data;
        mHelper = helper;
        this.position = position;
        mCard = itemData.data;
        String title = mCard != null ? mCard.title : "";
        faXianCommonTitle.setTitle(title);
        // Only a ContentCard with at least one image URL supplies its first URL; every other case
        // passes null to showCustomizedImageUrl.
        if (mCard instanceof ContentCard && ((ContentCard) mCard).imageUrls != null
                && !((ContentCard) mCard).imageUrls.isEmpty()) {
            DiscoveryCollectionUtils.showCustomizedImageUrl(imageView, ((ContentCard) mCard).imageUrls.get(0), IMAGE_WIDTH, IMAGE_HEIGHT);
        } else {
            DiscoveryCollectionUtils.showCustomizedImageUrl(imageView, null, IMAGE_WIDTH, IMAGE_HEIGHT);
        }
    }


    @Override
    public void onClick(View v) {
        if (mHelper != null) {
            // The click is reported with the stored position before the helper handles it.
            mHelper.reportClickViewHolder(mCard, position);
            mHelper.onClickViewHolder(mCard);
        }
    }

}
