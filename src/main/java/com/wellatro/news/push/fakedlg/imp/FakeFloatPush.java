package com.wellatro.news.push.fakedlg.imp;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.push.fakedlg.base.FWindowParamsBuilder;
import com.wellatro.news.push.fakedlg.bean.PushInfo;
import com.wellatro.news.push.fakedlg.fwnd.FWindowView;
import com.wellatro.news.util.DensityUtil;

/**
 * 仿原生，用悬浮窗实现
 */
public class FakeFloatPush extends FWindowView {
    private PushInfo pushInfo;

    public FakeFloatPush() {
    }

    /**
     * Returning false tells FWindowView not to use a system-level overlay for this window.
     */
    @Override
    protected boolean isSystemOverlay() {
        return false;
    }

    @Override
    protected FWindowParamsBuilder getParamsBuilder() {
        FWindowParamsBuilder builder = new FWindowParamsBuilder();
        builder.windowParamsGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Width leaves an 8dp margin on each side of the centred window. For example, a 1080px
        // screen at density 3 gives 1080 - 48 = 1032px.
        builder.windowParamsWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(16.0F);
        builder.windowParamsHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        builder.windowAnimations = android.R.style.Animation_Toast;
        return builder;
    }

    @Override
    protected View onCreateView(Context context) {
        // setPushInfo must come before the view is built. With null info, FakePushView posts the
        // close callback, which runs once the window is shown.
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
