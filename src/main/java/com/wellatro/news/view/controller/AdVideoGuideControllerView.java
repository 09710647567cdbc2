/*
 * Ad variant of the video guide controller; its only change is the label of the inherited get-more
 * button.
 */
package com.wellatro.news.view.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * @description 广告用的VideoGuide
 *
 */
public class AdVideoGuideControllerView extends VideoGuideControllerView {

    public AdVideoGuideControllerView(@NonNull Context context) {
        super(context);
    }

    public AdVideoGuideControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdVideoGuideControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs the parent setup first so that mGetMoreButton exists before its label is replaced with
     * a fixed string.
     */
    @Override
    public void initWidgets() {
        super.initWidgets();
        mGetMoreButton.setText("详情");
    }
}
