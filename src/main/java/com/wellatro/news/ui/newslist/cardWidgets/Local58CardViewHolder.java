/*
 * Holder form of the four-tile card for a BaseViewHolder adapter. The constructor picks the day or
 * night layout, finds the name and image views, registers the tile listeners and logs a
 * "Local58Card" event. onBindViewHolder fills the tiles from each Local58Card, and onClick opens
 * the tapped tile's URL and sends two reports.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.Local58Card;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.terra.BaseViewHolder;

public class Local58CardViewHolder extends BaseViewHolder<Local58Card> implements View.OnClickListener {
    private final YdNetworkImageView image0;
    private final YdNetworkImageView image1;
    private final YdNetworkImageView image2;
    private final YdNetworkImageView image3;
    private final TextView name0;
    private final TextView name1;
    private final TextView name2;
    private final TextView name3;
    /**
     * Card from the latest bind; onClick reads it.
     */
    private Local58Card mCardData;

    /**
     * Night mode is read once per holder, so holders created before the setting changes keep the
     * old layout.
     */
    public Local58CardViewHolder(ViewGroup parent) {
        super(parent, NightModeConfig.getInstance().getNightMode() ?
                R.layout.card_58_local_night : R.layout.card_58_local);

        name0 = (TextView) findViewById(R.id.text0);
        name1 = (TextView) findViewById(R.id.text1);
        name2 = (TextView) findViewById(R.id.text2);
        name3 = (TextView) findViewById(R.id.text3);
        image0 = (YdNetworkImageView) findViewById(R.id.img0);
        image1 = (YdNetworkImageView) findViewById(R.id.img1);
        image2 = (YdNetworkImageView) findViewById(R.id.img2);
        image3 = (YdNetworkImageView) findViewById(R.id.img3);

        findViewById(R.id.item0).setOnClickListener(this);
        findViewById(R.id.item1).setOnClickListener(this);
        findViewById(R.id.item2).setOnClickListener(this);
        findViewById(R.id.item3).setOnClickListener(this);
        // Logged once per holder creation, not on each bind.
        ReportProxy.logEvent(getContext(), "Local58Card");
    }

    @Override
    public void onBindViewHolder(Local58Card local58Card) {
        mCardData = local58Card;
        showItemData();
    }

    /**
     * Entries 0 to 3 are read, so itemList needs at least four elements. Because holders are
     * reused, a null entry leaves its tile showing whatever a previous bind set.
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
        // matching itemList entry may be null, in which case the tile has no url.
        switch (v.getId()) {
            case R.id.item0:
                pos = 1;
                url = mCardData.itemList[0] != null ? mCardData.itemList[0].url : null;
                break;
            case R.id.item1:
                pos = 2;
                url = mCardData.itemList[1] != null ? mCardData.itemList[1].url : null;
                break;
            case R.id.item2:
                pos = 3;
                url = mCardData.itemList[2] != null ? mCardData.itemList[2].url : null;
                break;
            case R.id.item3:
                pos = 4;
                url = mCardData.itemList[3] != null ? mCardData.itemList[3].url : null;
                break;
        }
        // Only a tap on a tile whose entry has a non-null URL launches the page and sends the
        // reports.
        if (pos != 0 && url != null) {

            Intent i = new Intent(v.getContext(), HipuWebViewActivity.class);
            i.putExtra("url", url);
            getContext().startActivity(i);
            ReadDocReportApi api = new ReadDocReportApi(null);
            // Uses the fixed type "card58" with the card id, impression id and page id.
            api.reportCardClick(mCardData.id, "card58", mCardData.impId, mCardData.pageId);
            api.dispatch();


            String impid;
            if (mCardData != null) {
                impid = mCardData.impId;
            } else {
                impid = "";
            }
            // The second report carries the tile URL, the impression id and the group ids that
            // CommonBusinessModule holds at click time.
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
