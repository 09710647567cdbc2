/*
 * Holds the drawable and layout resource IDs, plus a source type, that describe one navigation tab
 * item. The constructor is private, so instances come only from the static factories. The
 * local-resource factory stores the IDs exactly as given, while the two empty factories set every
 * drawable to INVALID_DRAWABLE and choose one of two layouts from alignBottom.
 */
package com.wellatro.news.ui.navibar;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;

import com.wellatro.news.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NaviTabDrawableParam {

    /**
     * Marks an absent drawable; readers must check for it before using a field as a resource ID.
     */
    public static final int INVALID_DRAWABLE = -1;
    /**
     * Either LOCAL or NETWORK; every factory here sets LOCAL, so mImageUrl stays null on instances
     * they build.
     */
    @RES_TYPE
    public int mType;
    public String mImageUrl;
    public @DrawableRes
    int mRedPointDrawable;
    public @DrawableRes
    int mChannelIconHighlightDrawable;
    public @DrawableRes
    int mChannelIconDrawable;
    public boolean alignBottom;
    public @LayoutRes
    int mLayout;

    public static final int LOCAL = 0;
    public static final int NETWORK = 1;

    /**
     * With SOURCE retention the annotation is dropped at compile time and only marks fields in
     * source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RES_TYPE {
    }

    private NaviTabDrawableParam() {
    }

    /**
     * local resource(normally icons with words)
     *
     * @param redPointRes
     * @param commonRes
     * @param highlightRes
     * @param layout
     * @param alignBottom
     * @return new instance
     */
    public static NaviTabDrawableParam createForLocalRes(@DrawableRes int redPointRes, @DrawableRes int commonRes, @DrawableRes int highlightRes, @LayoutRes int layout, boolean alignBottom) {
        NaviTabDrawableParam instance = new NaviTabDrawableParam();
        instance.mType = LOCAL;
        instance.mRedPointDrawable = redPointRes;
        instance.mChannelIconDrawable = commonRes;
        instance.mChannelIconHighlightDrawable = highlightRes;
        // The layout is taken as given and is not derived from alignBottom, so the caller must
        // pass a layout that matches the flag.
        instance.mLayout = layout;
        instance.alignBottom = alignBottom;
        return instance;
    }

    /**
     * use empty resource
     *
     * @param alignBottom
     * @return new instance
     */
    public static NaviTabDrawableParam createForEmpty(boolean alignBottom) {
        NaviTabDrawableParam param = new NaviTabDrawableParam();
        param.mType = LOCAL;
        param.mRedPointDrawable = INVALID_DRAWABLE;
        param.mChannelIconHighlightDrawable = INVALID_DRAWABLE;
        param.mChannelIconDrawable = INVALID_DRAWABLE;
        // For example, alignBottom true picks the align_bottom variant; the flag is also stored so
        // readers can check it directly.
        param.mLayout = alignBottom ? R.layout.navi_item_channel_no_icon_no_red_point_align_bottom : R.layout.navi_item_channel_no_icon_no_red_point;
        param.alignBottom = alignBottom;
        return param;
    }

    /**
     * create param for popular wave type(empty cell)
     *
     * @param alignBottom boolean
     * @return new instance NaviTabDrawableParam
     */
    public static NaviTabDrawableParam createForEmptyRec(boolean alignBottom) {
        NaviTabDrawableParam param = new NaviTabDrawableParam();
        param.mType = LOCAL;
        param.mRedPointDrawable = INVALID_DRAWABLE;
        param.mChannelIconHighlightDrawable = INVALID_DRAWABLE;
        param.mChannelIconDrawable = INVALID_DRAWABLE;
        // Differs from createForEmpty only in the pair of layouts chosen.
        param.mLayout = alignBottom ? R.layout.navi_item_popular_wave_empty_channel_align_bottom : R.layout.navi_item_popular_wave_empty_channel;
        param.alignBottom = alignBottom;
        return param;
    }
}
