/*
 * Checkbox click handler for cloud books in select mode. Its only action is toggling the book's
 * selection in the note adapter.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.torbedor.iReader.cloud3.vo.CloudBook;

class NoteSelectClickListener implements  View.OnClickListener {

	final CloudBook  note;
	final CloudNoteAdapter  adapter;

	NoteSelectClickListener(
			CloudNoteAdapter cloudnoteadapter,
					CloudBook booknote) {
		this.adapter = cloudnoteadapter;
		this.note = booknote;
	}

	public void onClick(View view) {
		adapter.toggleSelection(note);
	}
}
