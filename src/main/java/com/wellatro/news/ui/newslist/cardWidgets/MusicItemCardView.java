/*
 * Shows a music card as a self-inflating layout and handles its tap. The constructors hand
 * inflation to FeedUiController, and setItemData then looks up the child views once and fills in
 * the cover, title and album. A tap reports the click, opens the music URL in the in-app web view
 * and logs analytics. onClick reads the stored card, so setItemData has to run before any click.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.MusicItemCard;
import com.wellatro.news.util.FontUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

/**
 * 音响card
 */
public class MusicItemCardView extends RelativeLayout implements View.OnClickListener, FeedUiController.ISupportPaddingAdjustment{


	private TextView musicTitle;
	private TextView musicAlbum;
	private YdNetworkImageView musicImageView;
    private MusicItemCard mMusicItemCard;
    /**
     * Sent as the card id on the analytics report built in onClick.
     */
    public int cardLogId = 48;
    /**
     * Set on the first initWidgets call, so views are looked up and sized only once per instance.
     */
    boolean mbViewInited;

	public MusicItemCardView(Context context) {
		// Delegates to the two-argument constructor, which performs the inflation.
		this(context, null);
	}

	public MusicItemCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MusicItemCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Only inflation happens here; child lookups wait until initWidgets.
		FeedUiController.getInstance().inflateLayout(this);
	}
	
	private void initWidgets() {
		if (mbViewInited) {
			return;
		}
		mbViewInited = true;
		musicImageView = (YdNetworkImageView) findViewById(R.id.image);
		musicTitle = (TextView) findViewById(R.id.title);
		musicAlbum = (TextView) findViewById(R.id.album);
		// The base sizes of 15 and 13 are passed through FontUtil before being applied.
		musicTitle.setTextSize(FontUtil.getAdjustFixedFontSize(15f));
		musicAlbum.setTextSize(FontUtil.getAdjustFixedFontSize(13f));
		// The listener goes on the root child view, so taps on the card land in onClick.
		findViewById(R.id.root).setOnClickListener(this);
	}

	public void setItemData(Card card) {
		// Cards of any other type are skipped, and the view keeps whatever it showed before.
		if (card instanceof MusicItemCard) {
			this.mMusicItemCard = (MusicItemCard) card;
			initWidgets();
			showItemData();
		}
	}

	private void showItemData() {
		if (!TextUtils.isEmpty(mMusicItemCard.imageUrl)) {
			musicImageView.setImageUrl(mMusicItemCard.imageUrl, 3, mMusicItemCard.imageUrl.startsWith("http"));
		}
		musicTitle.setText(mMusicItemCard.title);
		musicAlbum.setText(mMusicItemCard.album);
	}
	
	@Override
	public void onClick(View v) {
		// A card with no music URL does nothing on tap: no report and no navigation.
		if (TextUtils.isEmpty(mMusicItemCard.musicUrl)) {
			return;
		}
		// The click is reported with the card's id, type, impression and page before the web view
		// launches.
		ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(mMusicItemCard.id, mMusicItemCard.cType, mMusicItemCard.impId,
        		mMusicItemCard.pageId);
        readDocReportApi.dispatch();
		HipuWebViewActivity.IntentBuilder intentBuilder = new HipuWebViewActivity.IntentBuilder(getContext()).url(mMusicItemCard.musicUrl);
		HipuWebViewActivity.launch(intentBuilder);
		ContentValues contentValues = new ContentValues();
		contentValues.put("pos", "item");
		ReportProxy.logEvent(getContext(), "clickMusicCard");
		int pageEnumId = 0;
		// The page id stays 0 unless the hosting context implements ReportPage.
		if (getContext() instanceof ReportPage) {
			pageEnumId = ((ReportPage) getContext()).getPageEnumId();
		}
		new Report.Builder(701).page(pageEnumId).card(cardLogId)
				.groupId(CommonBusinessModule.getInstance().currentGroupId)
				.groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
				.channelId(mMusicItemCard.channelId)
				.actionId("detail")
				.impressionId(mMusicItemCard.impId)
				.submit();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.card_music_item;
	}

	@Override
	public void adjustCardViewPadding() {
	}
}
