/*
 * Shows the search-result card as a reusable BaseViewHolder. The constructor inflates
 * card_qihu_search, looks up the three result rows, the title line and the footer, and hides the
 * rows and footer. onBindViewHolder stores the card and calls setData. setData fills the rows from
 * card.cards through setDataSet, shows the footer only when moreUrl is non-empty and writes the
 * query into the keyword view. Row and footer clicks submit a Report with the card's impression id
 * and open the clicked url in HipuWebViewActivity.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.QiHuSearchCard;
import com.wellatro.news.util.SpanUtil;
import com.wellatro.report.Report;
import com.wellatro.terra.BaseViewHolder;

import java.util.List;

public class QihuSearchCardViewHolder extends BaseViewHolder<QiHuSearchCard> {

    /**
     * The card from the last bind. The footer listener reads it when clicked.
     */
    private QiHuSearchCard mCardData;

    // widgets
    private View mItem1, mItem2, mItem3, mTitleLine, mFootLine;


    public QihuSearchCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_qihu_search);

        // The lookups run once per holder, and the rows start hidden until setDataSet shows the
        // ones that have data.
        mItem1 = findViewById(R.id.external_1);
        mItem1.setVisibility(View.GONE);
        mItem2 = findViewById(R.id.external_2);
        mItem2.setVisibility(View.GONE);
        mItem3 = findViewById(R.id.external_3);
        mItem3.setVisibility(View.GONE);
        mTitleLine = findViewById(R.id.title_line);

        mFootLine = findViewById(R.id.more_result);
        mFootLine.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(QiHuSearchCard qiHuSearchCard) {
        // The card is stored before setData so the footer click can read this card's impression
        // id.
        mCardData = qiHuSearchCard;
        setData(mCardData);
    }

    private void setData(final QiHuSearchCard card) {
        // bind data
        setDataSet(card.cards);
        // With an empty moreUrl the footer is set to GONE again, so a recycled holder does not
        // keep a previous card's footer.
        if (!TextUtils.isEmpty(card.moreUrl)) {
            mFootLine.setVisibility(View.VISIBLE);
            mFootLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The impression id is resolved at click time and defaults to "" when no card
                    // is stored.
                    String impId = "";
                    if (mCardData != null) {
                        impId = mCardData.impId;
                    }
                    new Report.Builder(701)
                            .page(38)
                            .card(26)
                            .url(card.moreUrl)
                            .actionId("more")
                            .impressionId(impId)
                            .submit();
                    // After the "more" report is submitted, the moreUrl captured at bind time is
                    // opened.
                    HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext()).url(card.moreUrl));
                }
            });
        } else {
            mFootLine.setVisibility(View.GONE);
        }
        // The keyword view is looked up on each bind rather than cached in the constructor.
        TextView hintWord = (TextView) findViewById(R.id.keyword);
        hintWord.setText(card.query);
    }

    private void setDataSet(final List<QiHuSearchCard.ExternalContentSearchCard> list) {
        // The impression id is fixed at bind time and captured by each row listener. It is "" when
        // no card is stored.
        final String impId;
        if (mCardData != null) {
            impId = mCardData.impId;
        } else {
            impId = "";
        }

        // At least one result shows row 1 and the title line. An empty list hides the title line.
        if (!list.isEmpty()) {
            mItem1.setVisibility(View.VISIBLE);
            mTitleLine.setVisibility(View.VISIBLE);
            final QiHuSearchCard.ExternalContentSearchCard card1 = list.get(0);
            TextView title1 = (TextView) mItem1.findViewById(R.id.title_1);
            // Title and summary are passed through SpanUtil.getHighlightString, while showUrl is
            // displayed unchanged.
            title1.setText(SpanUtil.getHighlightString(card1.title));
            TextView content1 = (TextView) mItem1.findViewById(R.id.content_1);
            content1.setText(SpanUtil.getHighlightString(card1.summary));
            TextView source1 = (TextView) mItem1.findViewById(R.id.source_1);
            source1.setText(card1.showUrl);

            // The listener captures card1, and rebinding replaces it so clicks follow the current
            // data.
            mItem1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Report.Builder(701).page(38)
                            .card(26).url(card1.url).impressionId(impId)
                            .submit();
                    HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext()).url(card1.url));
                }
            });
        } else {
            mTitleLine.setVisibility(View.GONE);
        }

        // Row 2 needs two or more results. For example, with exactly 2 results rows 1 and 2 show
        // and row 3 is set to GONE.
        if (list.size() > 1) {

            mItem2.setVisibility(View.VISIBLE);
            final QiHuSearchCard.ExternalContentSearchCard card2 = list.get(1);
            TextView title1 = (TextView) mItem2.findViewById(R.id.title_2);
            title1.setText(SpanUtil.getHighlightString(card2.title));
            TextView content1 = (TextView) mItem2.findViewById(R.id.content_2);
            content1.setText(SpanUtil.getHighlightString(card2.summary));
            TextView source2 = (TextView) mItem2.findViewById(R.id.source_2);
            source2.setText(card2.showUrl);

            mItem2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Report.Builder(701).page(38)
                            .card(26).url(card2.url).impressionId(impId)
                            .submit();
                    HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext()).url(card2.url));
                }
            });
        } else {
            mItem2.setVisibility(View.GONE);
        }
        // Row 3 needs three or more results. Any results past the third are not displayed.
        if (list.size() > 2) {

            mItem3.setVisibility(View.VISIBLE);
            final QiHuSearchCard.ExternalContentSearchCard card3 = list.get(2);
            TextView title3 = (TextView) mItem3.findViewById(R.id.title_3);
            title3.setText(SpanUtil.getHighlightString(card3.title));
            TextView content3 = (TextView) mItem3.findViewById(R.id.content_3);
            content3.setText(SpanUtil.getHighlightString(card3.summary));
            TextView source3 = (TextView) mItem3.findViewById(R.id.source_3);
            source3.setText(card3.showUrl);

            // Each row's click sends the same report fields as row 1 but with its own url.
            mItem3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Report.Builder(701).page(38)
                            .card(26).url(card3.url).impressionId(impId)
                            .submit();
                    HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext()).url(card3.url));
                }
            });
        } else {
            mItem3.setVisibility(View.GONE);
        }
    }

}
