/*
 * Shows one picture of a card's image grid, optionally as an animated GIF, with a small corner
 * label for the image type. The setItemImageData overloads set size and scale, rewrite http URLs
 * through ImageUtil when they are static-image URLs, and hand them to the GIF view. Only the sized
 * overload may start GIF playback, and only when autoPlay allows it.
 */
package com.wellatro.news.ui.newslist.cardWidgets.jike.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdGifView;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;

public class JikePicItemView extends YdFrameLayout {
    private YdGifView mItemImageView;
    private TextView mTypeIcon;
    /**
     * Guards init so the layout is inflated at most once per instance.
     */
    private boolean mViewInited;

    public JikePicItemView(Context context) {
        this(context, null);
    }

    public JikePicItemView(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JikePicItemView(Context context,
                           AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (mViewInited) {
            return;
        }
        mViewInited = true;
        LayoutInflater.from(context).inflate(R.layout.card_jike_pic_item, this);
        mItemImageView = (YdGifView) findViewById(R.id.jike_item_pic);
        mItemImageView.withCancleCrossFade();
        mTypeIcon = (TextView) findViewById(R.id.jike_item_type);
        mItemImageView.withMatchParent(true);
    }

    /**
     * Maps a type code to the label: 0 hides it, 1 and 2 show fixed labels, and any other value
     * leaves the label as it was.
     */
    public void setCornerIcon(int type) {
        if (mTypeIcon == null) {
            return;
        }
        switch (type) {
            case 0:
                mTypeIcon.setVisibility(GONE);
                break;
            case 1:
                mTypeIcon.setVisibility(VISIBLE);
                mTypeIcon.setText("GIF");
                break;
            case 2:
                mTypeIcon.setVisibility(VISIBLE);
                mTypeIcon.setText("长图");
                break;
            default:
                break;
        }
    }

    /**
     * Free-text variant: a null or empty string hides the label; anything else is shown as given.
     */
    public void setCornerIcon(String content) {
        if (TextUtils.isEmpty(content)) {
            mTypeIcon.setVisibility(GONE);
        } else {
            mTypeIcon.setVisibility(VISIBLE);
            mTypeIcon.setText(content);
        }
    }

    /**
     * Loads an image at the given size. URLs starting with http: pass true as the third setUrl
     * argument and all others pass false; an https: URL does not match that prefix and goes
     * through unchanged. Static http URLs are first rewritten using the customized size. An empty
     * URL changes nothing.
     */
    public void setItemImageData(String imgUrl, int imgWidth, int imgHeight, boolean showAsGif) {
        if (mItemImageView == null) {
            return;
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            mItemImageView.withWidthAndHeight(imgWidth, imgHeight);
            mItemImageView.getGifThumb().setmScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imgUrl.startsWith("http:")) {
                if (ImageUtil.isStaticUrl(imgUrl)) {
                    mItemImageView.getGifThumb().setCustomizedImageSize(imgWidth, imgHeight);
                    imgUrl = ImageUtil.getStaticUrl(imgUrl, true, null, 5, mItemImageView.getGifThumb().getCustomizedImageSize());
                }
                mItemImageView.setUrl(imgUrl, 5, true);
            } else {
                mItemImageView.setUrl(imgUrl, 5, false);
            }

            mItemImageView.withShowThumb(showAsGif);
            // Playback starts right away only for a GIF when autoPlay allows it; otherwise only
            // the thumbnail setting is applied.
            if (showAsGif && autoPlay()) {
                mItemImageView.build();
            }
        }

    }

    public void setItemImageData(String imageUrl, boolean showAsGif) {
        if (mItemImageView == null) {
            return;
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            // Uses a fixed 212 by 142 size, a different rewrite argument than the sized overload,
            // and never calls build.
            mItemImageView.withWidthAndHeight(212, 142);
            mItemImageView.getGifThumb().setmScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageUrl.startsWith("http:")) {
                String staticUrl = imageUrl;
                if (ImageUtil.isStaticUrl(staticUrl)) {
                    staticUrl = ImageUtil.getStaticUrl(staticUrl, true, null, 3);
                }
                mItemImageView.setUrl(staticUrl, 5, true);
            } else {
                mItemImageView.setUrl(imageUrl, 5, false);
            }

            mItemImageView.withShowThumb(showAsGif);
        }
    }

    public YdNetworkImageView getItemImageView() {
        return mItemImageView.getGifThumb();
    }

    /**
     * True only on a Wi-Fi connection when ImageUtil.loadingImage is at most 1; subclasses may
     * override it.
     */
    protected boolean autoPlay() {
        return "wifi".equalsIgnoreCase(NetworkUtil.getNetworkType()) && ImageUtil.loadingImage <= 1;
    }

}
