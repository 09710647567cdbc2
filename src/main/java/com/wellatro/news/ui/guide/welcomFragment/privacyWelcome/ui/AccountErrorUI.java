/*
 * Button look for the failed-account state of the privacy welcome: red_ed2626 tip color, a retry
 * prompt and the report name "try".
 */
package com.wellatro.news.ui.guide.welcomFragment.privacyWelcome.ui;

import android.graphics.drawable.Drawable;

import com.wellatro.news.R;
import com.wellatro.news.util.ResourceUtil;

public class AccountErrorUI implements IPrivacyUI {
    @Override
    public String getUniqueIdentify() {
        return "AccountErrorUI";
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
        // Returns -1 instead of a drawable id, as the checked and unchecked states do.
        return -1;
    }

    @Override
    public String BtnStatusTip() {
        // A hard-coded literal, while the other states read string resources.
        return "点击重试";
    }

    @Override
    public String TipString() {
        return null;
    }

    @Override
    public String reportName() {
        return "try";
    }
}
