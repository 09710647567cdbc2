/*
 * Hot-event card built around a single-image view whose bottom panel comes from a factory. By
 * default the factory is this holder, which creates a HotEventBottomPanelNew. Binding fills in a
 * missing cover image, shows a corner tag on mobile networks for multi-image cards and reports an
 * impression. Clicks honor a special jump doc id and always report.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.HotEventBottomPanelNew;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelFactory;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.SingleImageWithDynamicBottomPanelViewNew;
import com.wellatro.news.ui.newslist.data.HotEventCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.report.Report;

public class HotEventCardViewHolder extends
        NewsBaseViewHolder<HotEventCard, CommonNewsCardViewHelper<HotEventCard>>
        implements IBottomPanelFactory<HotEventCard> {

    private SingleImageWithDynamicBottomPanelViewNew singleImageWithDynamicBottomPanelView;

    public HotEventCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_hotevent_item, new CommonNewsCardViewHelper<HotEventCard>());
        init();
    }

    private void init() {
        singleImageWithDynamicBottomPanelView = (SingleImageWithDynamicBottomPanelViewNew) findViewById(R.id.single_image_view);
        // The factory is set before any bind, so the single-image view can build its bottom panel
        // from it.
        singleImageWithDynamicBottomPanelView.setBottomPanelFactory(provideBottomPanelFactory());
        this.itemView.setOnClickListener(this);
        singleImageWithDynamicBottomPanelView.getLabelTextView().setOnClickListener(this);
    }
    @Override
    protected void showItemData() {
        super.showItemData();

        // Copies image into coverImage on the card itself, so the fallback persists for later
        // binds of the same card.
        if (TextUtils.isEmpty(card.coverImage) && !TextUtils.isEmpty(card.image)) {
            card.coverImage = card.image;
        }

        // actionHelper is cast to both helper interfaces; the helper given to the constructor must
        // implement them, or the cast throws ClassCastException.
        singleImageWithDynamicBottomPanelView.onBindData(card, card.coverImage, (IDislikeHelper) actionHelper, (IOpenDocHelper) actionHelper);

        // The corner tag shows only when the active network is mobile and the card has at least
        // three image URLs; on Wi-Fi, a card with five images still hides it.
        if (NetworkUtil.getActiveNetworkType() == ConnectivityManager.TYPE_MOBILE
                && card.imageUrls != null && card.imageUrls.size() >= 3) {
            singleImageWithDynamicBottomPanelView.showCornerImageTag();
        } else {
            singleImageWithDynamicBottomPanelView.hideCornerImageTag();
        }

        new Report.Builder(2501).page(17).card(1057).docId(card.id).submit();
    }

    /**
     * Subclasses can override this to supply another factory. It is called from init during
     * construction, before the subclass's own constructor body has run.
     */
    protected IBottomPanelFactory<HotEventCard> provideBottomPanelFactory() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == this.itemView && !TextUtils.isEmpty(card.specialJumpDocid)) {
            Intent i = new Intent(v.getContext(), NewsActivity.class);
            i.putExtra("docid", card.specialJumpDocid);
            v.getContext().startActivity(i);
        } else
            super.onClick(v);

        // Runs after either branch, so both the special jump and the normal click path submit this
        // report.
        new Report.Builder(2502).page(17).card(1057).docId(card.id).submit();
    }

    /************** IBottomPanelFactory ****************/
    @Override
    public IBottomPanelView<HotEventCard> createBottomPanel(Context context, HotEventCard card) {
        // Returns a new panel on each call; the card argument is not used.
        return new HotEventBottomPanelNew(context);
    }

}
