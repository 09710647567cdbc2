/*
 * Custom LinearLayout that shows a testing card: a title, a description, an action label and an
 * optional right-hand image. Tapping it opens the card through an action helper. Construction only
 * inflates the layout through FeedUiController. The first setItemData call looks up the child
 * views and sizes the image; every call then fills the views from the card and makes the whole
 * view clickable. setActionHelper must be called before a tap for the card to be opened; the event
 * log runs either way.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.TestingCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsBaseCardViewHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportProxy;

public class TestingCardView extends LinearLayout implements View.OnClickListener,
		FeedUiController.ISupportPaddingAdjustment {
	private TestingCard mCard;

	private TextView tvTitle;
	private TextView tvDescription;
	private TextView tvEnter;

	private YdNetworkImageView ivImage;
	public int cardLogId = 19;
	/**
	 * Set once the child views have been found, so the lookup and image sizing in initWidgets
	 * happen only on the first bind.
	 */
	public boolean mbViewInited;
	private NewsBaseCardViewHelper mActionHelper;

	public TestingCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TestingCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TestingCardView(Context context) {
		this(context, null);
	}

	private void init(Context context) {
		// Inflation is handed to FeedUiController with this view as target; no child views are
		// looked up here.
		FeedUiController.getInstance().inflateLayout(this);
	}

	private void initWidgets() {
		if (mbViewInited) {
			return;
		}

		mbViewInited = true;

		tvDescription = (TextView) findViewById(R.id.description);
		tvEnter = (TextView) findViewById(R.id.enter_questionnaire);
		ivImage = (YdNetworkImageView) findViewById(R.id.image);
		tvTitle = (TextView) findViewById(R.id.title);
		// Base text size only; showItemData replaces it with the adjusted size on every bind.
		tvTitle.setTextSize(FontUtil.getListTextSize());
		// Must follow the ivImage lookup above, because sizing is skipped while ivImage is null.
		adjustSingleRightPictureSize();
	}

	public void setActionHelper(NewsBaseCardViewHelper actionHelper) {
		this.mActionHelper = actionHelper;
	}

	/**
	 * With the new card theme the width is a fixed dimension. Otherwise it is a third of the
	 * shorter screen side minus twice the left padding and 6 dp. Example: a 1080 px short side,
	 * density 3 and 45 px padding give interval 90 + 18 = 108 and width (1080 - 108) / 3 = 324.
	 * The height is then (int)(324 * 0.67) = 217. The layout params are cast to RelativeLayout's,
	 * so the image's parent must be a RelativeLayout.
	 */
	protected void adjustSingleRightPictureSize() {
		int leftPandingResId = FeedUiController.getInstance().isCurApplyNewThemeForCard()
				? R.dimen.news_list_padding_left_ns : R.dimen.news_list_padding_left;

		int mLeftPadding = (int) ResourceUtil.getDimension(leftPandingResId);
		// Taking the smaller of width and height gives the same value in portrait and landscape.
		int mScreenWidth = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
		int mSingleRightPicWidth;
		if (FeedUiController.getInstance().isCurApplyNewThemeForCard()) {
			mSingleRightPicWidth = (int) ResourceUtil.getDimension(R.dimen.news_list_small_img_width_ns);
		} else {
			float inner = 6 * DensityUtil.getDensity();
			float interval = (mLeftPadding << 1) + inner;
			mSingleRightPicWidth = (int) (mScreenWidth - interval) / 3;
		}
		int mSingleRightPicHeight = (int) (mSingleRightPicWidth * 0.67f);
		if (ivImage != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
			lp.width = mSingleRightPicWidth;
			lp.height = mSingleRightPicHeight;
			ivImage.setLayoutParams(lp);
		}
	}

	/**
	 * Casts without a type check, so any other Card type throws ClassCastException.
	 */
	public void setItemData(Card card, int position) {
		mCard = (TestingCard) card;
		initWidgets();
		showItemData();
		this.setOnClickListener(this);
	}

	private void showItemData() {
		if (mCard == null) {
			return;
		}

		// The read state is looked up in the global cache by card id and picks between the read
		// and unread title colors.
		boolean hasRead = GlobalDataCache.getInstance().isDocAlreadyRead(mCard.id);
		setTitleColor(tvTitle, hasRead);
		// An empty or null description or action name falls back to a fixed string.
		String desc = TextUtils.isEmpty(mCard.description) ? "\u5f00\u5fc3\u8003\u573a" : mCard.description;
		tvDescription.setText(desc);
		String quiz = TextUtils.isEmpty(mCard.actionName) ? "\u8fdb\u5165\u95ee\u5377" : mCard.actionName;
		tvEnter.setText(quiz);
		tvTitle.setTextSize(FontUtil.getAdjustFixedFontSize(FontUtil.getListTextSize()));
		tvTitle.setText(this.mCard.title);
		showImage();
	}

	/**
	 * Chooses among four colors: read or unread, each in a day and a night variant, using the
	 * night mode setting read at call time.
	 */
	protected void setTitleColor(final TextView textView, final boolean hasRead) {
		final boolean night = NightModeConfig.getInstance().getNightMode();
		if (hasRead) {
			textView.setTextColor(night ? getResources().getColor(R.color.content_text_readed_nt)
					: getResources().getColor(R.color.content_text_readed));
		} else {
			textView.setTextColor(
					night ? getResources().getColor(R.color.content_text_nt) : getResources().getColor(R.color.content_text));
		}
	}

	/**
	 * The image is hidden when images should not be downloaded or the card has none. Otherwise it
	 * is shown and loaded with the fixed argument 3, passing true as third argument only for URLs
	 * that start with http:.
	 */
	private void showImage() {
		if (!ImageUtil.shouldDownloadImage()) {
			ivImage.setVisibility(View.GONE);
			return;
		}
		if (TextUtils.isEmpty(mCard.image)) {
			ivImage.setVisibility(View.GONE);
		} else {
			ivImage.setVisibility(View.VISIBLE);

			if (mCard.image.startsWith("http:")) {
				ivImage.setImageUrl(mCard.image, 3, true);
			} else {
				ivImage.setImageUrl(mCard.image, 3, false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Opens the card first, then logs the viewTestingCard event through ReportProxy.
		launchActivity();
		ContentValues values = new ContentValues();
		values.put("impid", mCard.impId);
		values.put("itemid", mCard.id);
		values.put("logmeta", mCard.log_meta);
		ReportProxy.logEvent(getContext(), "viewTestingCard");
	}

	/**
	 * Without an action helper nothing is opened or reported here.
	 */
	private void launchActivity() {
		if (mActionHelper != null) {
			mActionHelper.openDoc(mCard);
			mActionHelper.reportOpenDoc(mCard);
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.card_testing;
	}

	@Override
	public void adjustCardViewPadding() {
		FeedUiController.getInstance().adjustCardViewPadding(this);
	}
}
