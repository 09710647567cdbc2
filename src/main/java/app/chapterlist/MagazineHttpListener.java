/*
 * Handles the events of the download that MagazineVersionLoader.requestUpdate starts. Type 0 posts
 * a failure report to the application handler. Type 7 parses the downloaded temp file and the
 * existing cache, merges them into the cache and notifies the update listener. Other types are
 * ignored.
 */
package app.chapterlist;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class MagazineHttpListener implements HttpEventListener {
    final MagazineVersionLoader owner;

    MagazineHttpListener(MagazineVersionLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int type, Object data) {
        switch (type) {
            case 0:
                IreaderApplication.getInstance().getHandler().post(new PostErrorTask(this));
                return;
            case 7:
                MagazineVersionLoader.VersionXmlHandler newHandler = this.owner.parseCacheFile(this.owner.tempPath);
                MagazineVersionLoader.VersionXmlHandler oldHandler = this.owner.parseCacheFile(this.owner.cachePath);
                // The Throwable catch also absorbs the NullPointerException raised when either
                // parse returned null, so writeCache and notifyUpdate still run and handle the
                // null themselves.
                try {
                    // a newer version replaces the cached list instead of extending it
                    if (newHandler.versionNum > oldHandler.versionNum) {
                        FILE.delete(this.owner.cachePath);
                        oldHandler = null;
                    }
                } catch (Throwable unused) {
                }
                this.owner.writeCache(newHandler, oldHandler);
                this.owner.notifyUpdate(newHandler, oldHandler);
                return;
            default:
                return;
        }
    }
}
