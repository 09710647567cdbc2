/*
 * Answers SkinApiService colour queries by reading from the SkinLoaderProvider singleton on each
 * call, holding no colour state of its own.
 */
package com.wellatro.news;

import com.wellatro.common_business.api.SkinApiService;
import com.wellatro.news.ui.skin.SkinLoaderProvider;

public class SkinApiServiceImpl implements SkinApiService {
    @Override
    public int getPrimaryColor() {
        return SkinLoaderProvider.getInstance().getPrimaryColor();
    }

    @Override
    public int getSecondaryColor() {
        return SkinLoaderProvider.getInstance().getSecondaryColor();
    }
}
