/*
 * Shows a four-tile card where tile n takes its name and image from itemList[n] of a Local58Card.
 * Tapping a tile opens that entry's URL in HipuWebViewActivity and sends two click reports. The
 * day or night layout is inflated at construction. The first setItemData call finds the child
 * views, registers the four tile listeners and logs a "Local58Card" event, and every call then
 * refills the tiles through showItemData.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.Local58Card;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

public class Local58CardView extends LinearLayout implements View.OnClickListener {

    /**
     * Makes initWidgets run once per view, so the lookups, the listeners and the "Local58Card"
     * event happen only on the first setItemData call.
     */
    public boolean mbViewInited;
    YdNetworkImageView image0, image1, image2, image3;
    TextView name0, name1, name2, name3;
    private Local58Card mCardData;

    public Local58CardView(Context context) {
        this(context, null);
    }

    public Local58CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    public Local58CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    /**
     * Night mode is read only here, so a view built before the setting changes keeps its old
     * layout.
     */
    private void init(Context context) {
        if (NightModeConfig.getInstance().getNightMode()) {
            LayoutInflater.from(context).inflate(R.layout.card_58_local_night, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.card_58_local, this);
        }

    }

    private void initWidgets() {
        if (mbViewInited) {
            return;
        }
        mbViewInited = true;
        name0 = (TextView) findViewById(R.id.text0);
        name1 = (TextView) findViewById(R.id.text1);
        name2 = (TextView) findViewById(R.id.text2);
        name3 = (TextView) findViewById(R.id.text3);

        image0 = (YdNetworkImageView) findViewById(R.id.img0);
        image1 = (YdNetworkImageView) findViewById(R.id.img1);
        image2 = (YdNetworkImageView) findViewById(R.id.img2);
        image3 = (YdNetworkImageView) findViewById(R.id.img3);

        // Clicks are caught on the tile containers item0 to item3, not on the text or image views
        // inside them.
        findViewById(R.id.item0).setOnClickListener(this);
        findViewById(R.id.item1).setOnClickListener(this);
        findViewById(R.id.item2).setOnClickListener(this);
        findViewById(R.id.item3).setOnClickListener(this);
        ReportProxy.logEvent(getContext(), "Local58Card");
    }

    /**
     * The cast fails with ClassCastException for any other card type. A null card passes the cast
     * and makes showItemData return without changes.
     */
    public void setItemData(Card card) {
        mCardData = (Local58Card) card;
        initWidgets();
        showItemData();
    }

    /**
     * Reads itemList entries 0 to 3, so the array must hold at least four elements. A null entry
     * skips its tile, which then keeps whatever an earlier card put there.
     */
    private void showItemData() {
        if (mCardData == null) {
            return;
        }
        Local58Card.Item item = mCardData.itemList[0];
        if (item != null) {
            name0.setText(item.name);
            image0.setImageUrl(item.image, 0, true);
        }

        item = mCardData.itemList[1];
        if (item != null) {
            name1.setText(item.name);
            image1.setImageUrl(item.image, 0, true);
        }

        item = mCardData.itemList[2];
        if (item != null) {
            name2.setText(item.name);
            image2.setImageUrl(item.image, 0, true);
        }

        item = mCardData.itemList[3];
        if (item != null) {
            name3.setText(item.name);
            image3.setImageUrl(item.image, 0, true);
        }
    }

    @Override
    public void onClick(View v) {
        String url = null;
        int pos = 0;
        // pos is the tile number counted from 1; 0 means the click came from some other view. The
        // matching itemList entry may be null, which leaves url null.
        switch (v.getId()) {
            case R.id.item0:
                pos = 1;
                url = mCardData.itemList[0] == null ? null : mCardData.itemList[0].url;
                break;
            case R.id.item1:
                pos = 2;
                url = mCardData.itemList[1] == null ? null : mCardData.itemList[1].url;
                break;
            case R.id.item2:
                pos = 3;
                url = mCardData.itemList[2] == null ? null : mCardData.itemList[2].url;
                break;
            case R.id.item3:
                pos = 4;
                url = mCardData.itemList[3] == null ? null : mCardData.itemList[3].url;
                break;
        }
        // Nothing happens for a click outside the four tiles, or on a tile whose entry or URL is
        // null.
        if (pos != 0 && url != null) {

            // The URL travels to the web view as the "url" intent extra.
            Intent i = new Intent(v.getContext(), HipuWebViewActivity.class);
            i.putExtra("url", url);
            getContext().startActivity(i);
            ReadDocReportApi api = new ReadDocReportApi(null);
            // The card click report uses the fixed type "card58" with the card's id, impression id
            // and page id.
            api.reportCardClick(mCardData.id, "card58", mCardData.impId, mCardData.pageId);
            api.dispatch();


            String impid;
            if (mCardData != null) {
                impid = mCardData.impId;
            } else {
                impid = "";
            }
            // The second report carries the tapped tile's URL, the impression id and the current
            // group ids from CommonBusinessModule, read at click time.
            new Report.Builder(701)
                    .page(17)
                    .card(29)
                    .url(url)
                    .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                    .groupId(CommonBusinessModule.getInstance().currentGroupId)
                    .impressionId(impid)
                    .submit();
        }
    }
}
