/*
 * Receives a URL, a response code, a BookInfo2, a list of related BookInfo2 objects and flags.
 */
package app.chapterlist;

import java.util.ArrayList;

public interface ChapterListCallback {
	void onChapterListParsed(String url, int responseCode, BookInfo2 bookItem, ArrayList<BookInfo2> relatedBooks, boolean isCached, String ggs, boolean isFree);
}
