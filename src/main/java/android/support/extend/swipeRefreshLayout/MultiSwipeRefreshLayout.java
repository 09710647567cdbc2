/*
 * A SwipeRefreshLayout that decides whether a pull may start a refresh by checking a list of
 * registered child views instead of its single default target. A refresh is allowed when any shown
 * registered child is already at its top, and setSwipeRefreshEnable(false) blocks it entirely. It
 * also halves the vertical nested-scroll distances it receives and sets the spinner's start and
 * end offsets.
 */
package android.support.extend.swipeRefreshLayout;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.ILibraryTabLinkageItem;

import java.util.ArrayList;
import java.util.List;

public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {
	private List<View> mSwipeableChildren = new ArrayList<View>();
	private boolean mSwipeRefreshEnable = true;

	public MultiSwipeRefreshLayout(Context context) {
		super(context);
		init();
	}

	public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		// The spinner starts 50 dp above the top edge, hidden, and settles 20 dp below it; false
		// keeps it from scaling while it moves.
		setProgressViewOffset(false, -Util.dipToPixel(getContext(), 50), Util.dipToPixel(getContext(), 20));
	}

	@Override
	public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
		// Shifting right by one halves both vertical distances before the parent uses them, so a
		// nested pull moves the spinner half as far; for example, -30 becomes -15 and -31 becomes
		// -16.
		super.onNestedScroll(target, dxConsumed, dyConsumed>>1, dxUnconsumed, dyUnconsumed>>1);
	}

	/**
	 * Each id is resolved with findViewById at call time, so this must run after the children
	 * exist; an id that is not found adds null, which canChildScrollUp skips, and no duplicate
	 * check is made.
	 */
	public void setSwipeableChildren(final int... ids) {
		for (int i = 0; i < ids.length; i++)
			mSwipeableChildren.add(findViewById(ids[i]));
	}

	public void setSwipeableChildren(View view) {
		if (view == null)
			return;
		if (!mSwipeableChildren.contains(view))
			mSwipeableChildren.add(view);
	}

	/**
	 * Returning true tells the parent that the child can still scroll, which blocks the refresh
	 * gesture. A false result comes as soon as one shown child cannot scroll up. With an empty
	 * list, or with every child null or hidden, this returns true and no refresh can start.
	 */
	@Override
	public boolean canChildScrollUp() {
		if(!mSwipeRefreshEnable){
			return true;
		}
		if (mSwipeableChildren != null && mSwipeableChildren.size() > 0) {
			int count = mSwipeableChildren.size();
			for (int i = 0; i < count; i++) {
				View view = mSwipeableChildren.get(i);
				if(view==null || !view.isShown()){
					continue;
				}
				if (!canViewScrollUp(view))
					return false;
			}
		}
		return true;
	}

	/**
	 * A view implementing ILibraryTabLinkageItem answers for itself. Otherwise, on API 14 and
	 * later, canScrollVertically(-1) checks for content above. Older lists count as scrollable
	 * when the first visible row is not row 0 or is pushed above the top padding.
	 */
	private static boolean canViewScrollUp(final View view) {
		if (view instanceof ILibraryTabLinkageItem) {
			return ((ILibraryTabLinkageItem) view).canScrollUp();
		}
		if (Build.VERSION.SDK_INT >= 14) {
			return ViewCompat.canScrollVertically(view, -1);
		} else {
			if (view instanceof AbsListView) {
				final AbsListView absListView = (AbsListView) view;
				return absListView.getChildCount() > 0
						&& (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
			} else {
				return view.getScrollY() > 0;
			}
		}
	}
	
	public void setSwipeRefreshEnable(boolean enable){
		mSwipeRefreshEnable = enable;
	}
}
