package com.torbedor.iReader.read.ui;

import android.widget.CheckBox;
import com.torbedor.iReader.DB.ConfigStore;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import java.io.File;

/**
 * The chapter error dialog (showChapterDeleteDialog) was answered: it is not shown again for the
 * book. Confirmed (EVENT_RIGHT) with the box ticked, the book's downloaded chapters are deleted and the
 * chapter on screen loads again.
 */
class DeleteContentResultListener implements IDefaultFooterListener {

    final BookBrowserFragment fragment;
    final CheckBox checkBox;

    DeleteContentResultListener(BookBrowserFragment fragment, CheckBox checkBox) {
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public void onEvent(int what, Object obj) {
        fragment.isSearchMode = false;
        ConfigStore.getInstance().setBoolean(BookBrowserFragment.SHOWED_DELETE_CHAPTER_DIALOG + fragment.getBookId(), false);
        if (what != DefaultView.EVENT_RIGHT || !checkBox.isChecked()) {
            return;
        }
        FILE.deleteDirectory(new File(PATH.getValviVioBookDir(fragment.getBookId())));
        fragment.reloadChapter(0, true);
    }
}
