/*
 * Handles the footer buttons of the cloud reading-progress dialog that BookmarkPromptRunnable
 * opens. A confirm moves the reader to the chapter and page parsed from the cloud position for the
 * current book.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class BookmarkPromptListener implements IDefaultFooterListener {

    final BookmarkPromptRunnable parent;
    /**
     * Parsed cloud position from CartoonBookUtil.parseOpenPosition: index 0 is the chapter value
     * and index 1 is the page value.
     */
    final int[] pageInfo;


    BookmarkPromptListener(BookmarkPromptRunnable parent, int[] pageInfo) {
        this.parent = parent;
        this.pageInfo = pageInfo;
    }

    @Override
    public void onEvent(int what, Object obj) {
        boolean isOk = what == DefaultView.EVENT_RIGHT;
        // EVENT_CLOSE is ignored. Only a confirm with a live presenter jumps, passing the parsed
        // chapter value unchanged.
        if (what == DefaultView.EVENT_CLOSE) {
            return;
        }
        if (isOk && parent.activity.presenter != null) {
            parent.activity.jumpToPosition(parent.activity.presenter.getBookId(), pageInfo[0], pageInfo[1]);
        }
    }

}
