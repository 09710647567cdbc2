/*
 * Shows a search-result card with up to three external results, the query keyword and an optional
 * "more results" footer. setItemData stores the card and runs initWidgets, which looks up the rows
 * and footer and hides them. setData then fills the rows from card.cards, shows the footer when
 * moreUrl is set and writes the query. Each visible row and the footer submit a Report and open
 * their url in HipuWebViewActivity when clicked. initWidgets reads mCardData, so the card must be
 * stored first, as setItemData does.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.QiHuSearchCard;
import com.wellatro.news.util.SpanUtil;
import com.wellatro.report.Report;

import java.util.List;

public class QihuSearchCardView extends NewsBaseCardView implements FeedUiController.ISupportPaddingAdjustment{

	@Override
	public int getLayoutResId() {
		return R.layout.card_qihu_search;
	}

	@Override
	public void adjustCardViewPadding() {
		FeedUiController.getInstance().adjustCardViewPadding(this);
	}

	/**
	 * Card from the last setItemData. The footer click reads it when clicked, so it reports the
	 * impression id that is current at that moment.
	 */
	private QiHuSearchCard mCardData;

	// widgets
	private View mItem1, mItem2, mItem3, mTitle, mTitleLine, mFootLine;


	public QihuSearchCardView(Context context) {

		super(context);

	}

	public void setItemData(Card card) {
		// Throws ClassCastException if the card is not a QiHuSearchCard.
		mCardData = (QiHuSearchCard) card;

		// This call must follow the assignment, because initWidgets reads the log meta, impression
		// id and id of mCardData.
		initWidgets();
		setData(mCardData);

	}

	private void setData(final QiHuSearchCard card) {
		// bind data
		setDataSet(card.cards);
		// The footer appears only with a non-empty moreUrl. Its report sets action id "more",
		// while row clicks set none.
		if(!TextUtils.isEmpty(card.moreUrl)){
			mFootLine.setVisibility(VISIBLE);
			mFootLine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    // Falls back to an empty impression id when no card is stored.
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
					// After the report is submitted, the moreUrl captured at bind time is opened.
					HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext()).url(card.moreUrl));
				}
			});
		} else {
			mFootLine.setVisibility(GONE);
		}
		// The keyword view is looked up again on every bind rather than cached.
		TextView hintWord = (TextView) findViewById(R.id.keyword);
		hintWord.setText(card.query);
	}

	@Override
	protected void initWidgets() {

		// When mbViewInited is already true, the lookups are skipped and so is the reset of rows
		// and footer to hidden.
		if (mbViewInited) {
			return;
		}

		mItem1 = findViewById(R.id.external_1);
		// All three rows start hidden, and setDataSet reveals only as many as there are results.
		mItem1.setVisibility(GONE);
		mItem2 = findViewById(R.id.external_2);
		mItem2.setVisibility(GONE);
		mItem3 = findViewById(R.id.external_3);
		mItem3.setVisibility(GONE);
		mTitleLine =findViewById(R.id.title_line);

		mFootLine = findViewById(R.id.more_result);
		mFootLine.setVisibility(GONE);
		ContentValues cv = new ContentValues();
		if (!TextUtils.isEmpty(mCardData.log_meta)) {
			cv.put("logmeta", mCardData.log_meta);
		}
		if (!TextUtils.isEmpty(mCardData.impId)) {
			cv.put("impid", mCardData.impId);
		}

		cv.put("itemid", mCardData.id);

		mTitle = findViewById(R.id.external_title);
	}

	private void setDataSet(final List<QiHuSearchCard.ExternalContentSearchCard> list) {
		// The impression id is fixed at bind time and captured by each row's listener. It is ""
		// when no card is stored.
		final String impId;
		if (mCardData != null) {
			impId = mCardData.impId;
		} else {
			impId = "";
		}

		// An empty list hides the title line, and rows 2 and 3 are then hidden by the size checks
		// below.
		if (!list.isEmpty()) {
			mItem1.setVisibility(VISIBLE);
			mTitleLine.setVisibility(VISIBLE);
			final QiHuSearchCard.ExternalContentSearchCard card1 = list.get(0);
			TextView title1 = (TextView) mItem1.findViewById(R.id.title_1);
			// Title and summary pass through SpanUtil.getHighlightString, while showUrl is shown
			// as it is.
			title1.setText(SpanUtil.getHighlightString(card1.title));
			TextView content1 = (TextView) mItem1.findViewById(R.id.content_1);
			content1.setText(SpanUtil.getHighlightString(card1.summary));
			TextView source1 = (TextView) mItem1.findViewById(R.id.source_1);
			source1.setText(card1.showUrl);

			// The listener captures card1, so the click opens the url of the result bound at that
			// time.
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
            mTitleLine.setVisibility(GONE);
        }

		// Row 2 needs at least two results. For example, a list of 2 shows rows 1 and 2 and hides
		// row 3.
		if (list.size() > 1) {

			mItem2.setVisibility(VISIBLE);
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
			mItem2.setVisibility(GONE);
		}
		// Row 3 needs three or more results. Results past the third are never displayed.
		if (list.size() > 2) {

			mItem3.setVisibility(VISIBLE);
			final QiHuSearchCard.ExternalContentSearchCard card3 = list.get(2);
			TextView title3 = (TextView) mItem3.findViewById(R.id.title_3);
			title3.setText(SpanUtil.getHighlightString(card3.title));
			TextView content3 = (TextView) mItem3.findViewById(R.id.content_3);
			content3.setText(SpanUtil.getHighlightString(card3.summary));
			TextView source3 = (TextView) mItem3.findViewById(R.id.source_3);
			source3.setText(card3.showUrl);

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
			mItem3.setVisibility(GONE);
		}
	}

}
