/*
 * Forwards download events to its ChapterListCache: type 7 runs parseDownloadedList, and type 0
 * posts message 114 only in notify mode when the request was not cancelled.
 */
package app.chapterlist;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class ChapterListHttpListener implements HttpEventListener {
	final ChapterListCache owner;

	ChapterListHttpListener(ChapterListCache cache) {
		owner = cache;
	}

	@Override
	public void onHttpEvent(HttpEvent event, int type, Object msg) {
		if ((type == 7)) {
			owner.parseDownloadedList();
		} else if (type == 0) {
			if (owner.notifyUser && !owner.cancelled) {
				APP.sendEmptyMessage(114);
			}
		}
	}
}
