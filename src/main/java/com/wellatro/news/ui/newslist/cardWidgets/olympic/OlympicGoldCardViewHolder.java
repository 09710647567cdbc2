/*
 * Renders the same gold-medal card as OlympicGoldCardView, but as a recycler-style holder built on
 * BaseViewHolder. The super constructor inflates the layout, and the field initializers then look
 * up the icon views. Each onBindViewHolder stores the card and redraws the icons, flags and gold
 * counts. onClick later reads the stored card to open the landing page and report the click.
 */
package com.wellatro.news.ui.newslist.cardWidgets.olympic;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.OlympicGoldCard;
import com.wellatro.terra.BaseViewHolder;

public class OlympicGoldCardViewHolder extends BaseViewHolder<OlympicGoldCard> implements View.OnClickListener {
    private final int[] nationalFlag = {R.id.national_flag1, R.id.national_flag2, R.id.national_flag3};
    private final int[] goldNum = {R.id.gold_num1, R.id.gold_num2, R.id.gold_num3};
    /**
     * Field initializers run after the super constructor has inflated the layout, so findViewById
     * can already find these views.
     */
    private final YdNetworkImageView mAdIcon = (YdNetworkImageView) findViewById(R.id.icon_ad);
    private final YdNetworkImageView mTitleIcon = (YdNetworkImageView) findViewById(R.id.icon_title);
    /**
     * Replaced on every bind, so a click always opens and reports the card currently shown.
     */
    private OlympicGoldCard card;

    public OlympicGoldCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_olympic_gold);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(OlympicGoldCard card) {
        this.card = card;
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        final float density = dm.density;       // 屏幕密度
        // The width is in dp, for example 720 px at density 2.0 gives 360 dp, which takes the
        // narrow-screen branch.
        final float width = dm.widthPixels / density;       // 屏幕宽
        if (width <= 360.0f) {
            // 窄屏时缩小字号
            TextView view = (TextView) findViewById(R.id.display_information);
            view.setTextSize(11.0f);
        }

        // An empty ad URL hides the icon with GONE. Otherwise the icon is made visible again,
        // since the holder may have hidden it for an earlier card.
        if (!TextUtils.isEmpty(card.adImageUrl)) {
            mAdIcon.setVisibility(View.VISIBLE);
            mAdIcon.setImageUrl(card.adImageUrl, 4, true);
        } else {
            mAdIcon.setVisibility(View.GONE);
        }

        mTitleIcon.setImageUrl(card.headerImageUrl, 4, true);
        // Null entries are skipped and leave the views as an earlier bind set them.
        for (int index = 0; index < card.itemList.length; index++) {
            OlympicGoldCard.Item item = card.itemList[index];
            if (item == null) continue;
            ((YdNetworkImageView) findViewById(nationalFlag[index])).setImageUrl(item.nationFlagUrl, 4, true);
            ((TextView) findViewById(goldNum[index])).setText(String.valueOf(item.gold));
            if (width <= 360.0f) {
                ((TextView) findViewById(goldNum[index])).setTextSize(11.0f);
            }
        }
    }

    /**
     * Sends the same three extras as the view version and reports the click with codes 17 and 503.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getContext(), HipuWebViewActivity.class);
        intent.putExtra("url", card.mLandingUrl);
        intent.putExtra("impid", card.impId);
        intent.putExtra("logmeta", card.log_meta);
        getContext().startActivity(intent);
        YdReportHelper.reportClickH5(17, 503, card);
    }
}
