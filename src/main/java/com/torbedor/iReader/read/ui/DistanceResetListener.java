package com.torbedor.iReader.read.ui;

import android.view.View;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.read.Config.ReadLayoutConfig;
import com.torbedor.iReader.read.Config.ReadStyleConfig;
import com.torbedor.iReader.ui.window.WindowReadCustomDistance;

/**
 * The custom distance window's reset: the chosen style and layout are applied again, which drops
 * the custom distances, and the sliders are set back to their values (same scaling as
 * showCustomDistance).
 */
class DistanceResetListener implements View.OnClickListener {

    final BookBrowserFragment fragment;
    final WindowReadCustomDistance window;

    DistanceResetListener(BookBrowserFragment fragment, WindowReadCustomDistance window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        Config_Read config = ConfigMgr.getInstance().getReadConfig();
        fragment.configChanger.styleTo(config.mUseStyle);
        fragment.configChanger.layoutTo(config.mUseLayout, 0, config.isImmersive(), true);
        ReadStyleConfig style = ReadStyleConfig.load(config.mUseStyle);
        ReadLayoutConfig layout = ReadLayoutConfig.load(config.mUseLayout, 0);
        window.setLRDistance((int) (100f * ReadLayoutConfig.paddingLargeStatic), 0, 1, (int) Math.rint(layout.paddingLeft * 100f));
        window.setUpDistance((int) (100f * ReadLayoutConfig.paddingLargeStaticAlt), 0, 1, (int) Math.rint(layout.paddingTop * 100f));
        window.setBottomDistance((int) (100f * ReadLayoutConfig.paddingLargeStaticAlt), 0, 1, (int) Math.rint(layout.paddingBottom * 100f));
        window.setLineDistance((int) (ReadStyleConfig.sizeScaleDefault * 10), 0, 1, (int) Math.rint(style.lineSpace * 10f));
        window.setDuanDistance((int) (ReadStyleConfig.heightScaleDefault * 10), 0, 1, (int) Math.rint(style.sectSpace * 10f));
        fragment.scheduleRefresh();
    }
}
