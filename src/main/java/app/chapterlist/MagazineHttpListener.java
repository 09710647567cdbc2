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
    public void onHttpEvent(HttpEvent httpEvent, int i, Object obj) {
        switch (i) {
            case 0:
                IreaderApplication.getInstance().getHandler().post(new PostErrorTask(this));
                return;
            case 7:
                MagazineVersionLoader.VersionXmlHandler parseCacheFile = this.owner.parseCacheFile(this.owner.tempPath);
                MagazineVersionLoader.VersionXmlHandler parseCacheFile2 = this.owner.parseCacheFile(this.owner.cachePath);
                try {
                    // a newer version replaces the cached list instead of extending it
                    if (parseCacheFile.versionNum > parseCacheFile2.versionNum) {
                        FILE.delete(this.owner.cachePath);
                        parseCacheFile2 = null;
                    }
                } catch (Throwable unused) {
                }
                this.owner.writeCache(parseCacheFile, parseCacheFile2);
                this.owner.notifyUpdate(parseCacheFile, parseCacheFile2);
                return;
            default:
                return;
        }
    }
}
