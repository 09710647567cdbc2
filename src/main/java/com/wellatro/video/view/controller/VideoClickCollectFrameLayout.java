/*
 * Records where and when a touch is pressed and released on this layout, plus the layout's own
 * size, into one click-data object. When the release arrives, every receiver added through
 * addClickDataList is handed that object. resetData clears both the object and the receiver list,
 * so receivers must be added again afterwards.
 */
package com.wellatro.video.view.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.wellatro.report.IVideoClickData;
import com.wellatro.report.OriginVideoClickData;

import java.util.ArrayList;
import java.util.List;

public class VideoClickCollectFrameLayout extends FrameLayout {
    private OriginVideoClickData originData;
    private List<IVideoClickData> clickDataList;

    public VideoClickCollectFrameLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public VideoClickCollectFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoClickCollectFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        originData = new OriginVideoClickData();
        clickDataList = new ArrayList<>();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is compared without masking, so only the first finger's down and the last
        // finger's up match. Moves and cancels record nothing and notify no one.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            originData.setDownX((int) ev.getX());
            originData.setDownY((int) ev.getY());
            originData.setStartTime(System.currentTimeMillis());
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            originData.setUpX((int) ev.getX());
            originData.setUpY((int) ev.getY());
            originData.setEndTime(System.currentTimeMillis());
            // Every receiver gets the same instance, and the next press overwrites it. A receiver
            // added twice is notified twice.
            for (IVideoClickData data : clickDataList) {
                data.setClickData(originData);
            }
        }
        // Recording happens before normal dispatch, so it runs whether or not a child consumes the
        // event.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            originData.setWidth(r - l);
            originData.setHeight(b - t);
        }
    }

    public void resetData() {
        originData.reset();
        clickDataList.clear();
    }

    public void addClickDataList(IVideoClickData clickData) {
        clickDataList.add(clickData);
    }
}
