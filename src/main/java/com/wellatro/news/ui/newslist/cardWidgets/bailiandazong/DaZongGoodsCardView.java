/*
 * Standalone card view that renders up to four goods rows from a DaZongCard into a root layout
 * inflated from card_bldz_goods. setItemData rebuilds the rows on each call. Each row is a
 * DaZongGoodsContentView filled through its chained setters. A tap on a row sends a report and
 * opens the row's url in the in-app web view, with the row name as the title.
 */
package com.wellatro.news.ui.newslist.cardWidgets.bailiandazong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.ui.newslist.data.DaZongCard;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.report.Report;

public class DaZongGoodsCardView extends NewsBaseCardView {
    private final Context mContext;

    private YdLinearLayout llRootLayout;

    public DaZongGoodsCardView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflating with this view as the root attaches the layout to it, so llRootLayout can then
        // be found inside it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.card_bldz_goods, this);
        llRootLayout = view.findViewById(R.id.llRootLayout);
    }

    public void setItemData(final Card card) {
        // The layout is cleared first so repeated calls replace rows instead of appending them; a
        // card that is not a DaZongCard leaves the layout empty.
        llRootLayout.removeAllViews();
        if (card instanceof DaZongCard) {
            DaZongCard daZongCard = (DaZongCard) card;
            int size = daZongCard.getContents().size();
            // At most four rows are shown. With six contents, indices 0 to 3 are shown, and the
            // divider is hidden on index 3 because it equals size - 1.
            size = (size > 4) ? 4 : size;
            for (int i = 0; i < size; i++) {
                final DaZongCard.DaZongContent content = daZongCard.getContents().get(i);
                DaZongGoodsContentView contentView = new DaZongGoodsContentView(mContext);
                contentView.setType(content.type)
                        .setName(content.name)
                        .setArea(content.area)
                        .setChange(content.change)
                        .setChangetType(content.changeType)
                        .setPrice(content.price)
                        .setDivideLineVisibility(i == size - 1 ? DaZongGoodsContentView.INVISIBLE : DaZongGoodsContentView.VISIBLE);
                contentView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Report.Builder(300)
                                .card(1048)
                                .pageId(card.pageId)
                                .impressionId(card.impId)
                                .submit();

                        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(mContext)
                                .url(content.url)
                                .toolbarType("top")
                                .title(content.name));
                    }
                });
                llRootLayout.addView(contentView);
            }
        }
    }
}
