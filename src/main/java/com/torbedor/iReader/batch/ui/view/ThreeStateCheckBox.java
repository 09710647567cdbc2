package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.chaozh.iReaderFree.R;

/**
 * The check box of a download list row: 0 not chosen, 1 chosen, 2 disabled (already downloaded or
 * queued). A tap toggles between 0 and 1 and tells the CheckListener; a disabled box ignores taps.
 */
public class ThreeStateCheckBox extends View implements View.OnClickListener {

    public static final int STATUS_UNCHECKED = 0;
    public static final int STATUS_CHECKED = 1;
    public static final int STATUS_DISABLED = 2;

    public interface CheckListener {
        void onCheckChanged(boolean isSelect);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private int status;
    private CheckListener listener;

    public ThreeStateCheckBox(Context context) {
        this(context, null);
    }

    public ThreeStateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
    }

    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    public int getStatus() {
        return status;
    }

    public boolean isDisabled() {
        return status == STATUS_DISABLED;
    }

    public void setCheckListener(CheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    /** Flips checked/unchecked and tells the listener; a disabled box stays as it is. */
    public void toggle() {
        if (isDisabled()) {
            return;
        }
        setStatus(status == STATUS_CHECKED ? STATUS_UNCHECKED : STATUS_CHECKED);
        if (listener != null) {
            listener.onCheckChanged(status == STATUS_CHECKED);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - paint.getStrokeWidth();
        if (status == STATUS_CHECKED) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getResources().getColor(R.color.color_common_text_accent));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xffffffff);
            tick.reset();
            tick.moveTo(cx - r * 0.45f, cy);
            tick.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            tick.lineTo(cx + r * 0.5f, cy - r * 0.3f);
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(status == STATUS_DISABLED ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(status == STATUS_DISABLED ? 0xffe0e0e0 : 0xffbbbbbb);
            canvas.drawCircle(cx, cy, r, paint);
        }
    }
}
