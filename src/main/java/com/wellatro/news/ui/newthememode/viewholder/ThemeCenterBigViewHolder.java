/*
 * Turns the theme-center item image into a square whose side is 0.55 of mScreenWith.
 */
package com.wellatro.news.ui.newthememode.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.util.DensityUtil;

/**
 * 专题中心的大图item
 */
public class ThemeCenterBigViewHolder extends ThemeCenterBaseViewHolder {
    private int mPicContainerWidth = DensityUtil.dp2px(45);

    public ThemeCenterBigViewHolder(View itemView) {
        super(itemView);
        // Separate from the parent's private init, which already ran in the parent constructor.
        init();
    }

    private void init() {
        // 宽高为屏幕宽度的 0.55倍
        mPicContainerWidth=(int)(mScreenWith*0.55f);
        // Example: mScreenWith 1080 gives a 594 px square.
        adjustViewLayout();

    }

    private void adjustViewLayout() {
        ViewGroup.LayoutParams params = ivImage.getLayoutParams();
        params.width = mPicContainerWidth;
        params.height=mPicContainerWidth;
        ivImage.setLayoutParams(params);
    }


}
