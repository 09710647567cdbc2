/*
 * Button look once account creation succeeded. Apart from the identifier it returns the same
 * values as LoadingUI, so the button keeps the loading drawable, the faded color and the loading
 * text.
 */
package com.wellatro.news.ui.guide.welcomFragment.privacyWelcome.ui;

import android.graphics.drawable.Drawable;

import com.wellatro.news.R;
import com.wellatro.news.util.ResourceUtil;

public class AccountSuccessUI implements IPrivacyUI {
    @Override
    public String getUniqueIdentify() {
        return "AccountSuccessUI";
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
        return null;
    }

    @Override
    public String reportName() {
        // Null, as in LoadingUI.
        return null;
    }
}
