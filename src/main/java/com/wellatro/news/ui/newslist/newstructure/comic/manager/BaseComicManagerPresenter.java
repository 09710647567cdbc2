/*
 * Holds the edit-mode flag and the list of selected items for a comic management page, and after
 * each selection change tells the attached view whether delete should be available. Subclasses
 * supply selectAll, deselectAll and delete, and work on mSelectedList. The view must be attached
 * with setComicManageView before any selection update, because onSelectedListUpdate calls it
 * directly. The edit-mode-enabled flag is kept here even while no view is attached, so a view
 * attached later can read it.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseComicManagerPresenter<T> implements IComicManagePresenter<T> {
    protected IView mManageView;
    private boolean isEditMode;

    protected List<T> mSelectedList = new ArrayList<>();

    private boolean isEditModeEnabled = true;

    @Override
    public void setInEditMode(boolean isEditMode) {
        // The selection is cleared only when the mode really changes, so a repeated call with the
        // same value keeps it.
        if (this.isEditMode != isEditMode) {
            this.isEditMode = isEditMode;
            mSelectedList.clear();
        }

    }

    @Override
    public void updateSelectedList(T item, boolean isSelect) {
        if (item == null) {
            return;
        }
        if (isSelect) {
            // Checking first keeps each item in the list at most once.
            if (!isItemSelected(item)) {
                mSelectedList.add(item);
            }
        } else {
            mSelectedList.remove(item);
        }
        onSelectedListUpdate();
    }

    @Override
    public void updateSelectedList(List<? extends T> items, boolean isSelect) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (isSelect) {
            // Items already selected are removed first and then all given items are appended, so
            // they are not listed twice; for example [a,b] plus [b,c] becomes [a] and then
            // [a,b,c].
            Iterator<T> iterator = mSelectedList.iterator();
            while (iterator.hasNext()) {
                if (items.contains(iterator.next())) {
                    iterator.remove();
                }
            }
            mSelectedList.addAll(items);
        } else {
            mSelectedList.removeAll(items);
        }
        onSelectedListUpdate();
    }

    protected void onSelectedListUpdate() {
        // Delete is offered only while at least one item is selected.
        mManageView.setIsDeletable(!mSelectedList.isEmpty());
    }

    @Override
    public boolean isInEditMode() {
        return isEditMode;
    }

    @Override
    public boolean isItemSelected(T item) {
        return mSelectedList.contains(item);
    }

    @Override
    public void setComicManageView(IView view) {
        mManageView = view;
    }

    @Override
    public void requestEditModeEnabled(boolean enabled) {
        // The flag is stored even without a view, and the view is told only when one is attached.
        isEditModeEnabled = enabled;
        if (mManageView != null) {
            mManageView.setEditModeEnabled(this, enabled);
        }
    }

    @Override
    public boolean isEditModeEnabled() {
        return isEditModeEnabled;
    }

}
