package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.idea.IdeaEditDialog;

/** The note editor of a highlight: the new text and privacy are saved against the old ones. */
class IdeaSaveListener implements IdeaEditDialog.OnSubmitListener {

    final BookBrowserFragment fragment;
    final String oldNote;
    final boolean oldPrivate;
    final boolean oldEmpty;

    IdeaSaveListener(BookBrowserFragment fragment, String oldNote, boolean oldPrivate, boolean oldEmpty) {
        this.fragment = fragment;
        this.oldNote = oldNote;
        this.oldPrivate = oldPrivate;
        this.oldEmpty = oldEmpty;
    }

    @Override
    public void onSubmit(String content, String summary, boolean forSelf) {
        fragment.saveHighlightIdea(content, forSelf, oldNote, oldPrivate, oldEmpty);
    }
}
