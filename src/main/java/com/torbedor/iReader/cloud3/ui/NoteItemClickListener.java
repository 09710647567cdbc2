package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.torbedor.iReader.cloud3.vo.CloudNoteBook;

/**
 * Opens the notes of the book of a row of the cloud note book list.
 */
class NoteItemClickListener implements View.OnClickListener {
    final NoteBookAdapter adapter;
    final CloudNoteBook note;

    NoteItemClickListener(NoteBookAdapter adapter, CloudNoteBook note) {
        this.adapter = adapter;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onNoteClick(note);
        }
    }
}
