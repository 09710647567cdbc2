/*
 * Binds a hot tracking card into a single-image layout whose bottom panel this holder builds
 * itself, because the constructor registers the holder as the panel factory. Binding fills the
 * image view, hides its corner tag, creates the dislike helper once and logs an impression report.
 * Tapping the card or the panel logs a click report, marks the title read and opens the
 * VineNavigator hot tracking screen for the card's document id. The panel's dislike path uses the
 * helper made during binding, so a panel must act only after the first bind.
 */
package com.wellatro.news.ui.newslist.cardWidgets.hottracking;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.content.video.vine.VineConsts;
import com.wellatro.news.ui.content.video.vine.VineNavigator;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelAction;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelFactory;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.SingleImageWithDynamicBottomPanelViewNew;
import com.wellatro.news.ui.newslist.data.HotTrackingBigPicCard;
import com.wellatro.news.ui.newslist.data.HotTrackingCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.report.Report;

public class HotTrackingSmallImageViewHolder extends NewsBaseViewHolder<HotTrackingBigPicCard, CommonNewsCardViewHelper<HotTrackingBigPicCard>> implements IBottomPanelFactory<HotTrackingCard> {

    private SingleImageWithDynamicBottomPanelViewNew singleImageWithDynamicBottomPanelView;
    /**
     * Created on the first showItemData and reused across rebinds; the bottom panel's dislike
     * callback reads it.
     */
    private CommonNewsCardViewHelper cardViewHelper;

    public HotTrackingSmallImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_hottracking_item, null);
        singleImageWithDynamicBottomPanelView = (SingleImageWithDynamicBottomPanelViewNew) findViewById(R.id.single_image_view);
        singleImageWithDynamicBottomPanelView.setBottomPanelFactory(provideBottomPanelFactory());
    }

    @Override
    protected void showItemData() {
        // This fallback must run before the next line, which overwrites card.image with the
        // document's image; in the other order it would copy the document image instead of the
        // card's own.
        if (TextUtils.isEmpty(card.coverImage) && !TextUtils.isEmpty(card.image)) {
            card.coverImage = card.image;
        }
        card.image = card.getDocInfo().image;
        singleImageWithDynamicBottomPanelView.onBindData(card, card.getDocInfo().image,
                (IDislikeHelper) actionHelper, (IOpenDocHelper) actionHelper);
        singleImageWithDynamicBottomPanelView.hideCornerImageTag();
        if (cardViewHelper == null) {
            // Built from the adapter and refresh data of the first bind only; later binds keep
            // this instance.
            cardViewHelper = new CommonNewsCardViewHelper<>((INewsAdapter) relatedData.adapter, getContext(), relatedData.refreshData);
        }
        report(2501);
    }

    @Override
    public void onClick(View v) {
        _onClick();
    }

    private IBottomPanelFactory provideBottomPanelFactory() {
        return this;
    }

    @Override
    public IBottomPanelView<HotTrackingCard> createBottomPanel(Context context, HotTrackingCard data) {
        HotTrackingBottomPanel view = new HotTrackingBottomPanel(context);
        // Both actions route back into this holder: dislike goes through the shared helper, and a
        // card tap takes the same click path as the item view.
        view.setBottomPanelAction(new IBottomPanelAction() {
            @Override
            public void onClickBadFeedback(BadFeedbackReason callBackData) {
                cardViewHelper.dislikeDoc(card.getDocInfo(), callBackData);
                cardViewHelper.reportDislikeDoc(card.getDocInfo());
            }

            @Override
            public void onClickCard() {
                _onClick();
            }
        });
        return view;
    }

    @Override
    public void onAttach(){}

    private void _onClick() {
        // Marks the title read, logs the click report, then opens the hot tracking screen for this
        // card's document id.
        singleImageWithDynamicBottomPanelView.getTitleView().changeReadState(true);
        report(2502);
        new VineNavigator(getContext(), VineConsts.TYPE_HOT_TRACKING)
                .fromHotTracking()
                .setActionDocid(card.getDocInfo().docid)
                .navigate(getContext());
    }

    private void report(int action) {
        // Every report from this holder carries the same page, card, subtype and content type
        // values; only the action code and document id vary.
        new Report.Builder(action).page(17).card(143).docId(card.getDocInfo().docid)
                .cardSubtype("video_hot_tracking_normal").cType("hot_tracking")
                .submit();
    }
}
