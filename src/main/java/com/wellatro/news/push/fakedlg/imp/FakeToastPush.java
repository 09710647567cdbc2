package com.wellatro.news.push.fakedlg.imp;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.wellatro.news.push.fakedlg.base.FWindowParamsBuilder;
import com.wellatro.news.push.fakedlg.bean.PushInfo;
import com.wellatro.news.push.fakedlg.toast.EnhancedToast;
import com.wellatro.news.util.DensityUtil;

/**
 * 仿原生，用Toast实现
 */
public class FakeToastPush extends EnhancedToast {

    private PushInfo pushInfo;

    public FakeToastPush() {
    }

    /**
     * Size, position and animation match FakeFloatPush; only the flags differ.
     */
    @Override
    protected FWindowParamsBuilder getParamsBuilder() {
        FWindowParamsBuilder builder = new FWindowParamsBuilder();
        builder.windowParamsGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        builder.windowParamsWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(16.0F);
        builder.windowParamsHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        builder.windowAnimations = android.R.style.Animation_Toast;
        // initTN assigns these flags wholesale, so the toast's default flags are replaced.
        // NOT_FOCUSABLE leaves key input with the window below. NOT_TOUCH_MODAL passes outside
        // touches through.
        builder.windowParamsFlag = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        return builder;
    }

    @Override
    protected View onCreateView(Context context) {
        // setPushInfo must be called before onCreate. A null value makes the view close
        // immediately.
        return new FakePushView(context, pushInfo, new Runnable() {
            @Override
            public void run() {
                // 关闭悬浮窗
                onDestroy();
            }
        });
    }

    @Override
    public void setPushInfo(PushInfo pushInfo) {
        this.pushInfo = pushInfo;
    }
}
