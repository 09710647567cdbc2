/*
 * Button look when the privacy box is not ticked, with the unchecked button text and red_ed2626
 * tip color.
 */
package com.wellatro.news.ui.guide.welcomFragment.privacyWelcome.ui;

import android.graphics.drawable.Drawable;

import com.wellatro.news.R;
import com.wellatro.news.util.ResourceUtil;

public class UnCheckPrivacyUI implements IPrivacyUI {
    @Override
    public String getUniqueIdentify() {
        return "UnCheckPrivacyUI";
    }

    @Override
    public Drawable BtnStatusBackGround() {
        return ResourceUtil.getDrawable(R.drawable.privacy_welcome_button);
    }

    @Override
    public int BtnStatusTipColor() {
        return R.color.red_ed2626;
    }

    @Override
    public int BtnLoadingDrawable() {
        return -1;
    }

    @Override
    public String BtnStatusTip() {
        return ResourceUtil.getString(R.string.privacy_welcome_unchecked_btn_text);
    }

    @Override
    public String TipString() {
        // The only state with a tip string, read from privacy_welcome_unchecked_tip.
        return ResourceUtil.getString(R.string.privacy_welcome_unchecked_tip);
    }

    @Override
    public String reportName() {
        // Reported as "view".
        return "view";
    }
}
