/*
 * Sizes ad image views in pixels by rewriting their layout params. Two formulas are used. One
 * takes a third of the shorter screen side after removing padding and margins. The other uses a
 * fixed width dimension. Both set the height to 0.67 of the width. Null views are ignored, and
 * setImageUrl hides an image view when its URL is empty.
 */
package com.wellatro.ad.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;

/**
 * util methods for setting the image size in ad viewholders
 */
public class AdViewHolderImageUtil {

    /**
     * Assign the size of the small image in no style news list ad.
     * 设置无图模式下新闻列表页广告样式中小图的绝对大小，使小图能牢牢填满规定区域
     */
    public static void resetNewsListSmallImageSize(View image) {
        if (image == null) {
            return;
        }
        // Width and height both come from getNewsListSmallImageSize, so list images share one
        // computed size.
        int[] imageSize = getNewsListSmallImageSize();
        // The view must already have layout params. Only width and height are changed, and the
        // params are set back so the new size is applied.
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.width = imageSize[0];
        layoutParams.height = imageSize[1];
        image.setLayoutParams(layoutParams);
    }

    /**
     * Assign the size of the small image in ad card page.
     * 设置文章页广告样式中小图的绝对大小
     */
    public static void resetContentSmallImageSize(View image) {
        if (image == null) {
            return;
        }
        final int mSingleRightPicWidth;
        final int mSingleRightPicHeight;

        // Uses the same formula as getNewsListSmallImageSize but with the content left padding
        // dimension.
        int leftPadding = (int) CommonBusinessModule.getInstance().getApplication().getResources().getDimension(R.dimen.ad_content_left_padding);
        float imageMargin = CommonBusinessModule.getInstance().getApplication().getResources().getDimension(R.dimen.ad_multiple_img_margin);
        float padding = leftPadding * 2 + imageMargin * 2;

        // The shorter screen side is used, so the result does not change with orientation.
        int screenWidth = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
        // The cast applies to the difference before the integer division. With a 1080 px side, 30
        // px padding and a 12 px margin, padding is 84. The width is (1080 - 84) / 3 = 332 px, and
        // the height is 332 * 0.67 = 222.44, truncated to 222 px.
        mSingleRightPicWidth = (int) (screenWidth - padding) / 3;
        mSingleRightPicHeight = (int) (mSingleRightPicWidth * 0.67f);

        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.width = mSingleRightPicWidth;
        layoutParams.height = mSingleRightPicHeight;
        image.setLayoutParams(layoutParams);
    }

    /**
     * 广告在文章页时，将图片设置为固定大小。
     */
    public static void resetContentImageFixSize(View image) {
        if (image == null) {
            return;
        }
        final int mSingleRightPicWidth;
        final int mSingleRightPicHeight;

        // Unlike the other methods, the width here is a fixed dimension and is not derived from
        // the screen.
        mSingleRightPicWidth = ResourceUtil.getDimensionPixelSize(R.dimen.ad_news_list_small_img_width_ns);
        mSingleRightPicHeight = (int) ((float) mSingleRightPicWidth * 0.67f);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.width = mSingleRightPicWidth;
        layoutParams.height = mSingleRightPicHeight;
        image.setLayoutParams(layoutParams);
    }

    /**
     * Reset the width of the small image in news list ad card. Exactly 1/3 of the list width.
     */
    public static void setNewsListSmallImageWidth(View image) {
        if (image == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        // Only the width is changed; the height from the layout is kept.
        layoutParams.width = getNewsListSmallImageSize()[0];
        image.setLayoutParams(layoutParams);
    }

    /**
     * 广告布局无图模式下计算小图尺寸的公式。
     */
    public static int[] getNewsListSmallImageSize() {
        int[] imageSize = new int[2];
        final int mSingleRightPicWidth;
        final int mSingleRightPicHeight;

        int leftPadding = (int) CommonBusinessModule.getInstance().getApplication().getResources().getDimension(R.dimen.ad_news_list_padding_ns);
        float imageMargin = CommonBusinessModule.getInstance().getApplication().getResources().getDimension(R.dimen.ad_multiple_img_margin);
        float padding = leftPadding * 2 + imageMargin * 2;

        int screenWidth = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
        mSingleRightPicWidth = (int) (screenWidth - padding) / 3;
        mSingleRightPicHeight = (int) (mSingleRightPicWidth * 0.67f);

        imageSize[0] = mSingleRightPicWidth;
        imageSize[1] = mSingleRightPicHeight;
        return imageSize;
    }

    /**
     * Set url for an image, hide if it's empty.
     */
    public static void setImageUrl(YdNetworkImageView image, String url, int imageSize) {
        if (image == null) {
            return;
        }

        // A null or empty URL sets the view to GONE so it takes no space. Otherwise the view is
        // made visible again, since an earlier call may have hidden it.
        if (!TextUtils.isEmpty(url)) {
            image.setVisibility(View.VISIBLE);
            image.setImageUrl(url, imageSize, true);
        } else {
            image.setVisibility(View.GONE);
        }
    }
}
