/*
 * Button look when the privacy box is ticked and the user can start: checked button text,
 * red_ed2626 tip color and the report name "start".
 */
package com.wellatro.news.ui.guide.welcomFragment.privacyWelcome.ui;

import android.graphics.drawable.Drawable;

import com.wellatro.news.R;
import com.wellatro.news.util.ResourceUtil;

public class CheckedPrivacyUI implements IPrivacyUI {
    @Override
    public String getUniqueIdentify() {
        return "CheckedPrivacyUI";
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
        // Returns -1 instead of a drawable id.
        return -1;
    }

    @Override
    public String BtnStatusTip() {
        return ResourceUtil.getString(R.string.privacy_welcome_checked_btn_text);
    }

    @Override
    public String TipString() {
        // Only UnCheckPrivacyUI supplies a tip string.
        return null;
    }

    @Override
    public String reportName() {
        return "start";
    }
}
