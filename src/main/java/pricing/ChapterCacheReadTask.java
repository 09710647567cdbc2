/*
 * Reads a cached chapter list on a thread started by VoiceLoader.loadChapterList and parses it. It
 * fills each chapter with its book id, type and local chapter file path, then posts the result to
 * the application handler as a ChapterCacheFinishTask. An empty file, unparseable content or any
 * exception ends the task without a listener callback.
 */
package pricing;

import android.text.TextUtils;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.core.download.logic.DownloadManager2;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.net.HttpRequest;

import java.util.List;

final class ChapterCacheReadTask implements Runnable {

    final String filePath;
    /**
     * loadChapterList passes its oldCacheMode here as reqType and its perPageSize as albumId.
     */
    final int reqType;
    final int albumId;
    final int bookId;
    final int type;
    final PluginRely.OnChapterLoadListener listener;

    ChapterCacheReadTask(String filePath, int reqType, int albumId, int bookId, int type, PluginRely.OnChapterLoadListener listener) {
        this.filePath = filePath;
        this.reqType = reqType;
        this.albumId = albumId;
        this.bookId = bookId;
        this.type = type;
        this.listener = listener;
    }

    public void run() {
        String content = FILE.read(filePath);
        if (!TextUtils.isEmpty(content)) {
            try {
                List<ChapterBean> chapterList = VoiceLoader.parseChapterList(content);

                if (chapterList != null) {

                    // When reqType equals NET_ONLY's value, a cache holding fewer chapters than
                    // albumId is dropped silently. For example, albumId 50 with 30 cached chapters
                    // gives no callback at all.
                    if (reqType == HttpRequest.RequestCacheMode.NET_ONLY.getValue()
                            && chapterList.size() < albumId) {

                        return;
                    }

                    for (ChapterBean chapterBean : chapterList) {
                        if (chapterBean != null) {
                            chapterBean.mBookId = bookId;
                            chapterBean.mType = type;
                            String chapterPath = DownloadManager2.getInstance().forType(type).getChapterFilePath(String.valueOf(bookId), chapterBean.mChapterId);
                            chapterBean.mFilePath = chapterPath;
                        }
                    }


                    ChapterCacheFinishTask task = new ChapterCacheFinishTask(this, content, chapterList);
                    IreaderApplication.getInstance().getHandler()
                            .post(task);

                }
            } catch (Exception e) {
                LOG.e(e);
            }
        }

    }
}
