/*
 * Wraps an Android Dialog whose content, window attributes and views come from subclass hooks,
 * which the constructor calls in the order getContentView, getLayoutParams, initViews. Because
 * this happens inside the base constructor, the hooks run before any field set in a subclass
 * constructor body. When custom density is requested, the constructor rewrites the density values
 * of both the application and activity DisplayMetrics, and the dismiss listener rewrites them
 * again from DensityUtil. A ComponentCallbacks registered on the Application dismisses the dialog
 * on a switch to landscape; it is unregistered on dismiss and registered again by show. The
 * context must be an Activity, since it is cast to one.
 */
package com.wellatro.news.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.wellatro.news.R;
import com.wellatro.news.util.DensityUtil;

/**
 * 基于 Dialog 的 Base 对话框
 */
public abstract class BaseDialog {

    /**
     * Created on the constructing thread, so the delayed re-show in show() runs on that thread's
     * Looper.
     */
    private final Handler mHandler = new Handler();
    /**
     * Static and shared by every instance: the system density and scaled density, captured once on
     * the first setCustomDensity call while compatDensity is still 0.
     */
    private static float compatDensity, compatScaledDensity;
    private float targetDensity;
    private boolean isCustomDensity;
    private Context activity;
    private ComponentCallbacks mComponentCallbacks;
    protected Dialog mDialog;
    protected View mRootView;
    protected int screenWidth;
    protected int screenHeight;

    public BaseDialog(Context context) {
        this(context, false);
    }

    public BaseDialog(Context context, boolean isCustomDensity) {
        this.activity = context;
        this.isCustomDensity = isCustomDensity;
        if (isCustomDensity) {
            Activity activity = (Activity) context;
            // Applies the width-based density before the screen size is read and the content view
            // is inflated.
            setCustomDensity(activity, activity.getApplication(), true);
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        initDialog(context);
        Application application = ((Activity) context).getApplication();
        // Registers the orientation and font callbacks now; show() registers them again only if a
        // dismiss has cleared them.
        onConfigurationChanged(application);
    }

    /**
     * 竖屏 -> 横屏后关闭对话框
     */
    private void onConfigurationChanged(Application application) {
        mComponentCallbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    dismiss();
                }
                //字体大小
                if (newConfig != null && newConfig.fontScale > 0) {
                    // Refreshes the shared scaled density from the application metrics so the next
                    // density rewrite keeps the current font scale ratio.
                    compatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                }
            }

            @Override
            public void onLowMemory() {

            }
        };
        application.registerComponentCallbacks(mComponentCallbacks);
    }

    public float getTargetDensity() {
        return targetDensity;
    }

    private void setCustomDensity(@NonNull Activity activity, @NonNull final Application application, boolean needReset) {
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        if (compatDensity == 0) {
            compatDensity = appDisplayMetrics.density;
            compatScaledDensity = appDisplayMetrics.scaledDensity;
        }
        // With needReset, density is width in pixels divided by 360, capped at 2.55: 720 px gives
        // 2.0, 1080 px gives 3.0, which is capped to 2.55. Otherwise the value comes from
        // DensityUtil.getDensity().
        float targetDensity = needReset ? (appDisplayMetrics.widthPixels / 360f > 2.55 ? 2.55f : appDisplayMetrics.widthPixels / 360f) : DensityUtil.getDensity();
        // Keeps the system font scale: with system density 3.0 and scaled density 3.3, a target of
        // 2.55 gives 2.55 × 1.1 = 2.805.
        float targetScaledDensity = targetDensity * (compatScaledDensity / compatDensity);
        // 160 dpi is density 1.0, so 2.55 gives 408 and 2.0 gives 320.
        int targetDensityDpi = (int) (160 * targetDensity);
        this.targetDensity = targetDensity;

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;
        // The activity has its own metrics object, so it must be patched as well as the
        // application's.
        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    /**
     * 初始化弹框,设置布局
     */
    private void initDialog(final Context context) {
        mDialog = new Dialog(context, getDialogStyle());
        // 设置对话框的内容部分
        mRootView = getContentView(LayoutInflater.from(context));
        if (mRootView == null) {
            // Thrown when the subclass returns null for the layout; nothing after this point in
            // the constructor runs.
            throw new NullPointerException("getContentView is not override");
        }
        mDialog.getWindow().setContentView(mRootView);
        WindowManager.LayoutParams params = getLayoutParams(mDialog.getWindow().getAttributes());
        // Returning null from getLayoutParams leaves the window attributes unchanged.
        if (params != null) {
            mDialog.getWindow().setAttributes(params);
        }
        initViews(mRootView);

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Order: subclass hook first, then callbacks are unregistered so a later show can
                // register them afresh, then density is rewritten with needReset false.
                BaseDialog.this.onDismiss();
                if (mComponentCallbacks != null) {
                    ((Activity) context).getApplication().unregisterComponentCallbacks(mComponentCallbacks);
                    mComponentCallbacks = null;
                }
                if (isCustomDensity) {
                    Activity activity = (Activity) context;
                    setCustomDensity(activity, activity.getApplication(), false);
                }
            }
        });
    }

    protected int getDialogStyle() {
        return R.style.Theme_Dialog;
    }

    /**
     * Dialog 消失时的操作
     */
    protected abstract void onDismiss();

    protected boolean cancelByOut() {
        return true;
    }

    /**
     * 获取当前的弹窗
     */
    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * 显示对话框
     */
    public synchronized void show() {
        // Calls made while the dialog is already showing do nothing.
        if (mDialog != null && !mDialog.isShowing()) {
            if (mComponentCallbacks == null) {
                onConfigurationChanged(((Activity) activity).getApplication());
            }
            mDialog.show();
            // With custom density and a visible navigation bar, the dialog is shown, hidden at
            // once, and shown again 16 ms later through the handler.
            if (isCustomDensity && isNavigationBarShown(activity)) {
                mDialog.hide();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.show();
                    }
                }, 16);
            }
        }
    }

    /**
     * 关闭对话框
     */
    public synchronized void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 获取对话框定义上下文
     */
    protected Context getContext() {
        // Returns the dialog's own context, which carries the theme from getDialogStyle().
        return mDialog.getContext();
    }

    /**
     * 初始化视图
     */
    protected abstract void initViews(View rootView);

    /**
     * 获取内容显示布局
     */
    protected abstract View getContentView(LayoutInflater inflater);

    /**
     * 获取对话框 LayoutParams
     */
    protected abstract WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params);

    //have bar return true;else return false;
    public boolean isNavigationBarShown(Context context) {
        boolean result = false;
        Activity activity = (Activity) context;
        // Returns false when the activity has no view with the navigation bar background id, or
        // when that view is GONE or INVISIBLE.
        View decorView = activity.findViewById(android.R.id.navigationBarBackground);

        if (decorView != null) {
            int visibility = decorView.getVisibility();
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }
}
