package com.torbedor.iReader.idea;

import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorView;

/**
 * The idea editor's control bar: its send button submits the idea; an idea takes no pictures or
 * books, so those buttons do nothing here.
 */
class CartoonBookView implements ZyEditorHelper.IInteractListener {
    final IdeaEditDialog dialog;

    CartoonBookView(IdeaEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void insertImg(ZyEditorView view) {
    }

    @Override
    public void submit(ZyEditorView view, String content) {
        dialog.submit();
    }

    @Override
    public void insertBook(ZyEditorView view, String bookName) {
    }
}
