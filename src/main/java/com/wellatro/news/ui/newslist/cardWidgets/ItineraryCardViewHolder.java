/*
 * A list holder that shows an itinerary card with the same fields and click reports as the custom
 * view variant. The constructor inflates the night or day layout, looks up the four text views and
 * sets the click listener, all once. Each onBindViewHolder stores the item and refills the views,
 * and onClick reads the item stored by the last bind.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.ItineraryCard;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.terra.BaseViewHolder;

public class ItineraryCardViewHolder extends BaseViewHolder<ItineraryCard> implements View.OnClickListener {
    /**
     * Passed as the card log id to reportClickOmniUrl on click.
     */
    public int cardLogId = 42; // magic number

    private TextView tvText;
    private TextView tvDate;
    private TextView tvLocation;
    private TextView tvTimeDiff;

    private ItineraryCard mItineraryCard;

    public ItineraryCardViewHolder(ViewGroup parent) {
        // getLayoutResId is static because Java allows no instance method call before super
        // returns. Night mode is read only here, so a holder keeps the layout it was built with.
        super(parent, getLayoutResId());
        initWidgets();
    }

    private static int getLayoutResId() {
        if (NightModeConfig.getInstance().getNightMode())
            return R.layout.card_itinerary_nt;

        return R.layout.card_itinerary;
    }

    /**
     * Runs once from the constructor, so unlike the view variant it needs no init flag. Font sizes
     * scale from base sizes of 15 for the name and 13 for the rest.
     */
    private void initWidgets() {
        tvText = (TextView) findViewById(R.id.card_itinerary_text);
        tvDate = (TextView) findViewById(R.id.card_itinerary_date);
        tvLocation = (TextView) findViewById(R.id.card_itinerary_location);
        tvTimeDiff = (TextView) findViewById(R.id.card_itinerary_time_diff);

        tvText.setTextSize(FontUtil.getAdjustFixedFontSize(15f));
        tvDate.setTextSize(FontUtil.getAdjustFixedFontSize(13f));
        tvLocation.setTextSize(FontUtil.getAdjustFixedFontSize(13f));
        tvTimeDiff.setTextSize(FontUtil.getAdjustFixedFontSize(13f));

        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(ItineraryCard item) {
        // The item must not be null, because showItemData reads its fields without a check.
        mItineraryCard = item;
        showItemData();
    }

    private void showItemData() {
        // Empty fields turn INVISIBLE so their slot keeps its space. The location is the
        // exception: it stays visible and shows the placeholder 暂无 (none).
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

        if (TextUtils.isEmpty(mItineraryCard.location)) {
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText("暂无");
        } else {
            tvLocation.setVisibility(View.VISIBLE);
            String concertsLocation = mItineraryCard.location;
            // A location longer than 30 characters is cut to 30 characters plus three dots; one of
            // exactly 30 characters stays whole.
            if (concertsLocation.length() > 30)
                concertsLocation = concertsLocation.substring(0, 30) + "...";
            tvLocation.setText(concertsLocation);
        }

        long diffDays = TimeUtil.dateDiffInDays(mItineraryCard.date);
        // Only 0 to 5 days get a label; any value outside that range hides it.
        if (diffDays < 0 || diffDays > 5) {
            tvTimeDiff.setVisibility(View.INVISIBLE);
        } else {
            tvTimeDiff.setVisibility(View.VISIBLE);
            String displayResult;
            // The int cast is exact because diffDays lies in 0..5 here. Example: 0 gives 今天
            // (today), 1 gives 明天 (tomorrow) and 4 gives 4天后 (in 4 days).
            switch ((int) diffDays) {
                case 0:
                    displayResult = "今天";
                    break;
                case 1:
                    displayResult = "明天";
                    break;
                default:
                    displayResult = diffDays + "天后";
            }
            tvTimeDiff.setText(displayResult);
        }
    }

    @Override
    public void onClick(View v) {
        // The web page opens only for a non-empty url; the reports are sent regardless.
        if (!TextUtils.isEmpty(mItineraryCard.url)) {
            HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext())
                    .url(mItineraryCard.url)
                    .impId(mItineraryCard.impId)
                    .logMata(mItineraryCard.log_meta));
        }

        Context context = v.getContext();
        // The page-level report is sent only when the holder's context is a
        // HipuBaseAppCompatActivity, whose page enum id is read through ReportPage.
        if (context != null && context instanceof HipuBaseAppCompatActivity) {
            int pageEnumId = ((ReportPage) context).getPageEnumId();
            YdReportHelper.reportClickOmniUrl(pageEnumId, cardLogId, mItineraryCard,
                    CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId,
                    "detail");
        }

        // 追星日程
        ReportProxy.logEvent(getContext(), "clickIdolJourneyDetail");
        // Each click builds its own request with no callback and dispatches it.
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(mItineraryCard.id,
                mItineraryCard.cType,
                mItineraryCard.impId,
                mItineraryCard.pageId);
        readDocReportApi.dispatch();
    }
}
