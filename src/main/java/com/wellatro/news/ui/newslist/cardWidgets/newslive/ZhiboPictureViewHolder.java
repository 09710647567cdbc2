/*
 * Renders a NewsLiveCard as a single image with a bottom panel chosen by display scope. The
 * constructor inflates the small card layout and wires the panel factory and click listener, and
 * each bind hands the card and its cover URL to the shared view, passing the same action helper
 * for both helper roles.
 */
package com.wellatro.news.ui.newslist.cardWidgets.newslive;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.BottomPanelFactoryAccordingToDisplayScope;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.SingleImageWithDynamicBottomPanelView;
import com.wellatro.news.ui.newslist.data.NewsLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.ZhiboCardViewActionHelper;

public class ZhiboPictureViewHolder extends NewsBaseViewHolder<NewsLiveCard, ZhiboCardViewActionHelper<NewsLiveCard>> {
    /**
     * Field initializers run after the superclass constructor returns, so this view is already set
     * when the constructor body below uses it.
     */
    private final SingleImageWithDynamicBottomPanelView<NewsLiveCard, ZhiboCardViewActionHelper<NewsLiveCard>, ZhiboCardViewActionHelper<NewsLiveCard>> singleImageWithDynamicBottomPanelView
            = (SingleImageWithDynamicBottomPanelView) findViewById(R.id.single_image_view);

    public ZhiboPictureViewHolder(ViewGroup parent) {
        super(parent, R.layout.small_zhibo_card, new ZhiboCardViewActionHelper<>());
        singleImageWithDynamicBottomPanelView.setBottomPanelFactory(new BottomPanelFactoryAccordingToDisplayScope<>());
        singleImageWithDynamicBottomPanelView.setOnClickListener(this);
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        // When coverImage is empty, image is used instead and written back into the card, so later
        // binds of the same card skip this fallback.
        if (TextUtils.isEmpty(card.coverImage) && !TextUtils.isEmpty(card.image)) {
            card.coverImage = card.image;
        }
        singleImageWithDynamicBottomPanelView.onBindData(card, card.coverImage, actionHelper, actionHelper);
    }
}
