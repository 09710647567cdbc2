package com.wellatro.ad;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Callbacks for an ad's clicks, display, view reporting and touches. onUp is the release that
 * follows an earlier onDown.
 */
public interface AdEventListener {

    /**
     * 广告点击事件
     * @param context 被点击视图所在的上下文环境
     */
    void onClick(Context context);

    /**
     * 广告展示事件
     * @param adView 被展示的广告视图
     */
    void onShow(View adView);

    /**
     * 广告上报事件
     */
    void reportView();

    /**
     * 触摸事件
     * @param event 触摸事件event
     */
    void onDown(MotionEvent event);

    /**
     * 触摸事件承接的手指抬起事件
     * @param event 抬起事件event
     */
    void onUp(MotionEvent event);
}
