/*
 * FrameLayout that adds fragments into itself and controls the order in which their views are
 * drawn. itemInfoList tracks each fragment added through addFragment or setPrimaryFragment, and
 * setPrimaryFragment reorders it by moving a reused fragment to the front. setPrimaryFragment also
 * moves the menu and user-visible hints from the previous current fragment to the new one, commits
 * at once and requests layout. onMeasure then rebuilds drawingOrderChildren from the list, and
 * getChildDrawingOrder reads it back, which is why every constructor enables custom drawing order.
 */
package com.wellatro.news.ui.navibar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FragmentContainer extends FrameLayout {
    private static final int MAX_ACTIVE_COUNT = 4;

    private final List<ItemInfo> itemInfoList = new ArrayList<>();
    private Fragment currentFragment;

    private List<View> drawingOrderChildren = new ArrayList<>();
    private List<View> tmpFragmentViewChildren = new ArrayList<>();

    public FragmentContainer(@NonNull Context context) {
        super(context);
        setChildrenDrawingOrderEnabled(true);
    }

    public FragmentContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    public FragmentContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * A null transaction adds nothing, neither to the list nor to the fragment manager; the caller
     * still has to commit ft.
     */
    public void addFragment(FragmentTransaction ft, Fragment fragment, String tag) {
        if (ft != null) {
            itemInfoList.add(new ItemInfo(fragment));
            ft.add(getId(), fragment, tag);
        }
    }

    public void setPrimaryFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        Fragment _primaryFragment = null;

        FragmentTransaction ft =
                fragmentManager.beginTransaction();

        // The tag decides reuse: an existing fragment with this tag wins over the passed fragment,
        // which is then not added.
        Fragment oldFragment = fragmentManager.findFragmentByTag(tag);
        if (oldFragment != null) {
            Iterator<ItemInfo> iterator = itemInfoList.iterator();
            ItemInfo info = null;
            while (iterator.hasNext()) {
                info = iterator.next();
                // Matched by reference; when the entry is found it moves to index 0, so [A, B, C]
                // with B tagged becomes [B, A, C].
                if (oldFragment == info.fragment) {
                    iterator.remove();
                    break;
                }
            }
            if (info != null) {
                itemInfoList.add(0, info);
            }

            _primaryFragment = oldFragment;
        } else {
            _primaryFragment = fragment;

            itemInfoList.add(new ItemInfo(fragment));
            ft.add(getId(), fragment, tag);
        }

        // When the same fragment is set again, the hints are left alone.
        if (_primaryFragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (_primaryFragment != null) {
                _primaryFragment.setMenuVisibility(true);
                _primaryFragment.setUserVisibleHint(true);
            }
            currentFragment = _primaryFragment;
        }

        // Executing pending transactions right away attaches a newly added fragment's view before
        // requestLayout, so the next onMeasure sees it as a child.
        ft.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();

        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (drawingOrderChildren == null) {
            drawingOrderChildren = new ArrayList<>();
        } else {
            drawingOrderChildren.clear();
        }

        if (tmpFragmentViewChildren == null) {
            tmpFragmentViewChildren = new ArrayList<>();
        } else {
            tmpFragmentViewChildren.clear();
        }

        final int count = getChildCount();
        View child;
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            // Children that are not any tracked fragment's view go into the drawing list in child
            // order; fragment views are set aside.
            if (getChildViewPositionInItemList(child) == -1) {
                drawingOrderChildren.add(child);
            } else {
                tmpFragmentViewChildren.add(child);
            }
        }

        // Walking the item list backwards and inserting each at 0 puts the fragment views, in list
        // order, ahead of the other children. For example, list [A, B] and one extra child X give
        // [A, B, X], so A is drawn first, B over it, and X on top.
        for (int i = itemInfoList.size() - 1; i >= 0; --i) {
            child = itemInfoList.get(i).fragment.getView();
            if (tmpFragmentViewChildren.contains(child)) {
                drawingOrderChildren.add(0, child);
            }
        }
    }

    /**
     * 检查view是否是在 {@link FragmentContainer#itemInfoList}中，
     *
     * @param child {@link Fragment#getView()}
     * @return -1表示不在itemList中
     */
    private int getChildViewPositionInItemList(View child) {
        for (int i = 0; i < itemInfoList.size(); ++i) {
            if (child == itemInfoList.get(i).fragment.getView()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Maps drawing slot i to a child index; this relies on onMeasure having rebuilt the list
        // since the children last changed, so that slot i exists.
        return indexOfChild(drawingOrderChildren.get(i));
    }

    public static class ItemInfo {
        int position;
        Fragment fragment;

        public ItemInfo(Fragment fragment) {
            this.fragment = fragment;
        }
    }
}
