/*
 * RelativeLayout that makes itself shorter by the SmartBar height from Util whenever the height it
 * is offered equals the device display height; any other height spec passes through unchanged.
 */
package com.torbedor.iReader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.Util;

public class SkinRelativeLayout extends RelativeLayout {

    public SkinRelativeLayout(Context context) {
        super(context);
        initSkin(context);
    }

    public SkinRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSkin(context);
    }

    public SkinRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSkin(context);
    }

    private void initSkin(Context context) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {// 高度等于屏幕高度时减去SmartBar高度
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only the size is compared, not the mode: with a display height of 1920 and a bar height
        // of 96, the layout measures with an EXACTLY spec of 1824, even if the original spec was
        // AT_MOST.
        if (heightSize == DeviceInfor.DisplayHeight()) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize - Util.getMZSmartBarHeight(), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
