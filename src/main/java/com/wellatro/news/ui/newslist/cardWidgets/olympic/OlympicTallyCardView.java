/*
 * Shows a medal-ranking card with a background image, an optional ad icon, a title image and three
 * fixed rows. Each row holds a flag, rank, country, gold, silver and bronze counts, and their
 * total. Widgets are found on the first setItemData, and each call then redraws from the stored
 * card. Only the "more ranking" view opens the landing page.
 */
package com.wellatro.news.ui.newslist.cardWidgets.olympic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.OlympicTallyCard;
import com.wellatro.nightmode.widget.YdLinearLayout;

/**
 * 奥运会特设卡，排行榜卡
 *
 */
public class OlympicTallyCardView extends YdLinearLayout implements View.OnClickListener {
    /**
     * Filled in initWidgets from itemId, one RelativeLayout per row. Its length of three also
     * bounds the render loop.
     */
    RelativeLayout[] itemLayout = new RelativeLayout[3];
    int[] itemId = {R.id.item1, R.id.item2, R.id.item3};
    private YdNetworkImageView mBackground;
    private OlympicTallyCard mCardData;
    private boolean mbViewInited = false;
    private YdNetworkImageView mAdIcon;
    private YdNetworkImageView mTitleIcon;

    public OlympicTallyCardView(Context context) {
        this(context, null);
    }

    public OlympicTallyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OlympicTallyCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.card_olympic_tally, this);
    }

    /**
     * A Card that is not an OlympicTallyCard throws ClassCastException at this cast.
     */
    public void setItemData(Card card) {
        mCardData = (OlympicTallyCard) card;

        initWidgets();
        showItemData();
    }

    private void initWidgets() {
        if (mbViewInited)
            return;
        mbViewInited = true;


        mBackground = (YdNetworkImageView) findViewById(R.id.tally_background);
        mAdIcon = (YdNetworkImageView) findViewById(R.id.icon_ad);
        mTitleIcon = (YdNetworkImageView) findViewById(R.id.icon_title);

        for (int i = 0; i < itemLayout.length; i++) {
            itemLayout[i] = (RelativeLayout) findViewById(itemId[i]);

            ((TextView) itemLayout[i].findViewById(R.id.total_medal_num)).setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        }
        // Only this view gets the click listener, even though the whole card implements
        // OnClickListener.
        findViewById(R.id.more_ranking).setOnClickListener(this);
    }

    private void showItemData() {
        if (mCardData == null)
            return;

        // The background image is set unconditionally, unlike the ad icon below.
        mBackground.setImageUrl(mCardData.headerBgImageUrl, 0, true);

        if (!TextUtils.isEmpty(mCardData.adImageUrl)) {
            mAdIcon.setVisibility(VISIBLE);
            mAdIcon.setImageUrl(mCardData.adImageUrl, 0, true);
        } else {
            mAdIcon.setVisibility(GONE);
        }

        mTitleIcon.setImageUrl(mCardData.headerImageUrl, 0, true);

        // The loop runs over the three rows, not over itemList, so itemList must hold at least
        // three entries or indexing throws ArrayIndexOutOfBoundsException.
        for (int index = 0; index < itemLayout.length; index++) {
            OlympicTallyCard.Item item = mCardData.itemList[index];
            if (item == null) continue;
            // Sums the three medal counts, for example 26 + 18 + 26 = 70.
            int total = item.gold + item.silver + item.bronze;

            ((YdNetworkImageView) itemLayout[index].findViewById(R.id.national_flag)).setImageUrl(item.nationFlag, 0, true);
            ((TextView) itemLayout[index].findViewById(R.id.ranking)).setText(String.valueOf(item.rank));
            ((TextView) itemLayout[index].findViewById(R.id.country)).setText(item.countryName);
            ((TextView) itemLayout[index].findViewById(R.id.gold_num)).setText(String.valueOf(item.gold));
            ((TextView) itemLayout[index].findViewById(R.id.silver_num)).setText(String.valueOf(item.silver));
            ((TextView) itemLayout[index].findViewById(R.id.bronze_num)).setText(String.valueOf(item.bronze));
            ((TextView) itemLayout[index].findViewById(R.id.total_medal_num)).setText(String.valueOf(total));
        }

    }

    @Override
    public void onClick(View view) {
        // Checks the view id so that only the "more ranking" view triggers navigation.
        if (view.getId() == R.id.more_ranking) {
            Intent intent = new Intent(getContext(), HipuWebViewActivity.class);
            intent.putExtra("url", mCardData.mLandingUrl);
            intent.putExtra("impid", mCardData.impId);
            intent.putExtra("logmeta", mCardData.log_meta);
            getContext().startActivity(intent);
            // Reports with codes 17 and 500, where the gold card uses 17 and 503.
            YdReportHelper.reportClickH5(17, 500, mCardData);
        }
    }
}
