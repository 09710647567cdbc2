package com.wellatro.news.push.fakedlg.base;

import android.graphics.PixelFormat;
import android.view.ViewGroup;
import android.view.WindowManager;

public class FWindowParamsBuilder {
    public int windowParamsGravity;
    public int windowParamsX;
    public int windowParamsY;
    public int windowAnimations = -1;
    public int screenOrientation = -1;
    public int windowParamsFormat = PixelFormat.RGBA_8888;
    public int windowParamsFlag = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN;
    public int windowParamsWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int windowParamsHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
}
