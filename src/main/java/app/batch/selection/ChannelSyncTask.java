/*
 * Queues page download tasks for a book's chapters that are not yet ready. The book id comes from
 * the presenter, not from the book. The task prepares that id in the chapter manager, then walks
 * the chapters in order. Each chapter whose page is not ready and whose save path is non-empty
 * gets a task built with an empty string argument.
 */
package app.batch.selection;

import android.text.TextUtils;

import com.torbedor.iReader.cartoon.CartoonBookInfo;
import com.torbedor.iReader.cartoon.CartoonChapter;

import java.util.ArrayList;
import java.util.List;

import cartoon.CartoonChapterManager;
import cartoon.DownloadManager2;
import cartoon.PaintTask;

class ChannelSyncTask implements Runnable {

    final SelectionsPresenter presenter;
    final CartoonBookInfo book;

    ChannelSyncTask(SelectionsPresenter presenter, CartoonBookInfo book) {
        this.presenter = presenter;
        this.book = book;
    }

    @Override
    public void run() {
        String bookId = String.valueOf(presenter.bookId);
        List<CartoonChapter> chapterList = book != null ? book.getChapters() : null;
        // A null book or null chapter list gives size 0. The loop then does nothing, though
        // prepareBook has still been called.
        int size = chapterList == null ? 0 : chapterList.size();
        // 漫画同步，将章节信息写到 DownloadManager2 中
        ArrayList<PaintTask> pageList = new ArrayList<>();
        CartoonChapterManager.getInstance().prepareBook(bookId);
        for (int i = 0; i < size; i++) {
            CartoonChapter chapter = chapterList.get(i);
            if (!DownloadManager2.getInstance().isPageReady(bookId, chapter.chapterId)) {
                String savePath = CartoonChapterManager.getInstance().getChapterPath(bookId, chapter.chapterId);
                if (!TextUtils.isEmpty(savePath)) {
                    PaintTask page = DownloadManager2.getInstance().createTask(bookId, chapter.chapterId, "", savePath);
                    pageList.add(page);
                }
            }
        }
        // The download manager is called only when at least one task was built, and all tasks go
        // in a single call with the value 2.
        if (pageList.size() > 0) {
            DownloadManager2.getInstance().addPages(bookId, pageList, 2);
        }
    }

}
