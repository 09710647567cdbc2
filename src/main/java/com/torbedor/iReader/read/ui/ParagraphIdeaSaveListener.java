package com.torbedor.iReader.read.ui;

import android.text.TextUtils;
import com.torbedor.iReader.idea.IdeaEditDialog;

/**
 * The idea editor opened from the idea popup: the idea is saved for the highlighted paragraph
 * (a paragraph idea) or for the page. Nothing is saved when nothing was written and nothing was
 * there before.
 */
class ParagraphIdeaSaveListener implements IdeaEditDialog.OnSubmitListener {

    final BookBrowserFragment fragment;
    final boolean isHighlight;
    final int groupIndex;
    final boolean isPrivate;
    final boolean empty;

    ParagraphIdeaSaveListener(BookBrowserFragment fragment, boolean isHighlight, int groupIndex, boolean isPrivate,
                              boolean empty) {
        this.fragment = fragment;
        this.isHighlight = isHighlight;
        this.groupIndex = groupIndex;
        this.isPrivate = isPrivate;
        this.empty = empty;
    }

    @Override
    public void onSubmit(String content, String summary, boolean forSelf) {
        if (fragment.layoutCore == null || (TextUtils.isEmpty(content) && empty)) {
            return;
        }
        fragment.saveIdea(content, summary, isHighlight);
        if (isHighlight) {
            fragment.resetHighlight();
        } else {
            fragment.scheduleRefresh();
        }
    }
}
