/*
 * Builds and refreshes a reading panel with three pages (bookmarks, notes and the chapter list)
 * and handles the actions started from them: item menus, deletion, cloud sync, chapter download
 * and note export or sharing. The first showChapterList call creates the window, the pages and
 * their adapters, and later calls only reload chapter data. Listener objects receive this panel
 * and call back into its package-private methods such as deleteItem, editNote, downloadChapters,
 * syncBookMarks and saveNotesToFile. The menu methods share the dialog and dialogHelper fields, so
 * each new menu replaces the previous one. Most methods read noteView, the adapters, the pagers or
 * renderConfig, so showChapterList must have run before them.
 */
package app.notes;

import valvivio.ReadOrderManager;
import valvivio.ChapPackDownloadTask;
import valvivio.DownloadManager2;
import download.BookDownloadManager;
import bookfile.BookFileUtil;
import app.idea.PercentIdeaDao;
import app.reader.CatalogEvents;
import cloud.HighLightUtil;
import cloud.IdeaSyncManager;
import task.TaskListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.core.valviVio.bean.ChapPackFeeInfo;
import com.torbedor.iReader.idea.IdeaEditDialog;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.idea.bean.IdeaBean;
import com.torbedor.iReader.idea.bean.IdeaItem;
import com.torbedor.iReader.idea.bean.SyncItemFactory;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.read.Book.ChapterBook;
import com.torbedor.iReader.read.Book.SerialEpubBook;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Core.RenderConfig;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.TextTemplate;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;
import com.torbedor.iReader.ui.window.IWindowControl;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowUIChapList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功    能：所有章节页面，包括目录+书签+笔记
 */
public final class ChapterNotePanel {

    /**
     * Declared with the CloudTableSchema type but always assigned a ChapterAdapter in
     * setupChapterList; updateEmptyView tells the pages apart with instanceof.
     */
    CloudTableSchema chapterAdapter; // 目录
    BookmarkAdapter bookmarkAdapter; // 书签
    /**
     * Inflated only on the first showChapterList call and reused afterwards, so later refreshes
     * find the chapter ListView through this field.
     */
    ViewGroup chapterPager; // 目录
    ViewGroup bookmarkPager; // 书签

    /**
     * Created once with a reference back to this panel; refreshNoteView calls it without a null
     * check, so that method needs showChapterList to have run first.
     */
    NoteView noteView; // 笔记
    private ViewGroup notePager;
    BookModel book;
    private RenderConfig renderConfig;
    /**
     * Stays null until the first showChapterList call, and that null test decides whether the
     * panel is built or only refreshed; updateEmptyView also depends on it being set.
     */
    WindowUIChapList chapList;
    OrderListenerImpl callback;
    /**
     * Reset to false each time the bookmark list is built.
     */
    boolean needScroll = false;
    /**
     * refreshNoteView refreshes the note page only while this value is 0.
     */
    int readState = 0;
    /**
     * Holds the helper of the most recently opened list menu, so onConfigurationChanged can close
     * that menu; each new menu replaces it.
     */
    ListDialogHelper dialogHelper;
    /**
     * The most recently shown menu dialog; editNote, deleteItem and showConfirmDialog dismiss it
     * before they continue, so the menu does not stay open behind the next dialog.
     */
    private ZYDialog dialog;
    private ListenerWindowStatus windowStatusListener;

    IdeaManager noteManager;
    /**
     * Created on first use in getDownloadListener and then shared by every later download request.
     */
    private TaskListener downloadListener;
    private ChapPackDownloadTask.ProgressListener packDownloadListener;
    /**
     * Set only by the constructor; while it is null, showChapterList and exportNotes do nothing.
     */
    Activity activity;

    public void setNoteManager(IdeaManager noteManager) {
        this.noteManager = noteManager;
    }

    public void setCallback(OrderListenerImpl callback) {
        this.callback = callback;
    }

    public void setWindowStatusListener(ListenerWindowStatus windowStatusListener) {
        this.windowStatusListener = windowStatusListener;
    }

    public ChapterNotePanel(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Builds the panel on the first call: it inflates the bookmark and chapter pages, takes the
     * note page from NoteView, wires the adapters and shows the window. On later calls it only
     * reloads the chapter adapter with the current list and selection. In both cases it then
     * installs the current window status listener and shows the window if it is not already
     * showing.
     */
    @SuppressLint("InflateParams")
    public void showChapterList(IWindowControl window, BookModel book,
                                core node, RenderConfig renderConfig,
                                int screenWidth, int screenHeight) {
        // A null or finishing activity returns at once, so no window is built for a closing
        // screen.
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }

            // Stored before the setup calls because setupChapterList and setupBookmarkList read
            // renderConfig for the font color.
            this.book = book;
            this.renderConfig = renderConfig;
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The chapter list is fetched again on every call, so the refresh path always gets
            // fresh data.
            ArrayList<ChapterItem> items = book.getChapterList(true);
            ChapterItem curItem = node.getCatalogItemCur();
            // 当前目录为空
            if (curItem == null && items != null && items.size() > 0) {
                // Falls back to the first chapter when the core reports no current chapter;
                // curItem stays null when the list is null or empty.
                curItem = items.get(0);
            }

            if (null == chapList) {
                int type = book.getBookItem().mType;

                // Created before the page setup, because updateEmptyView, which both setup methods
                // call, ends with chapList.notifyDataSetChanged.
                chapList = new WindowUIChapList(activity, book, screenWidth, screenHeight);

                /** 笔记-start ***************************************************/
                noteView = new NoteView(activity, this.book, this);
                /** 笔记-end ***************************************************/

                List<View> views = new ArrayList<View>();
                // The chapter page uses a different layout from the bookmark page; both layouts
                // must contain the list_id, list_scrooll and empty-view ids that updateEmptyView
                // looks up.
                chapterPager = (ViewGroup) inflater.inflate(R.layout.pop_read_chap_list_pager_ext, null);
                bookmarkPager = (ViewGroup) inflater.inflate(R.layout.pop_read_chap_list_pager, null);

                /** 笔记-start ***************************************************/
                notePager = noteView.getView();
                /** 笔记-end ***************************************************/

                views.add(bookmarkPager);
                /** 笔记-start ***************************************************/
                views.add(notePager);
                /** 笔记-end ***************************************************/
                views.add(chapterPager);

                // The list passed in here is bookmarks from the book model, while syncBookMarks
                // reads them from the database.
                setupBookmarkList(this.book, this.book.getBookMarks(), bookmarkPager);
                setupChapterList(this.book, curItem, items, chapterPager);
                // 注：viewpager 中
                chapList.setPagers(views);
                // An empty path is passed when no background image is used, so only the two colors
                // apply.
                chapList.initShowInfor(renderConfig.getBgColor(), renderConfig.getFontColor(), renderConfig.isUseBgImgPath() ? renderConfig.getBgImgPath() : "");
                chapList.intTab(new int[]{R.string.read_mark, R.string.read_idea, R.string.read_chap});
                chapList.setBookName(this.book.getBookItem().mName);
                chapList.noPaddingTop = true;
                chapList.noPaddingBottom = true;
                // Shows the window under the fixed id 900000008; the isShowing check further down
                // uses the same id, so it skips a second show on this path.
                window.show(900000008, chapList);
                // The bottom listeners are created as field initializers, so they already exist
                // and point at this panel when they are attached here.
                chapList.setOnBottomClickListener(bottomClickListener, cacheProgressListener);
            } else {
                // On refresh the adapter is read back from the chapter ListView instead of being
                // rebuilt.
                ListView listView = (ListView) chapterPager.findViewById(R.id.list_id);
                CloudTableSchema adapter = (CloudTableSchema) listView.getAdapter();

                // Only a ChapterAdapter gets its data, selection and scroll position updated.
                if (adapter instanceof ChapterAdapter) {
                    chapterAdapter.setData(items);
                    ((ChapterAdapter) adapter).setCurrentItem(curItem);
                    // Selects the current chapter by id, or the top row when no match is found
                    // (see findChapterIndex).
                    int selectedPosition = findChapterIndex(curItem, items);
                    listView.setSelection(selectedPosition);
                    chapterAdapter.notifyDataSetChanged();
                }

                // Runs even when the adapter check fails, so the empty view still matches the
                // adapter's count.
                updateEmptyView(chapterAdapter, chapterPager);
            } // end if

            // Set on every call, so a listener changed through setWindowStatusListener between
            // openings takes effect.
            chapList.setListenerWindowStatus(windowStatusListener);
            // 显示之前判断一下是否已经显示
            if (!window.isShowing(900000008)) {
                window.show(900000008, chapList);
            }
        }
    }

    /**
     * 设置目录信息
     */
    @SuppressWarnings("unchecked")
    private void setupChapterList(BookModel book, ChapterItem curItem, ArrayList<ChapterItem> items, ViewGroup root) {
        // For book type 10 the adapter gets its own list built from the items (empty when items is
        // null); for every other type it shares the caller's list object, which may be null.
        ArrayList<ChapterItem> mChapList = items;
        if (book.getBookItem().mType == 10) {
            mChapList = new ArrayList<ChapterItem>();
            if (items != null) {
                mChapList.addAll(items);
            }
        }

        int fontColor = renderConfig.getFontColor();
        chapterAdapter = new ChapterAdapter(mChapList, curItem, fontColor, this.book);

        ListView lvToc = (ListView) root.findViewById(R.id.list_id);
        lvToc.setAdapter(chapterAdapter);
        chapterAdapter.notifyDataSetChanged();
        // The adapter is also kept as the page's tag so code holding only the page view can reach
        // it.
        root.setTag(chapterAdapter);
        lvToc.setOnItemClickListener(new ChapterItemClickListener(this));
        lvToc.setOnItemLongClickListener(new ChapterItemLongClickListener(this));
        lvToc.setOnScrollListener(new ChapterScrollListener(this));
        // The scroll to the current chapter is posted to the list view so it runs after layout; it
        // receives the original items list, not mChapList.
        lvToc.post(new ChapterScrollRunnable(this, lvToc, curItem, items));
        updateEmptyView(chapterAdapter, root);
    }

    /**
     * Builds the bookmark page: adapter with the current font color, click, long-click and scroll
     * listeners, a posted scroll task and the empty-view state.
     */
    @SuppressWarnings("unchecked")
    private void setupBookmarkList(BookModel book, ArrayList<BookMark> bookMarks, ViewGroup root) {
        int fontColor = renderConfig.getFontColor();
        bookmarkAdapter = new BookmarkAdapter(bookMarks, fontColor);
        ListView lvMark = (ListView) root.findViewById(R.id.list_id);
        lvMark.setAdapter(bookmarkAdapter);
        bookmarkAdapter.notifyDataSetChanged();
        root.setTag(bookmarkAdapter);
        needScroll = false;
        lvMark.setOnItemClickListener(new BookmarkItemClickListener(this));
        lvMark.setOnItemLongClickListener(new BookmarkItemLongClickListener(this));
        lvMark.setOnScrollListener(new BookmarkScrollListener(this));
        // Unlike the chapter list, the scroll task is posted to the application's shared handler
        // rather than to the list view.
        IreaderApplication.getInstance().getHandler().post(new BookmarkScrollRunnable(this, lvMark));
        updateEmptyView(bookmarkAdapter, root);
    }

    /**
     * Shows the list when the adapter has rows and the empty area otherwise. For example, a count
     * of 0 hides list_id and shows list_scrooll, then sets the empty image and text for the
     * bookmark or chapter adapter, tinted with the night shadow color in night mode. Any other
     * adapter type keeps whatever image and text the layout already has.
     */
    private void updateEmptyView(CloudTableSchema adapter, ViewGroup root) {
        TextView nulltipShowTitle = (TextView) root.findViewById(R.id.list_null_show_content_id);
        ImageView nullShowImg = (ImageView) root.findViewById(R.id.list_null_show_img_id);
        int visibale = adapter.getCount() == 0 ? View.VISIBLE : View.GONE;
        root.findViewById(R.id.list_id).setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.list_scrooll).setVisibility(visibale);
        if (adapter.getCount() == 0) {
            // The filter is cleared first so a tint from an earlier night-mode pass does not
            // remain after switching to day mode.
            nullShowImg.clearColorFilter();
            if (adapter instanceof BookmarkAdapter) {
                nullShowImg.setImageResource(R.drawable.bookmarks_empty_icon);
                if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
                    nullShowImg.setColorFilter(Util.getNightShadowColor());
                }
                nulltipShowTitle.setText(R.string.tip_book_no_mark);
            } else if (adapter instanceof ChapterAdapter) {
                nullShowImg.setImageResource(R.drawable.book_directory_empty_icon);
                if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
                    nullShowImg.setColorFilter(Util.getNightShadowColor());
                }
                nulltipShowTitle.setText(R.string.tip_book_no_chap);
            }
        }
        // Needs chapList to be non-null, which is why chapList is created before the page setup.
        chapList.notifyDataSetChanged();
    }

    /**
     * Linear search by chapter id that returns 0 for a null item, a null list or no match. For ids
     * [7, 9, 12], a current id of 9 returns 1, and a current id of 5 returns 0, so the top row is
     * selected.
     */
    int findChapterIndex(ChapterItem curItem, ArrayList<ChapterItem> chapNames) {
        int selectedPosition = 0;
        if (curItem != null && chapNames != null) {
            int size = chapNames.size();
            // 处理当前索引位置显示
            for (int i = 0; i < size; i++) {
                ChapterItem item = chapNames.get(i);
                if (item.getId() == curItem.getId()) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        return selectedPosition;
    }

    /**
     * Builds a two-entry list menu whose keys 1 and 2 (delete and clear) are handled by
     * DeleteMarkListener for the given bookmark, and keeps the dialog in the shared fields.
     */
    public void showBookmarkMenu(Activity activity, Object bookmark) {
        Map<Integer, String> menus = new ArrayMap<Integer, String>();
        menus.put(1, APP.getString(R.string.mark_delete));
        menus.put(2, APP.getString(R.string.mark_clear));
        dialogHelper = new ListDialogHelper(activity, menus);
        DeleteMarkListener listener = new DeleteMarkListener(this, bookmark);
        dialog = dialogHelper.buildDialog(activity, listener);
        dialog.show();
    }

    /**
     * LinkedHashMap keeps the insertion order 3, 1, 2, so rename is shown first at position 0.
     * isNoteEmptyAndPrivate is true when the note is private or its remark is empty. When it is
     * false (a public note that has a remark), position 0 is disabled. The position argument is
     * not used here.
     */
    public void showNoteMenu(Activity activity, Object idea, int position) {
        IdeaBean item = (IdeaBean) idea;
        if (item == null)
            return;

        boolean isNoteEmptyAndPrivate = false;
        isNoteEmptyAndPrivate = item.isPrivate() || TextUtils.isEmpty(item.remark);

        Map<Integer, String> menus = new LinkedHashMap<Integer, String>();
        menus.put(3, APP.getString(R.string.notes_rename));
        menus.put(1, APP.getString(R.string.notes_delete));
        menus.put(2, APP.getString(R.string.notes_clear));
        dialogHelper = new ListDialogHelper(activity, menus);
        NoteMenuListener listener = new NoteMenuListener(this, isNoteEmptyAndPrivate, activity, idea);
        if (!isNoteEmptyAndPrivate) {
            dialogHelper.setUnEnbalePosition(0);
        }

        dialog = dialogHelper.buildDialog(activity, listener);
        dialog.show();
    }

    /**
     * 编辑想法
     */
    final void editNote(Activity activity, Object obj) {
        // Closes the note menu that led here before the edit dialog opens.
        if (dialog != null) {
            dialog.dismiss();
        }

        IdeaBean item = (IdeaBean) obj;
        if (item == null)
            return;

        // When the language setting is true, the highlighted source text is passed through
        // convertStrFanJian with mode 1 before it is shown; an empty summary is left unchanged.
        boolean isSimpFan = ConfigMgr.getInstance().getReadConfig().mLanguage;
        String summary = item.summary; // 高亮原文
        if (isSimpFan == true && !TextUtils.isEmpty(summary)) {
            summary = core.convertStrFanJian(summary, 1);
        }

        // Despite its name, isPrivate ends up true when the item is not private; buildArgs
        // receives the negation, which is the item's own privacy flag, and IdeaSaveListener
        // receives the value as computed.
        boolean isPrivate = false;
        if (!item.isPrivate()) {
            isPrivate = true;
        }

        // Whether the remark was empty is recorded before editing and handed to the save listener.
        boolean isEmpty = TextUtils.isEmpty(item.getRemark());
        // The last flag is true only when the book has a positive mBookID; book id and name are
        // added only when the book item exists.
        Bundle args = IdeaEditDialog.buildArgs(summary, item.getRemark(), !isPrivate, book != null && book.getBookItem() != null && book.getBookItem().mBookID > 0);
        if (book != null && book.getBookItem() != null) {
            IdeaEditDialog.putBookInfo(args, String.valueOf(book.getBookItem().mBookID), book.getBookItem().mName);
        }
        IdeaEditDialog dialog = new IdeaEditDialog(activity, new IdeaSaveListener(this, item, isPrivate, isEmpty), args);
        dialog.show();
    }

    /**
     * Deletes a bookmark or a note everywhere it is held, then sends message 300 in every case,
     * even for an object of neither type.
     */
    void deleteItem(Object object, int pos) {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (object instanceof BookMark) {
            BookMark mark = ((BookMark) object);
            // The cloud deletion is queued first, using the bookmark's position, and then the
            // database row is removed by mID and the adapter row by object, after which message
            // 309 follows.
            removeBookMark(mark);
            DBAdapter.getInstance().deleteBookMark(mark.mID);
            bookmarkAdapter.removeItem(object);
            bookmarkAdapter.notifyDataSetChanged();
            updateEmptyView(bookmarkAdapter, bookmarkPager);
            APP.sendEmptyMessage(309);
        } else if (object instanceof IdeaBean) {
            IdeaBean item = (IdeaBean) object;
            // The note's cloud unique is derived from its current fields before book.deleteIdea
            // removes it locally; noteView then drops the row at pos.
            removeNote(item);
            book.deleteIdea(item);
            if (noteView != null) {
                noteView.deleteNote(object, pos);
            }
        }

        APP.sendEmptyMessage(300);
    }

    /**
     * 清空/删除笔记时弹出确认对话框.
     */
    void showConfirmDialog(String title, Object object, String summary) {
        // Closes the list menu before the confirmation opens; DeleteConfirmListener receives the
        // object to act on, and summary becomes the dialog body.
        if (dialog != null) {
            dialog.dismiss();
        }
        APP.showDialog_custom(title, summary, R.array.alert_btn_d, new DeleteConfirmListener(this, object), false, null);
    }


    // ///////////////////////////////////////////// 底部按钮变换 ////////////////////////////////////////

    private BottomClickListener bottomClickListener = new BottomClickHandler(this);

    /**
     * A field initializer, so it exists from construction and holds this panel; it is passed to
     * chapList in showChapterList.
     */
    private WindowUIChapList.InvalidateChapCacheProgress cacheProgressListener = new CacheProgressCallback(this);

    /**
     * 过滤顶层章节
     */
    private ArrayList<ChapterItem> filterTopLevelChapters(ArrayList<ChapterItem> chapNames) {
        ArrayList<ChapterItem> newChats = new ArrayList<ChapterItem>();
        for (ChapterItem tmp : chapNames) {
            if (tmp == null)
                continue;

            if (tmp.mLevel == 0) {
                newChats.add(tmp);
            }
        }
        return newChats;
    }


    // ///////////////////////////////////////////// 底部按钮变换 end ////////////////////////////////////////

    // ///////////////////////////////////// 将高亮、书签同步至云服务器 ////////////////////////////////////////
    private void removeBookMark(BookMark mark) {
        // Cloud sync needs a book id from HighLightUtil; books without one skip the cloud step and
        // the local deletion still proceeds.
        String bookId = HighLightUtil.getBookId(book.getBookItem());
        if (StringUtil.isEmpty(bookId)) {
            return;
        }

        String unique = HighLightUtil.getMarkUnique(bookId, mark.mPositon);
        ArrayList<String> uniques = new ArrayList<String>();
        uniques.add(unique);
        // Kind 1 marks bookmarks in IdeaSyncManager calls; notes use kind 2, the same values the
        // sync methods below use.
        IdeaSyncManager.getInstance().deleteByUniques(1, bookId, uniques);
    }

    private void removeNote(IdeaBean item) {
        String bookId = HighLightUtil.getBookId(book.getBookItem());
        if (StringUtil.isEmpty(bookId)) {
            return;
        }

        String unique = "";
        // Percent notes carry a stored unique, while position-based notes derive theirs from start
        // and end positions, so moving a highlight's positions changes its unique.
        if (item.isPercent()) {
            unique = item.unique;
        } else {
            unique = HighLightUtil.getHighlightUnique(bookId, item.positionS, item.positionE);
        }
        ArrayList<String> uniques = new ArrayList<String>();
        uniques.add(unique);
        IdeaSyncManager.getInstance().deleteByUniques(2, bookId, uniques);
    }

    /**
     * Sends the full set of bookmark uniques for the book, read from the database by local mID and
     * keyed by the cloud book id; when the query returns null, an empty list is still sent.
     */
    final void syncBookMarks() {
        String bookId = HighLightUtil.getBookId(book.getBookItem());
        if (StringUtil.isEmpty(bookId)) {
            return;
        }

        ArrayList<String> idUniques = new ArrayList<String>();
        ArrayList<BookMark> marks = DBAdapter.getInstance().queryBookMarksA(this.book.getBookItem().mID);
        int len = marks == null ? 0 : marks.size();
        for (int i = 0; i < len; i++) {
            String tmp = HighLightUtil.getMarkUnique(bookId, marks.get(i).mPositon);
            idUniques.add(tmp);
        }

        IdeaSyncManager.getInstance().syncUniques(bookId, 1, idUniques);
    }

    /**
     * Highlight uniques and percent-note uniques go into one list under kind 2, so both note forms
     * are synced as a single set.
     */
    final void syncHighlights() {
        String bookId = HighLightUtil.getBookId(book.getBookItem());
        if (StringUtil.isEmpty(bookId)) {
            return;
        }

        ArrayList<String> idUniques = new ArrayList<String>();
        ArrayList<BookHighLight> notes = DBAdapter.getInstance().queryHighLightsList(book.getBookItem().mID);
        int len = notes == null ? 0 : notes.size();
        for (int i = 0; i < len; i++) {
            BookHighLight tmp = notes.get(i);
            idUniques.add(HighLightUtil.getHighlightUnique(bookId, tmp.positionS, tmp.positionE));
        }

        // 将百分比笔记同步至云端
        ArrayList<SyncItemFactory> ideaPercents = PercentIdeaDao.getInstance().queryByBook(book.getBookItem().mID);
        len = ideaPercents == null ? 0 : ideaPercents.size();
        for (int i = 0; i < len; i++) {
            idUniques.add(ideaPercents.get(i).unique);
        }

        IdeaSyncManager.getInstance().syncUniques(bookId, 2, idUniques);
    }

    // ///////////////////////////////////// 将高亮、书签同步至云服务器 end ////////////////////////////////////////


    // /////////////////////////////////////////// 下载相关处理 ///////////////////////////////////////

    final void downloadChapters() {
        BookItem item = book.getBookItem();
        final int bookId = item.mBookID;

        // The catalog click is reported before any check, so it is counted even when a download is
        // already running.
        CatalogEvents.reportCatalogClick(String.valueOf(bookId));

        boolean inTask = false;
        // Type 24 books are checked against two task keys in the order manager; other types ask
        // BookDownloadManager by file path.
        if (item.mType == 24) {
            inTask = ReadOrderManager.getInstance().hasTask(BookFileUtil.getTaskKey(bookId + ""));
            if (!inTask) {
                inTask = ReadOrderManager.getInstance().hasTask(BookFileUtil.getFallbackTaskKey(bookId + ""));
            }
        } else {
            inTask = BookDownloadManager.getInstance().isDownloading(item.mFile);
        }

        if (inTask) { // 正在下载中,
            APP.showToast(R.string.chap_download_ing);
            return;
        }

        // The casts in the scan below need the book to be a ChapterBook or a SerialEpubBook. The
        // type 24 branch casts to SerialEpubBook and every other type casts to ChapterBook.
        if (!(book instanceof ChapterBook) && !(book instanceof SerialEpubBook)) {
            return;
        }

        // 从当前章节起找到第一个缺失的章节
        int startIndex = book.getCurrentChapterIndex();
        // If no chapter from the current one onward is missing, the loop ends with startIndex
        // equal to the chapter count.
        for (; startIndex < book.getChapterCount(); startIndex++) {
            if (item.mType == 24) {
                SerialEpubBook evBook = (SerialEpubBook) book;
                if (evBook.isChapterMissing(startIndex)) {
                    break;
                }
            } else {
                ChapterBook mBook = (ChapterBook) book;
                if (mBook.isChapterMissing(startIndex)) {
                    break;
                }
            }
        }
        // For example, with the current index 3 and chapter 5 missing, the loop stops at 5 and the
        // start index sent on becomes 6; with 10 chapters and none missing it becomes 11.
        startIndex++;

        if (item.mType == 24) {
            // The chapter list is redrawn before a type 24 pack download is requested.
            chapterAdapter.notifyDataSetChanged();
            ChapPackFeeInfo chapPackFeeInfo = new ChapPackFeeInfo();
            chapPackFeeInfo.bookId = bookId;
            chapPackFeeInfo.bookName = item.mName;
            chapPackFeeInfo.startIndex = startIndex;
            // The request URL is the key-download address followed by the book id, with the common
            // URL parameters appended.
            String url = URL.appendURLParam(URL.URL_EBK3_KEY_DOWNLOAD + bookId);
            DownloadManager2.getInstance().downloadChapPackByUrl(1, url, chapPackFeeInfo, getDownloadListener(), getPackDownloadListener());

        } else {
            // Non-type 24 books download by file, passing the start index and the total chapter
            // count.
            BookDownloadManager.getInstance().download(bookId, startIndex, item.mFile, book.getChapterCount());
        }

    }

    /**
     * 下载监听
     */
    public TaskListener getDownloadListener() {
        // Created once and reused, so all pack downloads report to the same listener object.
        if (downloadListener == null) {
            downloadListener = new DownloadListenerImpl(this);
        }

        return downloadListener;
    }

    /**
     * 章节包下载监听
     */
    public ChapPackDownloadTask.ProgressListener getPackDownloadListener() {
        // Created once and reused in the same way as the task listener above.
        if (packDownloadListener == null) {
            packDownloadListener = new PackDownloadListenerImpl(this);
        }

        return packDownloadListener;
    }

    // //////////////////////////////////////////////// 下载相关处理 end /////////////////////////////////////////////



    // ////////////////////////////////////////// 分享 ////////////////////////////////////////////

    /**
     * 导出笔记
     */
    final void exportNotes() {
        // Does nothing for a null or finishing activity.
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }

            // 笔记导出
            HashMap<String, String> parames = new HashMap<String, String>();
            // The export event is recorded before the empty check, so it fires even when there is
            // nothing to export.
            parames.put("bid", String.valueOf(book.getBookItem().mBookID));
            parames.put("name", book.getBookItem().mName);
            BEvent.event("bkmu090101", parames);

            // The "no notes" toast appears only when noteView and its list exist and the list is
            // empty; a null noteView or a null list goes on to the menu.
            if (noteView != null && noteView.getNotes() != null && noteView.getNotes().size() <= 0) {
                APP.showToast(R.string.export_note_null);
                return;
            }

            // Keys 5 (local file) and 6 (other apps) are handled by ExportChoiceListener.
            Map<Integer, String> menus = new ArrayMap<Integer, String>();
            menus.put(5, APP.getString(R.string.cloud_my_notebook_daochu_local));
            menus.put(6, APP.getString(R.string.cloud_my_notebook_daochu_other));

            dialogHelper = new ListDialogHelper(activity, menus);
            ExportChoiceListener listener = new ExportChoiceListener(this);
            // The dialog is built on the current foreground activity rather than the stored one,
            // and it is not kept in the dialog field.
            dialogHelper.buildDialog(APP.getCurrActivity(), listener).show();
        }
    }


    /**
     * 构建用于分享的笔记文本数据并返回
     */
    final String buildNoteText() {
        // Walks the notes from last to first and skips notes that are not percent notes and have
        // no start position. Each kept note adds a date line, a source line, an idea line and a
        // blank line, joined with CRLF. Any exception ends the walk and returns what was built so
        // far; for example, a null noteView gives an empty string.
        StringBuilder sb = new StringBuilder();

        try {
            List<IdeaItem> lists = noteView.getNotes();
            int len = noteView.getNotes().size();
            for (int i = len - 1; i >= 0; i--) {
                IdeaBean tmp = (IdeaBean) lists.get(i);

                if (StringUtil.isEmpty(tmp.positionS) && !tmp.isPercent()) {
                    continue;
                }

                // The note's style field is formatted as a year-month-day date.
                String date = (String) DateFormat.format("yyyy-MM-dd", tmp.style);
                sb.append(date).append("\r\n");
                sb.append("原文：").append(tmp.summary).append("\r\n");
                // An empty remark gives an empty idea line; otherwise the remark goes through
                // fromHtmlOnlyHandleEmot.
                sb.append("想法：").append(StringUtil.isEmpty(tmp.remark) ? "" : ZyEditorHelper.fromHtmlOnlyHandleEmot(tmp.remark)).append("\r\n");
                sb.append("\r\n");
            } // end for
        } catch (Exception e) {
        }

        return sb.toString();
    }

    /**
     * 保存笔记至文本文件
     */
    void saveNotesToFile(String txt) {
        // Writes the export text to the note directory and then shows a success dialog; errors are
        // logged and the stream is closed in finally.
        File file;
        FileOutputStream os = null;
        try {
            // No file is created when there are no notes or the text is empty.
            if (noteView.getNotes().size() == 0 || StringUtil.isEmpty(txt)) {
                return;
            }
            String noteDir = PATH.getNoteBook();
            if (!FILE.isDirExist(noteDir)) {
                FILE.createDir(noteDir);
            }

            // 文件名删除书籍后缀名称
            String noteLogo = APP.getString(R.string.read_bz);
            // The name is the book file name without its extension plus a suffix, so exporting the
            // same book again overwrites the previous file, because FileOutputStream truncates it.
            String bookName = FILE.getNameNoPostfix(book.getBookItem().mFile) + "-" + noteLogo;
            String path = noteDir + bookName + ".txt";
            file = new File(path);
            file.createNewFile();
            os = new FileOutputStream(file);
            // Encoded as UTF-8 so the Chinese labels written by buildNoteText survive.
            os.write(txt.getBytes("utf-8"));
            // 提示恭喜成功
            String noteDirTips = "iReader/NoteBook/" + bookName;
            // The success message shows a path relative to the storage root, built from the same
            // file name without the .txt ending.
            String str_share_dialog_tips = String.format(APP.getString(R.string.cloud_my_notebook_Export_SUC), noteDirTips);
            APP.showDialog_OK(
                    APP.getString(R.string.cloud_my_notebook_edit_daochu),
                    str_share_dialog_tips, null, null);
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            FILE.close(os);
        }
    }


    /**
     * Sends plain text through the system share chooser, adding the title as the subject only when
     * it is not null; empty text shares nothing.
     */
    void shareText(String title, String text) {
        if (StringUtil.isEmpty(text)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        // Any Throwable from starting the chooser is logged instead of crashing the reader.
        try {
            APP.getCurrActivity().startActivity(Intent.createChooser(intent, APP.getString(R.string.choose_title)));
        } catch (Throwable e) {
            LOG.e(e);
        }
    }

    private String noteHtmlTemplate = "<div style=\"font-size:10pt;padding:0 1em;\"><div style=\"border-bottom:"
            + "1px dotted #ebebeb; padding:0.6em 0\"><div style=\"color:#999; font-size:9pt; margin-left:-11px;"
            + " margin-bottom:5px; position:relative\"><em style=\"color:#e8554d; font-style:normal; margin-right:3px; font-size:9pt\">●</em>"
            + "$$chaptername$$<span class=\"time\" style=\"position:absolute; right:0; top:2px;font-size:9pt\">$$time$$"
            + "</span></div><div><div style=\"display:table-cell; padding:5px 0; vertical-align:top\">"
            + "<span style=\"width:3em; color:#999;\">原文：</span>$$source$$</div></div><div><div style=\"display:table-cell; "
            + "padding:5px 0; vertical-align:top\"><span style=\"width:3em; color:#999;\">想法：</span>$$note$$</div></div></div></div>";

    private String buildExportHtml() {
        if (activity != null && !activity.isFinishing()) {
            Set<String> keySet = TextTemplate.parseKeys(noteHtmlTemplate, "$$");
            List<IdeaItem> lists = noteView.getNotes();
            int len = noteView.getNotes().size();
            HashMap<String, String> valueMap = new HashMap<String, String>();
            StringBuilder sb = new StringBuilder();

            for (int i = len - 1; i >= 0; i--) {
                valueMap.clear();
                BookHighLight tmp = (BookHighLight) lists.get(i);

                if (StringUtil.isEmpty(tmp.positionS)) {
                    continue;
                }

                valueMap.put("chaptername", book.getChapterNameByPosition(tmp.positionS));
                String date = (String) DateFormat.format("yyyy-MM-dd", tmp.style);
                valueMap.put("time", date);
                valueMap.put("source", tmp.summary);
                valueMap.put("note", tmp.remark);

                String note = TextTemplate.fillKeys(noteHtmlTemplate, valueMap, keySet);
                sb.append(note);
            }

            String html = sb.toString();

            // 填充模板
            InputStream is = activity.getResources().openRawResource(R.raw.youdaonote_templete);
            if (is != null) {
                try {
                    String templetInput = Util.readString(is);
                    if (!TextUtils.isEmpty(templetInput)) {
                        valueMap.clear();
                        valueMap.put("bookname", Util.getClearBookName(book.getBookItem().mName));
                        valueMap.put("author", book.getBookItem().mAuthor);
                        valueMap.put("content", html);
                    }

                    return TextTemplate.fill(templetInput, valueMap);
                } catch (Exception e) {
                }
            }
        }

        return null;
    }

    // ////////////////////////////////////////// 分享 end ////////////////////////////////////////////

    public void refreshNoteView() {
        // Refreshes only when the note list is non-empty and readState is 0; noteView must already
        // exist.
        if (noteView.getNotes() != null && noteView.getNotes().size() > 0) {
            if (readState == 0) {
                noteView.refresh();
            }
        }
    }

    /**
     * Closes the list menu through its helper when the configuration changes.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // 关闭所有的对话框
        if (dialogHelper != null) {
            dialogHelper.tryDimissAlertDialog();
        }
    }

    /**
     * Forwarded only after showChapterList has created noteView.
     */
    public void onResume() {
        if (noteView != null) {
            noteView.onResume();
        }
    }

    /**
     * Null until the first showChapterList call.
     */
    public WindowUIChapList getChapList() {
        return chapList;
    }

    public OrderListenerImpl getCallback() {
        return callback;
    }

    /**
     * Null until showChapterList stores it.
     */
    public RenderConfig getRenderConfig() {
        return renderConfig;
    }
}
