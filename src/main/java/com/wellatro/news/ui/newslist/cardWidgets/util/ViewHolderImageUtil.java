/*
 * Static helpers for list card images. They cover loading a network image or its fallback,
 * deciding whether a card's picture is hidden, setting up a gif view whose loading is gated by
 * canAutoPlay, and sizing an image to a third of the narrower screen side.
 */
package com.wellatro.news.ui.newslist.cardWidgets.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdGifView;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.NetworkUtil;

public final class ViewHolderImageUtil {

    /**
     * With a URL, the image is made visible and loaded at imageSize, and cards with displayType 20
     * get list_video_empty as the default. Without a URL, displayType 20 shows list_video_empty
     * directly and any other card hides the view.
     */
    public static void setImageUrl(YdNetworkImageView img, Card card, String imgUrl, int imageSize) {
        if (!TextUtils.isEmpty(imgUrl)) {
            img.setVisibility(View.VISIBLE);
            if (card != null && card.displayType == 20) {
                img.setDefaultImageResId(R.drawable.list_video_empty);
            }
            img.setImageUrl(imgUrl, imageSize, false);
        } else {
            if (card != null && card.displayType == 20){
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.list_video_empty);
            }else {
                img.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Returns true for a null card, an empty image field, or when ImageUtil.shouldDownloadImage()
     * returns false.
     */
    public static boolean isPictureGone(Card card) {
        return card == null || TextUtils.isEmpty(card.image) || (!ImageUtil.shouldDownloadImage());
    }

    /**
     * Sets the size, scale types and URL with size argument 5, turns off the thumbnail and loading
     * display, and calls build only when canAutoPlay allows it.
     */
    public static void showGif(YdGifView gifView, String imgUrl, int width, int height) {
        gifView.withWidthAndHeight(width, height);
        gifView.getGifThumb().setmScaleType(ImageView.ScaleType.FIT_XY);
        gifView.withScaleType(ImageView.ScaleType.CENTER_CROP);
        gifView.setUrl(imgUrl, 5, false);

        gifView.withShowThumb(false);
        gifView.withShowLoadingProcess(false);
        if (canAutoPlay()) {
            gifView.build();
        }

        YdNetworkImageView mGifThumb = gifView.getGifThumb();
        // The thumbnail steps below run only when imgUrl is empty and the gif view has a
        // thumbnail.
        if (!TextUtils.isEmpty(imgUrl) || mGifThumb == null) {
            return;
        }

        mGifThumb.setCustomizedImageSize(width, height);
        mGifThumb.setImageUrl(imgUrl, 5, false);
        mGifThumb.setVisibility(View.VISIBLE);

        if(gifView.getGifImage() != null){
            gifView.getGifImage().setVisibility(View.GONE);
        }
    }

    public static void setImageViewWidthToOneThirdScreenWidth(ImageView imageView, ViewGroup.LayoutParams lp) {
        int mPadding = (int) imageView.getResources().getDimension(R.dimen.news_list_padding_left_ns);
        // The smaller of width and height is used, so the result is the same in portrait and
        // landscape.
        int screenWidth = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
        //w_img=(w_screen-w_padding*2 - w_divider*gap)/imgCount
        int width = (screenWidth - (mPadding << 1) - DensityUtil.dp2px(3) * 2) / 3;
        int height = width * 2 / 3;

        lp.width = width;
        lp.height = height;
        imageView.setLayoutParams(lp);
    }

    public static void setImageViewWidthToOneThirdScreenWidth(ImageView imageView, ViewGroup.LayoutParams lp, float scale) {
        int mPadding = (int) imageView.getResources().getDimension(R.dimen.news_list_padding_left_ns);
        int screenWidth = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
        //w_img=(w_screen-w_padding*2 - w_divider*gap)/imgCount
        int width = (screenWidth - (mPadding << 1) - DensityUtil.dp2px(3) * 2) / 3;
        // Height is width times scale, truncated, so width 324 with scale 0.75 gives 243.
        int height = (int) (width * scale);

        lp.width = width;
        lp.height = height;
        imageView.setLayoutParams(lp);
    }


    /**
     * Because of the grouping, the condition is (wifi, or 4g with the 4g gif flag on) and
     * ImageUtil.loadingImage at most 1; any other network type never auto-plays.
     */
    public static boolean canAutoPlay() {
        return (("wifi".equalsIgnoreCase(NetworkUtil.getNetworkType())) ||
                (("4g".equalsIgnoreCase(NetworkUtil.getNetworkType())) && UpdateFlagsUtil.getInstance().isEnable4gGif()))
                && ImageUtil.loadingImage <= 1;
    }


}
