package com.torbedor.iReader.View.box;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torbedor.iReader.View.box.listener.BoxNightModeListener;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;

/**
 * A ImageView that lays the night shade over what it draws while the reader is in night mode.
 */
public class NightShadowImageView extends ImageView implements BoxNightModeListener {
    private boolean mNight;

    public NightShadowImageView(Context context) {
        this(context, null);
    }

    public NightShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mNight = ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
    }

    @Override
    public void setNightMode(boolean night) {
        if (mNight != night) {
            mNight = night;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNight) {
            canvas.drawColor(Util.getNightShadowColor());
        }
    }
}
