/*
 * Delivers a freshly fetched chapter list and its raw JSON to the listener of
 * ChapterListHttpListener, reporting albumId first and reqType second, in the order onFinish takes
 * them.
 */
package pricing;

import java.util.List;

class ChapterListFinishTask implements Runnable {

    final ChapterListHttpListener parent;
    final String content;
    final List chapters;

    ChapterListFinishTask(pricing.ChapterListHttpListener parent, String content, List chapters) {
        this.parent = parent;
        this.content = content;
        this.chapters = chapters;
    }

    public void run() {

        if (parent.listener != null) {
            parent.listener.onFinish(parent.albumId, parent.reqType, content, chapters);
        }

    }

}
