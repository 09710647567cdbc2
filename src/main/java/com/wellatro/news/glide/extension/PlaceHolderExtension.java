/*
 * Glide option extensions that set a request's placeholder image, either picking the night or day
 * default from the current night-mode setting or taking the image from a supplied placeholder
 * description.
 */
package com.wellatro.news.glide.extension;

import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.request.RequestOptions;
import com.wellatro.news.glide.base.PlaceHolderInfo;
import com.wellatro.nightmode.preference.NightModeConfig;

public class PlaceHolderExtension {

    private PlaceHolderExtension() {
    }

    // 根据夜间模式选择占位图
    @GlideOption
    public static void placeHolderForNightMode(RequestOptions options) {
        options.placeholder(NightModeConfig.getInstance().getNightMode() ? PlaceHolderInfo.DEFAULT_PLACEHOLDER_NT : PlaceHolderInfo.DEFAULT_PLACEHOLDER);
    }

    /**
     * Ignores night mode and uses whatever image the given placeholder info holds.
     */
    @GlideOption
    public static void placeHolderForNightMode(RequestOptions options, PlaceHolderInfo placeHolderInfo) {
        options.placeholder(placeHolderInfo.getPlaceHolderImage());
    }


}
