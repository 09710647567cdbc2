/*
 * Supplies a fixed preview image, a fixed display name and the `skin_primary_green` indicator
 * colour for one skin.
 */
package com.wellatro.news.ui.skin.presentation.strategy;

import com.wellatro.news.R;
import com.wellatro.news.util.ResourceUtil;

public class GreenSkinUIStrategy implements ISkinUIStrategy {

    @Override
    public String getSkinResUrl() {
        return "http://images.example/get-image/0ZSa6aRGfIG";

    }

    @Override
    public String getCurrentSkinName() {
        return "翡翠绿";
    }

    @Override
    public int getIndicatorViewColor() {
        return ResourceUtil.getColor(R.color.skin_primary_green);
    }
}
