/*
 * Lets the pull-to-refresh gesture take over a touch only when the drag is steep. The first two
 * MOVE events of each gesture are sampled and the slope |dy|/|dx| between them is computed.
 * Interception happens only when the parent class would intercept and that slope exceeds 1, which
 * is steeper than 45 degrees. UP or CANCEL, seen in either touch callback, clears the slope and
 * restarts sampling for the next gesture.
 */
package android.support.extend.swipeRefreshLayout;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NumbSwipeRefreshLayout extends MultiSwipeRefreshLayout {
	private static final String TAG = "NestScrollSwipeRefreshLayout";
	/**
	 * Counts down once per MOVE event: at 1 the start point is stored, and at 0 the end point is
	 * stored and the slope is computed.
	 */
	private static final int time_default = 2;
	/**
	 * The "no slope yet" value; -1 never exceeds the threshold of 1, so nothing is intercepted
	 * until both samples exist.
	 */
	private static final float tan_default = -1;
	public static final int FULL_ANGEL = 360;
	private float tan_threshold = 1;//理论上视为垂直
	private float touchPoints[][] = {{tan_default,tan_default},{tan_default,tan_default}}; // 0 第一次 MOVE 1 第二次 MOVE
	private int collectTime = time_default;
	private float tan_condition = tan_default;

	public NumbSwipeRefreshLayout(Context context) {
		super(context);
	}
	public NumbSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int action = MotionEventCompat.getActionMasked(e);
		switch (action){
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:{
				tan_condition = tan_default;
				collectTime = time_default;
			}
			break;
		}
		return super.onTouchEvent(e);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = MotionEventCompat.getActionMasked(ev);
		int historySize = ev.getHistorySize();
		// The parent runs on every event first, so its own drag tracking stays current even while
		// this class withholds interception.
		boolean ret = super.onInterceptTouchEvent(ev);
		switch (action){
			case MotionEvent.ACTION_MOVE:{
				// After both samples are taken, later MOVE events leave the slope unchanged until
				// the gesture resets.
				if(collectTime == 0){
					break;
				}
				collectTime--;
				if(collectTime == 1){
					if(historySize == 0){
						touchPoints[0][0] = ev.getX();
						touchPoints[0][1] = ev.getY();
					} else {
						// Historical sample 0 is the oldest point batched into this event, older
						// than getX/getY, which makes the sampled segment longer.
						touchPoints[0][0] = ev.getHistoricalX(0, 0);
						touchPoints[0][1] = ev.getHistoricalY(0, 0);
					}
				} else if(collectTime == 0){
					touchPoints[1][0] = ev.getX();
					touchPoints[1][1] = ev.getY();
					// Example: from (100, 100) to (103, 110) gives 10/3 ≈ 3.33, so the drag is
					// intercepted. In float math a zero dx with a nonzero dy gives Infinity, which
					// passes; 0/0 gives NaN, which fails every comparison.
					tan_condition = Math.abs(touchPoints[0][1] - touchPoints[1][1])/Math.abs(touchPoints[0][0] - touchPoints[1][0]);
				}
			}
			break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:{
				tan_condition = tan_default;
				collectTime = time_default;
			}
			break;
		}
		return ret && tan_condition > tan_threshold;
	}
}
