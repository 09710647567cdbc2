package com.torbedor.iReader.cloud3.vo;

import com.torbedor.iReader.idea.bean.IdeaNote;

/**
 * Hears what the reader does to a note of the cloud note list: 1 delete, 2 edit, 0 share.
 */
public interface NoteActionListener {

    void onNoteAction(IdeaNote note, int action);
}
