package com.wellatro.news.data.provider;

import android.graphics.drawable.Drawable;

/**
 * Hands the current skin's button backgrounds to the libraries (SkinInfoUtil), which cannot see
 * the skin loader themselves. Registered in DataProviderManager.
 */
public abstract class SkinInfoDataProvider {

    public abstract Drawable getSelectorSolidBtnBg(int cornersRadius);

    public abstract Drawable getShapeSolidSkinThirdBtnBg(int cornersRadius);

    /** Lets go of what the provider holds. */
    public abstract void clear();
}
