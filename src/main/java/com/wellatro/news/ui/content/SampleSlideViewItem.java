/*
 * Shows one slide of a picture viewer as either a sampled, scalable still image or a GIF, with the
 * kind fixed by the sourceType passed to the constructor. init inflates a layout holding both
 * views and makes only the matching one visible; setImageUrl or setGifUrl then loads content into
 * it. release, getFilePath and the click helpers all branch on that same type or on the visibility
 * it produced. An unrecognised type leaves the layout's visibility as is, returns no file path and
 * releases nothing.
 */
package com.wellatro.news.ui.content;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wellatro.news.image.YdGifView;
import com.wellatro.news.ui.pinch2zoom.YdNetworkSampledScaleView;
import com.wellatro.news.util.DensityUtil;

public class SampleSlideViewItem extends FrameLayout {
    private YdNetworkSampledScaleView mNetworkSampledScaleView;
    private YdGifView mGifView;
    private static final String TAG = SlideViewItem.class.getSimpleName();

    public static final int SOURCE_IMAGE = 1;
    public static final int SOURCE_GIF = 2;

    /**
     * Set once in init and never changed, so it decides which child every later call works with.
     */
    private int sourceType;

    public SampleSlideViewItem(@NonNull Context context, int sourceType) {
        super(context);
        init(sourceType);
    }

    public SampleSlideViewItem(@NonNull Context context, @Nullable AttributeSet attrs, int sourceType) {
        super(context, attrs);
        init(sourceType);
    }

    public SampleSlideViewItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, int sourceType) {
        super(context, attrs, defStyleAttr);
        init(sourceType);
    }

    private void init(int sourceType) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(com.wellatro.common.R.layout.simple_slide_view_item, this, true);
        mNetworkSampledScaleView = (YdNetworkSampledScaleView) view.findViewById(com.wellatro.common.R.id.image_frame);
        mGifView = (YdGifView) view.findViewById(com.wellatro.common.R.id.gif_frame);
        mGifView.withCancleCrossFade();
        mGifView.setStrokeWidth(0);

        this.sourceType = sourceType;

        // SOURCE_IMAGE shows the scale view and hides the GIF view, and SOURCE_GIF does the
        // reverse. Any other value changes neither.
        switch (this.sourceType) {
            case SOURCE_IMAGE:
                mNetworkSampledScaleView.setVisibility(View.VISIBLE);
                mGifView.setVisibility(View.GONE);
                break;
            case SOURCE_GIF:
                mNetworkSampledScaleView.setVisibility(View.GONE);
                mGifView.setVisibility(View.VISIBLE);
                break;
            default:
        }

    }

    public YdNetworkSampledScaleView getImageView() {
        return mNetworkSampledScaleView;
    }

    /**
     * The placeholder is sized to the full screen and the GIF is laid out by screen width.
     * Settings are applied through the builder chain that ends in build(). Calling this on an
     * image-type item fills a view that is gone.
     */
    public void setGifUrl(String gifUrl) {
        mGifView.setGifPlaceholder(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight(),
                android.R.color.black, com.wellatro.common.R.drawable.pic_placeholder);
        mGifView.setLoadingConfig(android.R.color.holo_blue_dark, android.R.color.transparent, android.R.color.transparent, 8, false);
        mGifView.withByWidthCalculate(DensityUtil.getScreenWidth())
                .setStrokeWidth(0)
                .setThumbStrokeWidth(0)
                .withPlaceHolderBackground(android.R.color.black)
                .withPlaceHolderImage(com.wellatro.common.R.drawable.pic_placeholder)
                .withPlaceHolderScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .withUrl(gifUrl)
                .withImageSize(10)
                .withIsDirect(false)
                .build();
    }

    /**
     * The loading colours and size are set before the URL is handed over.
     */
    public void setImageUrl(String imgUrl) {
        mNetworkSampledScaleView
                .setLoadingConfig(android.R.color.holo_blue_dark, android.R.color.transparent, android.R.color.transparent, 8);
        mNetworkSampledScaleView.setImageUrl(imgUrl);
    }

    /**
     * Only the image type has something to release here; for a GIF or an unknown type the call
     * does nothing.
     */
    public void release() {
        switch (sourceType) {
            case SOURCE_IMAGE:
                mNetworkSampledScaleView.release();
                break;
            case SOURCE_GIF:
                break;
            default:
        }
    }

    /**
     * Returns null for an unknown type; otherwise it returns whatever path the matching child
     * reports.
     */
    @Nullable
    public String getFilePath() {
        switch (sourceType) {
            case SOURCE_IMAGE:
                return mNetworkSampledScaleView.getImageFilePath();
            case SOURCE_GIF:
                return mGifView.getGifFilePath();
            default:
                return null;
        }
    }

    /**
     * The target is chosen by visibility at call time. The scale view takes the listener when it
     * is visible; otherwise this frame does, as for a GIF item where the scale view is gone.
     */
    public void setImageOnClickListener(OnClickListener onClickListener) {
        if (mNetworkSampledScaleView.getVisibility() == View.VISIBLE) {
            mNetworkSampledScaleView.setImageOnClickListener(onClickListener);
        } else {
            this.setOnClickListener(onClickListener);
        }
    }

    /**
     * Picks its target the same way as setImageOnClickListener.
     */
    public void setImageOnLongClickListener(OnLongClickListener onLongClickListener) {
        if (mNetworkSampledScaleView.getVisibility() == View.VISIBLE) {
            mNetworkSampledScaleView.setImageOnLongClickListener(onLongClickListener);
        } else {
            this.setOnLongClickListener(onLongClickListener);
        }
    }
}
