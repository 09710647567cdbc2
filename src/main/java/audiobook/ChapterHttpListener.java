package audiobook;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

/**
 * Network listener for loadChapter. A failed request (0) gives onEmpty; an answer (5) is parsed
 * and handed to onLoaded, with null when it can't be parsed. Without a callback nothing is told.
 */
class ChapterHttpListener implements HttpEventListener {
    final ChapterLoader owner;

    ChapterHttpListener(ChapterLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int status, Object obj) {
        if (owner.callback == null) {
            return;
        }
        switch (status) {
            case 0:
                owner.callback.onEmpty();
                break;
            case 5:
                owner.callback.onLoaded(owner.parseChapter(String.valueOf(obj)));
                break;
            default:
                break;
        }
    }
}
