/*
 * Shows a medal-table feed card with an optional ad icon, a title image and up to three
 * flag-and-gold-count pairs, and opens a web page when tapped. The constructor hands inflation to
 * the shared FeedUiController, and getLayoutResId names the layout resource. Widget lookup waits
 * until the first setItemData, which then renders the card through showItemData. Each later
 * setItemData only re-renders. The click handler reads the stored card, so setItemData has to run
 * before the card can be tapped.
 */
package com.wellatro.news.ui.newslist.cardWidgets.olympic;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.OlympicGoldCard;

/**
 * 奥运会特设卡，金牌榜卡
 *
 */
public class OlympicGoldCardView extends LinearLayout implements View.OnClickListener, FeedUiController.ISupportPaddingAdjustment {
    /**
     * Set true by the first initWidgets call, so the view lookups and click-listener registration
     * run once per view instance.
     */
    public boolean mbViewInited = false;
    /**
     * Null until setItemData is called; showItemData returns early while it is null.
     */
    private OlympicGoldCard mCardData;
    private Context context;
    private YdNetworkImageView mAdIcon;
    private YdNetworkImageView mTitleIcon;
    /**
     * Parallel to goldNum: item i of the card's itemList fills the flag view at index i and the
     * gold-count text at the same index.
     */
    private final int[] nationalFlag = {R.id.national_flag1, R.id.national_flag2, R.id.national_flag3};
    private final int[] goldNum = {R.id.gold_num1, R.id.gold_num2, R.id.gold_num3};

    public OlympicGoldCardView(Context context) {
        this(context, null);
    }

    public OlympicGoldCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OlympicGoldCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The stored context is later used to read display metrics in showItemData.
     */
    private void init(Context context) {
        this.context = context;
        FeedUiController.getInstance().inflateLayout(this);
    }

    private void initWidgets() {
        if (mbViewInited)
            return;
        mbViewInited = true;

        mAdIcon = (YdNetworkImageView) findViewById(R.id.icon_ad);
        mTitleIcon = (YdNetworkImageView) findViewById(R.id.icon_title);

        this.setOnClickListener(this);
    }

    /**
     * The cast means any Card that is not an OlympicGoldCard throws ClassCastException here.
     * initWidgets must come first because showItemData dereferences the icon fields it assigns.
     */
    public void setItemData(Card card) {
        mCardData = (OlympicGoldCard) card;

        initWidgets();
        showItemData();

    }

    @SuppressWarnings("ResourceType")
    private void showItemData() {
        if (mCardData == null)
            return;

        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final float density = dm.density;       // 屏幕密度
        // Converts pixels to dp, for example 1080 px at density 3.0 gives 360 dp, which counts as
        // narrow, while 1440 px at 3.5 gives about 411 dp.
        final float width = dm.widthPixels / density;       // 屏幕宽
        if (width <= 360.0f) {
            // 窄屏时缩小字号
            TextView view = (TextView) findViewById(R.id.display_information);
            // setTextSize(float) is in sp, so 11 sp here.
            view.setTextSize(11.0f);
        }

        // With an empty or null URL the icon is set to GONE, so it takes no layout space at all.
        if (!TextUtils.isEmpty(mCardData.adImageUrl)) {
            mAdIcon.setVisibility(VISIBLE);
            mAdIcon.setImageUrl(mCardData.adImageUrl, 4, true);
        } else {
            mAdIcon.setVisibility(GONE);
        }

        mTitleIcon.setImageUrl(mCardData.headerImageUrl, 4, true);
        // Null items are skipped, so their slot keeps whatever the layout or an earlier call put
        // there.
        for (int index = 0; index < mCardData.itemList.length; index++) {
            OlympicGoldCard.Item item = mCardData.itemList[index];
            if (item == null) continue;
            ((YdNetworkImageView) findViewById(nationalFlag[index])).setImageUrl(item.nationFlagUrl, 4, true);
            ((TextView) findViewById(goldNum[index])).setText(String.valueOf(item.gold));
            // On narrow screens each gold count shrinks as well, matching the display_information
            // text.
            if (width <= 360.0f) {
                ((TextView) findViewById(goldNum[index])).setTextSize(11.0f);
            }
        }
    }

    @Override
    @LayoutRes
    public int getLayoutResId() {
        return R.layout.card_olympic_gold;
    }

    /**
     * Padding is delegated entirely to the shared controller, which receives this view.
     */
    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }

    /**
     * Puts the landing URL, impression id and log metadata into extras keyed "url", "impid" and
     * "logmeta", starts the web activity, then reports the click with codes 17 and 503 and the
     * card.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getContext(), HipuWebViewActivity.class);
        intent.putExtra("url", mCardData.mLandingUrl);
        intent.putExtra("impid", mCardData.impId);
        intent.putExtra("logmeta", mCardData.log_meta);
        getContext().startActivity(intent);
        YdReportHelper.reportClickH5(17, 503, mCardData);
    }
}
