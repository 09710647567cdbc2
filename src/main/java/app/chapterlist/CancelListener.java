/*
 * Sets cancelled on the owning ChapterListCache when the progress dialog it is attached to is
 * cancelled.
 */
package app.chapterlist;

import com.torbedor.iReader.app.APP;

class CancelListener implements APP.DialogCancelListener {
	final ChapterListCache owner;

	CancelListener(ChapterListCache cache) {
		owner = cache;
	}

	@Override
	public void onCancel(Object returnValue) {
		owner.cancelled = true;
	}
}
