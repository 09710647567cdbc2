/*
 * One privacy welcome button state: identifier, background, tip color resource id, loading
 * drawable id, button text and an optional tip.
 */
package com.wellatro.news.ui.guide.welcomFragment.privacyWelcome.ui;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;

public interface IPrivacyUI extends IPrivacyReport {
    String getUniqueIdentify();
    Drawable BtnStatusBackGround();
    @ColorRes int BtnStatusTipColor();
    int BtnLoadingDrawable();
    String BtnStatusTip();
    String TipString();
}
