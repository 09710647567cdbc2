/*
 * Passes the text submitted in the editor to the cartoon pager through setEditorText. Requests to
 * insert an image or a book are ignored, since those callbacks do nothing.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorView;

class EditorInteractListener implements ZyEditorHelper.IInteractListener {
    final ActivityCartoon activity;

    EditorInteractListener(ActivityCartoon activityCartoon) {
        this.activity = activityCartoon;
    }

    @Override
    public void insertImg(ZyEditorView zyEditorView) {
    }

    @Override
    public void submit(ZyEditorView zyEditorView, String content) {
        activity.pager.setEditorText(content);
    }

    @Override
    public void insertBook(ZyEditorView zyEditorView, String bookName) {
    }
}
