package app.notes;

import com.torbedor.iReader.JNI.parser.ChapterItem;

/**
 * Where a tap in the chapter panel takes the reader: to a chapter of the catalog, or to a place
 * (a bookmark's or a note's position).
 */
public interface OrderListenerImpl {

    void onJumpToChapter(ChapterItem item);

    void onJumpToPosition(String position);
}
