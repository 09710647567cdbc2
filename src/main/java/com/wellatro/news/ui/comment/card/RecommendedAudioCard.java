/*
 * Holds the views of one recommended-audio row in a RecyclerView and fills its title, source text
 * and a 56dp image from a ContentCard; tapping the row only shows a fixed toast prompt, whatever
 * card is bound.
 */
package com.wellatro.news.ui.comment.card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;

public class RecommendedAudioCard extends RecyclerView.ViewHolder{
    private final TextView mAudioTitle;
    private final TextView mSrc;
    private final YdRoundedImageView mAudioImage;
    public View itemBottomDivider;
    private final int mSourceType;
    public View bottomDivider;
    public int cardLogId = 102;
    private AudioCard mAudioCard;
    private ContentCard mNewsCard;
    private String mSrcDocId;

    /**
     * Every tap on the row shows the same fixed prompt; no bound field is read, so the click works
     * the same before and after onBind.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CustomizedToastUtil.showPrompt("音频已经下线", false);
        }
    };

    public RecommendedAudioCard(View itemView, int sourceType) {
        super(itemView);

        mAudioTitle = itemView.findViewById(R.id.news_title);
        mSrc = itemView.findViewById(R.id.news_source);
        mAudioImage = itemView.findViewById(R.id.news_image);

        itemView.setOnClickListener(onClickListener);

        mSourceType = sourceType;
    }

    /**
     * A null activity or card returns early and leaves whatever an earlier bind put in the reused
     * views; mAudioCard is replaced only when the card is an AudioCard, otherwise the previous
     * value stays.
     */
    public void onBind(Activity activity, ContentCard card, String srcDocId, boolean isBottom) {
        if (activity == null || card == null) {
            return;
        }
        if (card instanceof AudioCard) {
            mAudioCard = (AudioCard) card;
        }

        mSrcDocId = srcDocId;
        mAudioTitle.setText(card.title);
        mSrc.setText(card.source);
        // The image is always forced to a 56dp square, converted to pixels, regardless of the
        // layout's own size.
        mAudioImage.setCustomizedImageSize(DensityUtil.dp2px(56.0F), DensityUtil.dp2px(56.0F));
        mAudioImage.setImageUrl(card.image, 5, false);
    }
}
