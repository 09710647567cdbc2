/*
 * A ListView that turns over-scroll at either end into load requests for the search result list.
 * onTouchEvent records where a drag started and where the finger last was. onOverScrolled uses the
 * over-scroll amount, or the drag direction when that amount is zero, to call onLoadForward or
 * onLoadBack on the registered listener. isBottomReached lets callers check whether the last row
 * is in view, and the extra tag holds any caller object.
 */
package com.torbedor.iReader.read.Search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.torbedor.iReader.tools.LOG;

public class SearchListView extends ListView {

	private OnLoadListener loadListener = null;
	private float downY = 0.0f; // 按下时候的Y坐标
	private float lastY = 0.0f; // 手指最后的屏幕Y坐标
	private boolean touching = false;
	private Object extraTag = null;

	public SearchListView(Context context) {
		super(context);
	}

	public SearchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnLoadListener(OnLoadListener listener) {
		loadListener = listener;
	}

	public void setExtraTag(Object tag) {
		extraTag = tag;
	}

	public Object getExtraTag() {
		return extraTag;
	}

	/**
	 * Returns false when no rows are shown; otherwise compares the bottom of the last visible row
	 * with the view's measured height.
	 */
	public boolean isBottomReached() {
		int childCount = getChildCount();
		if (childCount == 0) {
			return false;
		} else {
			View view = getChildAt(childCount - 1);
			return view.getBottom() <= getMeasuredHeight();// 如果view的底小于getMeasuredHeight，listview没充满，那也算到底了
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			LOG.E("test scroll", "ACTION_UP: ");
			lastY = ev.getY();
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		// Without a listener the over-scroll only goes to the framework.
		if (loadListener == null) {
			super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
			return;
		}
		if (scrollY > 0) {
			// 向下滚动，加载后续内容
			loadListener.onLoadForward();
		} else if (scrollY < 0) {
			// 向上滚动，加载前面内容
			loadListener.onLoadBack();
		} else if (scrollY == 0) {
			// With no over-scroll amount the drag decides: a finger moved down (lastY greater than
			// downY) asks for earlier content, a finger moved up asks for later content, and no
			// movement asks for nothing.
			if (lastY - downY > 0) {
				loadListener.onLoadBack();
			} else if (lastY - downY < 0) {
				loadListener.onLoadForward();
			}
		}
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	public interface OnLoadListener {
		public void onLoadForward();

		public void onLoadBack();
	}

}
