/*
 * Shows a rich big-image function card: five text fields from the card's millionaire fields over a
 * background image and a logo. A tap sends a click report, then opens actionParam in the web view
 * when the card's displayType is 14. The card stored on bind is what the click handler reads.
 */
package com.wellatro.news.ui.newslist.cardWidgets.function;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.FunctionCard;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.terra.BaseViewHolder;

public class FunctionRichBigImageViewHolder extends BaseViewHolder<FunctionCard> implements View.OnClickListener {

    private FunctionCard mCard;
    private YdTextView mTitle;
    private YdTextView mBonusName;
    private YdTextView mBonus;
    private YdTextView mDate;
    private YdTextView mTime;
    private YdNetworkImageView rich_big_img_bg;
    private YdNetworkImageView rich_big_img;

    /**
     * Fixed at 21; nothing in this class changes it.
     */
    public int cardLogId = 21;

    public FunctionRichBigImageViewHolder(ViewGroup itemView) {
        super(itemView, R.layout.card_func_rich_big_img);
        init();
    }

    private void init() {
        mTitle = (YdTextView) findViewById(R.id.rich_title);
        mBonusName = (YdTextView) findViewById(R.id.rich_bonus_name);
        mBonus = (YdTextView) findViewById(R.id.rich_bonus);
        mDate = (YdTextView) findViewById(R.id.rich_date);
        mTime = (YdTextView) findViewById(R.id.rich_time);

        rich_big_img_bg = (YdNetworkImageView) findViewById(R.id.rich_big_img_bg);
        rich_big_img = (YdNetworkImageView) findViewById(R.id.rich_big_img);

        // The whole row is the tap target.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(FunctionCard data) {
        mCard = data;
        showItemData();
    }

    private void showItemData() {
        mTitle.setText(mCard.millionaireDesc);
        mBonusName.setText(mCard.millionaireBonusName);
        mBonus.setText(mCard.millionaireBonus);
        mDate.setText(mCard.millionaireDate);
        mTime.setText(mCard.millionaireTime);

        // The background comes from the card's image and the foreground from its logo, both with 0
        // as the second argument.
        rich_big_img_bg.setImageUrl(mCard.image, 0, false);
        rich_big_img.setImageUrl(mCard.logo, 0, false);
    }

    @Override
    public void onClick(View v) {
        Context ctx = getContext();
        // Without a context, neither the report nor the navigation happens.
        if(ctx == null)
            return;

        ContentValues logValues = new ContentValues();
        String logMeta;
        if (!TextUtils.isEmpty(logMeta = mCard.log_meta)) {
            logValues.put("logMeta", logMeta);
        }
        if (!TextUtils.isEmpty(mCard.impId)) {
            logValues.put("impid", mCard.impId);
        }
        logValues.put("itemid", mCard.id);
        ReadDocReportApi api = new ReadDocReportApi(null);
        api.reportCardClick(mCard.id, mCard.cType, mCard.impId, mCard.pageId);
        // The report is sent before the display type check, so it goes out for every tap that has
        // a context.
        api.dispatch();

        // Type 14 is the value the factory maps to this holder. Unlike the base holder's browser
        // action, the intent carries only the url, with no logmeta or impid.
        if(mCard.displayType == 14){
            // go to html5
            Intent intent = new Intent(ctx, HipuWebViewActivity.class);
            intent.putExtra("url", mCard.actionParam);
            ctx.startActivity(intent);
        }
    }

}
