/*
 * Supplies skinned button backgrounds by forwarding each corner-radius request to the shared
 * SkinLoaderProvider instance; it keeps no state of its own, so clear() has nothing to release.
 */
package com.wellatro.news.data.provider;

import android.graphics.drawable.Drawable;

import com.wellatro.news.ui.skin.SkinLoaderProvider;

public class SkinInfoDataProviderImpl extends SkinInfoDataProvider {

    @Override
    public Drawable getSelectorSolidBtnBg(int cornersRadius) {
        return SkinLoaderProvider.getInstance().getSelectorSolidBtnBg(cornersRadius);
    }

    @Override
    public Drawable getShapeSolidSkinThirdBtnBg(int cornersRadius) {
        return SkinLoaderProvider.getInstance().getShapeSolidSkinThirdBtnBg(cornersRadius);
    }

    @Override
    public void clear() {
    }
}
