/*
 * An ImageView that darkens its image while pressed, using a color matrix filter. The filter is
 * set or cleared in setPressed. dispatchTouchEvent sets pressed on finger down and clears it on
 * finger up. setPressEffectEnabled turns the view's enabled state and the darkening on or off
 * together.
 */
package com.torbedor.iReader.guide;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ImageViewSelector extends ImageView {

	private ColorMatrixColorFilter grayFilter;
	private boolean enable = true;

	public ImageViewSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initColorFilter();
	}

	public ImageViewSelector(Context context) {
		this(context, null);
		initColorFilter();
	}

	public ImageViewSelector(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		initColorFilter();
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		// If the press effect is off, or the view is released, the filter is cleared. This also
		// removes any other color filter set on the view.
		if (enable && pressed) {
			this.setColorFilter(grayFilter);
		} else {
			this.clearColorFilter();
		}
	}

	public void setPressEffectEnabled(boolean enable) {
		this.setEnabled(enable);
		this.enable = enable;
	}

	/** 按下时使图片变暗的颜色滤镜 */
	private final void initColorFilter() {
		ColorMatrix cm = new ColorMatrix();
		// Each of R, G and B becomes 0.8 times its value plus 0.7, and alpha is unchanged.
		// Example: a red of 255 becomes about 205.
		cm.set(new float[] { 0.8f, 0, 0, 0, 0.7f, 0, 0.8f, 0, 0, 0.7f, 0, 0,
		                        0.8f, 0, 0.7f, 0, 0, 0, 1, 0 });
		grayFilter = new ColorMatrixColorFilter(cm);
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The default dispatch runs first. Only ACTION_DOWN and ACTION_UP change the pressed
        // state, and the result from super is returned unchanged.
        boolean consume = super.dispatchTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                break;
        }
        return consume;
    }
}
