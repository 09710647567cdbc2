/*
 * A view holder that shows an audio card's banner ad image. Binding loads the banner and sends an
 * exposure report (2501). Tapping the image opens bannerUrl in HipuWebViewActivity and sends a
 * click report (2502). Both reports carry the bound card's id with the same card and subtype
 * values.
 */
package com.wellatro.news.ui.comment.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.comment.NewsContentListAdapter;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.report.Report;

public class AudioAdInfoCard extends RecyclerView.ViewHolder implements View.OnClickListener {
    private AudioCard.AdInfo mAdInfo;
    private final YdRatioImageView mImage;
    private Context mContext;
    private String mCardDocId;

    public AudioAdInfoCard(View itemView) {
        super(itemView);
        mImage = (YdRatioImageView) itemView.findViewById(R.id.ad_image);
        // A stroke width of 0 draws the banner without a border.
        mImage.withStrokeWidth(0);
        mImage.setOnClickListener(this);
    }

    public void onBind(NewsContentListAdapter listAdapter, AudioCard card, Context context) {
        mAdInfo = card.mAdInfo;
        mCardDocId = card.id;
        mContext = context;
        mImage.setImageUrl(mAdInfo.bannerPic, 0, true);

        new Report.Builder(2501).page(34)
                .card(1055).cardSubtype("ActivityNews")
                .docId(mCardDocId)
                .submit();
    }

    @Override
    public void onClick(View v) {
        // Uses the context and ad info stored by onBind, so it depends on a prior bind.
        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(mContext).url(mAdInfo.bannerUrl));

        new Report.Builder(2502).page(34)
                .card(1055).cardSubtype("ActivityNews")
                .docId(mCardDocId)
                .submit();

    }
}
