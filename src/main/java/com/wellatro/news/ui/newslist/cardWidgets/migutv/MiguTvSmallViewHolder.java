/*
 * Shows a MiguTvCard in the news list as a single image with a bottom panel, and opens and reports
 * the card's document when it is tapped. The constructor inflates the layout with a new
 * MiguTvCardViewActionHelper, gives the image view a panel factory and routes the view's clicks
 * here. showItemData then binds the current card through that same helper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.migutv;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.BottomPanelFactoryAccordingToDisplayScope;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.SingleImageWithDynamicBottomPanelView;
import com.wellatro.news.ui.newslist.data.MiguTvCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.MiguTvCardViewActionHelper;

public class MiguTvSmallViewHolder extends NewsBaseViewHolder<MiguTvCard, MiguTvCardViewActionHelper<MiguTvCard>> {
    private final SingleImageWithDynamicBottomPanelView<MiguTvCard, MiguTvCardViewActionHelper<MiguTvCard>, MiguTvCardViewActionHelper<MiguTvCard>> singleImageWithDynamicBottomPanelView;

    public MiguTvSmallViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_migutv_small, new MiguTvCardViewActionHelper<>());
        singleImageWithDynamicBottomPanelView = findViewById(R.id.single_image_view);
        // The panel factory is set once here, so every later bind through onBindDataForMigu reuses
        // it.
        singleImageWithDynamicBottomPanelView.setBottomPanelFactory(new BottomPanelFactoryAccordingToDisplayScope<>());
        singleImageWithDynamicBottomPanelView.setOnClickListener(this);
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        // The one action helper fills both helper slots of the view's generic type.
        singleImageWithDynamicBottomPanelView.onBindDataForMigu(card, card.image, actionHelper, actionHelper);
    }

    @Override
    public void onClick(View view) {
        // The document is opened first and the report sent after, both for the card bound at the
        // time of the click.
        actionHelper.openDoc(card);
        actionHelper.reportOpenDoc(card);
    }
}
