/*
 * Feed card view that shows three stock indices, an update note and an entrance view, and turns
 * taps into navigation. setItemData stores the card, looks up the child views, reports a show
 * event on the first call only, and then binds each non-null index slot through StockUtil. The
 * entrance is shown only when the card has a fromId. onClick reads the tapped slot back from the
 * stored card and builds a Channel from it. It reports the click and then opens either a group
 * preview or a stock channel. The view's context must be an Activity that also implements
 * ReportPage, because onClick casts it to both.
 */
package com.wellatro.news.ui.newslist.cardWidgets.stock;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.app.AppPreviewActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.StockIdxsCard;
import com.wellatro.news.ui.newslist.data.StockIndexItem;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.stock.StockUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class StockIndexCardView extends LinearLayout implements
        View.OnClickListener,
        FeedUiController.ISupportPaddingAdjustment{

    /**
     * Widgets for the three index slots, where the digit suffix matches items[0], items[1] and
     * items[2] of the card. They stay null until initWidgets runs on the first setItemData.
     */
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
     * Card from the last setItemData call; onClick reads it, so a tap acts on the most recent
     * binding.
     */
    StockIdxsCard mCardData;

    private Context context;

    public int cardLogId = 28;

    /**
     * Set by the first initWidgets call, so lookups, listener registration and the show report
     * happen once per view instance, even when the view is later rebound to another card.
     */
    public boolean mbViewInited;

    public StockIndexCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public StockIndexCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StockIndexCardView(Context context) {
        this(context, null);
    }

    /**
     * Keeps the constructor context for onClick's casts and for launching the group preview, then
     * has FeedUiController inflate this view's content.
     */
    private void init(Context context) {
        this.context = context;
        FeedUiController.getInstance().inflateLayout(this);
    }

    /**
     * Requires mCardData to be non-null, because the show report at the end reads its impId, id
     * and log_meta.
     */
    private void initWidgets(){
        if(mbViewInited){
            return;
        }else{
            mbViewInited = true;
        }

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

        // The impid key is added only when impId is non-empty, while itemid and logmeta are
        // written even when their values are null.
        ContentValues cv1 = new ContentValues();
        if (!TextUtils.isEmpty(mCardData.impId)) {
            cv1.put("impid", mCardData.impId);
        }
        cv1.put("itemid", mCardData.id);
        cv1.put("logmeta", mCardData.log_meta);
        YdReportHelper.reportSimpleActionWithContentValues(
                3032, cv1);

        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "showStockIdxCard");
    }

    /**
     * Order matters here. The card must be stored before initWidgets, which reads it for the show
     * report, and the widgets must exist before showItemData binds them.
     */
    public void setItemData(Card data){
        mCardData = (StockIdxsCard)data;
        initWidgets();
        showItemData();
    }

    /**
     * Expects items to have at least three slots. A null slot is skipped, and its widgets keep
     * whatever they showed before.
     */
    private void showItemData() {
        if(mCardData == null){
            return;
        }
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

        // An empty or null update note hides the row instead of showing blank text.
        if (TextUtils.isEmpty(mCardData.updateDesc)) {
            updateDesc.setVisibility(GONE);
        } else {
            updateDesc.setVisibility(VISIBLE);
            updateDesc.setText(mCardData.updateDesc);
        }


        // The entrance and its divider are shown together only when the card has a fromId, which
        // onClick later uses as the channel id for an entrance tap.
        if(TextUtils.isEmpty(mCardData.fromId)){
            optionalStockEntrance.setVisibility(GONE);
            entranceDivider.setVisibility(GONE);
        }else {
            optionalStockEntrance.setVisibility(VISIBLE);
            entranceDivider.setVisibility(VISIBLE);
        }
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
        // Both id and fromId take the tapped value.
        Channel channel = new Channel();
        channel.name = channelName;
        channel.id = channleId;
        channel.fromId = channleId;
        channel.type = channelType;

        // A tap with no id and no name does nothing, for example on a null slot, or on the
        // entrance when the card's fromId is empty.
        if(TextUtils.isEmpty(channleId) && TextUtils.isEmpty(channelName)){
            return;
        }else{
            // Only an entrance tap whose channel Channel.isOptionalStockChannel accepts opens the
            // group preview. An index tap, or an entrance pointing at any other channel, opens the
            // stock channel.
            if(v.getId() == R.id.optional_stock_entrance &&
                Channel.isOptionalStockChannel(channel)){
                if(mCardData != null){
                    // Both branches report the same click before navigating, and the page id comes
                    // from casting the stored context to ReportPage.
                    YdReportHelper.reportClickChannel(
                            ((ReportPage) context).getPageEnumId(),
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
                            ((ReportPage) context).getPageEnumId(),
                            28,
                            mCardData.pageId, channel,
                            CommonBusinessModule.getInstance().currentGroupId,
                            CommonBusinessModule.getInstance().currentGroupFromId,
                            mCardData.impId);
                }
                // Casts the stored context to Activity, so the view must be created with an
                // Activity context.
                ChannelRouter.launchStockChannel((Activity) context, channel,false);
            }
        }
    }

    /**
     * StockIndexCardViewHolder uses the same layout, so both classes look up the same view ids.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.stock_index_view;
    }

    @Override
    public void adjustCardViewPadding() {

    }

    /**
     * Opens AppPreviewActivity on a placeholder Group whose id and fromId are both
     * Group.FROMID_FAKE and whose name and types are fixed strings.
     */
    private void launchStockGroup() {      
        Group group = new Group();
        group.id = Group.FROMID_FAKE;
        group.fromId = Group.FROMID_FAKE;
        group.grouptype = "group_fake";
        group.name = "一点股票";
        group.type = "group";

        AppPreviewActivity.launchActivity(context, group);
    }
}
