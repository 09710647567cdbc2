/*
 * Binds a content card into a single-image layout with a dynamic bottom panel. Construction finds
 * the custom image view and gives it a bottom-panel factory. showItemData passes the card, its
 * cover image and the action helper into that view. A tap marks the title read and shows the
 * feedback hint before the base class opens and reports the document. Both constructors call init
 * right after super, so the view field is set before the base class's later onAttach or
 * onBindViewHolder calls showItemData.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.net.ConnectivityManager;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.BottomPanelFactoryAccordingToDisplayScope;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelFactory;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.SingleImageWithDynamicBottomPanelView;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsBaseCardViewHelper;
import com.wellatro.news.util.NetworkUtil;

public class NewsBaseSmallImageViewHolder<Card extends ContentCard, ActionHelper extends NewsBaseCardViewHelper<Card>>
        extends NewsBaseViewHolder<Card, ActionHelper> {
    protected SingleImageWithDynamicBottomPanelView<Card, ActionHelper, ActionHelper>
            singleImageWithDynamicBottomPanelView;

    public NewsBaseSmallImageViewHolder(ViewGroup viewGroup, @LayoutRes int layoutId, ActionHelper actionHelper) {
        super(viewGroup, layoutId, actionHelper);
        init();
    }

    public NewsBaseSmallImageViewHolder(View itemView, ActionHelper actionHelper) {
        super(itemView, actionHelper);
        init();
    }

    private void init() {
        singleImageWithDynamicBottomPanelView =
                (SingleImageWithDynamicBottomPanelView<Card, ActionHelper, ActionHelper>) findViewById(R.id
                        .single_image_view);
        // provideBottomPanelFactory is an overridable hook called from the constructor, so an
        // override runs before any field initializers of its own subclass have run.
        singleImageWithDynamicBottomPanelView.setBottomPanelFactory(provideBottomPanelFactory());
        // Sets this holder as the item click listener again, so taps reach the onClick override
        // below.
        itemView.setOnClickListener(this);
    }

    protected IBottomPanelFactory<Card> provideBottomPanelFactory() {
        return new BottomPanelFactoryAccordingToDisplayScope<>();
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        // Falls back to the plain image when no cover image is set. This writes into the card
        // itself, so later binds of the same card see the copied value.
        if (TextUtils.isEmpty(card.coverImage) && !TextUtils.isEmpty(card.image)) {
            card.coverImage = card.image;
        }
        singleImageWithDynamicBottomPanelView.onBindData(card, card.coverImage, actionHelper, actionHelper);
        // The corner tag shows only on a mobile network type and when the card carries three or
        // more image URLs. Two URLs, a null list or any other network type hide it.
        if(NetworkUtil.getActiveNetworkType() == ConnectivityManager.TYPE_MOBILE && null != card.imageUrls && card.imageUrls.size() >= 3) {
            singleImageWithDynamicBottomPanelView.showCornerImageTag();
        }else {
            singleImageWithDynamicBottomPanelView.hideCornerImageTag();
        }
    }

    @Override
    public void onClick(View view) {
        // Read state and feedback hint are updated before super.onClick, which runs the fast-click
        // check and the open and report calls.
        singleImageWithDynamicBottomPanelView.getTitleView().changeReadState(true);
        singleImageWithDynamicBottomPanelView.getBottomPanelView().showFeedbackHint();
        super.onClick(view);
    }
}
