/*
 * Loads the downloaded chapters of one audio book for a detail screen and deletes chapters on
 * request. loadChapterListById reads the book's stored detail JSON, keeps only chapters whose ids
 * the downloader lists as downloaded, fills in each one's size from its file, and reports each
 * outcome by posting a task object to the application handler. A successful load also registers a
 * download observer, which recycle removes, and each delete runs on a new thread.
 */
package com.torbedor.iReader.batch.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.core.download.logic.BatchDownloaderManager;
import com.torbedor.iReader.core.download.logic.DownloadManager2;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.voice.entity.ChapterBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceDetailModel extends DownloadDetailModel<ChapterBean>
{
    public final static String TAG = VoiceDetailModel.class.getSimpleName();
    IDownloadDetailListener detailListener;

    private BatchDownloaderManager downloader;

    private PluginRely.OnDownloadStateChangedListener downloadObserver = new DownloadStateListener(this);

    public VoiceDetailModel(IDownloadDetailListener listener) {
        super();
        detailListener = listener;
        downloader = BatchDownloaderManager.instance();
    }

    @Override
    public void loadChapterListById(final String bookId, int bookType) {
        try {
            // When there is no detail file yet, a fetch task is posted and nothing is parsed.
            String bookPath = DownloadManager2.getInstance().getDownloader(bookType).getDetailPath(bookId);
            if (!FILE.isExist(bookPath)) {
                IreaderApplication.getInstance().getHandler().post(new FetchChaptersTask(this, bookId));
                return;
            }
            String jsonStr = FILE.read(bookPath);
            if (!TextUtils.isEmpty(jsonStr)) {
                List<ChapterBean> beanList = null;
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // optJSONObject returns null for a missing key, so a file without body, detail
                    // or programList throws a NullPointerException that only the outer catch
                    // handles, posting LoadFailedTask.
                    JSONObject body = jsonObject.optJSONObject("body");
                    JSONObject detail = body.optJSONObject("detail");
                    JSONArray programList = detail.optJSONArray("programList");
                    beanList = JSON.parseArray(programList.toString(), ChapterBean.class);
                } catch (JSONException ex) {
                    LOG.e(ex);
                    try {
                        //to be compatible with old download data
                        beanList = JSON.parseArray(jsonStr, ChapterBean.class);
                    } catch (Exception e) {
                        // If the fallback also fails, ParseErrorTask is posted and beanList stays
                        // null, so NullListTask is posted as well.
                        e.printStackTrace();
                        IreaderApplication.getInstance().getHandler().post(new ParseErrorTask(this, ex));
                    }
                }

                if (beanList == null) {
                    IreaderApplication.getInstance().getHandler().post(new NullListTask(this, bookId));
                    return;
                }
                // Each parsed chapter is kept once, at the first downloaded id that matches it;
                // chapters not listed as downloaded are dropped.
                List<Integer> downloadedChapterList = DownloadManager2.getInstance().getDownloader(bookType).getDownloadedChapterIds(bookId);
                List<ChapterBean> downloaderChapter = new ArrayList<ChapterBean>();
                long totalFileSize = 0;
                for (ChapterBean item : beanList) {
                    for (Integer chapterId : downloadedChapterList) {
                        if (chapterId == item.mChapterId) {
                            String chapterPath = DownloadManager2.getInstance().getDownloader(bookType).getChapterPath(bookId, item.mChapterId);
                            File chapterFile = new File(chapterPath);

                            // File.length() returns 0 for a missing file, so a listed chapter
                            // without its file is kept with size 0.
                            item.mSize = String.valueOf(chapterFile.length());
                            // Kept chapters start unchecked and take the type and book id passed
                            // to this load.
                            item.mCheckStatus = 0;
                            item.mType = bookType;
                            if (!StringUtil.isEmpty(bookId)) {
                                // A non-numeric bookId throws here and ends in LoadFailedTask.
                                item.mBookId = Integer.parseInt(bookId);
                            }
                            totalFileSize += chapterFile.length();
                            downloaderChapter.add(item);
                            break;
                        }
                    }
                }
                int downloadedCount = downloaderChapter.size();
                // The observer is added on every load that reaches this point; recycle removes it.
                downloader.addDownloadObserver(downloadObserver);
                IreaderApplication.getInstance().getHandler().post(
                        new LoadSuccessTask(this, downloaderChapter, downloadedCount, totalFileSize));
            } else {
                // A detail file with empty content posts EmptyBodyTask.
                IreaderApplication.getInstance().getHandler().post(new EmptyBodyTask(this, bookId));
            }

        } catch (Exception e) {
            LOG.E(TAG, "加载专辑详情列表失败 " + e.getMessage());
            IreaderApplication.getInstance().getHandler().post(new LoadFailedTask(this, e));
        }
    }

    @Override
    public void deleteChapterList(List<ChapterBean> chapterList) {
        // A null or empty list starts no thread.
        if (chapterList == null || chapterList.isEmpty())
            return;
        new Thread(new DeleteListTask(this,chapterList)).start();
    }

    @Override
    public void deleteChapter(final ChapterBean bean) {
        // Each call starts its own thread, and the bean is passed to the task as given.
        new Thread(new DeleteChapterTask( this, bean)).start();
    }

    @Override
    public void recycle() {
        if (downloader != null) {
            downloader.removeDownloadObserver(downloadObserver);
        }
    }
}
