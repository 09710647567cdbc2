package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;

/**
 * The brightness window of the reading menu with, beside the slider and the system-brightness
 * toggle of WindowReadBright, the night-mode row (night_eyes_ll): tapping it turns reading at
 * night on or off through ListenerBright.onSwitchNight.
 */
public class WindowReadBrightNew extends WindowReadBright {

    private boolean mShowNight;
    private boolean mNight;

    public WindowReadBrightNew(Context context) {
        super(context);
    }

    public WindowReadBrightNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(int maxValue, int minValue, int curProgress, int multi, boolean enableSysBright, boolean showNight) {
        init(maxValue, minValue, curProgress, multi, enableSysBright);
        mShowNight = showNight;
    }

    @Override
    public void build(int window_align) {
        super.build(window_align);
        final View nightView = findViewById(R.id.night_eyes_ll);
        if (nightView == null) {
            return;
        }
        nightView.setVisibility(mShowNight ? View.VISIBLE : View.GONE);
        mNight = ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
        nightView.setSelected(mNight);
        Util.setContentDesc(nightView, mNight ? "night_mode/on" : "night_mode/off");
        nightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNight = !mNight;
                nightView.setSelected(mNight);
                Util.setContentDesc(nightView, mNight ? "night_mode/on" : "night_mode/off");
                if (listenerBright != null) {
                    listenerBright.onSwitchNight(mNight);
                }
            }
        });
    }
}
