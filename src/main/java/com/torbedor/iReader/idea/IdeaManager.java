/*
 * Per-book front end for reader notes and highlights. It builds two loaders, one for
 * percent-position ideas and one for highlight-anchored ideas, gives each its own store and set of
 * unique keys, and routes queries, counts and lists to the matching loader. Saving and deleting
 * first adjust the in-memory per-position counts through markIdea and then pass the item to
 * IdeaUploader. syncIdeas loads both kinds of idea and then caches their buckets through
 * IdeaCache. After release every field is null, so no other method may be called on the instance.
 */
package com.torbedor.iReader.idea;

import android.text.TextUtils;

import cloud.HighLightUtil;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.idea.bean.HighLightByIdStore;
import com.torbedor.iReader.idea.bean.HighLightStore;
import com.torbedor.iReader.idea.bean.IdeaBucket;
import com.torbedor.iReader.idea.bean.IdeaBean;
import com.torbedor.iReader.idea.bean.IdeaItem;
import com.torbedor.iReader.idea.bean.IdeaSummary;
import com.torbedor.iReader.idea.bean.SyncItemFactory;
import com.torbedor.iReader.idea.bean.PercentIdeaStore;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.LOG;

import java.util.ArrayList;
import java.util.TreeSet;

public class IdeaManager {

    private static final String TAG = "IdeaManager";
    /**
     * 百分比笔记
     **/
    private PercentIdeaLoader percentIdeaLoader; // 百分比笔记加载器
    /**
     * 划线笔记
     **/
    private ChapterIdeaLoader chapterIdeaLoader; // 划线笔记加载器
    private IdeaUploader ideaUploader; // 笔记云备份工具
    private HighLightStore highlightStore; // 划线笔记缓存
    private PercentIdeaStore percentIdeaStore; // 百分比笔记缓存
    private HighLightByIdStore highLightByIdStore; // 根据笔记ID查询划线
    private IdeaCache ideaSyncer; // 笔记本地更新信息缓存
    /**
     * Unique keys of known highlights. This set is given to chapterIdeaLoader at construction and
     * is updated here as highlights are added, removed or loaded.
     */
    private TreeSet<String> highlightUniques = new TreeSet<>();
    private BookItem bookItem;
    /**
     * Unique keys of percent ideas. This set is given to percentIdeaLoader, and loadIdeas adds to
     * it.
     */
    private TreeSet<String> ideaUniques = new TreeSet<>();

    /**
     * Each store is attached to its loader right after the loader is built, before any load or
     * query.
     */
    public IdeaManager(BookItem bookItem) {
        this.bookItem = bookItem;
        ideaUploader = new IdeaUploader(bookItem);
        highlightStore = new HighLightStore(this.bookItem);
        percentIdeaStore = new PercentIdeaStore(this.bookItem);
        highLightByIdStore = new HighLightByIdStore(this.bookItem);

        percentIdeaLoader = new PercentIdeaLoader(this.bookItem, ideaUniques);
        percentIdeaLoader.setStore(percentIdeaStore);

        chapterIdeaLoader = new ChapterIdeaLoader(this.bookItem, highlightUniques);
        chapterIdeaLoader.setStore(highlightStore);

        ideaSyncer = new IdeaCache(this.bookItem);
    }

    /**
     * 保存笔记
     *
     * @param quiet    为true时不标记笔记
     * @param callback 结果回调监听
     */
    public void saveIdea(IdeaItem item, boolean quiet, IdeaUploader.UploadCallback callback) {
        if (item == null) {
            return;
        }
        // 标记笔记
        if (!quiet && !item.isPrivate() && !TextUtils.isEmpty(item.remark)) {
            markIdea(item, true);
        }
        // 删除划线
        if (item instanceof BookHighLight) {
            BookHighLight hl = (BookHighLight) item;
            removeHighLight(hl);
            if (hl.mIdea == null || hl.mIdea.status == 0) {
                return;
            }
        }
        // Items that are not highlights always reach the uploader, which itself drops items of
        // idea type 1 and items with an empty remark.
        ideaUploader.uploadIdea(item, callback);
    }

    /**
     * 删除单条笔记
     *
     * @param quiet    为true时不标记笔记
     * @param callback 结果回调监听
     */
    public void deleteIdea(IdeaItem item, boolean quiet, IdeaUploader.UploadCallback callback) {
        if (item == null) {
            return;
        }
        LOG.I(TAG, "uploadDel " + item.getRemark());

        // 标记笔记
        if (!quiet && !TextUtils.isEmpty(item.remark)) {
            markIdea(item, false);
        }

        ideaUploader.deleteRemoteIdea(item, callback);
    }

    /**
     * 同步笔记
     *
     * @param chapterId 当前章节id
     * @param callback  回调监听
     */
    public void syncIdeas(int chapterId, IdeaCallback callback) {
        // With the UGC switch off, nothing is loaded or cached and the callback is not used.
        if (PluginRely.getUGCSwitch()) {
            percentIdeaLoader.load(chapterId, callback);
            chapterIdeaLoader.load(chapterId, callback);
            // The same callback is passed to both loaders and to both cache calls.
            uploadAll(chapterId, callback);
        }
    }

    /**
     * 查询笔记
     *
     * @param chapterId 章节ID
     * @param groupId   该章位置
     * @param group     划线
     * @param page      当前页
     * @param countPer  每页显示大小
     * @param hint      提醒内容
     * @param callback  监听
     */
    public void queryIdeas(
            int chapterId, double groupId, BookHighLight group,
            int page, int countPer, String hint,
            IdeaListCallback callback) {
        chapterIdeaLoader.query(
                chapterId, groupId, group,
                page, countPer, hint, callback);
    }

    /**
     * 查询笔记
     *
     * @param chapterId    章节ID
     * @param chapterBegin 起始位置0
     * @param chapterEnd   结束位置1
     * @param page         当前页
     * @param countPer     每页显示大小
     * @param hint         提醒内容
     * @param callback     监听
     */
    public void queryPercentIdeas(
            int chapterId, double chapterBegin, double chapterEnd,
            int page, int countPer, String hint,
            IdeaListCallback callback) {
        // The loader receives the end bound before the begin bound.
        percentIdeaLoader.query(
                chapterId, chapterEnd, chapterBegin,
                page, countPer, hint, callback);
    }

    /**
     * chapter计算笔记的条数
     */
    public int countIdeas(int chapterId, double chapterOffset, BookHighLight squote) {
        // Returns 0 once release has set the loader to null.
        if (chapterIdeaLoader == null) {
            return 0;
        }
        return chapterIdeaLoader.count(chapterId, chapterOffset, squote);
    }

    /**
     * 计算百分比笔记的条数
     */
    public int countPercentIdeas(int chapterId, double chapterBegin, double chapterEnd) {
        if (percentIdeaLoader == null) {
            return 0;
        }
        // As in queryPercentIdeas, the end bound is passed before the begin bound.
        return percentIdeaLoader.count(chapterId, chapterEnd, chapterBegin);
    }

    /**
     * 获取所有符合条件的笔记
     *
     * @param chapterId     章ID
     * @param chapterOffset 全文章节位置
     * @param squote        划线
     */
    public ArrayList<IdeaBean> listIdeas(
            int chapterId, double chapterOffset, BookHighLight squote) {
        return chapterIdeaLoader.list(chapterId, chapterOffset, squote);
    }

    /**
     * 获取所有符合条件的笔记
     *
     * @param chapterId    章节ID
     * @param chapterBegin 起始位置
     * @param chapterEnd   结束位置
     */
    public ArrayList<IdeaBean> listPercentIdeas(
            int chapterId, double chapterBegin, double chapterEnd) {
        return percentIdeaLoader.list(
                chapterId, chapterEnd, chapterBegin);
    }

    /**
     * 判断一个段落内是否有笔记
     *
     * @param chapterId 章节ID
     * @param paraId    段落ID
     */
    public boolean hasIdea(int chapterId, int paraId) {
        // The paragraph id is used directly as the position key. A missing store or summary counts
        // as no idea.
        IdeaSummary m = (highlightStore != null) ? highlightStore.getSummary(chapterId, (double) paraId) : null;
        return (m != null && m.getTotal() > 0);
    }

    /**
     * 标记或删除笔记(内存）
     *
     * @param item 当前笔记
     * @param add  true添加，false删除
     */
    public void markIdea(IdeaItem item, boolean add) {
        if (item == null)
            return;
        // Percent items use the percent bucket and all others use the highlight bucket. For
        // percent items the group id is cut to a whole number before the flush, e.g. 3.7 becomes
        // 3.0.
        IdeaBucket bucket = item.isPercent() ? percentIdeaLoader.getBucket() : chapterIdeaLoader.getBucket();
        int targetChapter = item.isPercent() ? item.getChapterId() : item.getChapterId();
        double groupId = item.isPercent() ? (int) item.getGroupId() : item.getGroupId();
        bucket.flush(targetChapter, groupId, add);
    }

    // ----------------------- 划线笔记管理 -----------------
    // 根据编号查找划线
    public BookHighLight findHighLight(long id) {
        return (highLightByIdStore == null) ? null : highLightByIdStore.find(id);
    }

    // 插入百分比笔记
    public void addPercentIdea(SyncItemFactory idea) {
        percentIdeaStore.add(idea);
    }

    /**
     * 删除百分比笔记
     *
     * @param percentIdea PercentIdea笔记对象
     */
    public void removePercentIdea(SyncItemFactory percentIdea) {
        percentIdeaStore.remove(percentIdea);
    }

    /**
     * update百分比笔记
     *
     * @param percentIdea PercentIdea笔记对象
     * @param ideaId      笔记id
     */
    public void updatePercentIdea(SyncItemFactory percentIdea, int ideaId) {
        percentIdeaStore.update(percentIdea, ideaId);
    }

    /**
     * 删除划线
     *
     * @param highLight HighLight笔记对象
     */
    public void removeHighLight(BookHighLight highLight) {
        if (highLight == null) {
            return;
        }
        if (TextUtils.isEmpty(highLight.unique)) {
            // A highlight without a unique key gets one built from the book key and its start and
            // end positions. This is the same key loadIdeas builds, so the matching entry leaves
            // the set.
            highLight.unique = HighLightUtil.buildUnique(
                    HighLightUtil.getBookKey(bookItem),
                    highLight.positionS, highLight.positionE);
        }

        highlightStore.remove(highLight);
        highlightUniques.remove(highLight.unique);
    }

    // 删除划线
    public void deleteHighLight(BookHighLight highlight) {
        removeHighLight(highlight);
    }

    public void addHighLight(BookHighLight highLight) {
        highlightStore.add(highLight);
        // The key is added to the set as given; none is built here.
        highlightUniques.add(highLight.unique);
    }

    // 加载笔记
    public void loadIdeas(ArrayList<IdeaItem> result) {
        // Both stores are emptied, but the unique sets are only added to, so keys from earlier
        // loads remain.
        highlightStore.clear();
        percentIdeaStore.clear();

        for (int i = 0; i < result.size(); i++) {
            IdeaItem row = result.get(i);
            // 记录唯一标识
            if (row instanceof BookHighLight) {
                // Highlight keys are rebuilt from positions rather than taken from row.unique.
                highlightUniques.add(HighLightUtil.buildUnique(
                        HighLightUtil.getBookKey(bookItem),
                        row.positionS, row.positionE
                ));
            } else {
                ideaUniques.add(row.unique);
            }

            // 标记笔记
            if (!row.isPrivate() && !TextUtils.isEmpty(row.remark)) {
                markIdea(row, true);
            }
        }
    }

    public BookHighLight findIdea(long id) {
        return (highlightStore == null) ? null : highlightStore.find(id);
    }

    public void flushIdeas(boolean percent) {
        if (percent) {
            percentIdeaLoader.clearCache();
        } else {
            chapterIdeaLoader.clearCache();
        }
    }

    // ----------------------- 笔记同步缓存 -----------------
    public void uploadAll(int id, IdeaCallback callback) {
        // The percent bucket is cached first with true, then the highlight bucket with false.
        ideaSyncer.cacheIdeas(percentIdeaLoader.getBucket(), id, true, callback);
        ideaSyncer.cacheIdeas(chapterIdeaLoader.getBucket(), id, false, callback);
    }

    public void release(int chapterId) {
        // Pending buckets are cached with IdeaCache.NONE and no callback before the chapter clear
        // is requested and every field is set to null.
        uploadAll(IdeaCache.NONE, null);
        ideaSyncer.requestClear(chapterId);

        percentIdeaLoader.release();
        chapterIdeaLoader.release();
        bookItem = null;
        ideaUploader = null;
        percentIdeaLoader = null;
        chapterIdeaLoader = null;
        highlightStore = null;
        highLightByIdStore = null;
        percentIdeaStore = null;
        highlightUniques = null;
        ideaUniques = null;
        ideaSyncer = null;
    }

    public void clearCache() {
        // Throws after release, because the stores are null by then.
        highlightStore.clearCache();
        percentIdeaStore.clearCache();
        highLightByIdStore.clearCache();
    }

    public String getIdeaText(int chapterId, double offset) {
        IdeaSummary m = highlightStore.getSummary(chapterId, offset);
        return (m == null) ? null : m.getText();
    }

    /** The reader's own idea on the paragraph (null when none). */
    public String getParagraphIdea(int chapterId, double offset) {
        // The store is checked here before delegating, because getIdeaText does not check it.
        return (highlightStore == null) ? null : getIdeaText(chapterId, offset);
    }

    /** A highlight was changed (its color): the store keeps the changed one. */
    public void onHighlightChanged(BookHighLight highLight) {
        if (highlightStore != null && highLight != null) {
            highlightStore.add(highLight);
        }
    }

    public int getIdeaCount(int chapterId, double offset) {
        IdeaSummary m = highlightStore.getSummary(chapterId, offset);
        // Returns 0 when no summary exists for that position.
        return (m == null) ? 0 : m.getCount();
    }

    public interface IdeaListCallback {

        /**
         * 笔记查询结果回调
         *
         * @param success 是否成功
         * @param ideas   当前返回笔记
         * @param pages   总页码
         * @param offset  当前页码
         * @param remote  是否为上传后返回笔记
         */
        void onResult(boolean success,
                      ArrayList<IdeaBean> ideas, int pages, int offset,
                      boolean remote);
    }

    /**
     * 笔记结果回调
     */
    public interface IdeaCallback {
        void onResult(boolean success, ArrayList<Integer> uploadIdList);
    }
}
