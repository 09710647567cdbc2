/*
 * Button look while loading: faded red_66ed2626 tip color, the privacy_welcome_loading drawable
 * and the loading text.
 */
package com.wellatro.news.ui.guide.welcomFragment.privacyWelcome.ui;

import android.graphics.drawable.Drawable;

import com.wellatro.news.R;
import com.wellatro.news.util.ResourceUtil;

public class LoadingUI implements IPrivacyUI {
    @Override
    public String getUniqueIdentify() {
        return "LoadingUI";
    }

    @Override
    public Drawable BtnStatusBackGround() {
        return ResourceUtil.getDrawable(R.drawable.privacy_welcome_button);
    }

    @Override
    public int BtnStatusTipColor() {
        return R.color.red_66ed2626;
    }

    @Override
    public int BtnLoadingDrawable() {
        return R.drawable.privacy_welcome_loading;
    }

    @Override
    public String BtnStatusTip() {
        return ResourceUtil.getString(R.string.privacy_welcome_loading_btn_text);
    }

    @Override
    public String TipString() {
        // No tip while loading.
        return null;
    }

    @Override
    public String reportName() {
        // Null report name, unlike the states that report "try", "start" or "view".
        return null;
    }
}
