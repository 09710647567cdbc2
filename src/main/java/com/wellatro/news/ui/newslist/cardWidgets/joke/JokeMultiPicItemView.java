/*
 * Shows one picture cell of a multi-picture joke: it inflates its layout into itself and keeps the
 * image view and long-picture marker that the public methods then drive. Callers set the URL and
 * marker while binding and call releaseBitmap to cancel a pending load.
 */
package com.wellatro.news.ui.newslist.cardWidgets.joke;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;

public class JokeMultiPicItemView extends YdFrameLayout {

    private YdNetworkImageView mItemImageView;
    /**
     * Set on the first init call, so the view lookups below run once per instance.
     */
    private boolean mViewInited = false;
    private TextView mLongImgIcon;

    public JokeMultiPicItemView(Context context) {
        this(context, null);
    }

    public JokeMultiPicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JokeMultiPicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater
                .from(context)
                .inflate(R.layout.card_multi_pic_item, this);
        if (mViewInited) {
            return;
        }
        mViewInited = true;

        mItemImageView = (YdNetworkImageView) findViewById(R.id.duanzi_item_img);
        // Cross-fade is cancelled once here, so every later image load in this cell skips it.
        mItemImageView.withCancelCrossFade();
        mLongImgIcon = (TextView) findViewById(R.id.duanzi_long_img);
    }

    public void showLongImgIcon(boolean flag) {
        if (mLongImgIcon == null) {
            return;
        }
        mLongImgIcon.setVisibility(flag ? VISIBLE : GONE);
    }

    /**
     * Null or empty URLs return early and leave whatever image the cell already shows.
     */
    public void setItemImageData(String imgUrl) {
        if (mItemImageView == null) {
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        mItemImageView.setmScaleType(ImageView.ScaleType.CENTER_CROP);
        if (imgUrl.startsWith("http:")) {
            // Only URLs that ImageUtil reports as static are rewritten through getStaticUrl before
            // loading.
            if (ImageUtil.isStaticUrl(imgUrl)) {
                imgUrl = ImageUtil.getStaticUrl(imgUrl, true, null, 3);
            }
            mItemImageView.setImageUrl(imgUrl, 3, "joke", true);
        } else {
            mItemImageView.setImageUrl(imgUrl, 3, "joke", false);
        }
    }

    /**
     * Only cancels the pending image request; the view and its listeners stay in place.
     */
    public void releaseBitmap() {
        if (mItemImageView != null) {
            mItemImageView.cancelRequest();
        }
    }

    public YdNetworkImageView getItemImageView() {
        return mItemImageView;
    }
}
