/*
 * Yes/no vote card view. setItemData stores the card, looks up widgets on its first call and draws
 * title, summary, button labels, image and read color. It shows the vote buttons or the result
 * button according to the locally stored vote. A yes or no tap reports the click, sends the vote
 * when the network is up, bumps and saves the local count and switches to the result button; any
 * other tap opens the document. While attached, a local broadcast carrying this card's doc id also
 * switches to the result button. setItemData must run before any click or broadcast, since both
 * read the card without a null check.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.api.newslist.YesNoQuestionApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.PKCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsBaseCardViewHelper;
import com.wellatro.news.util.BroadcastReceiverUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.report.ReportProxy;

public class PKCardView extends YdRelativeLayout implements View.OnClickListener,
		FeedUiController.ISupportPaddingAdjustment {

	private PKCard mYesNoCard;
	/**
	 * Stays null if setActionHelper is never called, in which case launchActivity does nothing.
	 */
	private NewsBaseCardViewHelper mActionHelper;

	private YdNetworkImageView ivImage;
	private TextView tvTitle, tvSummary, tvYesBtn, tvResultBtn, tvNoBtn;

	private ImageView ivIcon;
	/**
	 * Guards initWidgets, so lookups and listener setup happen once per view instance.
	 */
	public boolean mbViewInited;
	private int mPosition;
	public int cardLogId = 18;
	/**
	 * Vote choice for the current tap; onClick sets it before the request and the count update
	 * read it.
	 */
	private boolean mYes;

	public PKCardView(Context context) {
		this(context, null);
	}

	public PKCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PKCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		FeedUiController.getInstance().inflateLayout(this);
	}

	private void initWidgets() {
		if (mbViewInited) {
			return;
		}
		mbViewInited = true;
		ivImage = (YdNetworkImageView) findViewById(R.id.image);
		tvTitle = (TextView) findViewById(R.id.title);
		tvSummary = (TextView) findViewById(R.id.summary);

		tvYesBtn = (TextView) findViewById(R.id.yesBtn);
		tvYesBtn.setOnClickListener(this);
		tvNoBtn = (TextView) findViewById(R.id.noBtn);
		tvNoBtn.setOnClickListener(this);
		ivIcon = (ImageView) findViewById(R.id.ivIcon);
		tvResultBtn = (TextView) findViewById(R.id.resultBtn);
		tvResultBtn.setOnClickListener(this);
		// The whole view also listens, so taps outside the three buttons fall into onClick's else
		// branch and open the document.
		setOnClickListener(this);
	}

	public void setActionHelper(NewsBaseCardViewHelper actionHelper) {
		this.mActionHelper = actionHelper;
	}

	public void setItemData(int pos, Card card) {
		this.mPosition = pos;
		this.mYesNoCard = (PKCard) card;
		initWidgets();
		showItemData();
	}

	/**
	 * Reloaded from the database on every showItemData and set true after a local vote. It decides
	 * which buttons show and whether the stored count is consulted.
	 */
	boolean mbVoted;

	private void showItemData() {
		if (mYesNoCard == null) {
			return;
		}

		boolean hasRead = GlobalDataCache.getInstance().isDocAlreadyRead(
				mYesNoCard.id);
		setTitleColor(tvTitle, hasRead);

		// Vote state comes from the local database, not the card, so an earlier vote survives
		// rebinding the card.
		mbVoted = HipuDBUtil.isQuestionVoted(mYesNoCard.id);

		showParticipateCount();
		tvTitle.setText(mYesNoCard.title);
		tvTitle.setTextSize(FontUtil.getAdjustFixedFontSize(FontUtil.getListTextSize()));

		tvSummary.setText(mYesNoCard.summary);
		// The summary uses a size five units below the list size before FontUtil's adjustment.
		tvSummary.setTextSize(FontUtil.getAdjustFixedFontSize(FontUtil.getListTextSize() - 5));
		tvYesBtn.setText(mYesNoCard.yesActionName);
		tvNoBtn.setText(mYesNoCard.noActionName);

		setResultButtonVisibility(mbVoted);
		showImage();
	}

	/**
	 * total is the new overall count, and a yes of 1 counts as yes while any other value counts as
	 * no. The card's counter is bumped in memory before the total is saved to the database.
	 */
	private void setParticipators(int total, int yes) {
		if (yes == 1) {
			mYesNoCard.yesCount++;
		} else {
			mYesNoCard.noCount++;
		}

		showParticipateCount();
		HipuDBUtil.saveYesNoQuestionVote(mYesNoCard.id, yes, total);
	}

	private void showParticipateCount() {
		// The count is yes plus no from the card; once voted, a larger stored count wins. For
		// example, 10 + 4 = 14 with 20 stored yields 20, while 25 on the card keeps 25.
		int voteCount = mYesNoCard.yesCount + mYesNoCard.noCount;
		if (mbVoted) {
			int preVoteCount = HipuDBUtil.readYesNoQuestionVote(mYesNoCard.id);
			if (preVoteCount > voteCount) {
				voteCount = preVoteCount;
			}
		}
		String s = getResources().getString(R.string.yes_no_participator) + voteCount;
	}

	/**
	 * When voted, only the result button is visible. When not voted, the icon and the yes and no
	 * buttons show and the result button is hidden.
	 */
	private void setResultButtonVisibility(boolean hasVoted) {
		if (hasVoted) {
			ivIcon.setVisibility(View.GONE);
			tvYesBtn.setVisibility(View.GONE);
			tvNoBtn.setVisibility(View.GONE);
			tvResultBtn.setVisibility(View.VISIBLE);
		} else {
			ivIcon.setVisibility(View.VISIBLE);
			tvYesBtn.setVisibility(View.VISIBLE);
			tvNoBtn.setVisibility(View.VISIBLE);
			tvResultBtn.setVisibility(View.GONE);
		}
	}

	protected void setTitleColor(TextView textView, boolean read) {
		boolean nightMode = NightModeConfig.getInstance().getNightMode();
		// Picks one of four color resources from the read state and night mode.
		if (read) {
			textView.setTextColor(getResources().getColor(
					nightMode ? R.color.content_text_readed_nt
							: R.color.content_text_readed));
		} else {
			textView.setTextColor(getResources().getColor(
					nightMode ? R.color.content_text_nt : R.color.content_text));
		}
	}

	private void showImage() {
		// When ImageUtil's download check fails the image is hidden outright; otherwise it shows
		// only if the card has an image URL.
		if (!ImageUtil.shouldDownloadImage()) {
			ivImage.setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(mYesNoCard.image)) {
			ivImage.setVisibility(View.VISIBLE);
			ivImage.setImageUrl(mYesNoCard.image, 3, false);
		} else {
			ivImage.setVisibility(View.GONE);
		}
	}

	private void launchActivity() {
		if (mActionHelper != null) {
			mActionHelper.openDoc(mYesNoCard);
			mActionHelper.reportOpenDoc(mYesNoCard);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		// Parameters for the action reports below. docId and itemid both carry the card id, and
		// impid and logmeta are added only when non-empty.
		ContentValues cv = new ContentValues();
		cv.put("docId", mYesNoCard.id);
		if (!TextUtils.isEmpty(mYesNoCard.impId)) {
			cv.put("impid", mYesNoCard.impId);
		}
		cv.put("itemid", mYesNoCard.id);
		if (!TextUtils.isEmpty(mYesNoCard.log_meta)) {
			cv.put("logmeta", mYesNoCard.log_meta);
		}

		// Every tap, whether a vote or an open, first reports a card click.
		ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
		readDocReportApi.reportCardClick(mYesNoCard.id, mYesNoCard.cType,mYesNoCard.impId,mYesNoCard.pageId);
        readDocReportApi.dispatch();

		if (id == R.id.yesBtn || id == R.id.noBtn) {
			// Reset on each tap, so a no vote after an earlier yes is sent as no.
			mYes = false;

			if (view.getId() == R.id.yesBtn) {
				mYes = true;
				ReportProxy.logEvent(
						ContextUtil.getApplicationContext(),
						"listVoteYes");
				// Only the yes path sends this multi-parameter report; a no vote logs its event
				// alone.
				YdReportHelper.reportActionWithMultiParams(3072, cv);
			} else if (view.getId() == R.id.noBtn){
				ReportProxy.logEvent(
						ContextUtil.getApplicationContext(),
						"listVoteNo");
			}

			// When offline, a vote stops after event logging: a prompt shows, nothing is sent, and
			// counts and buttons stay unchanged.
			if (!NetworkUtil.isNetworkAvailable()) {
				CustomizedToastUtil.showPrompt(R.string.network_error_not_commit,false);
				return;
			}

			YesNoQuestionApi yesNoQuestionApi = new YesNoQuestionApi(null);
			yesNoQuestionApi.setParams(mYesNoCard.id, mYes);
			yesNoQuestionApi.dispatch();

			// Example: 10 yes and 4 no give 14. A yes vote saves a total of 15, and the card
			// becomes 11 yes and 4 no.
			int count = mYesNoCard.yesCount + mYesNoCard.noCount;
			setParticipators(count + 1, mYes ? 1 : 0);

			// Switches to the result state right after dispatch, without waiting for the vote
			// request to finish.
			setResultButtonVisibility(true);
			mbVoted = true;
		} else {
			// Taps on the result button or the card body open the document and log the result
			// event.
			launchActivity();
			ReportProxy.logEvent(
					ContextUtil.getApplicationContext(),
					"listVoteResult");
			YdReportHelper.reportActionWithMultiParams(3062, cv);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// unreg receiver
		BroadcastReceiverUtil.unRegisterLocal(getContext(),
				mVoteCountMonitorReceiver);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// register a receiver
		IntentFilter filter = new IntentFilter(VOTE_COUNT_MONITOR);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// Registered on attach and unregistered on detach, so the receiver hears local broadcasts
		// only while the view is in a window.
		BroadcastReceiverUtil.registerLocal(getContext(),
				mVoteCountMonitorReceiver, filter);
	}

	/**
	 * Action the receiver below filters on; the sender puts the doc id in the "docid" extra.
	 */
	public static final String VOTE_COUNT_MONITOR = "com.wellatro.topicpkcardView";

	private final BroadcastReceiver mVoteCountMonitorReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(VOTE_COUNT_MONITOR)) {
				final String docId = intent.getStringExtra("docid");
				// Only broadcasts for the bound card's id match. The button change is posted to
				// the view's handler instead of running inside onReceive, and mbVoted is not
				// changed here.
				if (docId != null && docId.equals(mYesNoCard.id)) {
					getHandler().post(new Runnable() {
						@Override
						public void run() {
							setResultButtonVisibility(true);
						}
					});
				}
			}
		}
	};

	@Override
	public int getLayoutResId() {
		return R.layout.card_pk;
	}

	@Override
	public void adjustCardViewPadding() {
		// Padding is left entirely to the controller.
		FeedUiController.getInstance().adjustCardViewPadding(this);
	}
}
