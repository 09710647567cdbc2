package com.torbedor.iReader.cartoon.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.CartoonBookInfo;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonCallback;
import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.cartoon.ChapterListThread;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;
import com.torbedor.iReader.ui.view.widget.slidingBar.SlidingTabStrip;
import com.torbedor.iReader.ui.view.widget.titlebar.TextMenu;
import com.torbedor.iReader.ui.view.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import cartoon.CartoonTaskInfo;

/**
 * The catalog of a cartoon, in two tabs: its chapters (the one being read marked; a tap opens it,
 * the title bar's menu turns the order) and its bookmarks (a tap opens the marked page, a long
 * press deletes one or all). The chapter list shows from its cached copy at once and is fetched
 * again. CartoonBookUtil.openCartoonChapters starts it with the extras cartoonId, bookName and
 * readingChapterId.
 */
public class ActivityCartoonChapters extends CartoonBaseActivity {
    String bookId;
    int readingChapterId;
    int currentTab;
    ViewPager viewPager;
    TextMenu titleMenu;
    ChapterListAdapter chapterAdapter;
    BookmarkAdapter bookMarkAdapter;
    ArrayList<BookMark> bookMarks = new ArrayList<BookMark>();
    ListDialogHelper mListDialogHelper;
    CartoonCallback chapterCallback = new ChapterDownloadCallback(this);
    private SlidingTabStrip tabStrip;
    private TextView chapterEmpty;
    private TextView bookmarkEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookId = getIntent().getStringExtra("cartoonId");
        readingChapterId = getIntent().getIntExtra("readingChapterId", 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TitleBar titleBar = new TitleBar(this);
        titleBar.setNavigationIcon(R.drawable.titlebar_navi_back_icon);
        titleBar.setNavigationOnClickListener(new ChaptersBackClickListener(this));
        String bookName = getIntent().getStringExtra("bookName");
        titleBar.setTitle(StringUtil.isEmpty(bookName) ? "" : bookName);
        titleMenu = new TextMenu.TextMenuBuilder().setText(APP.getString(CartoonHelper.isChapterSort(bookId)
                ? R.string.cartoon_chapter_sort : R.string.cartoon_chapter_sort_r))
                .setOnMenuItemListener(new ChapterSortMenuListener(this)).build();
        titleBar.addMenu(titleMenu);
        root.addView(titleBar);

        tabStrip = new SlidingTabStrip(this);
        root.addView(tabStrip);

        chapterAdapter = new ChapterListAdapter(this, readingChapterId);
        ListView chapterList = new ListView(this);
        chapterList.setAdapter(chapterAdapter);
        chapterList.setOnItemClickListener(new ChapterClickListener(this));
        chapterEmpty = emptyView(R.string.tip_book_no_chap);
        chapterEmpty.setOnClickListener(new ChaptersDownloadClickListener(this));

        bookMarkAdapter = new BookmarkAdapter(this, bookId);
        ListView bookmarkList = new ListView(this);
        bookmarkList.setAdapter(bookMarkAdapter);
        bookmarkList.setOnItemClickListener(new BookmarkClickListener(this));
        bookmarkList.setOnItemLongClickListener(new BookmarkLongClickListener(this));
        bookmarkEmpty = emptyView(R.string.tip_book_no_mark);

        final List<View> pages = new ArrayList<View>();
        pages.add(page(chapterList, chapterEmpty));
        pages.add(page(bookmarkList, bookmarkEmpty));
        viewPager = new ViewPager(this);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return APP.getString(position == 0 ? R.string.read_chap : R.string.read_mark);
            }
        });
        root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        tabStrip.setViewPager(viewPager);
        tabStrip.setDelegatePageListener(new ChapterPageChangeListener(this));
        tabStrip.setDelegateTabClickListener(new ChapterTabSelectListener(this));
        setContentView(root);

        showCachedChapters();
        loadBookMarks();
        ChapterListThread thread = new ChapterListThread(new ChapterListThread.ChapterListOptions(true, true, bookId));
        thread.setCallback(chapterCallback);
        thread.start();
    }

    private TextView emptyView(int text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setVisibility(View.GONE);
        return view;
    }

    private View page(ListView list, TextView empty) {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(empty);
        page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return page;
    }

    /** The chapter list kept from the last fetch, shown until the new one comes. */
    private void showCachedChapters() {
        String path = PATH.getPaintListPath(bookId);
        if (!FILE.isExist(path)) {
            return;
        }
        try {
            showChapters(CartoonBookUtil.parseCartoonInfo(CartoonBookUtil.readFileAsString(path)));
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    /** Shows the book's chapters, first to last (last to first once the order was turned). */
    void showChapters(CartoonBookInfo info) {
        if (info == null || info.getChapters() == null) {
            refreshEmpty();
            return;
        }
        List<CartoonChapter> chapters = new ArrayList<CartoonChapter>(info.getChapters());
        if (CartoonHelper.isChapterSort(bookId)) {
            Collections.reverse(chapters);
        }
        chapterAdapter.setChapters(chapters);
        refreshEmpty();
    }

    /** The bookmarks of the book on the shelf (none when the shelf does not hold it). */
    void loadBookMarks() {
        long id = parseBookId(bookId);
        ArrayList<BookMark> marks = id < 0 ? null : DBAdapter.getInstance().queryBookMarksA(id);
        bookMarks = marks == null ? new ArrayList<BookMark>() : marks;
        bookMarkAdapter.setBookmarks(bookMarks);
        refreshEmpty();
    }

    /** The shelf row of the cartoon (its store id is bookId); -1 when the shelf does not hold it. */
    long parseBookId(String storeId) {
        if (!StringUtil.isNumeric(storeId)) {
            return -1;
        }
        BookItem book = DBAdapter.getInstance().queryBookID(Integer.parseInt(storeId));
        return book == null ? -1 : book.mID;
    }

    /** Each tab says so when it has nothing to show. */
    void refreshEmpty() {
        chapterEmpty.setVisibility(chapterAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        bookmarkEmpty.setVisibility(bookMarks == null || bookMarks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The tab shows; the order menu belongs to the chapters only. */
    void selectTab(int tab) {
        currentTab = tab;
        titleMenu.getMenuView().setVisibility(tab == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /** The chapters are fetched again: the list empties until they come. */
    void resetChapterList() {
        chapterAdapter.setChapters(new ArrayList<CartoonChapter>());
        chapterEmpty.setVisibility(View.GONE);
    }

    void removeBookMark(String bookId, BookMark mark) {
        if (bookMarks != null) {
            bookMarks.remove(mark);
        }
    }

    /** Asks whether to delete every bookmark of the book (BookmarkClearListener does it). */
    void performBookMarkClear(String message) {
        getAlertDialogController().setListenerResult(new BookmarkClearListener(this));
        getAlertDialogController().showDialog(this, message, APP.getString(R.string.mark_clear),
                APP.getString(R.string.btn_cancel), APP.getString(R.string.mark_clear), true, true);
    }

    /** A bookmark pressed long: delete it (1) or all of them (2). */
    void showBookmarkMenu(BookMark mark) {
        LinkedHashMap<Integer, String> items = new LinkedHashMap<Integer, String>();
        items.put(1, APP.getString(R.string.mark_delete));
        items.put(2, APP.getString(R.string.mark_clear));
        mListDialogHelper = new ListDialogHelper(this, items);
        mListDialogHelper.buildDialog(this, new BookmarkItemClickListener(this, mark)).show();
    }

    /** 910008 / 910009: the chapter list came (ChapterDownloadCallback); 910010: it is being fetched. */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 910008:
            case 910009:
                if (msg.obj instanceof CartoonBookInfo) {
                    showChapters((CartoonBookInfo) msg.obj);
                }
                return true;
            case 910010:
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    /** A chapter download moved on: the rows show it. */
    @Override
    protected void onTaskUpdate(CartoonTaskInfo info) {
        chapterAdapter.notifyDataSetChanged();
    }
}
