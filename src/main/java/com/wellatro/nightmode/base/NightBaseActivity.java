/*
 * A FragmentActivity base with the same live night-mode theme flow as the AppCompat base, plus a
 * status-bar step that the subclass implements. onCreate registers a local receiver for the switch
 * action, then applies the theme read from NightModeConfig. onPostCreate caches the decor view,
 * calls setStatusBar with isInitial true when allowSetStatusBar is set, and calls updateCover.
 * Each switch reads the config again and runs the theme, the optional assist call, the theme
 * animation, the status bar with isInitial false, the cover and then onNightModeChanged. onDestroy
 * unregisters the receiver.
 */
package com.wellatro.nightmode.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NightModeUtil;

/**
 * @Description: 支持夜间模式切换的FragmentActivity基类，状态栏由子类在{@link #setStatusBar}中处理
 */
public abstract class NightBaseActivity extends FragmentActivity {
    protected final static String COVER_TAG = "nightmode_cover";
    /**
     * Gates both the initial and the switch-time setStatusBar calls; clearing it before
     * onPostCreate skips status-bar handling entirely.
     */
    protected boolean allowSetStatusBar = true;

    private BroadcastReceiver mNightModeReceiver;
    /**
     * Stays null until onPostCreate; the receiver hands it to the theme animation.
     */
    protected View decorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        registerNightModeReceiver();
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate but before any setContentView a subclass makes after its
        // super call, so that layout inflates with this theme.
        setTheme(getCurrentTheme(NightModeConfig.getInstance().getNightMode()));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        decorView = getWindow().getDecorView();
        if (allowSetStatusBar) {
            // The initial call passes true for isInitial; the receiver passes false, so the
            // subclass can tell first setup from a switch.
            setStatusBar(this, NightModeConfig.getInstance().getNightMode(), true);
        }
        updateCover(NightModeConfig.getInstance().getNightMode());
    }

    @Override
    protected void onDestroy() {
        if (mNightModeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mNightModeReceiver);
            // Clearing the field after unregistering makes the null check skip a repeated
            // teardown.
            mNightModeReceiver = null;
        }
        super.onDestroy();
    }

    private void registerNightModeReceiver() {
        mNightModeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The mode is read again from the shared config; the intent itself only signals
                // that it changed.
                boolean isNight = NightModeConfig.getInstance().getNightMode();
                setTheme(getCurrentTheme(isNight));

                if (needSendAssistNMBroadcast()) {
                    NightModeUtil.nightmodeAssist();
                }

                NightModeUtil.applyThemeAnim(decorView, getTheme());

                // On a switch both checks must pass; needChangeStatusBar is not consulted for the
                // initial call in onPostCreate.
                if (needChangeStatusBar() && allowSetStatusBar) {
                    setStatusBar(NightBaseActivity.this, isNight, false);
                }

                updateCover(isNight);

                // The subclass hook runs last, after the status bar and cover already match the
                // new mode.
                onNightModeChanged(isNight);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.wellatro.nightmode.util.ACTION_NIGHTMODE_SWITCH");
        // Only local broadcasts inside this process with exactly this action reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNightModeReceiver, filter);
    }

    /**
     * @return true if is night-mode, false otherwise
     */
    protected final boolean getCurNightMode() {
        return NightModeConfig.getInstance().getNightMode();
    }

    @StyleRes
    protected abstract int getCurrentTheme(boolean isNightMode);

    /**
     * 在该方法中可以动态更新一些无法链式设置的组件
     * 该方法在{@link #updateCover(boolean)}之后进行回调
     *
     * @param isNightMode 是否是夜间模式
     */
    protected void onNightModeChanged(boolean isNightMode) {

    }

    /**
     * 返回是否需要改变状态栏
     */
    protected boolean needChangeStatusBar() {
        return true;
    }

    /**
     * 返回是否支持发送 NM 助手广播同步，默认不发送
     */
    protected boolean needSendAssistNMBroadcast() {
        return false;
    }

    /**
     * 设置状态栏
     *
     * @param activity    当前activity
     * @param isNightMode 是否是夜间模式
     * @param isInitial 是否是初始化
     */
    protected abstract void setStatusBar(NightBaseActivity activity, boolean isNightMode, boolean isInitial);

    /**
     * 更新标题栏的HintBar；
     * 该方法在{@link #onNightModeChanged(boolean)}之前并且在所有的资源都更新完成后进行回调；
     *
     * @param isNightMode 是否是夜间模式
     */
    protected abstract void updateCover(boolean isNightMode);

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View v = super.onCreateView(name, context, attrs);
        // On pre-Lollipop devices, views carrying android:onClick get a listener here; newer
        // versions return the view unchanged.
        return WidgetUtil.onCreateView(v, name, context, attrs);
    }
}
