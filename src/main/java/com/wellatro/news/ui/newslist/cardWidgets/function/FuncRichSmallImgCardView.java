/*
 * Shows a function card in a small-image layout with a title, time, bonus, participation button
 * and one network image. The views are inflated once in the constructors and refilled from a
 * FunctionCard on each setItemData call. The time and bonus are drawn bold, and the button label
 * comes from the card's actionName. A tap reports the card click through ReadDocReportApi. Only
 * when displayType is 19 does the tap also open HipuWebViewActivity, with actionParam as the "url"
 * extra.
 */
package com.wellatro.news.ui.newslist.cardWidgets.function;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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

public class FuncRichSmallImgCardView extends YdRelativeLayout implements View.OnClickListener, FeedUiController.ISupportPaddingAdjustment {

    private YdTextView mTitle;
    private YdTextView mTime;
    private YdTextView mBonus;
    private YdTextView mParticipationBtn;
    private YdNetworkImageView rich_small_img;
    private FunctionCard mCard;
    /**
     * Public and never assigned inside this class, so it stays 21.
     */
    public int cardLogId = 21;
    /**
     * Guards init so the layout is inflated at most once per view.
     */
    private boolean mbViewInited;

    /**
     * Delegates to the two-argument constructor, so init runs through that path.
     */
    public FuncRichSmallImgCardView(Context context) {
        this(context, null);
    }

    public FuncRichSmallImgCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FuncRichSmallImgCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates through FeedUiController and looks up the child views. showItemData and onClick use
     * these without null checks, so the ids must exist in the inflated layout.
     */
    private void init() {
        if (mbViewInited) {
            return;
        }

        FeedUiController.getInstance().inflateLayout(this);

        mTitle = (YdTextView) findViewById(R.id.rich_title);
        mBonus = (YdTextView) findViewById(R.id.rich_bonus);
        mTime = (YdTextView) findViewById(R.id.rich_time);

        mParticipationBtn = (YdTextView) findViewById(R.id.rich_participate_btn);//参与按钮

        rich_small_img = (YdNetworkImageView) findViewById(R.id.rich_small_img);

        setOnClickListener(this);
        mbViewInited = true;
    }

    /**
     * Non-FunctionCard data is ignored, and the view keeps showing the previous card.
     */
    public void setItemData(Card card) {
        if (card instanceof FunctionCard) {
            mCard = (FunctionCard) card;
            showItemData();
        }
    }

    private void showItemData() {

        mTitle.setText(mCard.millionaireDesc);

        // The bold typeface is set again on every bind, not only once in init.
        mTime.setTypeface(Typeface.DEFAULT_BOLD);//字体加粗
        mTime.setText(mCard.millionaireTime);

        mBonus.setTypeface(Typeface.DEFAULT_BOLD);
        mBonus.setText(mCard.millionaireBonus);

        // The button label is the card's actionName, while the tap target is the whole view.
        mParticipationBtn.setText(mCard.actionName);

        // Only the image URL is used here; this layout has no logo view.
        rich_small_img.setImageUrl(mCard.image, 0, false);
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
        // The click report gets the id, type, impression id and page id, then dispatch runs. This
        // relies on setItemData having stored a card first.
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(mCard.id, mCard.cType,mCard.impId,mCard.pageId);
        readDocReportApi.dispatch();

        // Only displayType 19 opens the web view; other values just record the click.
        if (mCard.displayType == 19) {

            Intent intent = new Intent(getContext(), HipuWebViewActivity.class);
            intent.putExtra("url", mCard.actionParam);
            getContext().startActivity(intent);
        }
    }


    /**
     * Resource id of the small-image card layout.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.card_func_rich_small_img;
    }


    /**
     * Padding is set by the shared feed controller.
     */
    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }
}
