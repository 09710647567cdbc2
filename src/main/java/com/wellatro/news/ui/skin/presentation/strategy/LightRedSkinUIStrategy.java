/*
 * Supplies a fixed preview image, a fixed display name and the `skin_primary_red` indicator
 * colour. The preview address is the same as `RedSkinUIStrategy`'s.
 */
package com.wellatro.news.ui.skin.presentation.strategy;

import com.wellatro.news.R;
import com.wellatro.news.util.ResourceUtil;

public class LightRedSkinUIStrategy implements ISkinUIStrategy {

    @Override
    public String getSkinResUrl() {
        return "http://images.example/get-image/0ZSaGF6F2Yq";
    }

    @Override
    public String getCurrentSkinName() {
        return "清爽极简";
    }

    @Override
    public int getIndicatorViewColor() {
        return ResourceUtil.getColor(R.color.skin_primary_red);
    }
}
