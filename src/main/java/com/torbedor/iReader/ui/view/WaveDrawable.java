package com.torbedor.iReader.ui.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * The mine screen's header background: a band of colour whose lower edge rolls as a wave while
 * running; stopped, the wave stands still.
 */
public class WaveDrawable extends Drawable implements Animatable {

    private static final long PERIOD = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean running = true;
    private long startTime = SystemClock.uptimeMillis();
    private float phase;

    public WaveDrawable(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.isEmpty()) {
            return;
        }
        if (running) {
            phase = (float) (((SystemClock.uptimeMillis() - startTime) % PERIOD) / (double) PERIOD * 2 * Math.PI);
        }
        float amplitude = b.height() * 0.04f;
        float base = b.bottom - amplitude * 2;
        path.reset();
        path.moveTo(b.left, b.top);
        path.lineTo(b.right, b.top);
        for (int x = b.right; x >= b.left; x -= 8) {
            float y = (float) (base + amplitude * Math.sin(phase + x * 2 * Math.PI / b.width()));
            path.lineTo(x, y);
        }
        float leftY = (float) (base + amplitude * Math.sin(phase + b.left * 2 * Math.PI / b.width()));
        path.lineTo(b.left, leftY);
        path.close();
        canvas.drawPath(path, paint);
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** Stands the wave still. */
    public void stopWave() {
        stop();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
