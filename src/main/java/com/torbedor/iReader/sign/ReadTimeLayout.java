package com.torbedor.iReader.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows the minutes read this week on the shelf's sign area; cleared, it shows none.
 */
public class ReadTimeLayout extends TextView {

	private int mReadTime;

	public ReadTimeLayout(Context context) {
		this(context, null);
	}

	public ReadTimeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		clearReadTime();
	}

	public void setReadTime(int minutes) {
		mReadTime = Math.max(0, minutes);
		setText(String.valueOf(mReadTime));
	}

	public void clearReadTime() {
		mReadTime = 0;
		setText("0");
	}

	public int getReadTime() {
		return mReadTime;
	}
}
