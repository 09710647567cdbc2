/*
 * Renders one question-and-answer feed card as a custom linear layout. The constructors inflate
 * its layout through FeedUiController. setItemData casts the card, picks a report id from its
 * type, looks up the child views once and fills title, source and answer count. A click opens the
 * card's url in HipuWebViewActivity and then sends three click reports. setItemData has to run
 * before any click, because onClick reads fields of mCardData directly.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.QACardItem;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class QAListCardView extends YdLinearLayout implements View.OnClickListener,

		FeedUiController.ISupportPaddingAdjustment {

	/**
	 * Card stored by the last setItemData call and read by both the display code and the click
	 * handler.
	 */
	private QACardItem mCardData;

	// widgets
	private TextView tvTitle, tvSource, tvExtraInfo;
	private View divider;

	/**
	 * Becomes true after the child views have been looked up, so later binds reuse the cached
	 * views instead of searching the tree again.
	 */
	public boolean mbViewInited;
	/**
	 * Id passed to reportClickOmniUrl. It starts at 32 and setItemData overwrites it for the three
	 * known card types.
	 */
	public int cardLogId = 32;

	public QAListCardView(Context context, AttributeSet attrs) {

		super(context, attrs);

		// Inflating here makes the child ids that initWidgets looks up exist before the first
		// bind.
		init(context);
	}

	public QAListCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public QAListCardView(Context context) {
		// Delegates with null attributes, so every constructor ends in init.
		this(context, null);
	}

	private void init(Context context) {
		FeedUiController.getInstance().inflateLayout(this);
	}

	private void initWidgets() {
		if (mbViewInited) {
			return;
		}
		mbViewInited = true;

		tvTitle = (TextView) findViewById(R.id.title);
		tvSource = (TextView) findViewById(R.id.source);
		tvExtraInfo = (TextView) findViewById(R.id.extra);
		divider = findViewById(R.id.divider);
	}

	public void setItemData(Card card) {
		// Throws ClassCastException if the card is not a QACardItem.
		mCardData = (QACardItem) card;
		// "qalist" maps to 32, "qa" to 33 and "knowledge" to 45. Any other type keeps the value
		// the previous bind left, which is 32 on a fresh view.
		if ("qalist".equals(card.cType)) {
			cardLogId = 32;
		} else if ("qa".equals(card.cType)) {
			cardLogId = 33;
		} else if ("knowledge".equals(card.cType)) {
			cardLogId = 45;
		}

		// The widgets must be found before showItemData writes into them.
		initWidgets();
		showItemData();
	}

	private void showItemData() {
		if (mCardData == null) {
			return;
		}

		// The size is reapplied on every bind, so a changed list font setting shows when the card
		// is rebound.
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtil.getListTextSize());
		tvTitle.setText(mCardData.title);

        // A null or empty source sets the label to GONE, which removes its space instead of
        // leaving a blank line.
        if(TextUtils.isEmpty(mCardData.source)){
            tvSource.setVisibility(View.GONE);
        } else {
            tvSource.setText(mCardData.source);
            tvSource.setVisibility(View.VISIBLE);
        }

		// A count of zero or below hides the line. For example, a count of 5 displays "5个回答".
		if (mCardData.count < 1) {
			tvExtraInfo.setVisibility(View.GONE);
		} else {
			tvExtraInfo.setText(mCardData.count + "个回答");
			tvExtraInfo.setVisibility(View.VISIBLE);
		}

		// The listener is attached only here, after a non-null card has been bound.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		final Context ctx = this.getContext();

		// Goto WebViewActivity
		Intent i = new Intent(ctx, HipuWebViewActivity.class);
		// The url, doc id, log meta and impression id travel as extras to the web view screen.
		i.putExtra("url", mCardData.url);
		i.putExtra("docid", mCardData.id);

		i.putExtra("logmeta", mCardData.log_meta);
		i.putExtra("impid", mCardData.impId);
		ctx.startActivity(i);

		// Report: log event
		Context context = v.getContext();
		// The page enum id comes from the hosting activity. When the view's context is not a
		// HipuBaseAppCompatActivity, this report is skipped.
		if (context != null && context instanceof HipuBaseAppCompatActivity) {
			YdReportHelper.reportClickOmniUrl(((ReportPage) context).getPageEnumId(), cardLogId, mCardData,
					CommonBusinessModule.getInstance().currentGroupId,
					CommonBusinessModule.getInstance().currentGroupFromId, "");
		}

		ReportProxy.logEvent(getContext(), "qaCardItem");
		// report clicked
		ContentValues cv = new ContentValues();
		// The card id goes into both docid and itemid. impid and logmeta are added only when they
		// are non-empty.
		cv.put("docid", mCardData.id);
		if (!TextUtils.isEmpty(mCardData.impId)) {
			cv.put("impid", mCardData.impId);
		}

		cv.put("itemid", mCardData.id);
		if (!TextUtils.isEmpty(mCardData.log_meta)) {
			cv.put("logmeta", mCardData.log_meta);
		}
		YdReportHelper.reportSimpleActionWithContentValues(3038, cv);

		// report card click
		ReadDocReportApi api = new ReadDocReportApi(null);
		// A separate card-click report is built with the id, type, impression and page id, then
		// sent by dispatch.
		api.reportCardClick(mCardData.id, mCardData.cType, mCardData.impId, mCardData.pageId);
		api.dispatch();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.card_news_item_qa_item;
	}

	@Override
	public void adjustCardViewPadding() {
		// Padding is left to the shared controller so this card matches the other feed cards.
		FeedUiController.getInstance().adjustCardViewPadding(this);
	}
}
