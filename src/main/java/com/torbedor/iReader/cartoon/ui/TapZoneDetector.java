/*
 * Classifies touches on the cartoon view into single taps, sorted by screen zone, and double taps.
 * updateZones must run with the view size first, because it fills the zone rectangle. onTouchEvent
 * counts presses within doubleTapInterval and drops presses that moved past moveThreshold or were
 * held for longPressTimeout. It posts each single tap as a delayed app message whose content
 * depends on where it landed. Every new press removes a tap message still waiting, and the second
 * release of a close pair calls onDoubleTap.
 */
package com.torbedor.iReader.cartoon.ui;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cartoon.view.CartoonTapListener;

/**
 * 触屏区域判断检测器
 */
public class TapZoneDetector {
	
	/**
	 * 点击响应延时
	 */
	private static final long TAP_DELAY = 150;
	/**
	 * view宽度
	 */
	private int viewWidth;
	/**
	 * view高度
	 */
	private int viewHeight;
	/**
	 * 按下的x值
	 */
	private int downX;
	/**
	 * 按下的y值
	 */
	private int downY;
	/**
	 * 上次按下的时间
	 */
	private long lastDownTime;
	/**
	 * 双击时第一次按下的时间
	 */
	private long lastClickTime;
	/**
	 * 单击计数
	 */
	private int clickCount;
	/**
	 * 双击时第一次点击屏幕的x值
	 */
	private int firstClickX;
	/**
	 * 双击时第一次点击屏幕的y值
	 */
	private int firstClickY;
	/**
	 * 按下后移动的距离
	 */
	private int moveDistance;
	/**
	 * 判断是否按下的flag
	 */
	private boolean pressed;
	/**
	 * 判定为移动的距离阈值
	 */
	private int moveThreshold;
	/**
	 * 长按的判定时间长度
	 */
	private long longPressTimeout;
	/**
	 * 判定为有效点击的区域
	 */
	private Rect zoneRect;
	/**
	 * 最小双击时间
	 */
	private long doubleTapInterval;
	/**
	 * 两次双击的误差距离
	 */
	private int doubleTapSlop;
	/**
	 * 点击事件监听
	 */
	private CartoonTapListener tapListener;

	/**
	 * 构造方法
	 */
	public TapZoneDetector(int moveThreshold, long doubleTapInterval, int doubleTapSlop) {
		// moveThreshold and doubleTapSlop are compared with pixel coordinates, doubleTapInterval
		// with uptime milliseconds.
		this.moveThreshold = moveThreshold;
		// A press held this long or longer never becomes a tap.
		this.longPressTimeout = ViewConfiguration.getLongPressTimeout();
		this.zoneRect = new Rect();
		this.doubleTapInterval = doubleTapInterval;
		this.doubleTapSlop = doubleTapSlop;
	}

	/**
	 * 设置触屏监听
	 */
	public void setTapListener(CartoonTapListener tapListener) {
		this.tapListener = tapListener;
	}

	/**
	 * 初始化有效区域
	 */
	public void updateZones(int viewWidth, int viewHeight) {
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;

		// 竖屏
		if (this.viewWidth < this.viewHeight) {
			// Portrait example, 1080x1920: the zone spans x 360 to 720 and y 480 to 1440, the
			// middle third across and the middle half down.
			this.zoneRect.left = this.viewWidth / 3;
			this.zoneRect.right = viewWidth - this.viewWidth / 3;

			this.zoneRect.top = this.viewHeight / 4;
			this.zoneRect.bottom = this.viewHeight - this.viewHeight / 4;
		} else {
			// 横屏
			this.zoneRect.left = this.viewWidth / 4;
			this.zoneRect.right = viewWidth - this.viewWidth / 4;

			// Landscape example, 1920x1080: the zone spans x 480 to 1440 and y 360 to 1080, so it
			// reaches the bottom edge.
			this.zoneRect.top = this.viewHeight / 3;
			this.zoneRect.bottom = this.viewHeight;
		}
	}

	/**
	 * 触屏事件响应，双击的第二次按下时返回true
	 */
	public boolean onTouchEvent(MotionEvent ev) {

		boolean ret = false;
		// Masking drops the pointer index, so a second finger's down event matches
		// ACTION_POINTER_DOWN.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			cancelLongPressCheck();
			downX = x;
			downY = y;
			pressed = true;

			long pressTime = SystemClock.uptimeMillis();
			// 间隔时间超过双击时间，或上次按下后移动距离超过阈值，都算第一次按下
			if ((pressTime - lastDownTime > doubleTapInterval) || (moveDistance > moveThreshold)) {
				// 第一次按下，重新计数
				lastClickTime = pressTime;
				// A press that starts a new run resets the count and takes its own position as the
				// pair's first point.
				clickCount = 1;
				firstClickX = downX;
				firstClickY = downY;
			} else {
				// 间隔时间已经满足双击的时间间隔
				if (clickCount % 2 == 0) {
					// An even count means the last pair is complete, so this press starts a new
					// pair; for example, a third quick press makes the count 3 and moves the first
					// point here.
					firstClickX = downX;
					firstClickY = downY;
					lastClickTime = pressTime;
				}

				clickCount++;
				// True for every quick follow-up press, not only the second.
				ret = true;
			}

			// 记录最后一次按下的时间
			lastDownTime = pressTime;
			// The next press tests this value before resetting it, so it sees only this press's
			// movement.
			moveDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Adds the distance from the down point at each move event, not the net shift. Two
			// moves 10 px from the down point add up to 20, and each double is truncated to int.
			moveDistance += Math.hypot(ev.getX() - downX, ev.getY() - downY);
			break;
		case MotionEvent.ACTION_UP:
			long upTime = SystemClock.uptimeMillis();
			if (pressed) {
				int x2 = (int) ev.getX();
				int y2 = (int) ev.getY();
				// 移动距离大于阈值，不判定为点击
				if (moveDistance > moveThreshold) {
					pressed = false;
				}
				// 没有移动，且按下时间间隔小于长按阈值，判定为点击
				if (pressed && (upTime - lastDownTime < longPressTimeout && clickCount == 1)) {
					scheduleTapAction(x2, y2);
				}
			}
			// 双击的场合，第二次松开后触发双击响应
			if ((upTime - lastClickTime < doubleTapInterval) && (clickCount % 2 == 0)) {
				// Fires on an even count released within doubleTapInterval of the pair's first
				// press. The release must also lie within doubleTapSlop of that press on both
				// axes, and the check does not look at pressed.
				int tempX = (int) ev.getX();
				int tempY = (int) ev.getY();
				// 误差范围内才判定有效双击
				if (Math.abs(firstClickX - tempX) < doubleTapSlop && Math.abs(firstClickY - tempY) < doubleTapSlop) {
					if (tapListener != null) {
						tapListener.onDoubleTap(tempX, tempY);
					}

				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger cancels the tap but leaves the count and distance as they are.
			pressed = false;
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * 重置按下状态
	 */
	public void resetPressed() {
		pressed = false;
	}

	/**
	 * 取消待处理的点击消息
	 */
	public void cancelLongPressCheck() {
		// Removes the delayed message that scheduleTapAction posts.
		APP.removeMessage(910021);
	}

	/**
	 * 安排点击响应
	 */
	private void scheduleTapAction(int x, int y) {
		// Portrait 1080x1920: (100, 1000) lies left of the zone and (500, 200) above it, so both
		// get 910022; (500, 1000) is inside and gets 910023; (900, 1000) and (500, 1700) keep this
		// value.
		int msg = 910024;
		if (viewWidth < viewHeight) {
			// 竖屏的判定
			if (!zoneRect.contains(x, y)) {
				if (x < zoneRect.left || (x < zoneRect.right && y < zoneRect.top)) {
					msg = 910022;
				}
			} else {
				msg = 910023;
			}
		} else {
			// 横屏的判定
			if (!zoneRect.contains(x, y)) {
				// In landscape only taps above the zone change the value; taps left or right of it
				// keep 910024.
				if (y < zoneRect.top) {
					msg = 910022;
				}
			} else {
				msg = 910023;
			}
		}
		// 延时发送点击消息
		APP.sendMessageDelay(910021, msg, TAP_DELAY);
	}
}
