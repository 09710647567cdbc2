/*
 * Binds a HotRefreshSignpostCard into a single text row and shows either the card's description or
 * a fallback string resource. Tapping the text switches the home activity to the channel with id
 * "-999" and then submits a click report.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.data.HotRefreshSignpostCard;
import com.wellatro.report.Report;
import com.wellatro.terra.BaseViewHolder;
import com.wellatro.thor.util.TextUtils;

public class HotRefreshSignPostViewHolder extends BaseViewHolder<HotRefreshSignpostCard> implements View.OnClickListener {
    private TextView txv;

    public HotRefreshSignPostViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_last_read_pos_item_ns);
        initWidget();
    }

    private void initWidget() {
        txv = (TextView) findViewById(R.id.text);
        txv.setOnClickListener(this);
    }

    /**
     * An empty or null description falls back to R.string.hot_refresh_signpost, so the row never
     * shows blank text.
     */
    @Override
    public void onBindViewHolder(HotRefreshSignpostCard hotRefreshSignpostCard) {
        String description = hotRefreshSignpostCard.getDescription();
        if (!TextUtils.isEmpty(description)) {
            txv.setText(description);
        } else {
            txv.setText(getContext().getText(R.string.hot_refresh_signpost));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text:
                onClickText();
                break;
            default:
                break;
        }
    }

    /**
     * getContext is cast to Activity, so this holder must live in an Activity context or the cast
     * fails. Navigation starts before the report is submitted.
     */
    private void onClickText() {
        NavibarHomeActivity.launchToChannel((Activity) getContext(), "-999", false);
        new Report.Builder(1910).page(17).card(125).submit();
    }

}
