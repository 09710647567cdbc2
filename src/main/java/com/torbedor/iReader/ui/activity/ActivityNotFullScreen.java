package com.torbedor.iReader.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * An ActivityContainer whose page takes the lower part of the screen only, over the screen that
 * opened it.
 */
public class ActivityNotFullScreen extends ActivityContainer {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.gravity = Gravity.BOTTOM;
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        attrs.dimAmount = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(attrs);
    }
}
