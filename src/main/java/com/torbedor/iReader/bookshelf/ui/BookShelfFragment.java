package com.torbedor.iReader.bookshelf.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.BookBrowserLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.ui.bookDetail.BookDetailPagerAdapter;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.sign.ReadTimeLayout;
import com.torbedor.iReader.sign.SignController;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cloudsync.BookshelfSync;
import app.cloudsync.TabConfig;
import model.BookItemInfo;

/**
 * The bookshelf tab: the shelf's books and folders (BookshelfSync) in the shelf grid, three to a row.
 * A tap opens a book in the reader, or a folder, whose books then show over the shelf; a long tap
 * starts editing (DisplayMode.Edit_Normal) and lifts the book: dropped on another book both go into
 * a new folder, dropped on a folder it goes in. While editing, taps select books and folders in
 * BookShelfStateHolder, and the tool bar at the bottom deletes the selection or moves it into a
 * folder (ShelfClassMoveTask); back leaves an opened folder, then editing. A book lifted in an
 * opened folder and let go outside it goes back onto the shelf. The folder's name is renamed from
 * its menu (FolderEditHandler). Plug-ins hear long taps through sLongClickListeners.
 */
public class BookShelfFragment extends BaseFragment implements ItemActionCallback,
        ViewGridBookShelf.ShelfChangeListener, ViewGridBookShelf.ModeChangeListener {

    public enum DisplayMode {
        /** Reading: a tap opens the book. */
        Normal,
        /** Editing: taps select books. */
        Edit_Normal,
        /** Editing while a book is dragged. */
        Eidt_Drag
    }

    public static final CopyOnWriteArrayList<PluginRely.IPluginShelfLongClickListener> sLongClickListeners =
            new CopyOnWriteArrayList<>();

    FrameLayout mRootView;
    /** The pull-down head's parent (ViewShelfHeadParent), over the whole shelf, and its head. */
    ViewShelfHeadParent mHeadParent;
    ViewHeadLayout mHeadRefreshView;
    int mHeadScrollRange;
    int mHeadMaxScroll;
    /** The minutes read this week (SignController fetches them when the sign switch is off). */
    ReadTimeLayout mSignView;
    final SignController mReadTimePresenter = SignController.getInstance();
    /** A header floating over the grid and a title bar that scroll with the books (this shelf has neither). */
    View mFloatHeaderView;
    View mTitleBar;
    /** A view a guide points at. */
    View mAnchorView;
    ViewGridBookShelf mShelfGridView;
    BookShelfGridAdapter mShelfAdapter;
    /** Cleared to stop a ShelfClassMoveTask between two books. */
    volatile boolean mMovingBooks;
    DisplayMode mDisplayMode = DisplayMode.Normal;
    /** The tool bar of editing (delete, move, details, home screen, sort). */
    BottomRelativeLayout mBottomBar;
    /** An opened folder: its panel holds the menu, the name and the folder's grid. */
    LinearLayout mFolderPanel;
    View mFolderMenuView;
    EditText mFolderTitle;
    ViewGridFolder mFolderView;
    final FolderEditHandler mFolderEditHandler = new FolderEditHandler(this);
    /** A book lifted in the folder was put back by the menu rather than let go. */
    boolean mDragCancelled;
    Dialog mPendingDialog;
    private final BookShelfStateHolder.ShelfChangeCallback mDataChangeListener = new ShelfDataChangeListener(this);
    private final shelfcallback.ShelfViewClickCallback mViewClickListener = new ShelfViewClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = new FrameLayout(inflater.getContext());
        mHeadParent = new ViewShelfHeadParent(inflater.getContext());
        mRootView.addView(mHeadParent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mHeadParent.init(inflater.getContext());
        mHeadRefreshView = new ViewHeadLayout(inflater.getContext());
        mHeadParent.addView(mHeadRefreshView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewShelfHeadParent.headHeight));
        mHeadParent.setHeadLayout(mHeadRefreshView);
        mHeadParent.setScrollListener(new ShelfHeadProgressListener(this));
        mHeadScrollRange = ViewShelfHeadParent.headHeight;
        mHeadMaxScroll = ViewShelfHeadParent.headHeight;

        mShelfGridView = new ViewGridBookShelf(inflater.getContext());
        mShelfGridView.setNumColumns(3);
        int spacing = Util.dipToPixel(inflater.getContext(), 12);
        int signHeight = Util.dipToPixel(inflater.getContext(), 40);
        mShelfGridView.setVerticalSpacing(spacing);
        mShelfGridView.setPadding(spacing, signHeight + spacing, spacing, spacing);
        BookImageView.sShelfTopPadding = spacing;
        BookImageView.sRowHeight = Util.dipToPixel2(172) + spacing;
        mShelfAdapter = new BookShelfGridAdapter(inflater.getContext());
        mShelfAdapter.selectionCallback = new ShelfSelectionListener(this);
        mShelfGridView.setAdapter(mShelfAdapter);
        mShelfGridView.itemActionCallback = this;
        mShelfGridView.shelfListener = this;
        mShelfGridView.modeListener = this;
        mShelfGridView.longClickCallback = new ShelfItemLongClickListener(this);
        mShelfGridView.dragController = mHeadParent;
        mShelfGridView.setOnScrollListener(new ShelfScrollListener(this));
        FrameLayout.LayoutParams gridParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        gridParams.topMargin = -((FrameLayout.LayoutParams) mHeadParent.getLayoutParams()).topMargin;
        mHeadParent.addView(mShelfGridView, gridParams);
        mHeadParent.setShelfView(mShelfGridView);
        // the minutes read this week, over the grid's top, scrolling away with the books
        mSignView = new ReadTimeLayout(inflater.getContext());
        FrameLayout.LayoutParams signParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, signHeight);
        signParams.topMargin = gridParams.topMargin;
        mHeadParent.addView(mSignView, signParams);

        mBottomBar = new BottomRelativeLayout(inflater.getContext());
        mBottomBar.mItemClickListener = new ShelfToolbarClickListener(this);
        mBottomBar.setVisibility(View.GONE);
        mRootView.addView(mBottomBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // A new shelf shows its books unedited: a choice left from an earlier shelf goes.
        BookShelfStateHolder.getInstance().setDisplayMode(DisplayMode.Normal);
        BookShelfStateHolder.getInstance().addCallback(mDataChangeListener);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        BookShelfStateHolder.getInstance().removeCallback(mDataChangeListener);
        mFolderPanel = null;
        mFolderView = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        TabConfig.currentTab = TabConfig.TAB_SHELF;
        reloadShelf();
        mRootView.post(new ShelfReadTimeRefreshRunnable(this));
    }

    /** How far the books have scrolled up from the grid's top. */
    int getScrollOffset() {
        View first = mShelfGridView.getChildAt(0);
        if (first == null) {
            return 0;
        }
        int row = mShelfGridView.getFirstVisiblePosition() / Math.max(1, mShelfGridView.getNumColumns());
        return row * BookImageView.sRowHeight + mShelfGridView.getPaddingTop() - first.getTop();
    }

    /** The pull-down head follows the scrolled books up by y (0: in its place). */
    static void setHeadTranslationY(BookShelfFragment shelf, float y) {
        shelf.mHeadRefreshView.setTranslationY(y);
    }

    /** The title bar moves up by the books' scroll. */
    static void setTitleBarTranslationY(BookShelfFragment shelf, int y) {
        shelf.mTitleBar.setTranslationY(y);
    }

    /** Where view lies on the screen. */
    static int[] getScreenLocation(BookShelfFragment shelf, View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    /** The x of the cover's centre on the screen. */
    static int getCoverCenterX(BookShelfFragment shelf, BookImageView cover) {
        int[] location = new int[2];
        cover.getLocationOnScreen(location);
        return location[0] + cover.getWidth() / 2;
    }

    /** Reads the shelf's books and folders again. */
    public void reloadShelf() {
        BookshelfSync.getInstance().invalidate();
        BookshelfSync.getInstance().loadIfNeeded();
        BookShelfStateHolder.getInstance().refreshPending = false;
        if (mShelfAdapter != null) {
            mShelfAdapter.notifyDataSetChanged();
        }
        if (mFolderView != null) {
            mFolderView.refresh();
        }
    }

    /** Reads the shelf again; an opened folder that has no books left closes. */
    public void reloadShelf(boolean closeEmptyFolder) {
        reloadShelf();
        if (closeEmptyFolder && mFolderView != null && mFolderView.getAdapter().getCount() == 0) {
            closeFolder();
        }
    }

    /** The selection or the mode changed: the grid shows it. */
    public void refreshShelf() {
        if (mShelfAdapter != null) {
            mShelfAdapter.notifyDataSetChanged();
        }
    }

    /** A drag made or filled a folder (-100): the shelf is read again. */
    @Override
    public void onShelfChanged(int position) {
        reloadShelf(true);
    }

    @Override
    public void onModeChanged(DisplayMode mode, BookImageView view, BookItemInfo book) {
        setDisplayMode(mode, view, book);
    }

    /**
     * A tap on a shelf item: in editing it selects or deselects the item, else a book opens, or
     * a folder. A tap in an opened folder opens or selects its book.
     */
    @Override
    public void onItemAction(View view, int state) {
        if (mFolderView != null && view.getParent() == mFolderView) {
            int position = mFolderView.getPositionForView(view);
            FolderBookAdapter adapter = (FolderBookAdapter) mFolderView.getAdapter();
            if (BookShelfStateHolder.getInstance().isEditing()) {
                adapter.selectItem(position, !adapter.isItemSelected(position));
            } else {
                openBook(adapter.getItem(position));
            }
            return;
        }
        int position = mShelfGridView.getPositionForView(view);
        BookshelfSync.ShelfEntry entry = BookshelfSync.getInstance().getShelfItem(position);
        if (entry == null) {
            return;
        }
        if (BookShelfStateHolder.getInstance().isEditing()) {
            mShelfAdapter.selectItem(position, !mShelfAdapter.isItemSelected(position));
            return;
        }
        if (BookshelfSync.isFolder(entry)) {
            openFolder(entry.itemInfo.className);
        } else {
            openBook(entry.book);
        }
    }

    private void openBook(BookItemInfo info) {
        if (info == null) {
            return;
        }
        BookItem book = DBAdapter.getInstance().queryBook(info.id);
        if (book != null) {
            BookBrowserLauncher.openBook(book);
        }
    }

    /** Shows the books of the folder className over the shelf. */
    public void openFolder(String className) {
        if (mFolderPanel == null) {
            mFolderPanel = new LinearLayout(getActivity());
            mFolderPanel.setOrientation(LinearLayout.VERTICAL);
            mFolderPanel.setBackgroundColor(0xF0FFFFFF);
            mFolderPanel.setClickable(true);
            mFolderPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewClickListener.onViewClick(mFolderView);
                }
            });
            int padding = Util.dipToPixel(getActivity(), 12);
            TextView rename = new TextView(getActivity());
            rename.setText(R.string.shelf_folder_rename);
            rename.setPadding(padding, padding, padding, padding);
            rename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startFolderRename();
                }
            });
            mFolderMenuView = rename;
            mFolderMenuView.setVisibility(View.GONE);
            mFolderTitle = new EditText(getActivity());
            mFolderTitle.setSingleLine(true);
            mFolderTitle.setFocusable(false);
            mFolderTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mFolderView.isEditing()) {
                        mFolderMenuView.setVisibility(View.VISIBLE);
                    }
                }
            });
            mFolderView = new ViewGridFolder(getActivity());
            mFolderView.setNumColumns(3);
            mFolderView.setPadding(padding, padding, padding, padding);
            mFolderView.itemClickListener = this;
            mFolderView.modeListener = this;
            mFolderView.dragCallback = new ShelfDragListener(this);
            mFolderPanel.addView(mFolderMenuView);
            mFolderPanel.addView(mFolderTitle);
            mFolderPanel.addView(mFolderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            mRootView.addView(mFolderPanel, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mFolderTitle.setText(className);
        mFolderView.setFolder(className);
        mFolderPanel.setVisibility(View.VISIBLE);
    }

    /** Closes the opened folder (the tap outside its books, back). */
    public void closeFolder() {
        if (mFolderPanel == null || mFolderPanel.getVisibility() != View.VISIBLE) {
            return;
        }
        if (mFolderView.isEditing()) {
            mFolderEditHandler.finishEdit(mFolderView);
        }
        hideFolderMenu();
        mFolderPanel.setVisibility(View.GONE);
    }

    static void closeFolderView(BookShelfFragment shelf, BookItemInfo book, BookDragView dragView) {
        shelf.closeFolder();
    }

    /** The class (folder list) view: the move-to-folder dialog. */
    View mClassView;
    private Dialog mClassDialog;

    static void setClassDialogShown(BookShelfFragment shelf, boolean show, String className) {
        if (!show && shelf.mClassDialog != null) {
            shelf.mClassDialog.dismiss();
        }
    }

    /** A book lifted in an opened folder was let go outside it: it goes back onto the shelf. */
    static void moveBookOutOfFolder(BookShelfFragment shelf, BookItemInfo book, BookDragView dragView, boolean toFirst) {
        shelf.moveOutOfFolder(book);
    }

    private void moveOutOfFolder(BookItemInfo book) {
        if (book == null) {
            return;
        }
        String oldClass = DBAdapter.getInstance().queryShelfItemClassById(book.id);
        book.className = DBAdapter.SHELF_CLASS;
        DBAdapter.getInstance().updateBookClass(book.id, DBAdapter.SHELF_CLASS);
        DBAdapter.getInstance().updateShelfItemAll(book.id, DBAdapter.SHELF_CLASS, -1,
                DBAdapter.getInstance().queryFirstOrder() - 1, DBAdapter.SHELF_TYPE_BOOK);
        DBAdapter.getInstance().deleteFolderIfIsEmpty(oldClass);
        reloadShelf(true);
    }

    /** A drag ended (in an opened folder). */
    void onDragEnd() {
        setDisplayMode(DisplayMode.Edit_Normal, null, null);
    }

    void hideFolderMenu() {
        if (mFolderMenuView != null) {
            mFolderMenuView.setVisibility(View.GONE);
        }
    }

    /** The folder's name can be edited; FolderEditHandler renames the folder when it is done. */
    void startFolderRename() {
        hideFolderMenu();
        mFolderView.setEditing(true);
        mFolderTitle.setFocusableInTouchMode(true);
        mFolderTitle.requestFocus();
    }

    /** Moves the selected books into the folder className (the all-class label: onto the shelf). */
    public void moveSelectedBooks(String className, BookImageView view, Runnable callback) {
        new ShelfClassMoveTask(this, className, view, callback).run();
    }

    /** The books were moved: the shelf is read again when it shows next. */
    void onBooksMoved() {
        mMovingBooks = false;
        BookshelfSync.getInstance().invalidate();
    }

    /** The tool bar's move: the folders to move the selectedCount chosen books into, or a new one. */
    static void openMoveToFolderDialog(BookShelfFragment shelf, int selectedCount) {
        shelf.showMoveToFolderDialog();
    }

    private void showMoveToFolderDialog() {
        final ViewGridMoveToFolder grid = new ViewGridMoveToFolder(getActivity());
        grid.setNumColumns(3);
        final BookFolderGridAdapter adapter = new BookFolderGridAdapter(getActivity(), grid,
                DBAdapter.getInstance().execRawQuery("select * from " + DBAdapter.TABLE_SHELF_ITEM
                        + " where shelfItemType=" + DBAdapter.SHELF_TYPE_FOLDER + " order by shelfItemOrder"), true);
        grid.setAdapter(adapter);
        mClassView = grid;
        mClassDialog = new AlertDialog.Builder(getActivity()).setView(grid)
                .setNeutralButton(R.string.shelf_folder_new, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BookshelfDialogs.showNewFolderDialog(readerActivity(), getString(R.string.shelf_folder_new),
                                new FolderCreateFooterListener(BookShelfFragment.this));
                    }
                }).create();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String className = ((BookImageView) view).getFolderName();
                mClassDialog.dismiss();
                moveSelectedBooks(position == 0 ? APP.getString(R.string.bksh_all_class) : className, null, null);
            }
        });
        mClassDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mClassView = null;
            }
        });
        mClassDialog.show();
    }

    /** The tool bar's delete: asks, then deletes the chosen books. */
    static void showDeleteDialog(BookShelfFragment shelf, Activity activity, boolean withReason, int titleId) {
        BookshelfDialogs.showDeleteBooksDialog(shelf.readerActivity(), new BookDeleteFooterListener(shelf, 0, null));
    }

    /**
     * The reader's screen that the shelf's dialogs show on: its cover layer's, which is the host
     * the reader sees (FragmentHostActivity) when the shelf is a tab of another app's screen.
     */
    Activity readerActivity() {
        return getCoverFragmentManager() == null ? getActivity() : (Activity) getCoverFragmentManager().getContext();
    }

    /**
     * Deletes the chosen books, and the folders they leave empty. A store book's downloaded files
     * (its book file and layout cache, a chapter book's chapters and catalogue) go with it, so the
     * store's read button fetches it again.
     */
    void deleteSelectedBooks() {
        for (BookItemInfo book : BookShelfStateHolder.getInstance().getSelectedBooks().values()) {
            String className = DBAdapter.getInstance().queryShelfItemClassById(book.id);
            BookItem item = DBAdapter.getInstance().queryBook(book.id);
            DBAdapter.getInstance().deleteBook(book.id);
            DBAdapter.getInstance().deleteFolderIfIsEmpty(className);
            if (item != null && item.mBookID > 0) {
                FILE.delete(item.mFile);
                FILE.delete(PATH.getBookCachePathNamePostfix(item.mFile));
                FILE.delete(PATH.getChapDir() + item.mBookID);
            }
        }
        setDisplayMode(DisplayMode.Normal, null, null);
    }

    /** Whether the new folder's name is taken (then it says so). */
    static boolean isFolderNameTaken(BookShelfFragment shelf, String folderName) {
        if (DBAdapter.getInstance().queryIfExisClassNameFolder(folderName)) {
            APP.showToast(APP.getString(R.string.shelf_folder_exists));
            return true;
        }
        return false;
    }

    static void showPendingDialog(BookShelfFragment shelf, String message) {
        shelf.mPendingDialog = ProgressDialog.show(shelf.getActivity(), null, message);
    }

    /** The count of chosen books shows in the title while editing. */
    static void showSelectedCount(BookShelfFragment shelf, int count, boolean isSelectedAll) {
        if (shelf.getActivity() != null && shelf.mDisplayMode != DisplayMode.Normal) {
            shelf.getActivity().setTitle(shelf.getString(R.string.shelf_selected_count, count));
        }
    }

    /** The title shows the shown class (folder). */
    static void showClassTitle(BookShelfFragment shelf, String className) {
        if (shelf.getActivity() != null) {
            shelf.getActivity().setTitle(className);
        }
    }

    /** The tool bar's sort: the shelf lists the books last read first, or keeps their own order. */
    void showSortDialog() {
        String[] items = {getString(R.string.shelf_sort_time), getString(R.string.shelf_sort_custom)};
        new AlertDialog.Builder(getActivity()).setSingleChoiceItems(items, BookSHUtil.isTimeSort() ? 0 : 1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfigMgr.getInstance().getGeneralConfig().changeRecentListSortTypeTo(
                                which == 0 ? BookSHUtil.SORT_BY_TIME : BookSHUtil.SORT_BY_TIME + 1);
                        dialog.dismiss();
                        reloadShelf();
                    }
                }).show();
    }

    /** The tool bar's details: the chosen books' names, authors and files, from the first one. */
    Dialog mBookDetailDialog;

    static void showBookDetailDialog(BookShelfFragment shelf, BookItemInfo info) {
        ArrayList<BookItemInfo> books = new ArrayList<>(BookShelfStateHolder.getInstance().getSelectedBooks().values());
        ViewPager pager = new ViewPager(shelf.getActivity());
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Util.dipToPixel(shelf.getActivity(), 160)));
        pager.setAdapter(new BookDetailPagerAdapter(books, new BookDetailDismissListener(shelf)));
        pager.setCurrentItem(Math.max(0, books.indexOf(info)));
        shelf.mBookDetailDialog = new AlertDialog.Builder(shelf.getActivity()).setView(pager).create();
        shelf.mBookDetailDialog.show();
    }

    /** Enters or leaves editing; a book given on entering is selected at once. */
    public void setDisplayMode(DisplayMode mode, View view, BookItemInfo book) {
        mDisplayMode = mode;
        BookShelfStateHolder.getInstance().setDisplayMode(mode);
        if (mode != DisplayMode.Normal && book != null) {
            BookShelfStateHolder.getInstance().selectBook(book);
        }
        if (mode == DisplayMode.Eidt_Drag && view != null && view.getParent() == mShelfGridView) {
            mShelfAdapter.selectItem(mShelfGridView.getPositionForView(view), true);
        }
        if (mBottomBar != null) {
            mBottomBar.setVisibility(mode == DisplayMode.Normal ? View.GONE : View.VISIBLE);
            // the bar's height before it is laid out: the shelf's and the folder's books end above it while it shows
            mBottomBar.measure(View.MeasureSpec.makeMeasureSpec(mRootView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            mShelfGridView.bottomBarHeight = mode == DisplayMode.Normal ? 0 : mBottomBar.getMeasuredHeight();
            for (AbsViewGridBookShelf books : new AbsViewGridBookShelf[]{mShelfGridView, mFolderView}) {
                if (books != null) {
                    books.setPadding(books.getPaddingLeft(), books.getPaddingTop(), books.getPaddingRight(), books.getPaddingLeft() + mShelfGridView.bottomBarHeight);
                }
            }
        }
        if (mode == DisplayMode.Normal) {
            reloadShelf();
        } else {
            mShelfAdapter.notifyDataSetChanged();
            if (mFolderView != null) {
                ((FolderBookAdapter) mFolderView.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onBackPress() {
        if (mFolderPanel != null && mFolderPanel.getVisibility() == View.VISIBLE) {
            closeFolder();
            return true;
        }
        if (BookShelfStateHolder.getInstance().isEditing()) {
            setDisplayMode(DisplayMode.Normal, null, null);
            return true;
        }
        return super.onBackPress();
    }
}
