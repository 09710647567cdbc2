/*
 * Feed card view for the newer stock index layout, which has three index slots, up to three ranked
 * stock names, an update note and a feedback toggle. Unlike StockIndexCardView, it does no
 * reporting or navigation itself: taps, the show report and row removal all go to a
 * StockCardViewActionHelper. That helper must be set before the first setItemData, or the show
 * report is skipped. setItemData stores the card and its position, looks up the widgets once, and
 * then binds the card's data. A click is turned into a slot index for the helper, or it opens a
 * bad-feedback window whose chosen reason asks the helper to delete this row.
 */
package com.wellatro.news.ui.newslist.cardWidgets.stock;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.StockIdxsCard;
import com.wellatro.news.ui.newslist.data.StockIndexItem;
import com.wellatro.news.ui.newslist.newstructure.card.helper.StockCardViewActionHelper;
import com.wellatro.news.ui.stock.StockUtil;

public class StockIndexNewCardView extends LinearLayout implements
        View.OnClickListener,
        FeedUiController.ISupportPaddingAdjustment{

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
    /**
     * Hold the card's rankStocks names; only as many are updated as the array supplies.
     */
    public  TextView rankStock1;
    public  TextView rankStock2;
    public  TextView rankStock3;

    public  LinearLayout index1;
    public  LinearLayout index2;
    public  LinearLayout index3;

    /**
     * Whole-card container; a tap here goes to the helper's clickStockGroup instead of to a single
     * index.
     */
    public View stockIndexContainer;
    public  TextView updateDesc;
    public  View entranceDivider;
    StockIdxsCard mCardData;
    private int mPosition;

    public int cardLogId = 28;

    public boolean mbViewInited;
    public View btnToggle;

    /**
     * Receives taps, the show report and row deletion. While it is null, taps and the show report
     * are dropped.
     */
    private StockCardViewActionHelper mActionHelper;
    private Context context;

    public StockIndexNewCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public StockIndexNewCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StockIndexNewCardView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        this.context = context;
        FeedUiController.getInstance().inflateLayout(this);
    }
    /**
     * Must be called before the first setItemData, because initWidgets reports the show through
     * this helper only on that first call.
     */
    public void setStockCardViewActionHelepr(StockCardViewActionHelper helper) {
        mActionHelper = helper;
    }

    private void initWidgets(){
        if(mbViewInited){
            return;
        }else{
            mbViewInited = true;
        }
        stockIndexContainer = findViewById(R.id.stock_index_container);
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

        rankStock1 = (TextView) findViewById(R.id.rank_stock1);
        rankStock2 = (TextView) findViewById(R.id.rank_stock2);
        rankStock3 = (TextView) findViewById(R.id.rank_stock3);

        updateDesc = (TextView) findViewById(R.id.updateDesc);
        entranceDivider = findViewById(R.id.entrance_divider);
        btnToggle = findViewById(R.id.btnToggle);
        stockIndexContainer.setOnClickListener(this);
        index1.setOnClickListener(this);
        index2.setOnClickListener(this);
        index3.setOnClickListener(this);
        btnToggle.setOnClickListener(this);
        // Because of the mbViewInited guard, this show report fires only on the first setItemData
        // of this instance, and only if the helper is already set.
        if(mActionHelper != null){
            mActionHelper.reportShowing(mCardData);
        }
    }

    /**
     * The card must be stored before initWidgets, which hands it to the helper's show report.
     */
    public void setItemData(Card data, int pos) {
        mCardData = (StockIdxsCard)data;
        mPosition = pos;
        initWidgets();
        showItemData();
    }

    private void showItemData() {
        if(mCardData == null){
            return;
        }
        // The feedback toggle is hidden when the card's newsFeedBackFobidden flag is set.
        if (btnToggle != null) {
            btnToggle.setVisibility(mCardData.newsFeedBackFobidden ? View.GONE : View.VISIBLE);
        }

        // Uses the StockUtil overload that takes no slot layout. items needs at least three slots,
        // and a null slot is skipped.
        StockIndexItem item1 = mCardData.items[0];
        if (item1 != null) {
            StockUtil.bindIndexData(name1, value1, rate1, ratio1, item1);
        }

        StockIndexItem item2 = mCardData.items[1];
        if (item2 != null) {
            StockUtil.bindIndexData(name2, value2, rate2, ratio2, item2);
        }

        StockIndexItem item3 = mCardData.items[2];
        if (item3 != null) {
            StockUtil.bindIndexData(name3, value3, rate3, ratio3, item3);
        }

        if (TextUtils.isEmpty(mCardData.updateDesc)) {
            updateDesc.setVisibility(GONE);
        } else {
            updateDesc.setVisibility(VISIBLE);
            updateDesc.setText(mCardData.updateDesc);
        }


        // Only the divider follows fromId here, since this view has no entrance text view.
        if(TextUtils.isEmpty(mCardData.fromId)){
            entranceDivider.setVisibility(GONE);
        }else {
            entranceDivider.setVisibility(VISIBLE);
        }

        // Example: a two-element array fills rankStock1 and rankStock2 and leaves rankStock3 with
        // its previous text. A null array changes none of them, and entries past the third are
        // ignored.
        String[] rankStockNames = mCardData.rankStocks;
        if(rankStockNames != null){
            if(rankStockNames.length > 0){
                rankStock1.setText(rankStockNames[0]);
            }
            if(rankStockNames.length > 1){
                rankStock2.setText(rankStockNames[1]);
            }
            if(rankStockNames.length > 2){
                rankStock3.setText(rankStockNames[2]);
            }
        }
    }

    @Override
    public void onClick(View v) {

        int position = -1;
        switch (v.getId()){
            case R.id.stock_index_container:
                position = -1;
                break;
            case R.id.index1:
                position = 0;
                break;
            case R.id.index2:
                position = 1;
                break;
            case R.id.index3:
                position = 2;
                break;
            case R.id.btnToggle:
                handleBadFeedBack(btnToggle);
                return;
        }

        // Container taps go to clickStockGroup with -1, and index taps go to clickChannel with
        // their slot.
        if(v.getId() == R.id.stock_index_container){
            if(mActionHelper != null){
                mActionHelper.clickStockGroup(mCardData,position);
            }
        }else {
            if(mActionHelper != null){
                mActionHelper.clickChannel(mCardData,position);
            }
        }
    }

    /**
     * Shows the feedback window anchored at the clicked view. Choosing a reason has the helper
     * delete this view's row for the current card, and nothing happens if no helper is set.
     */
    protected void handleBadFeedBack(View clickedView) {
        new BadFeedBackHelper().showBadFeedbackWindow(getContext(), mCardData, clickedView, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
            @Override
            public void onReason(BadFeedbackReason item) {
                   if(mActionHelper != null){
                       mActionHelper.deleteRow(StockIndexNewCardView.this,mCardData,item);
                   }
            }
        });
    }


    /**
     * initWidgets expects this layout to contain the container, rank and toggle ids as well as the
     * index ids.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.stock_index_new_view;
    }

    @Override
    public void adjustCardViewPadding() {

    }
}
