/*
 * An AppCompat activity base that applies a day or night theme chosen by the subclass, and applies
 * it again each time a local broadcast with the night-mode switch action arrives. onCreate
 * registers the receiver and sets the theme from the shared NightModeConfig. onPostCreate caches
 * the window's decor view and calls updateCover once. On each switch the receiver reads the config
 * again and runs the theme, the optional assist call, the theme animation, updateCover and
 * onNightModeChanged, in that order. onDestroy unregisters the receiver.
 */
package com.wellatro.nightmode.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NightModeUtil;

/**
 * @Description: 不需要考虑状态栏的Activity基类, 只需要继承该基类即可实现父类的所有功能。<br>
 * 所有在该Activity中display的View都应有相对应的夜间模式资源;<br>
 * 若无法提供视觉资源的可以用{@link #getCurNightMode()} 获取最新的夜间模式等级进行手动处理;<br>
 */
public abstract class NightAppCompatActivity extends AppCompatActivity {
    protected final static String COVER_TAG = "nightmode_cover";
    protected boolean allowSetStatusBar = true;
    private BroadcastReceiver mNightModeReceiver;
    /**
     * Set in onPostCreate and read by the receiver on each switch as the target of the theme
     * animation.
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
        updateCover(NightModeConfig.getInstance().getNightMode());
    }

    @Override
    protected void onDestroy() {
        if (mNightModeReceiver != null) {
            // Unregistering and clearing the field stops later switches from reaching a destroyed
            // activity; the null check makes a second pass harmless.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mNightModeReceiver);
            mNightModeReceiver = null;
        }
        super.onDestroy();
    }

    private void registerNightModeReceiver() {
        mNightModeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent's extras are not read; the broadcast only signals a change, and the
                // current value always comes from NightModeConfig.
                boolean isNight = NightModeConfig.getInstance().getNightMode();
                setTheme(getCurrentTheme(isNight));

                if (needSendAssistNMBroadcast()) {
                    NightModeUtil.nightmodeAssist();
                }

                // getTheme now reflects the style just set, so the animation moves the decor view
                // to the new theme.
                NightModeUtil.applyThemeAnim(decorView, getTheme());
                updateCover(isNight);

                // Runs last, after the cover update, which is the order both hooks document.
                onNightModeChanged(isNight);
            }
        };
        IntentFilter filter = new IntentFilter();
        // Only this exact action is matched, and only broadcasts sent through
        // LocalBroadcastManager in this process reach the receiver.
        filter.addAction("com.wellatro.nightmode.util.ACTION_NIGHTMODE_SWITCH");
        LocalBroadcastManager.getInstance(this).registerReceiver(mNightModeReceiver, filter);
    }

    /**
     * @return true if is night-mode, false otherwise
     */
    protected final boolean getCurNightMode() {
        // Reads the shared config rather than the applied theme, so it returns the latest setting
        // even before a switch broadcast has been handled.
        return NightModeConfig.getInstance().getNightMode();
    }

    /**
     * Maps a mode to a style resource; it is called in onCreate and again on every switch.
     */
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

    protected boolean needChangeStatusBar() {
        return true;
    }

    /**
     * Default false, so the assist call is skipped unless a subclass overrides this.
     */
    protected boolean needSendAssistNMBroadcast() {
        return false;
    }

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
        // Every view the activity's factory creates passes through WidgetUtil, which only changes
        // anything below Lollipop.
        return WidgetUtil.onCreateView(v, name, context, attrs);
    }
}
