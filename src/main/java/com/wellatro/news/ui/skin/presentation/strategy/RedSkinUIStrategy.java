/*
 * Supplies a fixed preview image, a fixed display name and the `skin_primary_red` indicator
 * colour. `PlugSkinUIStrategy` also uses this preview address as its fallback.
 */
package com.wellatro.news.ui.skin.presentation.strategy;

import com.wellatro.news.R;
import com.wellatro.news.util.ResourceUtil;

public class RedSkinUIStrategy implements ISkinUIStrategy {

    @Override
    public String getSkinResUrl() {
        return "http://images.example/get-image/0ZSaGF6F2Yq";
    }

    @Override
    public String getCurrentSkinName() {
        return "官方经典";
    }

    @Override
    public int getIndicatorViewColor() {
        return ResourceUtil.getColor(R.color.skin_primary_red);
    }
}
