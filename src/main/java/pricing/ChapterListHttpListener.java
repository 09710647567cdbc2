/*
 * Handles the HTTP result of a chapter list request from VoiceLoader.loadChapterList. Event type 0
 * posts a ChapterListNetErrorTask. Event type 5 parses the body, fills each chapter with albumId,
 * reqType and its download path, starts an asynchronous cache write of the raw response, and posts
 * a ChapterListFinishTask. Other event types are ignored, and every callback reaches the listener
 * as a task posted to the application handler.
 */
package pricing;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.core.download.logic.DownloadManager2;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import java.util.List;

import org.json.JSONException;

final class ChapterListHttpListener implements HttpEventListener {

    final int albumId;
    final int reqType;
    final String filePath;
    final PluginRely.OnChapterLoadListener listener;

    ChapterListHttpListener(int albumId, int reqType, String filePath, PluginRely.OnChapterLoadListener listener) {
        this.albumId = albumId;
        this.reqType = reqType;
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventType, Object param) {

        switch (eventType) {

            case 0: {

                 ChapterListNetErrorTask task = new ChapterListNetErrorTask(this);
                IreaderApplication.getInstance()
                        .getHandler().post(task);
                break;
            }

            case 5:

                try {

                    String content = (String) param;
                    List chapterList = VoiceLoader.parseChapterList(content);

                    // A null list from a parse failure and an empty list are both turned into a
                    // JSONException. The catch below then reports them through
                    // ChapterListErrorTask instead of finishing with nothing.
                    if (chapterList != null && chapterList.size() != 0) {


                        for (int i = 0; i < chapterList.size(); i++) {
                            ChapterBean chapterBean = (ChapterBean) chapterList.get(i);
                            if (chapterBean != null) {
                                chapterBean.mBookId = albumId;
                                chapterBean.mType = reqType;
                                // The path comes from the download manager for reqType, keyed by
                                // albumId as a string and by the chapter id.
                                String chapterPath = DownloadManager2.getInstance().forType(reqType).getChapterFilePath(String.valueOf(albumId), chapterBean.mChapterId);
                                chapterBean.mFilePath = chapterPath;

                            }
                        }

                        // The raw response is cached, not the filled-in list, so
                        // ChapterCacheReadTask has to repeat the same filling when it reads the
                        // file back. The write is not awaited before the finish task is posted.
                        VoiceLoader.writeCacheFileAsync(filePath, content);

                          ChapterListFinishTask task = new ChapterListFinishTask(this, content, chapterList);
                        IreaderApplication.getInstance()
                                .getHandler().post(task);

                    } else {

                        throw new JSONException("章节个数为0");
                    }
                } catch (Exception e) {
                    LOG.e(e);
                    ChapterListErrorTask task = new ChapterListErrorTask(this, e);
                    IreaderApplication.getInstance()
                            .getHandler().post(task);

                }
                break;
        }
    }

}
