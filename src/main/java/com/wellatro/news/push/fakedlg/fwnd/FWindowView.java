package com.wellatro.news.push.fakedlg.fwnd;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.wellatro.news.push.fakedlg.base.FWindowParamsBuilder;
import com.wellatro.news.push.fakedlg.base.FwndLocalConfig;
import com.wellatro.news.push.fakedlg.base.IFWindow;
import com.wellatro.news.util.ContextUtil;

public abstract class FWindowView implements IFWindow {
    public final static String TAG = "FWindowView";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    protected View mContentView;
    private int mDuration;

    private boolean showing;

    private void hide() {
        onDestroy();
    }

    @Override
    public void onCreate(Context context) {
        mContentView = onCreateView(context);
        if (mContentView == null) {
            throw new IllegalArgumentException("view can not be null!");
        }
        setContentView(mContentView);
        updateWindowStatus(true);
        if (mDuration > 0) {
            handler.postDelayed(hideRunnable, mDuration * 1000);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (mContentView != null) {
            WindowManager mWindowManager = (WindowManager) ContextUtil.getContext().getSystemService(Context.WINDOW_SERVICE);
            try {
                mWindowManager.removeView(mContentView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mContentView = null;
        }
        updateWindowStatus(false);
    }


    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setDuration(int duration) {
        mDuration = duration;
    }

    private final IWindowType windowType = new IWindowType() {
        @Override
        public int getParamsType() {
            if (isSystemOverlay()) {
                return WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            }
            int paramsType = WindowManager.LayoutParams.TYPE_PHONE;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                paramsType = WindowManager.LayoutParams.TYPE_TOAST;
            }
            return paramsType;
        }
    };

    private void setContentView(View view) {
        WindowManager windowManager = (WindowManager) view.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        FWindowParamsBuilder builder = getParamsBuilder();
        if (builder == null) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = windowType.getParamsType();
        params.flags = builder.windowParamsFlag;
        params.format = builder.windowParamsFormat;
        params.width = builder.windowParamsWidth;
        params.height = builder.windowParamsHeight;
        params.gravity = builder.windowParamsGravity;
        params.x = builder.windowParamsX;
        params.y = builder.windowParamsY;
        if (builder.windowAnimations != -1) {
            params.windowAnimations = builder.windowAnimations;
        }
        if (builder.screenOrientation != -1) {
            params.screenOrientation = builder.screenOrientation;
        }
        try {
            windowManager.addView(view, params);
        } catch (Exception e) {
            FwndLocalConfig.getInstance().setOverlayPermission(false);
        }
    }

    protected void updateWindowStatus(boolean showing) {
        this.showing = showing;
    }

    protected abstract boolean isSystemOverlay();

    protected abstract FWindowParamsBuilder getParamsBuilder();

    protected abstract View onCreateView(Context context);

}
