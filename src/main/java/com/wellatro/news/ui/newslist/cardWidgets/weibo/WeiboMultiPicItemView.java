/*
 * One thumbnail cell for the multi-picture container. It inflates its layout into itself and keeps
 * the image view, a gif badge, and a dim overlay with a "+N" count. Both badges start hidden; the
 * owner turns them on with showGifImageIcon and showRemainBg and loads the picture through
 * getNetworkImageItemView.
 */
package com.wellatro.news.ui.newslist.cardWidgets.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;

/**
 * Weibo缩略图视图
 */
public class WeiboMultiPicItemView extends YdFrameLayout {
    private YdNetworkImageView mNetworkImageItemView;
    private YdImageView mGifImgIcon;
    private YdFrameLayout mRemainImageBg;
    private YdTextView mRemainImageCount;

    private Context mContext;

    public WeiboMultiPicItemView(Context context) {
        this(context, null);
    }

    public WeiboMultiPicItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors all end here, so init runs once for every construction path.
     */
    public WeiboMultiPicItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.card_weibo_multi_pic, this);
        mNetworkImageItemView = (YdNetworkImageView) findViewById(R.id.weibo_item_img);
        mGifImgIcon = (YdImageView) findViewById(R.id.weibo_gif_icon);
        mRemainImageBg = (YdFrameLayout) findViewById(R.id.weibo_bg);
        mRemainImageCount = (YdTextView) findViewById(R.id.weibo_remain_count);

        // Starting hidden makes a cell a plain thumbnail unless the caller asks for a badge.
        mGifImgIcon.setVisibility(View.GONE);
        mRemainImageBg.setVisibility(View.GONE);
        mRemainImageCount.setVisibility(View.GONE);
    }


    public void showGifImageIcon(boolean isShow) {
        // Does nothing if the layout lacked the gif icon.
        if (mGifImgIcon == null) {
            return;
        }
        mGifImgIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The overlay and the count are always toggled together; remainCount 4 shows "+4", and the
     * count is ignored when isShow is false.
     */
    public void showRemainBg(boolean isShow, int remainCount) {
        if (mRemainImageBg == null || mRemainImageCount == null) {
            return;
        }

        if (isShow) {
            mRemainImageBg.setVisibility(View.VISIBLE);
            mRemainImageCount.setVisibility(View.VISIBLE);
            mRemainImageCount.setText("+" + remainCount);
        } else {
            mRemainImageBg.setVisibility(View.GONE);
            mRemainImageCount.setVisibility(View.GONE);
        }
    }


    /**
     * Returned so the caller can set the image URL and placeholder on it.
     */
    public YdNetworkImageView getNetworkImageItemView() {
        return mNetworkImageItemView;
    }

}
