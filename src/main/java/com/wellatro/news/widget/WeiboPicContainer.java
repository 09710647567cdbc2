/*
 * Fills each cell of a grid of Weibo image URLs. onDisplayImage reads the total image count and a
 * gif marker from the container's extra bundle. It loads each URL at a fixed 490x490 size with
 * center-crop. Only the last cell gets the gif icon and the count of images not shown.
 */
package com.wellatro.news.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.wellatro.customwidgets.container.YdPicContainer;
import com.wellatro.news.ui.newslist.cardWidgets.weibo.WeiboMultiPicItemView;

import java.util.List;

public class WeiboPicContainer extends YdPicContainer<String, WeiboMultiPicItemView> {

    private int mRemainImageCount;
    private boolean mDisplayBg;

    public WeiboPicContainer(Context context) {
        super(context);
    }

    public WeiboPicContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDisplayImage(Context context, final WeiboMultiPicItemView viewHolder, int index, List<String> data) {

        // These resets run before any early return, so a cell with no data or an empty URL is left
        // without a gif icon or a remaining-count overlay from earlier state.
        viewHolder.showGifImageIcon(false);
        viewHolder.showRemainBg(false, 0);
        viewHolder.getNetworkImageItemView().setmScaleType(ImageView.ScaleType.CENTER_CROP);
        if (data == null || index > data.size() - 1) {
            return;
        }
        String imgUrl = data.get(index);
        String gifMark = null;
        int totalImageCount = 0;
        // Without an extra bundle, totalImageCount stays 0 and gifMark stays null, so neither the
        // gif icon nor the remaining overlay is shown.
        Bundle bundle = getExtraInfo();
        if (bundle != null) {
            totalImageCount = bundle.getInt("totalImageCount");
            gifMark = bundle.getString("gifMark");
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            viewHolder.getNetworkImageItemView().setCustomizedImageSize(490, 490);
            // URLs starting with "http:" pass true as the last setImageUrl argument and all others
            // pass false; the badge rules are the same in both branches.
            if (imgUrl.startsWith("http:")) {
                viewHolder.getNetworkImageItemView().setImageUrl(imgUrl, 5, true);
                if (index == data.size() - 1 && gifMark != null && TextUtils.equals(gifMark, "tag_gif")) {
                    viewHolder.showGifImageIcon(true);
                }
                if (totalImageCount > data.size() && index == data.size() - 1) {
                    // The overlay counts the images beyond the last cell: 12 images with 9 cells
                    // shown gives 12 - 8 - 1 = 3.
                    viewHolder.showRemainBg(true, totalImageCount - index - 1);
                }
            }
            else {
                viewHolder.getNetworkImageItemView().setImageUrl(imgUrl, 5, false);
                //判断是否是gif图片
                if (index == data.size() - 1 && gifMark != null && TextUtils.equals(gifMark, "tag_gif")) {
                    viewHolder.showGifImageIcon(true);
                }
                if (totalImageCount > data.size() && index == data.size() - 1) {
                    viewHolder.showRemainBg(true, totalImageCount - index - 1);
                }
            }
        }
    }

    @Override
    protected WeiboMultiPicItemView generateChildView(Context context) {
        WeiboMultiPicItemView view = new WeiboMultiPicItemView(context);
        return view;
    }

    @Override
    public void recycleChild(WeiboMultiPicItemView view) {

    }


    public int getmRemainImageCount() {
        return mRemainImageCount;
    }

    public void setmRemainImageCount(int mRemainImageCount) {
        this.mRemainImageCount = mRemainImageCount;
    }

    public boolean ismDisplayBg() {
        return mDisplayBg;
    }

    public void setmDisplayBg(boolean mDisplayBg) {
        this.mDisplayBg = mDisplayBg;
    }

    @Override
    public void setData(List<String> lists) {
        super.setData(lists);
    }


}
