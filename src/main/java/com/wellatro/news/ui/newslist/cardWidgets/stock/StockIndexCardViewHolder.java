/*
 * Feed list holder that renders the same three-index stock card as StockIndexCardView, but through
 * BaseViewHolder's bind cycle. The constructor looks up the views and attaches click listeners
 * once. Each onBindViewHolder stores the card, binds the three index slots, the update note and
 * the entrance, and then reports a show event. A click maps the tapped slot to a Channel, reports
 * it, and then opens either a group preview or a stock channel. getContext() must be a
 * HipuBaseAppCompatActivity, because click handling casts it both for the page id and for
 * navigation.
 */
package com.wellatro.news.ui.newslist.cardWidgets.stock;

import android.app.Activity;
import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.app.AppPreviewActivity;
import com.wellatro.news.ui.newslist.data.StockIdxsCard;
import com.wellatro.news.ui.newslist.data.StockIndexItem;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.stock.StockUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.report.ReportProxy;
import com.wellatro.terra.BaseViewHolder;

public class StockIndexCardViewHolder extends BaseViewHolder<StockIdxsCard> implements
        View.OnClickListener{

    public  TextView name1;
    public  TextView name2;
    public  TextView name3;
    public  TextView value1;
    public  TextView value2;
    public  TextView value3;
    public  TextView rate1;
    public  TextView rate2;
    public  TextView rate3;
    public  TextView ratio1;
    public  TextView ratio2;
    public  TextView ratio3;

    public  LinearLayout index1;
    public  LinearLayout index2;
    public  LinearLayout index3;
    public  TextView updateDesc;
    public  TextView optionalStockEntrance;
    public  View entranceDivider;
    /**
     * Card from the latest onBindViewHolder; onClick reads it, so a reused holder acts on its
     * current card.
     */
    StockIdxsCard mCardData;

    public int cardLogId = 28;

    /**
     * initWidgets runs right after the superclass is given the layout id and relies on the view
     * ids of that layout being found.
     */
    public StockIndexCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.stock_index_view);
        initWidgets();
    }

    /**
     * Needs no once-only guard, since the constructor is its only caller.
     */
    private void initWidgets(){
        name1 = (TextView) findViewById(R.id.index_name1);
        name2 = (TextView) findViewById(R.id.index_name2);
        name3 = (TextView) findViewById(R.id.index_name3);
        value1 = (TextView) findViewById(R.id.index_value1);
        value2 = (TextView) findViewById(R.id.index_value2);
        value3 = (TextView) findViewById(R.id.index_value3);
        rate1 = (TextView) findViewById(R.id.index_rate1);
        rate2 = (TextView) findViewById(R.id.index_rate2);
        rate3 = (TextView) findViewById(R.id.index_rate3);
        ratio1 = (TextView) findViewById(R.id.index_ratio1);
        ratio2 = (TextView) findViewById(R.id.index_ratio2);
        ratio3 = (TextView) findViewById(R.id.index_ratio3);
        index1 = (LinearLayout) findViewById(R.id.index1);
        index2 = (LinearLayout) findViewById(R.id.index2);
        index3 = (LinearLayout) findViewById(R.id.index3);

        updateDesc = (TextView) findViewById(R.id.updateDesc);
        optionalStockEntrance = (TextView) findViewById(R.id.optional_stock_entrance);
        entranceDivider = findViewById(R.id.entrance_divider);

        index1.setOnClickListener(this);
        index2.setOnClickListener(this);
        index3.setOnClickListener(this);
        optionalStockEntrance.setOnClickListener(this);
    }

    /**
     * Runs on every bind, including when a holder is reused for another card.
     */
    @Override
    public void onBindViewHolder(StockIdxsCard data) {
        mCardData = data;
        showItemData();
    }

    /**
     * Assumes a non-null card whose items array has at least three slots. A null slot is skipped,
     * so on a reused holder those widgets keep the previous card's values.
     */
    private void showItemData() {
        StockIndexItem item1 = mCardData.items[0];
        if (item1 != null) {
            StockUtil.bindIndexData(name1, value1, rate1, ratio1, index1, item1);
        }

        StockIndexItem item2 = mCardData.items[1];
        if (item2 != null) {
            StockUtil.bindIndexData(name2, value2, rate2, ratio2, index2, item2);
        }

        StockIndexItem item3 = mCardData.items[2];
        if (item3 != null) {
            StockUtil.bindIndexData(name3, value3, rate3, ratio3, index3, item3);
        }

        if (TextUtils.isEmpty(mCardData.updateDesc)) {
            updateDesc.setVisibility(View.GONE);
        } else {

            updateDesc.setVisibility(View.VISIBLE);
            updateDesc.setText(mCardData.updateDesc);
        }


        if(TextUtils.isEmpty(mCardData.fromId)){
            optionalStockEntrance.setVisibility(View.GONE);
            entranceDivider.setVisibility(View.GONE);
        }else {
            optionalStockEntrance.setVisibility(View.VISIBLE);
            entranceDivider.setVisibility(View.VISIBLE);
        }
        // Reporting from here logs a show event on every bind, not once per instance as
        // StockIndexCardView does.
        reportShow();
    }

    /**
     * The impid key is written only when impId is non-empty, while itemid and logmeta are written
     * even when null.
     */
    private void reportShow(){
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(mCardData.impId)) {
            cv.put("impid", mCardData.impId);
        }
        cv.put("itemid", mCardData.id);
        cv.put("logmeta", mCardData.log_meta);
        YdReportHelper.reportSimpleActionWithContentValues(
                3032, cv);

        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "showStockIdxCard");
    }

    @Override
    public void onClick(View v) {

        String channleId = null;
        String channelName = null;
        String channelType = null;
        switch (v.getId()){
            case R.id.optional_stock_entrance:
                channleId = mCardData.fromId;
                break;
            case R.id.index1:
                StockIndexItem item1 = mCardData.items[0];
                if (item1 != null) {
                    channleId = item1.fromId;
                    channelName = item1.name;
                    channelType = item1.type;
                }
                break;
            case R.id.index2:
                StockIndexItem item2 = mCardData.items[1];
                if (item2 != null) {
                    channleId = item2.fromId;
                    channelName = item2.name;
                    channelType = item2.type;
                }
                break;
            case R.id.index3:
                StockIndexItem item3 = mCardData.items[2];
                if (item3 != null) {
                    channleId = item3.fromId;
                    channelName = item3.name;
                    channelType = item3.type;
                }
                break;
        }
        Channel channel = new Channel();
        channel.name = channelName;
        channel.id = channleId;
        channel.fromId = channleId;
        channel.type = channelType;

        // Ends without action for a null slot, or for the entrance when the card's fromId is
        // empty.
        if(TextUtils.isEmpty(channleId) && TextUtils.isEmpty(channelName)){
            return;
        }else{
            // The group preview opens only for an entrance tap that isOptionalStockChannel
            // accepts. Every other tap that carries data goes to ChannelRouter.
            if(v.getId() == R.id.optional_stock_entrance &&
                    Channel.isOptionalStockChannel(channel)){
                if(mCardData != null){
                    // The page id comes from casting getContext(), so the holder must be shown
                    // inside a HipuBaseAppCompatActivity.
                    YdReportHelper.reportClickChannel(
                            ((HipuBaseAppCompatActivity) getContext()).getPageEnumId(),
                            28,
                            mCardData.pageId, channel,
                            CommonBusinessModule.getInstance().currentGroupId,
                            CommonBusinessModule.getInstance().currentGroupFromId,
                            mCardData.impId);
                }
                launchStockGroup();
            }else {
                if(mCardData != null){
                    YdReportHelper.reportClickChannel(
                            ((HipuBaseAppCompatActivity) getContext()).getPageEnumId(),
                            28,
                            mCardData.pageId, channel,
                            CommonBusinessModule.getInstance().currentGroupId,
                            CommonBusinessModule.getInstance().currentGroupFromId,
                            mCardData.impId);
                }
                ChannelRouter.launchStockChannel((Activity) getContext(),channel,false);
            }
        }
    }


    /**
     * Opens AppPreviewActivity on a placeholder Group whose id and fromId are both
     * Group.FROMID_FAKE.
     */
    private void launchStockGroup() {

        Group group = new Group();
        group.id = Group.FROMID_FAKE;
        group.fromId = Group.FROMID_FAKE;

        group.grouptype = "group_fake";
        group.name = "一点股票";
        group.type = "group";

        AppPreviewActivity.launchActivity(getContext(), group);
    }
}
