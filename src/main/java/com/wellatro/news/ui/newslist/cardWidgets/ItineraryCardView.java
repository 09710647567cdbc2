/*
 * A custom LinearLayout that shows one itinerary card: a name, a formatted date, a location cut to
 * 30 characters, and a countdown label for events up to five days ahead. The constructors inflate
 * the layout through FeedUiController. setItemData then stores the card, looks up the four text
 * views once and fills them from the card's fields. A click opens the card's url in
 * HipuWebViewActivity when it has one and sends three click reports. setItemData must therefore
 * run before the first click, because onClick reads the stored card.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.ItineraryCard;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class ItineraryCardView extends LinearLayout implements View.OnClickListener, FeedUiController.ISupportPaddingAdjustment {
    /**
     * Set on the first initWidgets call, so later binds reuse the looked-up views and do not
     * register the click listener again.
     */
    public boolean mbViewInited;
    /**
     * Passed as the card log id to YdReportHelper.reportClickOmniUrl when the card is clicked.
     */
    public int cardLogId = 42; // magic number

    private TextView tvText;
    private TextView tvDate;
    private TextView tvLocation;
    private TextView tvTimeDiff;

    /**
     * The last card passed to setItemData; both showItemData and onClick read it.
     */
    private ItineraryCard mItineraryCard;

    /**
     * Delegates to the two-argument constructor with no attributes, so every constructor ends in
     * init.
     */
    public ItineraryCardView(Context context) {
        this(context, null);
    }

    public ItineraryCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItineraryCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Only inflates the layout; the child views are looked up later, in initWidgets.
     */
    private void init(Context context) {
        FeedUiController.getInstance().inflateLayout(this);
    }

    /**
     * Chooses the night variant of the layout when night mode is on at the moment of the call.
     */
    @Override
    public int getLayoutResId() {
        if (NightModeConfig.getInstance().getNightMode())
            return R.layout.card_itinerary_nt;

        return R.layout.card_itinerary;
    }

    /**
     * Looks up the text views and sets font sizes scaled by FontUtil from base sizes of 15 for the
     * name and 13 for the rest.
     */
    private void initWidgets() {
        if (mbViewInited) {
            return;
        }

        mbViewInited = true;

        tvText = (TextView) findViewById(R.id.card_itinerary_text);
        tvDate = (TextView) findViewById(R.id.card_itinerary_date);
        tvLocation = (TextView) findViewById(R.id.card_itinerary_location);
        tvTimeDiff = (TextView) findViewById(R.id.card_itinerary_time_diff);

        tvText.setTextSize(FontUtil.getAdjustFixedFontSize(15f));
        tvDate.setTextSize(FontUtil.getAdjustFixedFontSize(13f));
        tvLocation.setTextSize(FontUtil.getAdjustFixedFontSize(13f));
        tvTimeDiff.setTextSize(FontUtil.getAdjustFixedFontSize(13f));

        this.setOnClickListener(this);
    }

    /**
     * Data that is not an ItineraryCard is ignored, and the previous content stays on screen.
     * initWidgets runs before showItemData because showItemData writes to the views that
     * initWidgets assigns.
     */
    public void setItemData(Card data) {
        if (data instanceof ItineraryCard) {
            mItineraryCard = (ItineraryCard) data;
            initWidgets();
            showItemData();
        }
    }

    private void showItemData() {
        if (mItineraryCard == null) {
            return;
        }

        // INVISIBLE rather than GONE keeps the space of an empty field, so the other views do not
        // shift.
        if (TextUtils.isEmpty(mItineraryCard.name)) {
            tvText.setVisibility(View.INVISIBLE);
        } else {
            tvText.setVisibility(View.VISIBLE);
            tvText.setText(mItineraryCard.name);
        }

        if (TextUtils.isEmpty(mItineraryCard.date)) {
            tvDate.setVisibility(View.INVISIBLE);
            tvDate.setText("暂无");
        } else {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(TimeUtil.convertToItineraryCardDate(mItineraryCard.date));
        }

        // An empty location stays visible and shows the placeholder 暂无 (none).
        if (TextUtils.isEmpty(mItineraryCard.location)) {
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText("暂无");
        } else {
            tvLocation.setVisibility(View.VISIBLE);
            String concertsLocation = mItineraryCard.location;
            // Example: a 45-character location becomes its first 30 characters followed by three
            // dots, 33 characters in all.
            if (concertsLocation.length() > 30)
                concertsLocation = concertsLocation.substring(0, 30) + "...";
            tvLocation.setText(concertsLocation);
        }

        // Only days 0 to 5 get a label: 0 shows 今天 (today), 1 shows 明天 (tomorrow), and 2 to 5 show
        // the count followed by 天后, so 3 gives 3天后 (in 3 days). Negative values and values above 5
        // hide the label.
        long diffDays = TimeUtil.dateDiffInDays(mItineraryCard.date);
        if (diffDays < 0 || diffDays > 5) {
            tvTimeDiff.setVisibility(View.INVISIBLE);
        } else {
            tvTimeDiff.setVisibility(View.VISIBLE);
            String displayResult;
            if (diffDays >= 2)
                displayResult = diffDays + "天后";
            else if (diffDays == 1)
                displayResult = "明天";
            else
                displayResult = "今天";

            tvTimeDiff.setText(displayResult);
        }
    }

    @Override
    public void onClick(View v) {
        // The web page opens only when the card has a url; the reports below are sent in either
        // case.
        if (!TextUtils.isEmpty(mItineraryCard.url)) {
            HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext())
                    .url(mItineraryCard.url)
                    .impId(mItineraryCard.impId)
                    .logMata(mItineraryCard.log_meta));
        }

        Context context = v.getContext();
        // The page-level report needs the page enum id of the hosting activity, so it is skipped
        // when the view's context is not a HipuBaseAppCompatActivity.
        if (context != null && context instanceof HipuBaseAppCompatActivity) {
            int pageEnumId = ((ReportPage) context).getPageEnumId();
            YdReportHelper.reportClickOmniUrl(pageEnumId, cardLogId, mItineraryCard,
                CommonBusinessModule.getInstance().currentGroupId,
                CommonBusinessModule.getInstance().currentGroupFromId,
                "detail");
        }

        // 追星日程
        ReportProxy.logEvent(getContext(), "clickIdolJourneyDetail");
        // Each click builds a fresh report request with no callback and then dispatches it.
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(mItineraryCard.id,
                mItineraryCard.cType,
                mItineraryCard.impId,
                mItineraryCard.pageId);
        readDocReportApi.dispatch();
    }

    /**
     * Left empty, so this card applies no padding adjustment.
     */
    @Override
    public void adjustCardViewPadding() {
    }
}
