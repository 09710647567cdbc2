/*
 * Toggles the stored chapter sort order for the book, updates the menu label and reverses the
 * adapter's chapter list in place. It does nothing when the adapter or its list is null or empty.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.ui.view.widget.titlebar.Menu;

import java.util.Collections;
import java.util.List;

class ChapterSortMenuListener implements Menu.OnMenuItemListener {
    final ActivityCartoonChapters activity;

    ChapterSortMenuListener(ActivityCartoonChapters activityCartoonChapters) {
        this.activity = activityCartoonChapters;
    }

    @Override
    public void onMenuItemClick(View view) {
        List<CartoonChapter> chapters = activity.chapterAdapter != null ? activity.chapterAdapter.getChapters() : null;
        if (chapters != null && chapters.size() > 0) {
            boolean chapterSort = CartoonHelper.isChapterSort(activity.bookId);
            CartoonHelper.setChapterSort(activity.bookId, !chapterSort);
            // The label is chosen from the state before the toggle: if the chapters were sorted,
            // it shows cartoon_chapter_sort_r, otherwise cartoon_chapter_sort.
            if (chapterSort) {
                activity.titleMenu.getMenuView().setText(R.string.cartoon_chapter_sort_r);
            } else {
                activity.titleMenu.getMenuView().setText(R.string.cartoon_chapter_sort);
            }
            if (chapters != null && chapters.size() > 0) {
                // The list is reversed rather than sorted again, so it matches the new setting
                // only if it was in the order of the old one. setChapters is given the same list
                // so the adapter refreshes.
                Collections.reverse(activity.chapterAdapter.getChapters());
                activity.chapterAdapter.setChapters(activity.chapterAdapter.getChapters());
            }
        }
    }
}
