package cartoon;

import com.torbedor.iReader.cartoon.CartoonBookUtil;

import java.util.ArrayList;
import java.util.HashSet;

import downloader.BookStatInfo;
import downloader.DownloadInfo;

/**
 * The cartoon downloads of one book: its paint pages, of which {@link #MAX_RUNNING} download at a
 * time in the order they came, the others wait. DownloadManager2 hands it its actions as a
 * {@link DrmState}: 1 add pages, 2 start (again) the pages not done, 3 pause, 4 a chapter moved on
 * (a page not under way is dropped), 5 cancel, 7 the network changed, 8 the page list is replaced,
 * 9 a chapter finished, 17 a page failed (the next one goes on; 2 tries the failed ones again).
 */
final class DrmOrder {

    static final int MAX_RUNNING = 1;

    static final class DrmState {
        int action;
        ArrayList<PaintTask> pages;
        int arg;
        int priority;
    }

    private final String bookId;
    private ArrayList<PaintTask> pages;
    private final HashSet<PaintTask> started = new HashSet<PaintTask>();
    private final HashSet<PaintTask> failed = new HashSet<PaintTask>();

    DrmOrder(String bookId) {
        this.bookId = bookId;
    }

    String getBookId() {
        return bookId;
    }

    synchronized ArrayList<PaintTask> getPages() {
        return pages;
    }

    synchronized int getRunningCount() {
        return started.size();
    }

    synchronized int getWaitingCount() {
        return pages == null ? 0 : pages.size() - started.size() - failed.size();
    }

    synchronized int getTaskCount() {
        return pages == null ? 0 : pages.size();
    }

    private PaintTask find(int chapterId) {
        if (pages != null) {
            for (PaintTask page : pages) {
                if (page.chapterId == chapterId) {
                    return page;
                }
            }
        }
        return null;
    }

    synchronized boolean hasChapter(int chapterId) {
        return find(chapterId) != null;
    }

    synchronized BookStatInfo getDownloadInfo(int chapterId) {
        PaintTask page = find(chapterId);
        return page == null ? null : page.getDownloadInfo();
    }

    synchronized void resume() {
        startNext();
    }

    /** Stops every page and forgets them. */
    synchronized void release() {
        if (pages != null) {
            for (PaintTask page : pages) {
                page.stopDownload();
            }
        }
        pages = null;
        started.clear();
        failed.clear();
    }

    synchronized void handle(DrmState state) {
        switch (state.action) {
            case 1:
                add(state.pages);
                startNext();
                break;
            case 2:
                failed.clear();
                startNext();
                break;
            case 3:
                for (PaintTask page : started) {
                    page.pauseDownload();
                }
                started.clear();
                break;
            case 4: {
                PaintTask page = find(state.arg);
                if (page != null && !started.contains(page)) {
                    pages.remove(page);
                    failed.remove(page);
                }
                break;
            }
            case 5:
                release();
                break;
            case 7:
                startNext();
                break;
            case 8:
                release();
                add(state.pages);
                startNext();
                break;
            case 9: {
                PaintTask page = find(state.arg);
                if (page != null) {
                    pages.remove(page);
                    started.remove(page);
                    failed.remove(page);
                }
                startNext();
                break;
            }
            case 17:
                for (PaintTask page : new ArrayList<PaintTask>(started)) {
                    BookStatInfo info = page.getDownloadInfo();
                    if (info == null || info.status != DownloadInfo.STATUS_RUNNING) {
                        started.remove(page);
                        failed.add(page);
                    }
                }
                startNext();
                break;
            default:
                break;
        }
    }

    private void add(ArrayList<PaintTask> more) {
        if (more == null) {
            return;
        }
        if (pages == null) {
            pages = new ArrayList<PaintTask>();
        }
        for (PaintTask page : more) {
            if (find(page.chapterId) == null) {
                pages.add(page);
                CartoonChapterManager.getInstance().addChapter(bookId, page.chapterId, page.savePath);
            }
        }
        CartoonBookUtil.sortChapterList(pages);
        CartoonChapterManager.getInstance().commit(bookId);
    }

    /** Starts waiting pages while there is room; the others are marked waiting. */
    private void startNext() {
        if (pages == null) {
            return;
        }
        for (PaintTask page : pages) {
            if (started.contains(page) || failed.contains(page)) {
                continue;
            }
            if (started.size() < MAX_RUNNING) {
                started.add(page);
                page.startLoad();
            } else {
                page.waitDownload();
            }
        }
    }
}
