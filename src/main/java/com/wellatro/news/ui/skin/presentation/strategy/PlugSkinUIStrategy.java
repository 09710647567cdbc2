/*
 * Describes a skin supplied through `ReplugSkinProvider`, identified by the type id passed to the
 * constructor. The preview address and name are looked up from the provider on each call, and the
 * indicator colour is always `skin_primary_red`.
 */
package com.wellatro.news.ui.skin.presentation.strategy;

import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.replugin.ReplugSkinProvider;
import com.wellatro.news.util.ResourceUtil;

public class PlugSkinUIStrategy implements ISkinUIStrategy {
    private final String currentSkinTypeId;

    public PlugSkinUIStrategy(String currentSkinTypeId) {
        this.currentSkinTypeId = currentSkinTypeId;
    }

    @Override
    public String getSkinResUrl() {
        // Fallback preview, the same address `RedSkinUIStrategy` returns. It is used when the
        // provider gives a null or empty URL, both of which `TextUtils.isEmpty` covers.
        String result = "http://images.example/get-image/0ZSaGF6F2Yq";
        String url = ReplugSkinProvider.getInstance().getSkinUrl(currentSkinTypeId);
        if (!TextUtils.isEmpty(url)) {
            result = url;
        }
        return result;
    }

    @Override
    public String getCurrentSkinName() {
        // Returned as the provider gives it, with no fallback if the provider has no name.
        return ReplugSkinProvider.getInstance().getSkinName(currentSkinTypeId);
    }

    @Override
    public int getIndicatorViewColor() {
        return ResourceUtil.getColor(R.color.skin_primary_red);
    }
}
