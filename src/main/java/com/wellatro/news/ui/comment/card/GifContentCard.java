/*
 * Shows a joke card's text and, when the card has an image, a GIF view sized from the card's
 * picture map. Tapping the GIF opens GifPlayerActivity with the view's URL and then sends a click
 * report.
 */
package com.wellatro.news.ui.comment.card;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdGifView;
import com.wellatro.news.ui.content.GifPlayerActivity;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PictureSize;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.report.Report;

public class GifContentCard extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView mContent;
    private final YdGifView mGifImage;
    private JokeCard mCard;
    private PictureSize mSize;

    public GifContentCard(View itemView) {
        super(itemView);
        mContent = (TextView) itemView.findViewById(R.id.tvContent);
        mGifImage = (YdGifView) itemView.findViewById(R.id.gif_image);

        mGifImage.setOnClickListener(this);
    }

    public void onBind(JokeCard card) {
        if (card == null) {
            return;
        }
        mCard = card;
        mContent.setText(mCard.summary);
        if (!TextUtils.isEmpty(mCard.image)) {
            // pictureArrayMap must hold an entry keyed by the image URL, because its width and
            // height are read without a check.
            mSize = mCard.pictureArrayMap.get(mCard.image);
            mGifImage.withUrl(mCard.image)
                    .withIsDirect(false)
                    .withWidthAndHeight(mSize.width, mSize.height)
                    .withShowThumb(true)
                    .build();
            mGifImage.setVisibility(View.VISIBLE);
        } else {
            // With no image the GIF view is hidden, so a recycled holder does not show an earlier
            // card's picture.
            mGifImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (mCard == null) {
            return;
        }
        // Only taps on the GIF view that carries a URL launch the player, and the report is sent
        // after the launch.
        if (v.getId() == R.id.gif_image && !TextUtils.isEmpty(mGifImage.getUrl())) {
            GifPlayerActivity.launch(itemView.getContext(), mGifImage.getUrl(), 10, mCard, false);
            new Report.Builder(3121).page(34).card(90).submit();
        }

    }

    /**
     * Returns true only when the network type equals "wifi", ignoring case, and
     * ImageUtil.loadingImage is at most 1.
     */
    protected boolean autoPlay() {
        return "wifi".equalsIgnoreCase(NetworkUtil.getNetworkType()) && ImageUtil.loadingImage <= 1;
    }
}
