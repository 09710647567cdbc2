/*
 * Shows a function card in a large-image layout, filled from a FunctionCard each time setItemData
 * is called. The views are inflated once in the constructors. The card's millionaire text fields
 * go into five text views, and its image and logo URLs go into two network image views. A tap
 * reports the card click through ReadDocReportApi. Only when displayType is 14 does the tap also
 * open HipuWebViewActivity, with actionParam as the "url" extra. Padding adjustment is handed to
 * FeedUiController.
 */
package com.wellatro.news.ui.newslist.cardWidgets.function;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.FunctionCard;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;

public class FuncRichBigImgCardView extends YdRelativeLayout implements View.OnClickListener, FeedUiController.ISupportPaddingAdjustment {

    private YdTextView mTitle;
    private YdTextView mDate;
    private YdTextView mTime;
    private YdTextView mBonusName;
    private YdTextView mBonus;
    private YdNetworkImageView rich_big_img;
    private YdNetworkImageView rich_big_img_bg;
    private FunctionCard mCard;
    /**
     * Public and never assigned inside this class, so it stays 21.
     */
    public int cardLogId = 21;
    /**
     * Set at the end of init so that a repeated init call inflates nothing twice.
     */
    private boolean mbViewInited;

    /**
     * Delegates to the two-argument constructor, so init runs through that path.
     */
    public FuncRichBigImgCardView(Context context) {
        this(context, null);
    }

    public FuncRichBigImgCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FuncRichBigImgCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout through FeedUiController and caches the child views. showItemData and
     * onClick assume these fields are set, so each id looked up here must exist in the inflated
     * layout.
     */
    private void init() {
        if (mbViewInited) {
            return;
        }

        FeedUiController.getInstance().inflateLayout(this);

        mTitle = (YdTextView) findViewById(R.id.rich_title);
        mBonusName = (YdTextView) findViewById(R.id.rich_bonus_name);
        mBonus = (YdTextView) findViewById(R.id.rich_bonus);
        mDate = (YdTextView) findViewById(R.id.rich_date);
        mTime = (YdTextView) findViewById(R.id.rich_time);

        rich_big_img_bg = (YdNetworkImageView) findViewById(R.id.rich_big_img_bg);
        rich_big_img = (YdNetworkImageView) findViewById(R.id.rich_big_img);

        setOnClickListener(this);
        mbViewInited = true;
    }

    /**
     * Cards of any other type are ignored, and the previous card and its displayed values stay in
     * place.
     */
    public void setItemData(Card card) {
        if (card instanceof FunctionCard) {
            mCard = (FunctionCard) card;
            showItemData();
        }
    }

    private void showItemData() {

        mTitle.setText(mCard.millionaireDesc);
        mBonusName.setText(mCard.millionaireBonusName);
        mBonus.setText(mCard.millionaireBonus);
        mDate.setText(mCard.millionaireDate);
        mTime.setText(mCard.millionaireTime);
        // The background view gets the card image and the foreground view gets the logo. Both use
        // the same load arguments.
        rich_big_img_bg.setImageUrl(mCard.image,0,false);
        rich_big_img.setImageUrl(mCard.logo,0,false);

    }

    @Override
    public void onClick(View v) {

        if (getContext() == null) {
            return;
        }

        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(mCard.log_meta)) {
            cv.put("logMeta", mCard.log_meta);
        }
        if (!TextUtils.isEmpty(mCard.impId)) {
            cv.put("impid", mCard.impId);
        }
        cv.put("itemid", mCard.id);
        // reportCardClick fills in the card id, type, impression id and page id before dispatch is
        // called on the same request object. This relies on setItemData having stored a card
        // before the first tap.
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(mCard.id, mCard.cType, mCard.impId, mCard.pageId);
        readDocReportApi.dispatch();

        // Only displayType 14 navigates; any other value just records the click. actionParam is
        // passed on unchanged as the URL.
        if(mCard.displayType == 14){
            Intent intent = new Intent(getContext(), HipuWebViewActivity.class);
            intent.putExtra("url", mCard.actionParam);
            getContext().startActivity(intent);
        }
    }


    /**
     * Resource id of the large-image card layout.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.card_func_rich_big_img;
    }


    /**
     * Lets the feed controller set this card's padding.
     */
    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }
}
