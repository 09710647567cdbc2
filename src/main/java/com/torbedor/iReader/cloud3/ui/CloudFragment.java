/*
 * Shows a three-page cloud library screen in a ViewPager, each page a ListView with its own
 * adapter, fed by CloudPresenter through the result callbacks. Each result carries a request id
 * and is applied only when it matches the matching id field, so only the latest request per page
 * is shown. Page state (loading, list, empty, search-empty, error with retry) is switched by
 * showPageState and showLoading. Handler messages and activity results update download states,
 * reload pages and close the book-opening animation that startOpenBookAnim plays over the
 * fragment. Title-bar menus open a per-tab sort popup and an animated search bar, and user actions
 * send BEvent statistics.
 */
package com.torbedor.iReader.cloud3.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.bookshelf.ui.BookImageView;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cloud3.ui.bookopen.BookOpenHelper;
import com.torbedor.iReader.cloud3.ui.anim.ViewAnimUtil;
import com.torbedor.iReader.cloud3.ui.bookdata.BookDataManager;
import com.torbedor.iReader.cloud3.ui.bookdata.ScrollEvents;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.cloud3.vo.CloudItem;
import com.torbedor.iReader.cloud3.vo.CloudShelfPage;
import com.torbedor.iReader.cloud3.vo.ItemCallback;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.ThemeUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.MaterialProgressBar;
import com.torbedor.iReader.ui.extension.view.OpenBookView;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.CloudPresenter;
import com.torbedor.iReader.ui.view.DrawableCover;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.iReader.ui.view.widget.slidingBar.SlidingTabStrip;
import com.torbedor.iReader.ui.view.widget.titlebar.ImageMenu;
import com.torbedor.iReader.ui.view.widget.titlebar.TitleBar;
import com.torbedor.iReader.widget.BottomNavigationLayout;
import com.torbedor.iReader.widget.CloudTopEditLayout;
import com.torbedor.iReader.widget.SmoothProgressArc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import cloud.CloudStore;
import download.BookDownloadManager;
import downloader.BookStatInfo;
import ui.cloudbook.CloudSortMenu;

/**
 * The filter and sort constants share the values 0 to 3, and FILTER_PURCHASED, FILTER_UNPURCHASED
 * and FILTER_NOT_ON_SHELF also serve as tab positions 0, 1 and 2 (albumPage, bookPage, shelfPage)
 * in onMenuOpened, scrollToTop, showLoading and sendSelectEvent. FILTER_ALL is a String key for
 * the starting tab in the arguments, not a filter value.
 */
public class CloudFragment extends BaseFragment<CloudPresenter> {
    public static final String FILTER_ALL = "viewpager_position_tag";
    public static final int FILTER_PURCHASED = 0;
    public static final int FILTER_UNPURCHASED = 1;
    public static final int FILTER_NOT_ON_SHELF = 2;
    public static final int SORT_BY_TIME = 3;
    public static final int SORT_BY_NAME = 0;
    public static final int SORT_NOT_ON_SHELF = 1;
    public static final int SHELF_ALL = 2;
    public static final int SHELF_ON = 0;
    public static final int SHELF_OFF = 1;
    public static final int SHELF_UNUSED = 2;
    public static final String RESERVE_HEADER_SHOW_KEY = "reserve_header_show_tag";
    public static final long ANIM_DURATION = 200;
    /**
     * Each result callback compares its requestId with the matching field and drops it when they
     * differ. The fields are public, so the caller sets them before requesting.
     */
    public int bookRequestId = 0;
    public int albumRequestId = 0;
    public int shelfRequestId = 0;
    public int searchRequestId = 0;
    public int sortType;
    public int shelfType;
    public int recentType;
    /**
     * Set by onBookItemClick when filterType is FILTER_NOT_ON_SHELF. onResume passes it to
     * mPresenter.refreshItem once, then clears it.
     */
    public CloudItem pendingBook;
    /**
     * Set to true in onResume and by message 920045, and to false when onBookItemClick starts the
     * open animation.
     */
    public boolean needsReload = true;
    RelativeLayout rootLayout;
    CloudAdapterViewPager pagerAdapter;
    CloudNoteAdapter albumAdapter;
    CloudBookListAdapter shelfAdapter;
    CloudTopEditLayout topEditLayout;
    BottomNavigationLayout bottomNavLayout;
    /**
     * Number of selected items, compared in updateSelectAllButton with selectableCount and with
     * the current adapter's count.
     */
    int selectedCount;
    int selectableCount;
    EditText searchEdit;
    View searchClearButton;
    View searchLayout;
    View searchMenuView;
    int filterType;
    ZYDialog popupDialog;
    OpenBookView openBookView = null;
    View headerView;
    ZYViewPager viewPager;
    View bookPage;
    View albumPage;
    View shelfPage;
    ListView shelfList;
    View reserveHeaderView;
    View bottomNavView;
    private ListView albumList;
    private ListView bookList;
    private CloudAlbumAdapter bookAdapter;
    private SlidingTabStrip tabStrip;
    private TextView reserveHeaderText;
    /**
     * Three dp in pixels, set in onViewCreated. It is used to inset the cover rectangle in the
     * open and close book animations.
     */
    private int bookPadding;
    private TitleBar titleBar;
    private View searchTextView;
    private View sortMenuView;
    private InputMethodManager inputMethodManager;
    private ArrayList<View> pageViews;
    private CloudSortMenu albumSortPopup;
    private CloudSortMenu bookSortPopup;
    private CloudSortMenu shelfSortPopup;
    private CloudSortMenu extraSortPopup;
    private CloudStoreAdapter.SelectionCallback itemActionListener = new CloudItemActionListener(this);
    PositionListener pageListener = new CloudPageCallback(this);
    private ItemCallback<View> viewHolderCallback = new ItemViewCallbackImpl(this);
    private View.OnLongClickListener itemLongClickListener = new CloudItemLongClickListener(this);
    ScrollEvents.ScrollStateListener scrollCallback = new PageScrollCallback(this);
    /**
     * Cover position saved by startOpenBookAnim so that endOpenBookAnim can animate back to the
     * same point.
     */
    private Point touchPoint = new Point();

    public CloudFragment() {
        super();
        // The presenter is attached in the constructor, so mPresenter already exists when
        // initPages hands it to the adapters.
        setPresenter(new CloudPresenter(this));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages handled here always return true; any other message is passed to
        // super.handleMessage, and its answer is returned.
        boolean isHandled = false;
        switch (msg.what) {
            case 122:
                // The first two codes report a finished or failed update for the file path in
                // msg.obj, and 920001 takes the result from arg1 (1 means success).
                updateBookState((String) msg.obj, true);
                isHandled = true;
                break;
            case 124:
                updateBookState((String) msg.obj, false);
                isHandled = true;
                break;
            case 70000:
                // A null obj becomes an empty path before BookDataManager.refresh is called.
                refreshAfterBookChange(msg.obj == null ? "" : (String) msg.obj);
                isHandled = true;
                break;
            case 920001:
                updateBookState((String) msg.obj, msg.arg1 == 1);
                isHandled = true;
                break;
            case 920016:
                // A CloudBook is marked with shelfStatus 1 and saved through CloudStore as a
                // one-item list. When the first-tab filter is FILTER_NOT_ON_SHELF, the album
                // adapter is told first. A shelf item only has its status texts cleared before the
                // shelf list redraws.
                if (msg.obj != null && msg.obj instanceof CloudItem) {
                    if (msg.obj instanceof CloudBook) {
                        CloudBook book = (CloudBook) msg.obj;
                        if (filterType == FILTER_NOT_ON_SHELF) {
                            albumAdapter.onExtraChanged(book);
                        }
                        List<CloudBook> books = new ArrayList<>();
                        book.shelfStatus = 1;
                        books.add(book);
                        CloudStore.getInstance().save(books);
                    } else if (msg.obj instanceof CloudShelfPage.CloudShelfItem) {
                        CloudShelfPage.CloudShelfItem item = (CloudShelfPage.CloudShelfItem) msg.obj;
                        item.statusTip = "";
                        item.statusText = "";
                        shelfAdapter.notifyDataSetChanged();
                    }
                }
                isHandled = true;
                break;
            case 920045:
                // Marks the list for reload and plays the open-book animation backwards, if one
                // was started.
                needsReload = true;
                endOpenBookAnim();
                isHandled = true;
                break;
            default:
                break;
        }
        if (isHandled || super.handleMessage(msg)) {
            return true;
        } else {
            return false;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Map<String, String> params = new ArrayMap<>();
        params.put("page_type", "my_book");
        params.put("page_name", "我的书籍");
        params.put("page_key", "");
        params.put("cli_res_type", "show");
        // The show event is sent each time the view is created, before the layout is inflated.
        BEvent.showEvent(params, true, null);
        // The layout is inflated without a parent, so the layout params in its root XML are not
        // resolved against the container.
        return inflater.inflate(R.layout.cloud_browser_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bookPadding must be set before initViews, because a book can only be opened after the
        // pages exist.
        bookPadding = Util.dipToPixel(APP.getAppContext(), 3);
        initViews();
    }

    @Override
    public void onResume() {
        needsReload = true;
        super.onResume();
        if (pendingBook != null) {
            mPresenter.refreshItem(pendingBook);
            pendingBook = null;
        }
    }

    private void initViews() {
        initTitleBar();
        headerView = findViewById(R.id.ll_header);
        rootLayout = (RelativeLayout) findViewById(R.id.cloud_root);
        viewPager = (ZYViewPager) findViewById(R.id.cart_down_view_pager);
        tabStrip = (SlidingTabStrip) findViewById(R.id.cloud_strip);
        headerView.setBackgroundDrawable(ThemeUtil.getTitleBarBackground());
        // initPages must run before initSearchBar, which attaches scroll listeners to albumList,
        // bookList and shelfList; in the other order those calls would get null lists.
        initPages();
        initSearchBar();
        if (getArguments() != null) {
            // The starting tab comes from the argument stored under FILTER_ALL and defaults to 0.
            int position = getArguments().getInt(FILTER_ALL, 0);
            viewPager.setCurrentItem(position);
        }
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.public_title);
        titleBar.setNavigationIcon(R.drawable.titlebar_navi_back_icon);
        titleBar.setNavigationOnClickListener(new NavigationClickListener(this));
        titleBar.setImmersive(getIsImmersive());
        titleBar.setTitle(R.string.cloud_shelf);
        ImageMenu sortMenu = new ImageMenu.ImageMenuBuilder().setDrawableRes(R.drawable.sort_icon).setOnMenuItemListener(new SortMenuClickListener(this)).build();
        Drawable searchDrawable = APP.getResources().getDrawable(R.drawable.cloud_title_bar_search);
        // The search icon is tinted with SRC_ATOP so it takes the theme's title colour and keeps
        // its own alpha shape.
        searchDrawable.setColorFilter(APP.getResources().getColor(R.color.theme_big_title_color), PorterDuff.Mode.SRC_ATOP);
        ImageMenu searchMenu = new ImageMenu.ImageMenuBuilder().setDrawable(searchDrawable).setOnMenuItemListener(new SearchMenuClickListener(this)).build();
        titleBar.addMenu(sortMenu);
        titleBar.addMenu(searchMenu);
        // The two menu views are kept so that the search bar animations can slide the sort icon
        // and show the search icon again.
        sortMenuView = sortMenu.getMenuView();
        searchMenuView = searchMenu.getMenuView();
    }

    private void initSearchBar() {
        searchLayout = findViewById(R.id.search_layout);
        // Below API 16 the search layout is kept invisible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            searchLayout.setVisibility(View.INVISIBLE);
        }
        if (!APP.getResources().getBoolean(R.bool.theme_window_background_gradient)) {
            searchLayout.setBackgroundDrawable(ThemeUtil.getTitleBarBackground());
        } else {
            searchLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        searchLayout.setOnClickListener(new SearchLayoutClickListener(this));
        searchEdit = (EditText) findViewById(R.id.search_edit_id);
        // A failure while setting the cursor colour is logged and the search bar keeps working.
        try {
            Util.setCursorColor(searchEdit, APP.getResources().getColor(R.color.theme_red_font_color));
        } catch (Throwable e) {
            LOG.e(e);
        }
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        setupScrollListener(albumList);
        setupScrollListener(bookList);
        setupScrollListener(shelfList);
        searchClearButton = findViewById(R.id.search_clear_btn);
        // The clear button starts hidden.
        searchClearButton.setVisibility(View.GONE);
        searchClearButton.setOnClickListener(new ClearSearchClickListener(this));
        searchTextView = findViewById(R.id.search_tv);
        searchTextView.setOnClickListener(new RefreshClickListener(this));
    }

    private void setupScrollListener(ListView listView) {
        // Each list gets a ScrollLoadListener, wrapped by APP.setPauseOnScrollListener.
        APP.setPauseOnScrollListener(listView, new ScrollLoadListener(this));
    }

    private void initPages() {
        pageViews = new ArrayList<View>();
        albumPage = View.inflate(getActivity(), R.layout.cloudbook_list_album, null);
        // Only the first page shows the progress-arc container at start, with the arc preset to
        // 0.95–0.99 by randomProgress. The other two pages show the plain progress bar.
        albumPage.findViewById(R.id.cloud_data_loading).setVisibility(View.VISIBLE);
        ((SmoothProgressArc) albumPage.findViewById(R.id.cloud_data_progress)).setProgress(randomProgress());
        albumList = (ListView) albumPage.findViewById(R.id.list);
        albumAdapter = new CloudNoteAdapter(getActivity());
        albumAdapter.setCategory(viewHolderCallback);
        albumAdapter.setOnItemLongClickListener(itemLongClickListener);
        albumAdapter.setSelectionListener(itemActionListener);
        albumList.setAdapter(albumAdapter);
        bookPage = View.inflate(getActivity(), R.layout.cloudbook_list_album, null);
        bookPage.findViewById(R.id.loading_progressBar).setVisibility(View.VISIBLE);
        bookList = (ListView) bookPage.findViewById(R.id.list);
        bookAdapter = new CloudAlbumAdapter(getActivity());
        bookAdapter.setOnItemLongClickListener(itemLongClickListener);
        bookAdapter.setSelectionListener(itemActionListener);
        bookAdapter.setPresenter(mPresenter);
        bookList.setAdapter(bookAdapter);
        shelfPage = View.inflate(getActivity(), R.layout.cloudbook_list_album, null);
        shelfPage.findViewById(R.id.loading_progressBar).setVisibility(View.VISIBLE);
        shelfList = (ListView) shelfPage.findViewById(R.id.list);
        shelfAdapter = new CloudBookListAdapter(getActivity());
        shelfAdapter.setOnItemLongClickListener(itemLongClickListener);
        shelfAdapter.setSelectionListener(itemActionListener);
        shelfAdapter.setPresenter(mPresenter);
        // The header is added only when the stored flag is false (default false). It starts GONE,
        // and onShelfResult reveals it. It has to be added before setAdapter below.
        if (!SPHelper.getInstance().getBoolean(RESERVE_HEADER_SHOW_KEY, false)) {
            //预约头部展示信息
            reserveHeaderView = View.inflate(getContext(), R.layout.cloud_reserve_header, null);
            reserveHeaderView.setVisibility(View.GONE);
            reserveHeaderText = (TextView) reserveHeaderView.findViewById(R.id.header_text);
            reserveHeaderView.findViewById(R.id.header_close).setOnClickListener(new ReserveHeaderCloseListener(this));
            shelfList.addHeaderView(reserveHeaderView);
        }
        // The adapter is set only after the optional header, as the header comment above requires.
        shelfList.setAdapter(shelfAdapter);
        try {
            albumList.setFastScrollEnabled(true);
            bookList.setFastScrollEnabled(true);
            shelfList.setFastScrollEnabled(true);
        } catch (Exception e) {
            LOG.e(e);
        }
        pageViews.add(albumPage);
        pageViews.add(bookPage);
        pageViews.add(shelfPage);
        pagerAdapter = new CloudAdapterViewPager(pageViews);
        // A limit of 4 is more than the three pages, so no page is destroyed when swiping and each
        // list keeps its adapter and scroll position.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setDelegatePageListener(new TabPageChangeListener(this));
        tabStrip.setDelegateTabClickListener(new TabClickListener(this));
    }

    /**
     * Does nothing until bottomNavLayout exists. With 0 selected, both buttons are disabled and
     * the count reads "0".
     */
    final void updateSelectAllButton() {
        if (bottomNavLayout != null) {
            if (selectedCount == 0) {
                bottomNavLayout.setCountText("0");
                bottomNavLayout.getDownloadButton().setEnabled(false);
                bottomNavLayout.getDeleteButton().setEnabled(false);
            } else {
                bottomNavLayout.setCountText(selectedCount + "");
                // Download is enabled only when more items are selected than selectableCount. For
                // example, 3 selected with selectableCount 1 enables it, and 2 with 2 does not.
                bottomNavLayout.getDownloadButton().setEnabled(selectedCount > selectableCount);
                bottomNavLayout.getDeleteButton().setEnabled(true);
            }
            // The label switches to cancel-select-all only when every item of the current adapter
            // is selected, for example 5 of 5. An empty adapter always shows select-all.
            int count = getCurrentAdapter() == null ? 0 : getCurrentAdapter().getCount();
            if (count > 0) {
                boolean isAllSelected = selectedCount == count;
                topEditLayout.setSelectAllText(isAllSelected ? APP.getString(R.string.public_cancel_select_all) : APP.getString(R.string.public_select_all));
            } else {
                topEditLayout.setSelectAllText(APP.getString(R.string.public_select_all));
            }
        }
    }

    public int getCurrentTab() {
        // Returns 0 before the pager is found, so the getters below then fall back to the first
        // page.
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    public CloudStoreAdapter getCurrentAdapter() {
        int pos = getCurrentTab();
        // Positions 0, 1 and 2 map to the first, second and third page; any other value falls back
        // to the first.
        if (pos == 0) {
            return albumAdapter;
        } else if (pos == 1) {
            return bookAdapter;
        } else if (pos == 2) {
            return shelfAdapter;
        } else {
            return albumAdapter;
        }
    }

    public ListView getCurrentListView() {
        int pos = getCurrentTab();
        if (pos == 0) {
            return albumList;
        } else if (pos == 1) {
            return bookList;
        } else if (pos == 2) {
            return shelfList;
        } else {
            return albumList;
        }
    }

    public View getCurrentPageView() {
        int pos = getCurrentTab();
        if (pos == 0) {
            return albumPage;
        } else if (pos == 1) {
            return bookPage;
        } else if (pos == 2) {
            return shelfPage;
        } else {
            return albumPage;
        }
    }

    void onBookItemClick(CloudBook book, ImageView cover) {
        // The animated open runs only for a custom open type or when the book file exists locally.
        // In other cases this method only records pendingBook and sends the click event.
        if (CartoonBookUtil.isCustomOpenType(book.bookType) || FILE.isExist(book.getFilePath())) {
            needsReload = false;
            book.mIsInBookShelf = true;
            startOpenBookAnim(cover, book);
        }
        if (filterType == FILTER_NOT_ON_SHELF) {
            // Kept so that onResume can refresh this book after the reader closes.
            pendingBook = book;
        }
        ArrayMap<String, String> statParams = new ArrayMap<>();
        statParams.put("page_type", "my_book");
        statParams.put("page_name", "我的书籍");
        statParams.put("page_key", "");
        statParams.put("cli_res_type", "read");
        statParams.put("cli_res_name", book.getBookName());
        statParams.put("cli_res_id", book.getBookId());
        // The item position is read from the cover's tag, and block_pos is the 1-based tab, so tab
        // 2 is sent as "3".
        statParams.put("cli_res_pos", String.valueOf(cover.getTag(R.id.cloud_item_position)));
        statParams.put("block_type", "tab");
        statParams.put("block_name", pagerAdapter.getPageTitle(getCurrentTab()).toString());
        statParams.put("block_id", "");
        statParams.put("block_pos", String.valueOf(getCurrentTab() + 1));
        BEvent.clickEvent(statParams, true, null);
    }

    /**
     * Scans only the visible child rows of albumList, whichever tab is showing, and stops at the
     * first row whose book has the given file path. Rows that are scrolled off are not changed
     * here.
     */
    public void updateBookState(String path, boolean success) {
        ListView lv = albumList;
        CloudStoreAdapter adapter = null;
        if (lv != null) {
            adapter = (CloudStoreAdapter) lv.getAdapter();
        }
        if (adapter == null) {
            return;
        }
        int childCount = lv.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = lv.getChildAt(i);
            CloudBook tag = (CloudBook) view.getTag();
            if (tag != null && tag.getFilePath().equals(path)) {
                if (tag.isLocalFile()) {
                    // A local file becomes state 4 on success and 1 on failure.
                    tag.downloadState = success ? 4 : 1;
                } else {
                    BookStatInfo downloadInfo = BookDownloadManager.getInstance().getDownloadInfo(tag.getBookId());
                    // A remote book becomes state 4 unless the update failed and the download
                    // manager has info for it, in which case that info's status is used.
                    tag.downloadState = 4;
                    if (!success && downloadInfo != null) {
                        tag.downloadState = downloadInfo.status;
                    }
                }
                CloudStoreAdapter.BookViewHolder holder = (CloudStoreAdapter.BookViewHolder) view.getTag(R.id.tag_key);
                if (holder != null) {
                    // On tab 0, getCurrentPageType returns 3, so this branch is taken only when
                    // filterType is 3. Otherwise the row is updated through onItemClicked with the
                    // holder's status.
                    if (getCurrentTab() == 0 && filterType == getCurrentPageType()) {
                        adapter.onExtraChanged(tag);
                    } else {
                        adapter.onItemClicked(holder.status, tag);
                    }
                }
                break;
            }
        }
    }

    /**
     * Maps the current tab to a type: tab 0 gives 3, tab 1 or 3 gives 2, and any other tab (for
     * example 2) gives 0.
     */
    public int getCurrentPageType() {
        if (viewPager.getCurrentItem() == FILTER_PURCHASED) {
            return SORT_BY_TIME;
        } else if (viewPager.getCurrentItem() == FILTER_UNPURCHASED || viewPager.getCurrentItem() == SORT_BY_TIME) {
            return FILTER_NOT_ON_SHELF;
        } else {
            return FILTER_PURCHASED;
        }
    }

    private void refreshAfterBookChange(String path) {
        // BookDataManager is refreshed first, so the reload of the current page reads the updated
        // data. Any exception is printed and dropped.
        try {
            BookDataManager.getInstance().refresh(path);
            mPresenter.reloadPage(viewPager.getCurrentItem(), filterType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBackPress() {
        // Back is handled in order: a visible open-book overlay swallows it, then edit mode is
        // left, then the search bar is closed. Only if none of these apply does the base class get
        // it.
        if (openBookView != null && openBookView.isShown()) {
            return true;
        }
        if (getCurrentAdapter().selectMode) {
            exitEditMode(getCurrentAdapter());
            return true;
        }
        if (searchLayout != null && searchLayout.isShown()) {
            closeSearchBar();
            return true;
        }
        return super.onBackPress();
    }

    void exitEditMode(CloudStoreAdapter adapter) {
        // When the top edit bar is shown, it slides up by the header height and
        // EditExitAnimListener gets the adapter. Otherwise selection mode is reset at once and the
        // pager can scroll again.
        if (topEditLayout != null && topEditLayout.isShown()) {
            ViewAnimUtil.animateOut(topEditLayout, 1.0f, 0, 0, -headerView.getHeight(), ANIM_DURATION, new EditExitAnimListener(this, adapter));
        } else {
            adapter.selectMode = false;
            adapter.notifyDataSetChanged();
            viewPager.setCanScroll(true);
            adapter.clearSelection();
        }
        if (bottomNavLayout != null && bottomNavLayout.isShown()) {
            ViewAnimUtil.animateOut(bottomNavLayout, 1.0f, 0, 0, bottomNavLayout.getHeight(), ANIM_DURATION, null);
            // bottomNavView moves down by its own height plus the bottom nav height, so both are
            // off screen together.
            ViewAnimUtil.animateOut(bottomNavView, 1.0f, 0, 0, bottomNavView.getHeight() + bottomNavLayout.getHeight(), ANIM_DURATION, null);
        }
    }

    final void openSearchBar() {
        searchLayout.setVisibility(View.VISIBLE);
        // Before the first layout the edit width is 0, so the width is taken as the display width
        // minus 106 dp. For example, 1080 px minus 318 px at density 3 gives a pivot of 762. With
        // the pivot at the right edge, the field grows out from the right.
        int w = searchEdit.getWidth() <= 0 ? DeviceInfor.DisplayWidth() - Util.dipToPixel(getContext(), 106) : searchEdit.getWidth();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(searchEdit, "scaleX", 0, 1.0f);
        searchEdit.setPivotX(w);
        searchEdit.setPivotY(0);
        scaleX.setDuration(300);
        scaleX.setInterpolator(new DecelerateInterpolator());
        scaleX.start();
        // The sort icon slides 60 dp to the right over 330 ms, while the field and bar fade and
        // grow over 300 ms.
        ObjectAnimator x2 = ObjectAnimator.ofFloat(sortMenuView, "translationX", 0, Util.dipToPixel(getContext(), 60));
        x2.setDuration(330);
        x2.start();
        ObjectAnimator layoutAlpha = ObjectAnimator.ofFloat(searchLayout, "alpha", 0, 1.0f);
        layoutAlpha.setDuration(300);
        layoutAlpha.start();
        searchTextView.setVisibility(View.GONE);
        searchTextView.setVisibility(View.VISIBLE);
        ObjectAnimator textAlpha = ObjectAnimator.ofFloat(searchTextView, "alpha", 0, 1.0f);
        textAlpha.setDuration(300);
        textAlpha.start();
        // Two follow-up steps are posted on the fragment handler, at 200 ms and at 300 ms, after
        // the 300 ms animations have started.
        getHandler().postDelayed(new DelayedOpenSearchRunnable(this), 200);
        getHandler().postDelayed(new DelayedFocusSearchRunnable(this), 300);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page_type", "my_book");
        params.put("page_name", "我的书籍");
        params.put("page_key", "");
        params.put("cli_res_type", "search");
        BEvent.clickEvent(params, true, null);
    }

    final void closeSearchBar() {
        // Does nothing unless the search layout is showing. It reverses openSearchBar's
        // animations, with the sort icon returning in 240 ms.
        if (searchLayout != null && searchLayout.isShown()) {
            ObjectAnimator sx = ObjectAnimator.ofFloat(searchEdit, "scaleX", 1.0f, 0);
            searchEdit.setPivotX(searchEdit.getWidth());
            searchEdit.setPivotY(0);
            sx.setDuration(300);
            sx.setInterpolator(new DecelerateInterpolator());
            sx.start();
            ObjectAnimator tx = ObjectAnimator.ofFloat(sortMenuView, "translationX", Util.dipToPixel(getContext(), 60), 0);
            tx.setDuration(240);
            tx.start();
            ObjectAnimator alp = ObjectAnimator.ofFloat(searchLayout, "alpha", 1.0f, 0);
            alp.setDuration(300);
            alp.start();
            searchMenuView.setVisibility(View.VISIBLE);
            // The rest of the closing runs after 300 ms, once the fade and scale have finished.
            getHandler().postDelayed(new DelayedCloseSearchRunnable(this), 300);
        }
    }

    public void onAlbumListResult(Cursor cursor, List data, boolean isFinish, int requestId) {
        if (requestId != albumRequestId) {
            return;
        }
        boolean isEmpty = (data == null || data.size() == 0);
        if (isFinish) {
            View loadingView = albumPage.findViewById(R.id.cloud_data_loading);
            SmoothProgressArc progressArc = (SmoothProgressArc) loadingView.findViewById(R.id.cloud_data_progress);
            // When the arc is hidden or already full, the data is shown at once. Otherwise the arc
            // is driven to 1.0, and the listener, which holds the data and flags, shows them when
            // the arc ends. For example, an arc preset to 0.97 first fills to 1.0.
            if (loadingView.getVisibility() != View.VISIBLE || progressArc.getProgress() >= 1.0f) {
                showPageState(FILTER_PURCHASED, albumPage, isFinish, isEmpty);
                albumAdapter.setItems(data);
            } else {
                // let the progress arc finish before the list is shown
                float threshold = 1.0f;
                progressArc.setOnProgressEndListener(new LoadProgressEndListener(this, progressArc, isFinish, isEmpty, data));
                progressArc.setProgress(threshold);
            }
        } else {
            // An unfinished result is passed to showPageState as success false, so the page shows
            // its error state with a retry.
            showPageState(FILTER_PURCHASED, albumPage, isFinish, isEmpty);
        }
    }

    public void onShelfResultWithId(CloudShelfPage shelfPage, boolean isFinish, int requestId) {
        if (requestId != shelfRequestId) {
            return;
        }
        onShelfResult(shelfPage, isFinish);
    }

    public void onShelfResult(CloudShelfPage data, boolean isFinish) {
        boolean isEmpty = (data == null || data.items == null || data.items.size() == 0);
        // The page state is set before any null check, so a null or item-less page still shows its
        // empty or error view.
        showPageState(FILTER_NOT_ON_SHELF, shelfPage, isFinish, isEmpty);
        if (!isFinish) {
            return;
        }
        if (data == null || data.items == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.headerTip)) {
            //预约展示
            if (!SPHelper.getInstance().getBoolean(RESERVE_HEADER_SHOW_KEY, false) && reserveHeaderView != null && reserveHeaderText != null) {
                reserveHeaderView.setVisibility(View.VISIBLE);
                reserveHeaderText.setText(data.headerTip);
            }
        }
        shelfAdapter.setItems(data.items);
    }

    public void onBookListResult(List<CloudItem> list, boolean isFinish, boolean hasMore, int requestId) {
        if (requestId != bookRequestId) {
            return;
        }
        boolean isEmpty = (list == null || list.size() == 0);
        showPageState(FILTER_UNPURCHASED, bookPage, isFinish, isEmpty);
        if (!isFinish) {
            return;
        }
        // An empty finished result leaves the adapter's earlier items in place, while
        // showPageState has already hidden the list and shown the empty view.
        if (list != null && list.size() > 0) {
            bookAdapter.setItems(list);
        }
    }

    public boolean isSearchVisible() {
        return searchLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * success is the result's isFinish flag. On success, the list or the empty view is shown. On
     * failure, the error view is shown, and tapping it runs RetryClickListener for this page.
     */
    void showPageState(int pageType, View pageView, boolean success, boolean isEmpty) {
        MaterialProgressBar progressBar = (MaterialProgressBar) pageView.findViewById(R.id.loading_progressBar);
        View loadingContainer = pageView.findViewById(R.id.cloud_data_loading);
        loadingContainer.setVisibility(View.GONE);
        if (success) {
            View errorView = pageView.findViewById(R.id.error);
            errorView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            View listView;
            if (!isEmpty) {
                listView = pageView.findViewById(R.id.list);
                listView.setVisibility(View.VISIBLE);
                View emptyView = pageView.findViewById(R.id.llNotResult);
                emptyView.setVisibility(View.GONE);
            } else {
                listView = pageView.findViewById(R.id.list);
                listView.setVisibility(View.GONE);
                View emptyView = pageView.findViewById(R.id.llNotResult);
                emptyView.setVisibility(View.VISIBLE);
                // The search-empty variant is used only when the search bar is visible and the
                // trimmed text is not empty. Its prompt is formatted with that text, and a button
                // links to the book city.
                boolean showSearchEmpty = searchLayout.getVisibility() == View.VISIBLE &&
                        searchEdit.getText() != null && searchEdit.getText().toString().trim().length() > 0;
                if (showSearchEmpty) {
                    View initState = emptyView.findViewById(R.id.llNotResult_init);
                    initState.setVisibility(View.GONE);
                    emptyView.findViewById(R.id.llNotResult_search).setVisibility(View.VISIBLE);
                    String key = searchEdit.getText().toString().trim();
                    String emptyText = String.format(APP.getString(R.string.search_no_data), key);
                    TextView promptView = (TextView) emptyView.findViewById(R.id.tv_prompt);
                    promptView.setText(emptyText);
                    View shortcutBtn = emptyView.findViewById(R.id.bt_search_to_bookcity);
                    shortcutBtn.setVisibility(View.VISIBLE);
                    shortcutBtn.setOnClickListener(new GoToBookCityClickListener(this));
                } else {
                    View initState = emptyView.findViewById(R.id.llNotResult_init);
                    emptyView.findViewById(R.id.llNotResult_search).setVisibility(View.GONE);
                    initState.setVisibility(View.VISIBLE);
                }
            }
            // The retry listener from an earlier failure is removed once a result succeeds.
            pageView.findViewById(R.id.error_content).setOnClickListener(null);
        } else {
            // For page type 0 the progress arc is reset to 0, so a retry fills it again from the
            // start.
            if (pageType == 0) {
                SmoothProgressArc arc = (SmoothProgressArc) loadingContainer.findViewById(R.id.cloud_data_progress);
                arc.updateProgress(0.0f, false);
            }
            pageView.findViewById(R.id.list).setVisibility(View.GONE);
            pageView.findViewById(R.id.llNotResult).setVisibility(View.GONE);
            pageView.findViewById(R.id.error).setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            View errorContent = pageView.findViewById(R.id.error_content);
            errorContent.setOnClickListener(new RetryClickListener(this, pageView, pageType, loadingContainer, progressBar));
        }
    }

    final float randomProgress() {
        // nextInt(5) gives 0 to 4, so the result ranges from 95/100 = 0.95 to 99/100 = 0.99.
        int progress = new Random().nextInt(5) + 95;
        return progress / 100.0f;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 4 is also the value that startOpenBookAnim passes to
            // BookOpenHelper.openBook. Both codes close the open-book animation when the screen
            // returns.
            case 4:
            case 37120:
                endOpenBookAnim();
                break;
            default:
                break;
        }
    }

    public void startOpenBookAnim(ImageView cover, CloudItem book) {
        int[] location = new int[2];
        cover.getLocationInWindow(location);
        // The status bar height is subtracted unless the activity draws under a transparent status
        // bar. bookPadding is then added to both axes.
        int statusBarHeight = ((ActivityBase) getActivity()).isTransparentStatusBarAble() ? 0 : Util.getStatusBarHeight();
        location[1] -= statusBarHeight;
        touchPoint.x = location[0] + bookPadding;
        touchPoint.y = location[1] + bookPadding;
        float transX = location[0] + bookPadding;
        float transY = location[1] + bookPadding;
        // For a CloudBook of bookType 0, PluginRely.fetchSameAudioInfo is called with its id
        // before opening.
        if (book instanceof CloudBook && ((CloudBook) book).bookType == 0) {
            PluginRely.fetchSameAudioInfo(book.getBookId());
        }
        // With no usable cover bitmap (no drawable, no cover drawable, or a recycled bitmap), the
        // book opens without the animation.
        if (cover == null || cover.getDrawable() == null ||
                ((DrawableCover) cover.getDrawable()).getCoverDrawable() == null ||
                ((DrawableCover) cover.getDrawable()).getCoverDrawable().getBitmap().isRecycled()) {
            BookOpenHelper.openBook(book, getActivity(), 4);
            return;
        }
        Bitmap bmp = ((DrawableCover) cover.getDrawable()).getCoverDrawable().getBitmap();
        // The overlay is created once, added to the fragment's root view at full size, and reused
        // for every later open.
        if (openBookView == null) {
            openBookView = new OpenBookView(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ((ViewGroup) getView()).addView(openBookView, lp);
        }
        // The animated cover is the view size minus 2 × bookPadding wide and 3 × bookPadding high.
        // For example, 200 × 280 with 9 px padding gives 182 × 253.
        openBookView.startAnim(new OpenBookAnimListener(this, book), bmp, cover.getWidth() - bookPadding * 2, cover.getHeight() - bookPadding * 3, transX, transY, book.getFilePath());
    }

    private void endOpenBookAnim() {
        // Does nothing if no open animation ever created the overlay.
        if (openBookView == null) {
            return;
        }
        openBookView.setFirstPoint(touchPoint);
        // The closing animation returns to the saved touchPoint, sized from the bookshelf cover
        // constants with the same padding insets.
        openBookView.endAnim(new EndOpenBookListener(this), null, BookImageView.COVER_WIDTH - bookPadding * 2, BookImageView.COVER_HEIGHT - bookPadding * 3, null);
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public boolean onMenuOpened() {
        // The menu key toggles: a showing popup is dismissed, and otherwise a popup for the
        // current tab is built.
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        } else {
            CloudSortMenu sortView = null;
            switch (viewPager.getCurrentItem()) {
                case FILTER_PURCHASED:
                    // Each tab's sort menu is created once. Its selected index is refreshed from
                    // filterType, sortType or shelfType on every open.
                    if (albumSortPopup == null) {
                        albumSortPopup = new CloudSortMenu(getActivity(), filterType);
                        albumSortPopup.setMenuTexts(new String[]{"全部", "已购买", "未购买", "非书架"});
                        albumSortPopup.setListener(new AlbumSortSelectListener(this));
                    }
                    albumSortPopup.setSelectedIndex(filterType);
                    sortView = albumSortPopup;
                    break;
                case FILTER_UNPURCHASED:
                    if (bookSortPopup == null) {
                        bookSortPopup = new CloudSortMenu(getActivity(), sortType);
                        bookSortPopup.setMenuTexts(new String[]{"按时间排序", "按书名排序", "非书架"});
                        bookSortPopup.setListener(new BookSortSelectListener(this));
                    }
                    bookSortPopup.setSelectedIndex(sortType);
                    sortView = bookSortPopup;
                    break;
                case FILTER_NOT_ON_SHELF:
                    if (shelfSortPopup == null) {
                        shelfSortPopup = new CloudSortMenu(getActivity(), shelfType);
                        shelfSortPopup.setMenuTexts(new String[]{"全部", "已上架", "未上架"});
                        shelfSortPopup.setListener(new ShelfSortSelectListener(this));
                    }
                    shelfSortPopup.setSelectedIndex(shelfType);
                    sortView = shelfSortPopup;
                    break;
            }
            // A tab outside 0 to 2 has no menu, and false is returned.
            if (sortView == null) {
                return false;
            }
            // A new dialog is built on each open, anchored at the top right with 3 dp and 6 dp
            // offsets, 140 dp wide, with no dimming.
            popupDialog = ZYDialog.newDialog(getActivity()).setTheme(R.style.search_Dialog).setWindowFormat(
                    PixelFormat.TRANSLUCENT).setAnimationId(R.style.Animation_bookshelfAddAnim)
                    .setGravity(Gravity.RIGHT | Gravity.TOP).setRootView(sortView.createView())
                    .setTransparent(true).setDimAmount(0.0F).setOffsetX(Util.dipToPixel2(getActivity(), 3))
                    .setOffsetY(Util.dipToPixel2(getActivity(), 6))
                    .setWindowWidth(Util.dipToPixel(getContext(), 140)).setOnZYKeyCallbackListener(new PopupKeyCallbackListener(this)).create();
            popupDialog.setOnDismissListener(new PopupDismissListener(this));
            if (!popupDialog.isShowing()) {
                popupDialog.show();
            }
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("page_type", "my_book");
            params.put("page_name", "我的书籍");
            params.put("page_key", "");
            params.put("cli_res_type", "select");
            params.put("block_type", "tab");
            params.put("block_name", pagerAdapter.getPageTitle(getCurrentTab()).toString());
            params.put("block_id", "");
            params.put("block_pos", String.valueOf(getCurrentTab() + 1));
            BEvent.clickEvent(params, true, null);
        }
        return true;
    }

    /**
     * inputMethodManager is set only by showSearchKeyboard, so this does nothing until the
     * keyboard has been shown once.
     */
    public void hideSearchKeyboard() {
        if (inputMethodManager != null && searchEdit != null) {
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            if (searchEdit.getVisibility() == View.VISIBLE && searchEdit.isFocused()) {
                searchEdit.clearFocus();
            }
        }
    }

    public void showSearchKeyboard() {
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        // The manager is looked up again on each call and kept for hideSearchKeyboard.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchEdit, 0);
    }

    public int getFilterType() {
        return filterType;
    }

    public int getSortType() {
        return sortType;
    }

    public int getShelfType() {
        return shelfType;
    }

    public int getRecentType() {
        return recentType;
    }

    void refreshSearchResult(String key) {
        // All three lists go back to the top before the search runs.
        scrollToTop(FILTER_PURCHASED);
        scrollToTop(FILTER_UNPURCHASED);
        scrollToTop(FILTER_NOT_ON_SHELF);
        // The search is posted, so it runs after the current message instead of inside the
        // text-change callback.
        getHandler().post(new SearchRunnable(this, key));
    }

    /** The search text changed: the lists are searched for it (all of them again when it is empty). */
    void onSearchTextChanged(CharSequence s) {
        refreshSearchResult(s == null ? "" : s.toString().trim());
    }

    /**
     * An unknown page type, or a list that is not created yet, is ignored.
     */
    public void scrollToTop(int pageType) {
        ListView view;
        switch (pageType) {
            case FILTER_PURCHASED:
                if (albumList == null) {
                    return;
                }
                view = albumList;
                break;
            case FILTER_UNPURCHASED:
                if (bookList == null) {
                    return;
                }
                view = bookList;
                break;
            case FILTER_NOT_ON_SHELF:
                if (shelfList == null) {
                    return;
                }
                view = shelfList;
                break;
            default:
                return;
        }
        view.setSelection(0);
    }

    public void showLoading(int pageType) {
        // An unknown page type falls back to the first page.
        View pageView = albumPage;
        switch (pageType) {
            case FILTER_PURCHASED:
                pageView = albumPage;
                break;
            case FILTER_UNPURCHASED:
                pageView = bookPage;
                break;
            case FILTER_NOT_ON_SHELF:
                pageView = shelfPage;
                break;
        }
        if (pageView == null) {
            return;
        }
        MaterialProgressBar progressBar = (MaterialProgressBar) pageView.findViewById(R.id.loading_progressBar);
        // The progress animation starts only when the bar is not already visible, so repeated
        // calls do not restart it.
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.startProgressAnim();
        }
        pageView.findViewById(R.id.error).setVisibility(View.GONE);
        pageView.findViewById(R.id.list).setVisibility(View.GONE);
        pageView.findViewById(R.id.llNotResult).setVisibility(View.GONE);
        // The arc container is hidden as well, so the first page switches from its arc to the
        // plain progress bar.
        pageView.findViewById(R.id.cloud_data_loading).setVisibility(View.GONE);
    }

    final void sendSelectEvent() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page_type", "my_book");
        params.put("page_name", "我的书籍");
        params.put("page_key", "");
        params.put("cli_res_type", "select_item");
        String name = "";
        // The label comes from the current tab's selection field: filterType on tab 0, sortType on
        // tab 1 and shelfType on tab 2. A value with no case leaves the name empty.
        switch (viewPager.getCurrentItem()) {
            case FILTER_PURCHASED:
                switch (filterType) {
                    case FILTER_PURCHASED:
                        name = "全部";
                        break;
                    case FILTER_UNPURCHASED:
                        name = "已购买";
                        break;
                    case FILTER_NOT_ON_SHELF:
                        name = "未购买";
                        break;
                    case SORT_BY_TIME:
                        name = "非书架";
                        break;
                }
                break;
            case FILTER_UNPURCHASED:
                switch (sortType) {
                    case SORT_BY_NAME:
                        name = "按时间排序";
                        break;
                    case SORT_NOT_ON_SHELF:
                        name = "按名称排序";
                        break;
                    case FILTER_NOT_ON_SHELF:
                        name = "非书架";
                        break;
                }
                break;
            case FILTER_NOT_ON_SHELF:
                switch (shelfType) {
                    case SHELF_ON:
                        name = "全部";
                        break;
                    case SHELF_OFF:
                        name = "已上架";
                        break;
                    case SHELF_UNUSED:
                        name = "未上架";
                        break;
                }
                break;
        }
        params.put("cli_res_name", name);
        params.put("cli_res_id", "");
        params.put("cli_res_pos", "");
        params.put("block_type", "tab");
        params.put("block_name", pagerAdapter.getPageTitle(getCurrentTab()).toString());
        params.put("block_id", "");
        params.put("block_pos", String.valueOf(getCurrentTab() + 1));
        BEvent.clickEvent(params, true, null);
    }

    @Override
    public boolean canRecyle() {
        // Always false, for every instance of this fragment.
        return false;
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden before the base class tears down the fragment.
        hideSearchKeyboard();
        super.onDestroy();
    }

    /**
     * Callback with a single page position. The pageListener field holds a CloudPageCallback
     * implementation bound to this fragment.
     */
    public interface PositionListener {
        void onPositionChanged(int position);
    }
}
