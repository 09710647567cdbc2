package com.wellatro.news.util;

import android.graphics.drawable.Drawable;

import com.wellatro.data.DataProviderManager;
import com.wellatro.news.data.provider.SkinInfoDataProvider;

/**
 * Utility class to make it easy to get skin info like shape solid btn background drawable.
 */
public final class SkinInfoUtil {


    public static Drawable getSelectorSolidBtnBg(int radius) {
        return getSkinInfoDataProvider().getSelectorSolidBtnBg(radius);
    }


    public static Drawable getShapeSolidSkinThirdBtnBg(int radius) {
        return getSkinInfoDataProvider().getShapeSolidSkinThirdBtnBg(radius);
    }

    /**
     * Fetched from DataProviderManager on every call and not cached, so both getters use whichever
     * provider is registered at that moment.
     */
    private static SkinInfoDataProvider getSkinInfoDataProvider() {
        return DataProviderManager.get(SkinInfoDataProvider.class);
    }
}
