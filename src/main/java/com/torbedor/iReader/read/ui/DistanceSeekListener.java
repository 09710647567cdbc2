package com.torbedor.iReader.read.ui;

import android.util.DisplayMetrics;
import android.view.View;
import com.torbedor.iReader.View.box.listener.ListenerSeek;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.WindowReadCustomDistance;

/**
 * The custom distance window's sliders, told apart by their tags (WindowReadCustomDistance's
 * TYPE_*), in the units showCustomDistance gives them: paddings in hundredths of the screen's
 * short side (left/right) or long side (top/bottom), as Config_Read lays them out; line and
 * paragraph spacing in tenths of a line.
 */
class DistanceSeekListener implements ListenerSeek {

    final BookBrowserFragment fragment;
    final WindowReadCustomDistance window;

    DistanceSeekListener(BookBrowserFragment fragment, WindowReadCustomDistance window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onSeek(View view, int value, int step) {
        if (!(view.getTag() instanceof Integer)) {
            return;
        }
        DisplayMetrics dm = APP.getAppContext().getResources().getDisplayMetrics();
        int w = Math.min(dm.widthPixels, dm.heightPixels);
        int h = Math.max(dm.widthPixels, dm.heightPixels);
        boolean fullScreen = ConfigMgr.getInstance().getReadConfig().isImmersive();
        switch ((Integer) view.getTag()) {
            case WindowReadCustomDistance.TYPE_LR:
                fragment.configChanger.paddingLRTo(value * w / 100, fullScreen);
                break;
            case WindowReadCustomDistance.TYPE_UP:
                fragment.configChanger.paddingTopTo(value * h / 100, fullScreen);
                break;
            case WindowReadCustomDistance.TYPE_BOTTOM:
                fragment.configChanger.paddingBottomTo(value * h / 100, fullScreen);
                break;
            case WindowReadCustomDistance.TYPE_LINE:
                fragment.configChanger.lineSpaceTo(value / 10f);
                break;
            case WindowReadCustomDistance.TYPE_DUAN:
                fragment.configChanger.sectSpaceTo(value / 10f);
                break;
            default:
                return;
        }
        fragment.scheduleRefresh();
    }

    @Override
    public void adjust(View view, int value, int max) {
    }
}
