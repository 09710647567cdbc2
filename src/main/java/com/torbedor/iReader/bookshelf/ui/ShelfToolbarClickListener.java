/*
 * Dispatches edit-mode toolbar clicks by the Integer tag on the clicked view. Clicks are dropped
 * while the shelf animates or within 100 ms of a prior click, and a folder being edited is
 * finished instead. Tag 12 opens the sort dialog and needs no selection. The other tags need at
 * least one selected book and then delete, move to a folder, show details, or add to the desk
 * widget.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.EventRecorder;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.widget.DeskWidgetHelper;

import java.util.Map;

import shelfcallback.ShelfToolbarCallback;
import model.BookItemInfo;

class ShelfToolbarClickListener implements ShelfToolbarCallback {
    final BookShelfFragment shelf;

    ShelfToolbarClickListener(BookShelfFragment fragment) {
        this.shelf = fragment;
    }

    @Override
    public void onToolbarItemClick(View toolbarView) {
        if (shelf.isAnimating()) {
            return;
        }

        if (Util.inQuickClick(100L)) {
            return;
        }

        if (shelf.mFolderView != null && shelf.mFolderView.isEditing()) {
            shelf.mFolderEditHandler.finishEdit(shelf.mFolderView);
            return;
        }

        int selectedCount = BookShelfStateHolder.getInstance().getSelectedCount();
        // getTag must hold an Integer: a null tag fails on unboxing and any other type fails on
        // the cast.
        int itemAction = (Integer) toolbarView.getTag();

        // Only sort (12) may run with nothing selected; every other action shows a toast and
        // stops.
        if (selectedCount == 0 && itemAction != 12) {
            APP.showToast(shelf.getResources().getString(R.string.bookshelf__toast__request_select_book));
            return;
        }

        ArrayMap<String, String> params = new ArrayMap<String, String>();
        // Tags other than 1, 2, 3, 11 and 12 pass the checks above and then do nothing.
        switch (itemAction) {
            case 1:
                BookShelfFragment.showDeleteDialog(shelf, shelf.getActivity(), true, R.string.bookshelf_dialog_delete_book);
                EventRecorder.record("delete", "", "", "", "", "edit");
                break;
            case 2:
                params.put("num", String.valueOf(selectedCount));
                // The selected count is also sent with the ps0601 event under the num key.
                BookShelfFragment.openMoveToFolderDialog(shelf, selectedCount);
                BEvent.event("ps0601", params);
                EventRecorder.record("move", "", "", "", "", "edit");
                break;
            case 3:
                BEvent.event("mu0204");
                // Uses whichever entry the map iterator returns first; a null value returns
                // without showing the dialog or recording the event.
                Map.Entry<Long, BookItemInfo> next = BookShelfStateHolder.getInstance().getBookMap().entrySet().iterator().next();
                BookItemInfo bookItemInfo = next.getValue();
                if (bookItemInfo == null) {
                    return;
                }

                BookShelfFragment.showBookDetailDialog(shelf, bookItemInfo);
                EventRecorder.record("details", "", "", "", "", "edit");
                break;
            case 11:
                // next and bookItemInfo are reused from case 3, because all switch cases share one
                // block scope.
                next = BookShelfStateHolder.getInstance().getBookMap().entrySet().iterator().next();
                bookItemInfo = next.getValue();
                if (bookItemInfo == null) {
                    return;
                }

                DeskWidgetHelper.addBook(bookItemInfo);
                EventRecorder.record("join_table", "", "", "", "", "edit");
                break;
            case 12:
                shelf.showSortDialog();
                EventRecorder.record("order", "", "", "", "", "edit");
                break;
        }
    }
}
