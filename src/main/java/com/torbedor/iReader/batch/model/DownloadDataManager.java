/*
 * Tracks which chapters of one book are chosen for batch download, in pages of 30 when a page
 * number above zero is given, and keeps three running totals for the chosen set: the chapter
 * count, how many lack the asset flag, and the summed file size. A chapter's check status is 0
 * when not chosen, 1 when chosen and 2 when it cannot be chosen, such as one already downloaded or
 * queued. checkAll and check rebuild the totals from the list, while the update methods change
 * single chapters and move the totals by one chapter through adjustSelection. updateTimeStamp
 * rewrites a cartoon book's stored list file on a background thread.
 */
package com.torbedor.iReader.batch.model;

import executor.BackgroundExecutor;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.CartoonBookInfo;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.cartoon.ChapterListThread;
import com.torbedor.iReader.core.download.logic.BatchDownloaderManager;
import com.torbedor.iReader.core.download.logic.DownloadManager2;
import com.torbedor.iReader.core.download.logic.DownloadTask;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.voice.entity.ChapterBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadDataManager<T extends DownloadData>
{
    public final static String TAG = DownloadDataManager.class.getSimpleName();
    /**
     * Kept by reference as given, so status changes made here show in the caller's list and the
     * other way round.
     */
    private List<T> chapters;

    /**
     * Running totals that change only through the methods here; the HotFix getters and
     * getNeedBuyCount recount from the list instead of reading them.
     */
    public int     mSelectCount      = 0;
    public int     mNeedBuyCount     = 0;
    public long    mSelectStorageSpace    = 0;
    /**
     * Book id of the last updateTimeStamp call; a repeat call for the same id does nothing, and it
     * is cleared when the list file cannot be parsed so the next call tries again.
     */
    String paintListId;

    /**
     * A null list becomes an empty one, so every loop here runs without a null check.
     */
    public DownloadDataManager(List<T> lists) {
        if (lists != null) {
            chapters = lists;
        } else {
            chapters = new ArrayList<T>();
        }
    }

    public List<T> getChapterList() {
        return this.chapters;
    }

    /**
     * 全选所有
     */
    public void checkAll(int currentPage, boolean isChecked) {
        int start = 0;
        int end = 0;
        mSelectCount = 0;
        mNeedBuyCount = 0;
        mSelectStorageSpace = 0;
        if (currentPage == 0) {
            start = 0;
            end = chapters.size();
        } else {
            // Page n covers indices (n-1)*30 up to n*30, cut at the list size: with 70 chapters,
            // page 3 gives start 60 and end 70, and page 0 means the whole list.
            start = (currentPage - 1) * 30;
            end = Math.min(chapters.size(), currentPage * 30);
        }
        // The loop walks the whole list, not just the page, so the totals count chosen chapters on
        // every page while only the page's chapters change status.
        for (int index = 0; index < chapters.size(); index++) {
            DownloadData item = chapters.get(index);
            // Status 2 chapters are neither changed nor counted.
            if (item.getCheckedStatus() != 2) {
                if ((index >= start && index < end)) {
                    item.mCheckStatus = isChecked ? 1 : 0;
                }
                if (item.mCheckStatus == 1) {
                    mSelectCount++;
                    // An empty or null size counts as 0; a non-numeric size makes Long.parseLong
                    // throw.
                    mSelectStorageSpace += StringUtil.isEmptyNull(item.getFileSize()) ? 0
                            : Long.parseLong(item.getFileSize());
                    if (!hasAsset((T) item)) {
                        mNeedBuyCount++;
                    }
                }
            }
        }
    }

    /**
     * 重新统计已选章节
     */
    public void check() {
        // Same count as checkAll, but no chapter's status is changed.
        mSelectCount = 0;
        mNeedBuyCount = 0;
        mSelectStorageSpace = 0;
        for (int index = 0; index < chapters.size(); index++) {
            DownloadData item = chapters.get(index);
            if (item.getCheckedStatus() != 2) {
                if (item.mCheckStatus == 1) {
                    mSelectCount++;
                    mSelectStorageSpace += StringUtil.isEmptyNull(item.getFileSize()) ? 0
                            : Long.parseLong(item.getFileSize());
                    if (!hasAsset((T) item)) {
                        mNeedBuyCount++;
                    }
                }
            }
        }
    }

    /**
     * Returns 2 when the page has no chapter that can be chosen, 1 when every such chapter is
     * chosen, and 0 as soon as one is not; a page past the end of the list gives an empty range
     * and so returns 2.
     */
    public int getCheckedStatus(int currentPage) {
        int start = 0;
        int end = 0;

        boolean isAllInvalid = true;
        boolean isAllChecked = true;

        if (currentPage == 0) {
            start = 0;
            end = chapters.size();
        } else {
            start = (currentPage - 1) * 30;
            end = Math.min(chapters.size(), currentPage * 30);
        }
        for (int index = start; index < end; index++) {
            DownloadData item = chapters.get(index);
            if (item.getCheckedStatus() == 2) {
                continue;
            }

            if (item.getCheckedStatus() == 1) {
                isAllInvalid = false;
            } else {
                isAllInvalid = false;
                isAllChecked = false;
                break;
            }
        }
        if (isAllInvalid) {
            return 2;
        } else if (isAllChecked) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 更新订阅状态
     * 给可读的可下载的加上订阅的标记
     *
     */
    public void updateAsset(List<Integer> localChapterList) {
        // A null list leaves the asset flags as they are; otherwise every flag is cleared first,
        // so a chapter absent from the list loses its flag.
        if (localChapterList == null)
            return;
        for (int index = 0; index < chapters.size(); index++) {
            chapters.get(index).setAsset(false);
            // The int chapter id is boxed, so contains compares Integer values.
            if (localChapterList.contains(chapters.get(index).getChapterId())) {
                chapters.get(index).setAsset(true);
            }
        }
    }

    private boolean hasAsset(T item) {
        return item.isAsset();
    }

    /**
     * For each task only the first chapter matching its book and chapter id is changed, to 2 when
     * isCheckAll is true and to 0 otherwise, and one chapter's worth is taken off the totals
     * whatever its previous status was.
     */
    public void updateSelectionStatus(List<DownloadTask> tasks, boolean isCheckAll) {
        if (tasks == null)
            return;
        for (DownloadTask item : tasks) {
            for (T chapter : chapters) {
                if (chapter.checkEquals(item.bookId, item.chapterId)) {
                    chapter.mCheckStatus = isCheckAll ? 2 : 0;
                    adjustSelection(false, hasAsset(chapter), chapter.getFileSize());
                    break;
                }
            }
        }
    }

    /**
     * Adjusts the selected count, the count to buy and the selected size by one chapter.
     */
    private void adjustSelection(boolean increment, boolean assets, String size) {
        // Decrementing keeps both counts from going below zero and subtracts the size only while
        // the running size is above zero; incrementing adds with no bound.
        if (!increment) {
            if (mSelectCount > 0)
                mSelectCount--;
            if (!assets && mNeedBuyCount > 0)
                mNeedBuyCount--;
            if (mSelectStorageSpace > 0) {
                mSelectStorageSpace -= StringUtil.isEmptyNull(size) ? 0 : Long.parseLong(size);
            } else {
                return;
            }
        } else {
            mSelectCount++;
            if (!assets) {
                mNeedBuyCount++;
            }
            mSelectStorageSpace += StringUtil.isEmptyNull(size) ? 0 : Long.parseLong(size);
        }
    }


    /**
     * Only the first matching chapter is marked; its check status is left as it is.
     */
    public void updateDownloadStatus(String bookId, int chapterId) {
        for (int index = 0; index < chapters.size(); index++) {
            T bean = chapters.get(index);
            if (bean.checkEquals(bookId, chapterId)) {
                bean.setDownloaded();
                break;
            }
        }
    }

    /**
     * Rechecks each chapter that has a book id against the download managers and files, setting
     * status 2 for finished or queued chapters and putting a chapter at 2 that is neither back to
     * 0.
     */
    public void updateDownloadStatusOnResume() {
        for (T bean : chapters) {
            if (StringUtil.isEmpty(bean.getBookId())) {
                continue;
            }
            int bookId;
            boolean isDownloaded = false;
            // Only a chapter that was chosen (status 1) is in the totals to take out.
            boolean wasChecked = bean.getCheckedStatus() == DownloadData.CHECK;
            try {
                // 有声小说章节
                if (bean instanceof ChapterBean) {
                    // A non-numeric book id throws here; the catch below logs it and moves on to
                    // the next chapter.
                    bookId = Integer.parseInt(bean.getBookId());
                    isDownloaded = BatchDownloaderManager.instance().isDownloaded(bookId, bean.getChapterId(), bean.getType());
                    if (isDownloaded) {
                        bean.setDownloaded();
                        bean.mCheckStatus = 2;
                    } else {
                        boolean isInManager = BatchDownloaderManager.instance().isTaskExist(bookId, bean.getChapterId(), bean.getType());
                        bean.setNeedsDownload();
                        // A chapter not at 2 keeps its status unless its task is already in the
                        // manager; a chapter at 2 that is neither downloaded nor queued returns to
                        // 0 so it can be chosen again.
                        if (bean.getCheckedStatus() != 2) {
                            bean.mCheckStatus = isInManager ? 2 : bean.getCheckedStatus();
                        } else {
                            bean.mCheckStatus = isInManager ? 2 : 0;
                        }
                    }
                } else if (bean instanceof CartoonChapter) {
                    // The chapter counts as downloaded when a file exists at the chapter path
                    // given by getDownloader(28).
                    String destPath = DownloadManager2.getInstance().getDownloader(28).getChapterPath(bean.getBookId(), bean.getChapterId());
                    if (FILE.isExist(destPath)) {
                        bean.setDownloaded();
                        bean.mCheckStatus = 2;
                        // Unlike the audio branch, this branch also removes a chosen chapter from
                        // the running totals.
                        if (wasChecked)
                            adjustSelection(false, hasAsset(bean), bean.getFileSize());
                    } else {
                        // Otherwise the cartoon download manager is asked whether the chapter's
                        // pages are ready, and ready counts the same as downloaded for the status.
                        isDownloaded = cartoon.DownloadManager2.getInstance().isPageReady(bean.getBookId(), bean.getChapterId());
                        bean.setNeedsDownload();

                        if (bean.getCheckedStatus() != 2) {
                            bean.mCheckStatus = isDownloaded ? 2 : bean.getCheckedStatus();
                        } else {
                            bean.mCheckStatus = isDownloaded ? 2 : 0;
                        }
                        if (isDownloaded) {
                            // The asset flag is set before adjustSelection reads it, so for a
                            // non-free chapter the buy count is not lowered; for a free one it
                            // depends on the flag it already had.
                            if (!((CartoonChapter) bean).isFree)
                                bean.setAsset(true);
                            if (wasChecked)
                                adjustSelection(false, hasAsset(bean), bean.getFileSize());
                        }
                    }
                }
            } catch (Exception e) {
                // A failure for one chapter is logged and the loop goes on with the next.
                LOG.E(TAG, "error " + e.getMessage());
                continue;
            }
        }
    }

    /**
     * Sets the first matching chapter to 0 and takes it off the totals once.
     */
    public void updateSelectionStatus(int bookId, int chapterId) {
        for (int index = 0; index < chapters.size(); index++) {
            T bean = chapters.get(index);
            if (bean.checkEquals(bookId, chapterId)) {
                bean.mCheckStatus = 0;
                adjustSelection(false, hasAsset(bean), bean.getFileSize());
                break;
            }
        }
    }

    /**
     * 修改id时更新漫画列表的修改时间
     * @param bookId
     */
    public void updateTimeStamp(String bookId) {
        // Returns early only for the same non-empty id as the last call.
        if (!StringUtil.isEmpty(paintListId) && paintListId.equals(bookId)) {
            return;
        }
        paintListId = bookId;
        // The read, parse and write run on a background thread; the lambda reads the paintListId
        // field when it runs, not the argument.
        BackgroundExecutor.execute(() -> {
            String path = PATH.getPaintListPath(paintListId);
            String resultString;
            try {
                CartoonBookInfo bookInfo = CartoonBookUtil.parseCartoonInfo(CartoonBookUtil.readFileAsString(path));
                if (bookInfo == null) {
                    // Clearing the id lets the next call for this book try again.
                    paintListId = null;
                    return;
                }
                bookInfo.timestamp = System.currentTimeMillis();
                // The old file is deleted first, the new JSON is written to a file with a .n
                // suffix, and that file is then renamed to the old path.
                String tempPath = path + ".n";
                resultString = ChapterListThread.toJson(bookInfo);
                FILE.deleteFileSafe(new File(path));
                FILE.writeFile(resultString.getBytes("utf-8"), tempPath);
                FILE.rename(tempPath, path);
            }  catch (Exception e) {
                LOG.e(e);
            }
        });
    }

    public int getSelectCount() {
        return mSelectCount;
    }

    /**
     * Recounts from the list and stores the buy count in mNeedBuyCount but leaves mSelectCount as
     * it is; index 0 is the chosen count and index 1 the buy count.
     */
    public int[] getHotFixSelectCount() {
        int selectCount = 0;
        mNeedBuyCount = 0;
        for (int index = 0; index < chapters.size(); index++) {
            DownloadData item = chapters.get(index);
            if (item.getCheckedStatus() != 2) {
                if (item.mCheckStatus == 1) {
                    selectCount++;
                    if (!hasAsset((T) item)) {
                        mNeedBuyCount++;
                    }
                }
            }
        }
        return new int[] { selectCount, mNeedBuyCount };
    }

    /**
     * Recomputes the chosen size from the list without writing mSelectStorageSpace.
     */
    public long getHotFixSelectStorageSpace() {
        long selectStorageSpace = 0;
        for (int index = 0; index < chapters.size(); index++) {
            DownloadData item = chapters.get(index);
            if (item.getCheckedStatus() != 2) {
                if (item.mCheckStatus == 1) {
                    selectStorageSpace += StringUtil.isEmptyNull(item.getFileSize()) ? 0 : Long.parseLong(item.getFileSize());
                }
            }
        }
        return selectStorageSpace;
    }

    /**
     * Recounts chosen chapters without the asset flag and stores the result before returning it.
     */
    public int getNeedBuyCount() {
        mNeedBuyCount = 0;
        for (int index = 0; index < chapters.size(); index++) {
            DownloadData item = chapters.get(index);
            if (item.getCheckedStatus() != 2) {
                if (item.mCheckStatus == 1) {
                    if (!hasAsset((T) item)) {
                        mNeedBuyCount++;
                    }
                }
            }
        }
        return mNeedBuyCount;
    }

    /**
     * Returns the running total, which can differ from getHotFixSelectStorageSpace after statuses
     * change outside this class.
     */
    public long getSelectStorageSpace() {
        return mSelectStorageSpace;
    }

    /**
     * The setters overwrite the running totals without checking them against the list.
     */
    public void setSelectCount(int selectCount) {
        mSelectCount = selectCount;
    }

    public void setNeedBuyCount(int needBuyCount) {
        mNeedBuyCount = needBuyCount;
    }

    public void setSelectStorageSpace(long selectStorageSpace) {
        mSelectStorageSpace = selectStorageSpace;
    }
}
