/*
 * Renders one microblog feed card (text, author name, date, profile image and up to three
 * thumbnails) and, on tap, reports the click and opens the card's URL in the in-app web view. The
 * constructors hand layout inflation to FeedUiController. setItemData then stores the card, looks
 * up the child views once through initWidgets and fills them in showItemData. onClick reads
 * mWeiboCard's fields directly, so setItemData must run before the view can be tapped.
 */
package com.wellatro.news.ui.newslist.cardWidgets.weibo;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.WeiboCard;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class WeiboCardView extends YdLinearLayout implements View.OnClickListener, FeedUiController.ISupportPaddingAdjustment {

	private WeiboCard mWeiboCard;
	TextView tvContent;
	TextView tvDate;
	TextView tvName;
	View imageArea;
	YdNetworkImageView imgProfile;
    RelativeLayout rlSeeMore;
    /**
     * Slot i shows imageUrls.get(i) and is filled from imageViewsId in the same order, so at most
     * three thumbnails are shown.
     */
    YdNetworkImageView imageViews[] = new YdNetworkImageView[3];
    int imageViewsId[] = {R.id.news_img1, R.id.news_img2, R.id.news_img3};
    /**
     * Guards initWidgets so the view lookups and click listener setup run once per view, even when
     * the view is rebound to other cards.
     */
    public boolean mbViewInited;
    public int cardLogId = 39;


    public WeiboCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
		init();
    }

    public WeiboCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		init();
    }


    public WeiboCardView(Context context) {
        this(context, null);
    }

	private void init() {
		// Only inflation happens here; the children are looked up later, in initWidgets.
		FeedUiController.getInstance().inflateLayout(this);
	}

	private void initWidgets() {
		if (mbViewInited)
			return;
		mbViewInited = true;
		TextView tvWeiboTitle = (TextView)findViewById(R.id.weibo_title);
		// The title size is three units below the list text size and is passed through FontUtil's
		// adjustment, then applied in sp; a list size of 16 gives 13 before adjustment.
		tvWeiboTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtil.getAdjustFixedFontSize(FontUtil.getListTextSize() - 3));
		tvContent = (TextView)findViewById(R.id.txt_content);
		tvDate = (TextView)findViewById(R.id.date);
		tvName = (TextView)findViewById(R.id.person_name);
        imageArea = findViewById(R.id.img_line);
        imgProfile= (YdNetworkImageView)findViewById(R.id.profile_img);
		rlSeeMore = (RelativeLayout) findViewById(R.id.seemore);
        for (int i = 0; i < 3; i++){
            imageViews[i] = (YdNetworkImageView)findViewById(imageViewsId[i]);
        }

		setOnClickListener(this);
	}

	/**
	 * The card must be a WeiboCard, or the cast throws ClassCastException.
	 */
	public void setItemData(Card card) {
		mWeiboCard = (WeiboCard)card;
		initWidgets();
		showItemData();
	}

	private void showItemData() {
		if (mWeiboCard == null)
			return;

		// Null or empty content hides the text view rather than leaving a blank gap.
		if (TextUtils.isEmpty(mWeiboCard.content))
			tvContent.setVisibility(View.GONE);
		else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(mWeiboCard.content);
            tvContent.setTextSize(FontUtil.getListTextSize());
		}
		tvName.setText(mWeiboCard.userName);
		tvDate.setText(mWeiboCard.date);

        // The placeholder is set before any URL; when profileImage is empty, no image request is
        // made.
        imgProfile.setDefaultImageResId(R.drawable.weibo_card_default_profile);
        if (!TextUtils.isEmpty(mWeiboCard.profileImage)) {
            imgProfile.setImageUrl(mWeiboCard.profileImage, 4, false);
        }

        // imageUrls is dereferenced without a null check.
        int size = mWeiboCard.imageUrls.size();
        // The row is made visible again on every bind, because an earlier card with no images may
        // have hidden it on this reused view.
        imageArea.setVisibility(View.VISIBLE);
        for (int i = 0; i < 3; i++){
            // With no images, the whole row is hidden on the first pass and the loop returns,
            // leaving the slot visibilities untouched.
            if (size == 0){
                imageArea.setVisibility(View.GONE);
                return;
            }
            // With two URLs, slots 0 and 1 load and slot 2 becomes INVISIBLE, which keeps its
            // space so the visible thumbnails keep their size; URLs beyond the third are ignored.
            if (i < size){
                imageViews[i].setVisibility(View.VISIBLE);
                // The placeholder is chosen from the night-mode setting at bind time.
                imageViews[i].setDefaultImageResId(NightModeConfig.getInstance().getNightMode()? R.drawable.article_placeholder_nt : R.drawable.article_placeholder);
                imageViews[i].setImageUrl(mWeiboCard.imageUrls.get(i), 3 , false);
            } else {
                imageViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A card without a URL ignores taps and sends no reports.
        if (TextUtils.isEmpty(mWeiboCard.url))
            return;
        Context context = v.getContext();
        // The page-level report is sent only when the host is a HipuBaseAppCompatActivity, and the
        // cast assumes that activity also implements ReportPage.
        if (context instanceof HipuBaseAppCompatActivity) {

        	new Report.Builder(701).page(((ReportPage)context).getPageEnumId()).card(39).impressionId(mWeiboCard.impId)
	    .submit();
        }
        // The card-click report is dispatched before the web view is launched.
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
	 readDocReportApi.reportCardClick(mWeiboCard.id,mWeiboCard.cType,mWeiboCard.impId,mWeiboCard.pageId);
	 readDocReportApi.dispatch();

        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext()).url(mWeiboCard.url).impId(mWeiboCard.impId).logMata(mWeiboCard.log_meta));

        ContentValues cv = new ContentValues();
        cv.put("docId",mWeiboCard.id);
        cv.put("userName",mWeiboCard.userName);
        cv.put("logmeta",mWeiboCard.log_meta);
        cv.put("impid",mWeiboCard.impId);
        cv.put("itemid",mWeiboCard.id);
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickWeiboCard");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.weibo_card;
    }

	/**
	 * Padding rules are shared with the other feed cards through FeedUiController.
	 */
	@Override
	public void adjustCardViewPadding() {
		FeedUiController.getInstance().adjustCardViewPadding(this);
	}
}
