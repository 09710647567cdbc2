/*
 * Forwards taps on a note's share, edit and delete icons to the adapter's NoteActionListener. The
 * tapped view is translated into an action code: 1 for delete, 2 for edit, and 0 for anything
 * else, such as share.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.idea.bean.IdeaNote;

/**
 * 笔记按钮点击侦听器
 */
class NoteActionClickListener implements View.OnClickListener {
    final NoteListAdapter adapter;

    NoteActionClickListener(NoteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The note comes from the view tag that bindNote puts on each icon.
        IdeaNote note = (IdeaNote) v.getTag();
        int action = 0;
        if (R.id.id_card_topic_del == v.getId()) {
            action = 1;
        } else if (R.id.id_card_topic_edit == v.getId()) {
            action = 2;
        }
        if (R.id.id_card_topic_del == v.getId()) {
            action = 1;
        } else if (R.id.id_card_topic_edit == v.getId()) {
            action = 2;
        }

        if (adapter.callback != null) {
            adapter.callback.onNoteAction(note, action);
        }
    }
}
