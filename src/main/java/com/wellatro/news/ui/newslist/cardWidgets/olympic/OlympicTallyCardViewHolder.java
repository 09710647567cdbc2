/*
 * Shows a card with a header background, an optional ad icon, a title icon and three ranked rows
 * of medal counts, and opens a web page when the more_ranking view is clicked. The constructor
 * finds the three row layouts once. onBindViewHolder fills them and stores the card in a field,
 * and onClick reads that field, so a bind must come before a click.
 */
package com.wellatro.news.ui.newslist.cardWidgets.olympic;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.OlympicTallyCard;
import com.wellatro.terra.BaseViewHolder;

public class OlympicTallyCardViewHolder extends BaseViewHolder<OlympicTallyCard> implements View.OnClickListener {

  private final YdNetworkImageView mBackground;
  private final YdNetworkImageView mAdIcon;
  private final YdNetworkImageView mTitleIcon;
  /**
   * Filled by the constructor from itemId at the same index, so itemId needs at least as many
   * entries as this array.
   */
  private final RelativeLayout[] itemLayout = new RelativeLayout[3];
  private final int[] itemId = new int[]{R.id.item1, R.id.item2, R.id.item3};
  private OlympicTallyCard card;

  public OlympicTallyCardViewHolder(ViewGroup parentView) {
    super(parentView, R.layout.card_olympic_tally);
    mBackground = (YdNetworkImageView) findViewById(R.id.tally_background);
    mAdIcon = (YdNetworkImageView) findViewById(R.id.icon_ad);
    mTitleIcon = (YdNetworkImageView) findViewById(R.id.icon_title);

    for (int i = 0; i < itemLayout.length; i++) {
      // The total count uses a bold monospace face so its digits keep the same width in all three
      // rows.
      itemLayout[i] = (RelativeLayout) findViewById(itemId[i]);
      ((TextView) itemLayout[i].findViewById(R.id.total_medal_num)).setTypeface(
              Typeface.MONOSPACE, Typeface.BOLD);
    }

    findViewById(R.id.more_ranking).setOnClickListener(this);
  }

  @Override
  public void onBindViewHolder(OlympicTallyCard card) {
    this.card = card;

    mBackground.setImageUrl(card.headerBgImageUrl, 0, true);

    // A null or empty ad URL sets the icon to GONE, so a reused holder does not keep showing an ad
    // from an earlier card.
    if (!TextUtils.isEmpty(card.adImageUrl)) {
      mAdIcon.setVisibility(View.VISIBLE);
      mAdIcon.setImageUrl(card.adImageUrl, 0, true);
    } else {
      mAdIcon.setVisibility(View.GONE);
    }

    mTitleIcon.setImageUrl(card.headerImageUrl, 0, true);

    // Row i shows card.itemList[i], so indexes 0 to 2 are read; a null entry leaves that row's
    // views unchanged.
    for (int i = 0; i < itemLayout.length; i++) {
      OlympicTallyCard.Item item = card.itemList[i];
      if (item != null) {
        // The total is summed here rather than read from the card: gold 3, silver 2 and bronze 1
        // show as 6.
        int medal_total_num = item.gold + item.silver + item.bronze;
        ((YdNetworkImageView) itemLayout[i].findViewById(R.id.national_flag)).setImageUrl(
                item.nationFlag, 0, true);
        ((TextView) itemLayout[i].findViewById(R.id.ranking)).setText(String.valueOf(item.rank));
        ((TextView) itemLayout[i].findViewById(R.id.country)).setText(item.countryName);
        ((TextView) itemLayout[i].findViewById(R.id.gold_num)).setText(
                String.valueOf(item.gold));
        ((TextView) itemLayout[i].findViewById(R.id.silver_num)).setText(
                String.valueOf(item.silver));
        ((TextView) itemLayout[i].findViewById(R.id.bronze_num)).setText(
                String.valueOf(item.bronze));
        ((TextView) itemLayout[i].findViewById(R.id.total_medal_num)).setText(
                String.valueOf(medal_total_num));
      }
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.more_ranking) {
      Intent intent;
      intent = new Intent(getContext(), HipuWebViewActivity.class);
      // These extras pass the bound card's mLandingUrl, impId and log_meta to HipuWebViewActivity.
      intent.putExtra("url", card.mLandingUrl);
      intent.putExtra("impid", card.impId);
      intent.putExtra("logmeta", card.log_meta);
      getContext().startActivity(intent);
      YdReportHelper.reportClickH5(17, 500, card);
    }
  }
}
