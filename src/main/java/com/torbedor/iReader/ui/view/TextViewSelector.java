/*
 * TextView that dims its text paint while pressed, using a colour matrix filter that is built once
 * per instance and set or cleared in setPressed. dispatchTouchEvent sets the pressed state on down
 * and clears it on up, after normal dispatch has run.
 */
package com.torbedor.iReader.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextViewSelector extends TextView {

	public TextViewSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPressedFilter();
	}

	public TextViewSelector(Context context) {
		super(context);
		initPressedFilter();
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		getPaint().setColorFilter(pressed ? pressedFilter : null);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	private ColorMatrixColorFilter pressedFilter;

	private final void initPressedFilter() {

		ColorMatrix cm = new ColorMatrix();
		// Each colour channel is scaled by 0.8 and then 0.7 is added, with alpha left as is, so
		// red 200 becomes 200 * 0.8 + 0.7 = 160.7.
		float[] mat = new float[] { 0.8f, 0, 0, 0, 0.7f, //
				0, 0.8f, 0, 0, 0.7f, //
				0, 0, 0.8f, 0, 0.7f, //
				0, 0, 0, 1, 0 };
		cm.set(mat);
		pressedFilter = new ColorMatrixColorFilter(cm);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		boolean result = super.dispatchTouchEvent(event);

		// setPressed runs after the normal dispatch, so for down and up it overrides any pressed
		// state that handling set.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			setPressed(true);
			break;

		case MotionEvent.ACTION_UP:
			setPressed(false);
			break;

		}
		return result;
	}

}
