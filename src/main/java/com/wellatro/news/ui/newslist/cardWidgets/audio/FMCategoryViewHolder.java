/*
 * Binds an FM category card to a row showing its image and title, and turns a tap into a report
 * plus a jump to the station list for that category. The click listener is created once in the
 * constructor. It reads the card and actionHelper fields only when the tap happens, so it always
 * acts on the card bound at that moment.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.data.FMCategoryCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsBaseCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMStationActivity;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

public class FMCategoryViewHolder extends NewsBaseViewHolder<FMCategoryCard, NewsBaseCardViewHelper<FMCategoryCard>> {

    private final YdRoundedImageView mImage;
    private final YdTextView mSubtype;

    public FMCategoryViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_fm_category, CommonNewsCardViewHelper.<FMCategoryCard>createFrom
                ());
        mImage = (YdRoundedImageView) findViewById(R.id.image);
        mSubtype = (YdTextView) findViewById(R.id.subtype);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Report.Builder(2502)
                        .page(actionHelper.getPageEnumId())
                        .extraParams("category", card.title)
                        .submit();
                // The item type is passed as an ordinal int, so reordering the ItemType constants
                // changes the value the station screen receives.
                FMStationActivity.launch(v.getContext(), FMStationActivity.ItemType
                        .CLASSIFICATION_STATIONS.ordinal(), card.subtype, card.title);
            }
        });
    }

    @Override
    protected void showItemData() {
        super.showItemData();

        mImage.setCustomizedImageSize(DensityUtil.dp2px(42), DensityUtil.dp2px(42));
        mImage.setImageUrl(card.image, 5, false);
        mSubtype.setText(card.title);
    }
}
