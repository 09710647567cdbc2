/*
 * Base holder for audio content cards that are drawn through a single image view with a dynamic
 * bottom panel. The constructor makes this holder the click listener of that view and gives it a
 * bottom-panel factory. On each bind, showItemData passes the current card, its image and the
 * action helper into the view. On a tap, onClick marks the title as read and shows the feedback
 * hint before the superclass handles the click.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.BottomPanelFactoryAccordingToDisplayScope;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.SingleImageWithDynamicBottomPanelView;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsBaseCardViewHelper;

public class AudioBaseViewHolder<Card extends ContentCard, ActionHelper extends NewsBaseCardViewHelper<Card>>
        extends NewsBaseViewHolder<Card, ActionHelper> {
    /**
     * This field initializer runs right after the superclass constructor returns, so findViewById
     * only sees the views that the constructor has already set up by then.
     */
    protected SingleImageWithDynamicBottomPanelView<Card, ActionHelper, ActionHelper> singleImageWithDynamicBottomPanelView =
            findViewById(R.id.single_image_view);

    public AudioBaseViewHolder(ViewGroup parent, int layoutId, ActionHelper actionHelper) {
        super(parent, layoutId, actionHelper);
        // Registering this holder as the listener routes taps on the whole image-and-panel view to
        // onClick below.
        singleImageWithDynamicBottomPanelView.setOnClickListener(this);
        singleImageWithDynamicBottomPanelView.setBottomPanelFactory(
                new BottomPanelFactoryAccordingToDisplayScope<Card>());
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        // The same actionHelper fills both helper type parameters of the view.
        singleImageWithDynamicBottomPanelView.onBindData(card,
                card.image, actionHelper, actionHelper);
    }

    @Override
    public void onClick(View view) {
        // The read state and the feedback hint are updated before the superclass click handling
        // runs.
        singleImageWithDynamicBottomPanelView.getTitleView().changeReadState(true);
        singleImageWithDynamicBottomPanelView.getBottomPanelView().showFeedbackHint();
        super.onClick(view);
    }
}
