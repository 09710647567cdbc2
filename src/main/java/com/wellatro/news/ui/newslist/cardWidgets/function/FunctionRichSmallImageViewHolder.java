/*
 * Shows a rich small-image function card: title, bold bonus and time text, a participate label
 * taken from actionName, and one image. A tap sends a click report, then opens actionParam in the
 * web view when the card's displayType is 19. onClick reads the card stored by onBindViewHolder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.function;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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

public class FunctionRichSmallImageViewHolder extends BaseViewHolder<FunctionCard> implements View.OnClickListener {
    private FunctionCard mCard;
    private YdTextView mTitle;
    private YdTextView mBonus;
    private YdTextView mTime;
    private YdTextView mParticipationBtn;
    private YdNetworkImageView rich_small_img;
    /**
     * Fixed at 21; nothing in this class changes it.
     */
    public int cardLogId = 21;

    public FunctionRichSmallImageViewHolder(ViewGroup itemView) {
        super(itemView, R.layout.card_func_rich_small_img);
        init();

    }

    private void init() {
        mTitle = (YdTextView) findViewById(R.id.rich_title);
        mBonus = (YdTextView) findViewById(R.id.rich_bonus);
        mTime = (YdTextView) findViewById(R.id.rich_time);
        mParticipationBtn = (YdTextView) findViewById(R.id.rich_participate_btn);
        rich_small_img = (YdNetworkImageView) findViewById(R.id.rich_small_img);
        // The whole row, not only the participate label, handles the tap.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(FunctionCard data) {
        mCard = data;
        showItemData();
    }

    private void showItemData() {
        mTitle.setText(mCard.millionaireDesc);
        // The bold typeface is set on every bind, together with the text.
        mTime.setTypeface(Typeface.DEFAULT_BOLD);
        mTime.setText(mCard.millionaireTime);

        mBonus.setTypeface(Typeface.DEFAULT_BOLD);
        mBonus.setText(mCard.millionaireBonus);
        // The label is set even when actionName is empty; this holder never hides it.
        mParticipationBtn.setText(mCard.actionName);

        rich_small_img.setImageUrl(mCard.image, 0, false);
    }

    @Override
    public void onClick(View v) {
        Context ctx = getContext();
        // A null context stops both the report and the navigation.
        if (ctx == null)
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
        // The report goes out before the type check.
        api.dispatch();

        // Type 19 matches the factory mapping for this holder; the intent holds only the url.
        if(mCard.displayType == 19){
            // go to html5
            Intent intent = new Intent(ctx, HipuWebViewActivity.class);
            intent.putExtra("url", mCard.actionParam);
            ctx.startActivity(intent);
        }
    }
}
