/*
 * Delivers a chapter list read from cache by ChapterCacheReadTask to that task's listener,
 * reporting bookId and type. VoiceLoader.loadChapterList fills these with the item id and type,
 * which matches what ChapterListFinishTask reports.
 */
package pricing;

import java.util.List;

class ChapterCacheFinishTask implements Runnable {

    final ChapterCacheReadTask parent;
    final String content;
    final List chapters;

    ChapterCacheFinishTask(ChapterCacheReadTask parent, String content, List chapters) {
        this.parent = parent;
        this.content = content;
        this.chapters = chapters;
    }

    public void run() {

        if (parent.listener != null) {
            parent.listener.onFinish(parent.bookId, parent.type, content, chapters);
        }

    }

}
