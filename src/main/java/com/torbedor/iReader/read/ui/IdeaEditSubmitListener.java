package com.torbedor.iReader.read.ui;

import android.text.TextUtils;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.idea.IdeaEditDialog;
import com.torbedor.iReader.idea.bean.IdeaBean;

/**
 * The editor opened on one of the reader's own private ideas in the idea list: the new text and
 * privacy are saved (an emptied idea is deleted), a highlight idea's note follows, and the list
 * and the page are redrawn. Unchanged text and privacy save nothing.
 */
class IdeaEditSubmitListener implements IdeaEditDialog.OnSubmitListener {

    final BookBrowserFragment.IdeaListAdapter adapter;
    final IdeaBean item;
    final boolean isPublic;
    final boolean isChange;

    IdeaEditSubmitListener(BookBrowserFragment.IdeaListAdapter adapter, IdeaBean item, boolean isPublic, boolean isChange) {
        this.adapter = adapter;
        this.item = item;
        this.isPublic = isPublic;
        this.isChange = isChange;
    }

    @Override
    public void onSubmit(String content, String summary, boolean forSelf) {
        BookBrowserFragment fragment = adapter.fragment();
        if (fragment.ideaManager == null) {
            return;
        }
        if (!isChange && TextUtils.equals(content, item.getRemark()) && forSelf == !isPublic) {
            return;
        }
        item.remark = content;
        item.notePrivate = forSelf;
        if (TextUtils.isEmpty(content)) {
            fragment.ideaManager.deleteIdea(item, false, null);
        } else {
            fragment.ideaManager.saveIdea(item, false, null);
        }
        BookHighLight highLight = fragment.ideaManager.findHighLight(item.id);
        if (highLight != null) {
            fragment.book.updateHighlightIdea(highLight, content);
        }
        adapter.notifyDataSetChanged();
        fragment.scheduleRefresh();
    }
}
