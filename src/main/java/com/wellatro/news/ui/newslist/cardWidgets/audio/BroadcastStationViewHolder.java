/*
 * Binds a broadcast station card with a square image, a title and a source label. Each bind fills
 * these from the card. A single listener on the whole item, set once in the constructor, launches
 * FMContentListActivity with the station's from-id, image and source. Before launching, it sends a
 * report only when the helper's page enum id is 300.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.data.FMStationCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsBaseCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMContentListActivity;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

public class BroadcastStationViewHolder extends NewsBaseViewHolder<FMStationCard, NewsBaseCardViewHelper<FMStationCard>> {

    private final YdRoundedImageView mImage;
    private final YdTextView mTitle;
    private final YdTextView mSource;

    public BroadcastStationViewHolder(ViewGroup root) {
        super(root, R.layout.card_broadcast_station, CommonNewsCardViewHelper.createFrom());
        mImage = findViewById(R.id.ivImage);
        mTitle = findViewById(R.id.tvTitle);
        mSource = findViewById(R.id.tvSource);

        // The listener reads the card field at click time, so after recycling it opens the station
        // from the latest bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report fires only when the page enum id equals 300. The same value is used
                // as the event id and as the page, and the report carries the from-id and title.
                // On any other page the launch happens without a report.
                if (actionHelper.getPageEnumId() == 300) {
                    new Report.Builder(300)
                            .page(actionHelper.getPageEnumId())
                            .channelFromId(card.getFromId())
                            .channelName(card.title)
                            .submit();
                }
                FMContentListActivity.launch(v.getContext(), card.getFromId(), card.image, card.source);
            }
        });
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        // The image size is fixed at 54 by 54 dp, converted by DensityUtil, and it is set before
        // the URL so that loading uses that size.
        mImage.setCustomizedImageSize(DensityUtil.dp2px(54), DensityUtil.dp2px(54));
        mImage.setImageUrl(card.image, 5, false);
        mTitle.setText(card.title);
        mSource.setText(card.source);
    }
}
