/*
 * Renders a Weibo post card in the news list and opens its link when tapped. The constructor
 * inflates the layout and caches the child views once. Each onBindViewHolder call stores the card
 * and repaints the text, the profile picture and up to three post images from it. A tap on the
 * card's parent view reads that stored card, so a card must be bound before any click. The click
 * then submits a report, sends a card-click request, opens the card URL in the in-app web view and
 * logs a named event.
 */
package com.wellatro.news.ui.newslist.cardWidgets.weibo;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.WeiboCard;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.terra.BaseViewHolder;

public class WeiboViewHolder extends BaseViewHolder<WeiboCard> implements View.OnClickListener {

    private WeiboCard mWeiboCard;

    /**
     * Holds the three image slots, where index i matches imageViewsId[i]; both the setup loop and
     * the bind loop assume exactly three entries in each array.
     */
    private final YdNetworkImageView[] imageViews = new YdNetworkImageView[3];
    private final int[] imageViewsId = new int[]
            {
                    R.id.news_img1,
                    R.id.news_img2,
                    R.id.news_img3
            };
    private YdNetworkImageView imgProfile;
    private TextView tvContent;
    private TextView tvDate;
    private TextView tvName;
    private View imageArea;
    public int cardLogId = 39;

    public WeiboViewHolder(ViewGroup parent) {
        super(parent, R.layout.weibo_card);
        initWidgets();
    }

    private void initWidgets() {
        final TextView tvWeiboTitle = (TextView) findViewById(R.id.weibo_title);
        // The title is three sp smaller than the list text size, adjusted through FontUtil. It is
        // set only here at construction, so a later font-size change reaches the title only in
        // newly created holders.
        tvWeiboTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtil.getAdjustFixedFontSize(
            FontUtil.getListTextSize() - 3));
        tvContent = (TextView) findViewById(R.id.txt_content);
        tvDate = (TextView) findViewById(R.id.date);
        tvName = (TextView) findViewById(R.id.person_name);
        imageArea = findViewById(R.id.img_line);
        imgProfile = (YdNetworkImageView) findViewById(R.id.profile_img);
        for (int i = 0; i < 3; ++i) {
            imageViews[i] = (YdNetworkImageView) findViewById(imageViewsId[i]);
        }
        // Clicks on the whole card are routed through the weibo_parent view to onClick.
        findViewById(R.id.weibo_parent).setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(WeiboCard weiboCard) {
        mWeiboCard = weiboCard;
        showItemData();
    }

    private void showItemData() {
        if (null == mWeiboCard) {
            return;
        }

        // Null or empty content hides the text view instead of leaving a blank line. Otherwise the
        // size is applied again on every bind so it follows the current list text size.
        if (TextUtils.isEmpty(mWeiboCard.content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(mWeiboCard.content);
            tvContent.setTextSize(FontUtil.getListTextSize());
        }
        tvName.setText(mWeiboCard.userName);
        tvDate.setText(mWeiboCard.date);

        // The default profile picture is set on every bind, before any URL is applied.
        imgProfile.setDefaultImageResId(R.drawable.weibo_card_default_profile);
        if (!TextUtils.isEmpty(mWeiboCard.profileImage)) {
            imgProfile.setImageUrl(mWeiboCard.profileImage, 4, false);
        }
        // imageUrls must be non-null, and its size picks the layout. With 0 images the whole row
        // is hidden. With 2, slots 0 and 1 load and slot 2 becomes INVISIBLE, keeping its space so
        // the first two stay where they are. With more than 3, only the first three are shown.
        int size = mWeiboCard.imageUrls.size();
        // The row is made visible first because a recycled holder may have hidden it for an
        // earlier card that had no images.
        imageArea.setVisibility(View.VISIBLE);
        for (int i = 0; i < 3; ++i) {
            if (size == 0) {
                imageArea.setVisibility(View.GONE);
                break;
            }
            if (i < size) {
                imageViews[i].setVisibility(View.VISIBLE);
                // The placeholder follows the night-mode setting as read at bind time.
                imageViews[i].setDefaultImageResId(
                        NightModeConfig.getInstance().getNightMode()
                                ? R.drawable.article_placeholder_nt
                                : R.drawable.article_placeholder);
                imageViews[i].setImageUrl(mWeiboCard.imageUrls.get(i), 3, false);
            } else {
                imageViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // mWeiboCard is set only in onBindViewHolder, so this relies on a card having been bound.
        if (TextUtils.isEmpty(mWeiboCard.url)) {
            // don't handle click action when url is empty
            return;
        }
        Context context = v.getContext();
        // The page id is read only when the context is a HipuBaseAppCompatActivity, and the cast
        // to ReportPage relies on that activity type being a ReportPage.
        if (context instanceof HipuBaseAppCompatActivity) {
            new Report.Builder(701)
                    .page(((ReportPage)context).getPageEnumId())
                    .card(39)
                    .impressionId(mWeiboCard.impId)
                    .submit();
        }
        // A separate request reports the click with the card id, type, impression id and page id;
        // dispatch sends it.
        ReadDocReportApi rd = new ReadDocReportApi(null);
        rd.reportCardClick(mWeiboCard.id, mWeiboCard.cType, mWeiboCard.impId, mWeiboCard.pageId);
        rd.dispatch();
        // The web view is opened with the card's URL, impression id and log meta.
        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext())
                .url(mWeiboCard.url)
                .impId(mWeiboCard.impId)
                .logMata(mWeiboCard.log_meta));
        ContentValues cv = new ContentValues();
        cv.put("docId", mWeiboCard.id);
        cv.put("userName", mWeiboCard.userName);
        cv.put("logmeta", mWeiboCard.log_meta);
        cv.put("impid", mWeiboCard.impId);
        cv.put("itemid", mWeiboCard.id);
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickWeiboCard");
    }
}
