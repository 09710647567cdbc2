/*
 * A view holder for the small-image gallery layout. It hands the image, title and bottom panel to
 * a SingleImageWithDynamicBottomPanelView, whose bottom panel comes from
 * BottomPanelFactoryAccordingToDisplayScope. Binding fills that view and then sets its corner text
 * to the gallery's picture count. A tap anywhere on the card marks the title as read, opens the
 * document and reports the open through the shared actionHelper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.picturegallery;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.BottomPanelFactoryAccordingToDisplayScope;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.SingleImageWithDynamicBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.util.ImageUtil;

public class PictureGalleryOutsideChannelSmallPictureViewHolder extends BaseItemViewHolderWithExtraData<PictureGalleryCard, CommonNewsCardViewHelper<PictureGalleryCard>> implements View.OnClickListener {

    private final SingleImageWithDynamicBottomPanelView<PictureGalleryCard, CommonNewsCardViewHelper<PictureGalleryCard>, CommonNewsCardViewHelper<PictureGalleryCard>> singleImageWithDynamicBottomPanelView;

    public PictureGalleryOutsideChannelSmallPictureViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_picturegallery_outsidechannel_smallimage_ns,
                new CommonNewsCardViewHelper<PictureGalleryCard>());
        // A raw cast, because findViewById returns a View and the field's generic type cannot be
        // checked at runtime.
        singleImageWithDynamicBottomPanelView = (SingleImageWithDynamicBottomPanelView) findViewById(R.id.single_image_view);
        singleImageWithDynamicBottomPanelView.setBottomPanelFactory(new BottomPanelFactoryAccordingToDisplayScope<PictureGalleryCard>());
        // The listener sits on the whole item view, so a tap anywhere on the card triggers
        // onClick.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(PictureGalleryCard card, @Nullable ActionHelperRelatedData relatedData) {
        // The base binding runs before the image view is bound. The actionHelper used just below
        // comes from the base class.
        super.onBindViewHolder(card, relatedData);

        ((SingleImageWithDynamicBottomPanelView) singleImageWithDynamicBottomPanelView).onBindData(card, card.image, (IDislikeHelper) actionHelper, (IOpenDocHelper) actionHelper);
        // Uses the same count rule as PictureGalleryImageCountTagView: 4 items gives the
        // picture_gallery_unit string with "4", and 1 or fewer gives the more-pictures string.
        // gallery_items is read without a null check.
        if (ImageUtil.shouldDownloadImage()) {
            singleImageWithDynamicBottomPanelView.showCornerText();
            int imgSize = card.gallery_items.length;
            if (imgSize > 1) {
                singleImageWithDynamicBottomPanelView.getCornerTextTag().setText(getResources().getString(R.string.picture_gallery_unit, String.valueOf(imgSize)));
            } else {
                singleImageWithDynamicBottomPanelView.getCornerTextTag().setText(getResources().getString(R.string.picture_gallery_more_picture));
            }
        } else {
            // With image downloading off, the corner tag is hidden entirely.
            singleImageWithDynamicBottomPanelView.hideCornerText();
        }
    }

    @Override
    public void onClick(View v) {
        // The title is marked read first, then the document is opened, then the open is reported.
        singleImageWithDynamicBottomPanelView.getTitleView().changeReadState(true);
        actionHelper.openDoc(card);
        actionHelper.reportOpenDoc(card);
    }
}
