/*
 * Slides its children sideways with a drag and animates them into or out of place. Each move event
 * adds its horizontal delta to offsetX, clamped to the range from -maxOffset to 0. On release,
 * settle chooses a direction and a duration and starts MagazineAnimation, which writes its
 * progress into a field that dispatchDraw turns into a translation. enter and dismiss set a
 * starting offset and run the same animation. After settle or dismiss the state is
 * STATE_DISMISSED, and touches are consumed without effect until enter is called.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.torbedor.iReader.bookshelf.ui.BookImageView;
import com.torbedor.iReader.tools.Util;

public class MagazineView extends RelativeLayout {

	static final int STATE_ENTERED = 0;
	private static final int STATE_DISMISSED = 1;
	int state;

	static final int DIRECTION_BACK = 10;
	private static final int DIRECTION_FORWARD = 11;
	/**
	 * 进入、退出动画时长
	 */
	private static final long ANIMATION_DURATION = 300;
	/**
	 * 向前拖拽时的位移量
	 */
	private int maxOffset;
	/**
	 * 用户操作时的临界量
	 */
	private int edgeThreshold;
	private float offsetX;
	private float downX;
	float totalMove;
	private MagazineAnimation animation = new MagazineAnimation();
	float progress;
	int direction = DIRECTION_FORWARD;
	private Paint paint;
	private Point downPoint = new Point(), movePoint = new Point();
	protected static final int OFFSET_MODE = 2;

	public MagazineView(Context context) {
		super(context);
		init(context);
	}

	public MagazineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		edgeThreshold = Util.dipToPixel(context, 5);
		// The farthest the content can be dragged or animated to the right.
		maxOffset = BookImageView.COVER_HEIGHT + Util.dipToPixel(context, 40);
		paint = new Paint();

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		float x = 0;
		// With offsetX ≤ 0, forward moves from |offsetX| to maxOffset and back moves from
		// |offsetX| to 0. For example, with maxOffset 300, offsetX -100 and progress 0.5, forward
		// gives 100+200×0.5=200 and back gives 50.
		x = (direction == DIRECTION_FORWARD) // DIRECTION_FORWARD
				? -offsetX + (maxOffset - Math.abs(offsetX)) * progress
				: -offsetX * (1 - progress); // DIRECTION_BACK
		canvas.translate(x, 0);
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_MOVE: {
			movePoint.x = (int) x;
			movePoint.y = (int) ev.getY();
			int offsetY = Util.calculateA2B(downPoint, movePoint);
			float gradient = Util.calculateGradient(downPoint, movePoint);
			// Takes over the gesture from children once the Util.calculateA2B value between the
			// down point and the current point reaches edgeThreshold and the gradient magnitude
			// exceeds OFFSET_MODE. Otherwise children keep receiving the events.
			if (offsetY >= edgeThreshold && Math.abs(gradient) > OFFSET_MODE) {
				return true;
			}
			break;
		}
		case MotionEvent.ACTION_DOWN: {
			downX = x;
			downPoint.x = (int) x;
			downPoint.y = (int) y;
			break;
		}
		}
		return super.onInterceptTouchEvent(ev);
	}

	private VelocityTracker velocityTracker;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (state == STATE_DISMISSED) {
			return true;
		}
		final float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// Stops any running settle animation so the drag starts from an offset of zero.
			clearAnimation();
			offsetX = 0;
			totalMove = 0;
			downX = x;
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			} else {
				velocityTracker.clear();
			}
			velocityTracker.addMovement(ev);
			return true;
		}
		case MotionEvent.ACTION_MOVE: {
			// downX is reset after each move, so move is the delta for that event alone. Dragging
			// right by 30px gives move -30 and lowers offsetX by 30.
			float move = downX - x;
			// Sums absolute deltas, so back-and-forth motion still counts toward the threshold in
			// settle.
			totalMove += Math.abs(move);
			offsetX += (offsetX > 0) ? (move / 2) : move;
			if (offsetX > 0) {
				offsetX = 0;
			}
			if (offsetX < -maxOffset) {
				offsetX = -maxOffset;
			}
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(ev);
			downX = x;
			invalidate();
			return true;
		}
		case MotionEvent.ACTION_UP: {
			int vX = 0;
			if (velocityTracker != null) {
				velocityTracker.addMovement(ev);
				// Velocity is in pixels per second, and it is positive when the finger moves
				// right.
				velocityTracker.computeCurrentVelocity(1000);
				vX = (int) velocityTracker.getXVelocity();
				velocityTracker.recycle();
				velocityTracker = null;
			}
			settle(vX);
			return true;
		}
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Returns the tracker to its pool if the view goes away in the middle of a gesture.
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * The duration scales with the distance left to travel. With maxOffset 300 and offsetX -100,
	 * going back takes 100ms and going forward takes 200ms. Going back needs the total movement to
	 * reach the threshold, at most half of maxOffset dragged, and no rightward fling faster than
	 * twice the minimum fling velocity. Anything else, including a mere tap, animates forward.
	 */
	private void settle(int vX) {
		state = STATE_DISMISSED;
		final float threshold = edgeThreshold;
		final ViewConfiguration configuration = ViewConfiguration
				.get(getContext());
		final int minimumVelocity = configuration
				.getScaledMinimumFlingVelocity();
		final boolean isDragUpRight = offsetX > threshold;
		if (isDragUpRight) {
			animation.setInterpolator(new OvershootInterpolator(1.5f));
			direction = DIRECTION_BACK;
			animation
					.setDuration(((long) (ANIMATION_DURATION * Math
							.abs(offsetX) / maxOffset)));
		} else {
			animation.setInterpolator(new LinearInterpolator());
			boolean isFast = vX > minimumVelocity << 1;
			isFast &= offsetX < 0;
			if (totalMove >= threshold && Math.abs(offsetX) <= maxOffset / 2 && !isFast) {
				direction = DIRECTION_BACK;
				animation
						.setDuration((long) (ANIMATION_DURATION * Math
								.abs(offsetX) / maxOffset));
			} else {
				direction = DIRECTION_FORWARD;
				animation.setDuration((long) (ANIMATION_DURATION * (maxOffset - Math
						.abs(offsetX)) / maxOffset));
			}
		}
		startAnimation(animation);
	}

	class MagazineAnimation extends Animation {
		final MagazineView view = MagazineView.this;

		private MagazineAnimation() {
		}

		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			setAnimationListener(new AnimationStateListener(this));
		}

		/**
		 * Leaves the Transformation untouched; the motion comes only from dispatchDraw reading
		 * progress on the redraw requested here.
		 */
		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			progress = interpolatedTime;
			invalidate();
		}
	}

	IOnTouchCallBackListener touchCallBackListener;

	public void setOnTouchCallBackListener(
			IOnTouchCallBackListener touchCallBackListener) {
		this.touchCallBackListener = touchCallBackListener;
	}

	public interface IOnTouchCallBackListener {
		/**
		 * 拖拽事件回调
		 */
		public void OnTouchCallBack();
	}

	/**
	 * Starts at a full offset and animates back to zero, so the content slides in from the right.
	 */
	public void enter() {
		direction = DIRECTION_BACK;
		state = STATE_ENTERED;
		clearAnimation();
		offsetX = -maxOffset;
		progress = 1;
		animation.setDuration(ANIMATION_DURATION);
		startAnimation(animation);
	}

	/**
	 * Runs only once per entry, sliding the content from zero out to maxOffset.
	 */
	public void dismiss() {
		if (state == STATE_DISMISSED) {
			return;
		}
		direction = DIRECTION_FORWARD;
		state = STATE_DISMISSED;
		offsetX = 0;
		progress = 0;
		animation.setDuration(ANIMATION_DURATION);
		startAnimation(animation);
	}
}
