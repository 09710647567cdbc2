/*
 * Recycler view holder that shows a DaZongCard as up to four goods rows. The base holder does the
 * common binding first, then the rows are rebuilt from the card's contents on every bind. Each row
 * is a new DaZongGoodsContentView, and a tap reports the click and then opens the row's url in the
 * in-app web view.
 */
package com.wellatro.news.ui.newslist.cardWidgets.bailiandazong;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.DaZongCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.report.Report;

public class DaZongGoodsCardViewHolder extends BaseItemViewHolderWithExtraData<DaZongCard, CommonNewsCardViewHelper<DaZongCard>> {
    private final YdLinearLayout llRootLayout;

    public DaZongGoodsCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_bldz_goods, new CommonNewsCardViewHelper<DaZongCard>());
        llRootLayout = findViewById(R.id.llRootLayout);
    }

    @Override
    public void onBindViewHolder(final DaZongCard daZongCard, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(daZongCard, relatedData);
        // A recycled holder still holds the rows of its previous card; without this call the old
        // rows would stay ahead of the new ones.
        llRootLayout.removeAllViews();
        int size = daZongCard.getContents().size();
        size = (size > 4) ? 4 : size;
        // With three contents, size stays 3 and only the row at index 2 gets an invisible divider,
        // so no line follows the last row.
        for (int i = 0; i < size; i++) {
            final DaZongCard.DaZongContent content = daZongCard.getContents().get(i);
            DaZongGoodsContentView contentView = new DaZongGoodsContentView(getContext());
            contentView.setType(content.type)
                    .setName(content.name)
                    .setArea(content.area)
                    .setChange(content.change)
                    .setChangetType(content.changeType)
                    .setPrice(content.price)
                    .setDivideLineVisibility(i == size - 1 ? DaZongGoodsContentView.INVISIBLE : DaZongGoodsContentView.VISIBLE);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report goes out before the launch call and uses the page and impression
                    // ids of the card captured at bind time.
                    new Report.Builder(300)
                            .card(1048)
                            .pageId(daZongCard.pageId)
                            .impressionId(daZongCard.impId)
                            .submit();

                    HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext())
                            .url(content.url)
                            .toolbarType("top")
                            .title(content.name));

                }
            });
            llRootLayout.addView(contentView);
        }
    }
}
