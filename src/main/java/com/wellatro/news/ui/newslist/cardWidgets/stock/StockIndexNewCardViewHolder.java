/*
 * Binds one stock-index card with three fixed index slots, an update note, a divider and three
 * rank-stock labels, and routes taps to the shared StockCardViewActionHelper. onBindViewHolder
 * stores the card in mCardData, reports it as shown, then fills the views. The click and feedback
 * handlers read that same field later, so they act on whichever card was bound last. The toggle
 * button opens a bad-feedback window, and the reason picked there deletes the row through the
 * action helper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.stock;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.StockIdxsCard;
import com.wellatro.news.ui.newslist.data.StockIndexItem;
import com.wellatro.news.ui.newslist.newstructure.card.helper.StockCardViewActionHelper;
import com.wellatro.news.ui.stock.StockUtil;

public class StockIndexNewCardViewHolder extends BaseItemViewHolderWithExtraData<StockIdxsCard, StockCardViewActionHelper> implements View.OnClickListener {
    /**
     * Set on every bind and read by the click and feedback handlers; stays null until the first
     * bind, in which case showItemData does nothing.
     */
    StockIdxsCard mCardData;

    public int cardLogId = 28;

    public LinearLayout index1;
    public LinearLayout index2;
    public LinearLayout index3;

    public TextView name1;
    public TextView name2;
    public TextView name3;

    public TextView value1;
    public TextView value2;
    public TextView value3;

    public TextView rate1;
    public TextView rate2;
    public TextView rate3;

    public TextView ratio1;
    public TextView ratio2;
    public TextView ratio3;

    public TextView rankStock1;
    public TextView rankStock2;
    public TextView rankStock3;

    public TextView updateDesc;
    public View entranceDivider;

    public boolean mbViewInited;
    public View stockIndexContainer;
    public View btnToggle;

    /**
     * ViewHolder构造函数
     *
     * @param parent          ViewGroup控件，绑定数据后的View会在parent上显示
     */
    public StockIndexNewCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.stock_index_new_view, StockCardViewActionHelper.createFrom());
        // Runs after the super call, which receives the layout id that every lookup below expects;
        // each slot's views are found once here and reused across rebinds.
        initWidgets();
    }

    private void initWidgets()
    {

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

        this.updateDesc = (TextView) findViewById(R.id.updateDesc);
        this.entranceDivider = findViewById(R.id.entrance_divider);
        btnToggle = findViewById(R.id.btnToggle);

        // All five views share this listener, and onClick tells them apart by view id.
        stockIndexContainer.setOnClickListener(this);
        index1.setOnClickListener(this);
        index2.setOnClickListener(this);
        index3.setOnClickListener(this);
        btnToggle.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(StockIdxsCard data, ActionHelperRelatedData contextualData) {
        super.onBindViewHolder(data, contextualData);
        mCardData = data;
        // Called on every bind, so a recycled holder reports each card it shows again.
        this.actionHelper.reportShowing(mCardData);
        showItemData();
    }

    private void showItemData()
    {
        if (mCardData == null) {
            return;
        }

        // The toggle is hidden when the card forbids feedback, which also removes the only path
        // into handleBadFeedBack.
        if (btnToggle != null) {
            btnToggle.setVisibility(mCardData.newsFeedBackFobidden ? View.GONE:View.VISIBLE);
        }

        // Slots map to items by index. A null entry skips binding, so that slot keeps whatever its
        // views last showed.
        StockIndexItem item = mCardData.items[0];

        if(item!=null)
        {
            StockUtil.bindIndexData(name1,value1,rate1,ratio1,item);
        }

        item = mCardData.items[1];
        if(item!=null)
        {
            StockUtil.bindIndexData(name2,value2,rate2,ratio2,item);
        }

        item = mCardData.items[2];
        if(item!=null)
        {
            StockUtil.bindIndexData(name3,value3,rate3,ratio3,item);
        }

        if(TextUtils.isEmpty(mCardData.updateDesc))
        {
            updateDesc.setVisibility(View.GONE);
        }else
        {
            updateDesc.setVisibility(View.VISIBLE);
            updateDesc.setText(mCardData.updateDesc);
        }
        // The divider appears only when the card carries a non-empty fromId.
        if (TextUtils.isEmpty(mCardData.fromId)) {
            entranceDivider.setVisibility(View.GONE);
        } else {
            entranceDivider.setVisibility(View.VISIBLE);
        }

        String[] rankStocks = mCardData.rankStocks;
        // A null array counts as empty. For example, a two-element array fills the first two
        // labels and clears the third to "", and null clears all three.
        int rankCount = rankStocks != null ? rankStocks.length : 0;
        rankStock1.setText(rankCount > 0 ? rankStocks[0] : "");
        rankStock2.setText(rankCount > 1 ? rankStocks[1] : "");
        rankStock3.setText(rankCount > 2 ? rankStocks[2] : "");

    }


    @Override
    public void onClick(View v)
    {

        // The container keeps -1, which marks a tap on the whole card rather than on one index.
        int position = -1;

        switch(v.getId())
        {
            case R.id.index1:
                position = 0;
                break;
            case R.id.index2:
                position = 1;
                break;
            case R.id.index3:
                position = 2;
                break;
            case R.id.stock_index_container:
                position = -1;
                break;
            case R.id.btnToggle:
                // Returns early so that neither click method on the action helper runs for the
                // toggle.
                handleBadFeedBack(btnToggle);
                return;
        }

        // A container tap goes to clickStockGroup with -1; index rows go to clickChannel with 0, 1
        // or 2.
        if(v.getId() == R.id.stock_index_container)
        {
            actionHelper.clickStockGroup(mCardData, position);
        }
        else
        {
            actionHelper.clickChannel(mCardData, position);
        }
    }

    /**
     * The listener reads mCardData when the reason arrives, not when the window opens, and deletes
     * this holder's itemView.
     */
    protected void handleBadFeedBack(View clickView) {
        new BadFeedBackHelper().showBadFeedbackWindow(getContext(), mCardData, clickView, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
            @Override
            public void onReason(BadFeedbackReason reason) {
                actionHelper.deleteRow(itemView, mCardData, reason);
            }
        });
    }
}
