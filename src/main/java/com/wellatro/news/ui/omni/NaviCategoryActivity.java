/*
 * Shows a navigation category page whose first-level entries are either a three-column tile grid
 * or a vertical list, and whose second level opens in a right-hand drawer. onCreate reads the
 * intent extras, picks one adapter by the "tile" display style and starts its fetch; the list or
 * grid itself is only built when onFetchCompleted first fires. Tapping a first-level list row
 * marks it selected, dims the main list and background, opens the drawer and loads that row's
 * children into a second adapter. Closing the drawer undoes the cover, background and selection.
 * Any other tapped item goes to the shared click helper.
 */
package com.wellatro.news.ui.omni;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.Log;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import android.support.v4.widget.DrawerLayout;

/**
 * Serves as the completion listener for both adapters, the item click listener for the main list,
 * and the click listener for the tile adapter.
 */
public class NaviCategoryActivity extends HipuBaseAppCompatActivity implements NaviCategoryAdapter.OnCompleteListener, AdapterView.OnItemClickListener, NaviCategoryRecycleAdapter.OnItemClickListener {
    private static final String TAG = NaviCategoryActivity.class.getSimpleName();
    public static final int LIST_TYPE_NORMAL = 0;
    public static final int LIST_TYPE_HEADER = 1;
    public static final int LIST_TYPE_RECYCLE = 2;
    public static final int LIST_TYPE_UNASSIGNED = -1;

    /**
     * Stays LIST_TYPE_UNASSIGNED until the first fetch completes, then holds the kind of widget
     * built, so the widget is created only once.
     */
    private int mListType = LIST_TYPE_UNASSIGNED;
    private StickyListHeadersListView mHeaderListView;
    private ListView mNormalListView;
    private RecyclerView mNormalReclerView;
    private FullContentNaviClickHelper mDelegate;
    private DrawerLayout mDrawLayout;
    private ListView mContentListView;
    private FullContentNaviItem mLastSelectedItem;
    /**
     * Adapter position of the last first-level row that opened the drawer, or -1 before any has.
     */
    private int mLastShowItem = -1;
    private FullContentNaviItem.TEMPLATE mTemplate;
    private NaviCategoryAdapter mAdapter;
    private NaviCategoryAdapter mSecondaryAdapter;
    private NaviCategoryRecycleAdapter mRecycleAdapter;
    /**
     * Set when a drawer fetch finishes, so the next onDrawerOpened refreshes the drawer adapter.
     */
    private boolean mbDelayRefresh;
    private View mLoadingView;
    private View mDrawerLoadingView;
    private String mL1DisplayStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.omni_navi_layout);
        mLoadingView = findViewById(R.id.loading);
        mDrawerLoadingView = findViewById(R.id.loading2);
        mDrawLayout = (DrawerLayout) findViewById(R.id.drawer);
        // The drawer stays locked closed so it cannot be swiped open; it is unlocked only while
        // open and locked again on close.
        mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawLayout.setScrimColor(Color.TRANSPARENT);
        mDrawLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                if (mbDelayRefresh) {
                    mSecondaryAdapter.notifyDataSetChanged();
                    mbDelayRefresh = false;
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Reverses everything a first-level tap set up: the cover on the main list, the
                // background tint and the row selection.
                mAdapter.setCover(false);
                toggleListViewBackground(false);
                clearItemSelection();
                mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        Intent intent = getIntent();
        String interestId = intent.getStringExtra("interestId");
        mTemplate = (FullContentNaviItem.TEMPLATE) intent.getSerializableExtra("template");
        String title = intent.getStringExtra("title");
        setToolbarTitleText(title);
        mL1DisplayStyle = intent.getStringExtra("l1DisplayStyle");
        // Only one of mAdapter and mRecycleAdapter is created here; the other stays null, and
        // later code branches on the same "tile" test to pick the right one.
        if (TextUtils.equals("tile", mL1DisplayStyle)) {
            mRecycleAdapter = new NaviCategoryRecycleAdapter(this);
            mRecycleAdapter.setOnCompleteListener(this);
            mRecycleAdapter.setL1DisplayStyle(mL1DisplayStyle);
            mRecycleAdapter.fetchData(interestId, mTemplate);
        } else {
            mAdapter = new NaviCategoryAdapter(this);
            mAdapter.setOnCompleteListener(this);
            mAdapter.fetchData(interestId, mTemplate);
        }
        mDelegate = new FullContentNaviClickHelper("pageNavi");
        mContentListView = (ListView) findViewById(R.id.contentList);
        FrameLayout parentLayout = (FrameLayout) findViewById(R.id.drawerFrame);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) parentLayout.getLayoutParams();
        // Leaves a 93dp strip of the main list visible beside the drawer; for example, a
        // 360dp-wide screen at density 3 gives 1080 - 279 = 801 px of drawer width.
        params.width = (int) (DensityUtil.getScreenWidth() - 93 * DensityUtil.getDensity());
        parentLayout.setLayoutParams(params);
        mContentListView.setFastScrollEnabled(false);
        mContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drawer rows are handed straight to the click helper whatever their template, so
                // the drawer never opens a further level.
                Object object = view.getTag();
                if (object instanceof NaviCategoryAdapter.ViewHolder) {
                    NaviCategoryAdapter.ViewHolder holder = (NaviCategoryAdapter.ViewHolder) object;
                    mDelegate.onClick(NaviCategoryActivity.this, holder.item, -1);
                }
            }
        });
    }

    @Override
    public int getPageEnumId() {
        return 36;
    }

    /**
     * Builds a three-column grid with 9dp side padding and 20dp bottom padding; turning off
     * clipToPadding lets items scroll through that padding instead of being cut off at its edge.
     */
    private int initRecycleView(NaviCategoryRecycleAdapter adapter) {
        RecyclerView recyclerView = new RecyclerView(this);
        int padding = DensityUtil.dp2px(9);
        recyclerView.setPadding(padding, 0, padding, DensityUtil.dp2px(20));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setClipToPadding(false);
        mNormalReclerView = recyclerView;
        // Index 0 puts the grid first among the DrawerLayout's children, so the drawer frame is
        // drawn above it.
        mDrawLayout.addView(mNormalReclerView,0);
        return LIST_TYPE_RECYCLE;
    }

    /**
     * With a name index the list gets sticky section headers and fast scrolling; otherwise it is a
     * plain ListView. The adapter's section flag is set to match, and both lists report clicks and
     * scrolls to this activity.
     */
    private int initListView(NaviCategoryAdapter adapter, boolean hasNameIndex) {
        int listType;
        View widget;
        if (hasNameIndex) {
            StickyListHeadersListView listView = new StickyListHeadersListView(this);
            listView.setDivider(null);
            listView.setDividerHeight(0);
            listView.setDrawingListUnderStickyHeader(false);
            listView.setAreHeadersSticky(true);
            listView.setFastScrollEnabled(true);
            listView.setOnItemClickListener(this);
            listView.setOnScrollListener(mOnScrollListener);
            listView.setAdapter(adapter);

            listType = LIST_TYPE_HEADER;
            widget = listView;
            mHeaderListView = listView;
            adapter.setSectionIndicate(true);
        } else {
            ListView listView = new ListView(this);
            listView.setDivider(null);
            listView.setDividerHeight(0);
            listView.setOnItemClickListener(this);
            listView.setOnScrollListener(mOnScrollListener);
            listView.setAdapter(adapter);

            listType = LIST_TYPE_NORMAL;
            widget = listView;
            mNormalListView = listView;
            adapter.setSectionIndicate(false);
        }
        mDrawLayout.addView(widget,0);
        return listType;
    }

    /**
     * Does nothing when no row is selected; otherwise clears the row's flag and refreshes the main
     * list so the highlight disappears.
     */
    private void clearItemSelection() {
        if(mLastSelectedItem != null){
            mLastSelectedItem.isSelected = false;
            mLastSelectedItem = null;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBack(View v) {
        quit();
    }

    /**
     * Calls the superclass back handling directly so it skips this class's drawer check. The 0
     * enter animation leaves the screen underneath without an animation while this one slides out
     * right.
     */
    public void quit() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, so a second back is needed to leave the page.
        if(mDrawLayout.isDrawerOpen(Gravity.RIGHT)){
            mDrawLayout.closeDrawer(Gravity.RIGHT);
        } else {
            quit();
        }
    }

    @Override
    public void onFetchCompleted(boolean hasNameIndex) {
        mLoadingView.setVisibility(View.GONE);
        // Later completions skip widget creation and only rebind and refresh the adapter. For
        // example, with a non-tile style and hasNameIndex true the first call builds a
        // sticky-header list and every later call resets mAdapter on mHeaderListView.
        if(mListType == LIST_TYPE_UNASSIGNED) {
            mListType =  TextUtils.equals("tile", mL1DisplayStyle)?
                    initRecycleView(mRecycleAdapter)
                    : initListView(mAdapter,hasNameIndex);
        }
        if (mListType == LIST_TYPE_NORMAL) {
            mNormalListView.setAdapter(mAdapter);
        } else if (mListType == LIST_TYPE_HEADER) {
            mHeaderListView.setAdapter(mAdapter);
        } else if (mListType == LIST_TYPE_RECYCLE) {
            mNormalReclerView.setAdapter(mRecycleAdapter);
        }

        if(TextUtils.equals("tile",mL1DisplayStyle)){
            mRecycleAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = view.getTag();
        if(object instanceof NaviCategoryAdapter.ViewHolder){
            NaviCategoryAdapter.ViewHolder holder = (NaviCategoryAdapter.ViewHolder)object;
            FullContentNaviItem item = holder.item;
            // Only first-level rows open the drawer; rows of any other template are handled by the
            // click helper.
            if(item.template == FullContentNaviItem.TEMPLATE.NAVI_LEVEL1){
                mDrawLayout.openDrawer(Gravity.RIGHT);
                mLastShowItem = holder.position;
                clearItemSelection();
                mLastSelectedItem = holder.item;
                mLastSelectedItem.isSelected = true;
                mAdapter.notifyDataSetChanged();
                // The row's actionId becomes the interest id for the drawer's fetch.
                loadSecondLayerData(item.actionId, item.template);
            } else {
                mDelegate.onClick(this, item, -1);
            }
        }
    }

    private void loadSecondLayerData(String interestId, FullContentNaviItem.TEMPLATE template){
        mDrawerLoadingView.setVisibility(View.VISIBLE);
        // A fresh adapter is made for every tap. A late completion from an earlier tap's adapter
        // is ignored, so only the current mSecondaryAdapter updates the drawer.
        mSecondaryAdapter = new NaviCategoryAdapter(this, true);
        final NaviCategoryAdapter requestAdapter = mSecondaryAdapter;
        // Drawer rows never show section markers, whatever the fetched data's name index says.
        mSecondaryAdapter.setSectionIndicate(false);
        mSecondaryAdapter.setOnCompleteListener(new NaviCategoryAdapter.OnCompleteListener() {
            @Override
            public void onFetchCompleted(boolean hasNameIndex) {
                if (requestAdapter != mSecondaryAdapter) {
                    return;
                }
                mDrawerLoadingView.setVisibility(View.GONE);
                mContentListView.setAdapter(mSecondaryAdapter);
                // Refreshing is deferred to the next onDrawerOpened callback.
                mbDelayRefresh = true;
            }
        });
        mAdapter.setCover(true);
        toggleListViewBackground(true);
        mSecondaryAdapter.fetchData(interestId, template);
        // The adapter is attached before its data arrives, so the drawer list shows whatever it
        // holds while the drawer spinner is visible.
        mContentListView.setAdapter(mSecondaryAdapter);
    }

    /**
     * Halts any fling or smooth scroll by calling the AbsListView internal runnables through
     * reflection; if a field or method is absent on the running platform the exception is printed
     * and the list is left as it was.
     */
    private void stopScroll(AbsListView view) {
        try {
            Field field = AbsListView.class.getDeclaredField("mFlingRunnable");
            field.setAccessible(true);
            Object flingRunnable = field.get(view);
            if (flingRunnable != null) {
                Method method = Class.forName("android.widget.AbsListView$FlingRunnable").getDeclaredMethod("endFling");
                method.setAccessible(true);
                method.invoke(flingRunnable);
            }
            field = AbsListView.class.getDeclaredField("mPositionScroller");
            field.setAccessible(true);
            Object positionScroller = field.get(view);
            if (positionScroller != null) {
                Method method = Class.forName("android.widget.AbsListView$AbsPositionScroller").getDeclaredMethod("stop");
                method.setAccessible(true);
                method.invoke(positionScroller);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * true animates the background to the covered colour, false back to the normal one.
     */
    private void toggleListViewBackground(boolean toCover) {
        _toggleViewBackground(mDrawLayout, toCover);
    }

    @SuppressLint("NewApi")
    private void _toggleViewBackground(final View view, boolean toCover){
        if(view == null){
            return;
        }
        // Night mode swaps each colour for its night variant; covering goes from the panel colour
        // to the navigation bar colour, and uncovering goes back.
        boolean night = NightModeConfig.getInstance().getNightMode();
        Integer colorFrom;
        Integer colorTo;
        if(toCover) {
            if(!night) {
                colorFrom = getResources().getColor(R.color.panel_bg);
                colorTo = getResources().getColor(R.color.navi_bar_bg);
            }
            else{
                colorFrom = getResources().getColor(R.color.panel_bg_nt);
                colorTo = getResources().getColor(R.color.navi_bar_bg_nt);
            }
        }
        else {
            if(!night){
                colorFrom = getResources().getColor(R.color.navi_bar_bg);
                colorTo = getResources().getColor(R.color.panel_bg);
            }
            else{
                colorFrom = getResources().getColor(R.color.navi_bar_bg_nt);
                colorTo = getResources().getColor(R.color.panel_bg_nt);
            }
        }
        // ArgbEvaluator blends the two colours channel by channel, and each frame paints the
        // blended colour onto the view.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                view.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();
        mDrawLayout.invalidate();
    }

    private final AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Tests whether the last tapped first-level row has left the visible range, allowing
            // one extra row above. With firstVisibleItem 10 and visibleItemCount 5, rows 9 to 15
            // count as on screen, while 8 and 16 are off. The test only logs.
            if((mLastShowItem < firstVisibleItem -1 || mLastShowItem > firstVisibleItem + visibleItemCount)
                    && mLastSelectedItem != null){
                Log.v(TAG, "Close drawer");
            }
        }
    };

    /**
     * The four extra keys must match the ones read in onCreate; l1DisplayStyle "tile" selects the
     * grid layout.
     */
    public static void launchActivity(@NonNull Context context, FullContentNaviItem.TEMPLATE template, String interestId, String title, String l1DisplayStyle) {
        Intent i = new Intent(context, NaviCategoryActivity.class);
        i.putExtra("template", template);
        i.putExtra("interestId", interestId);
        i.putExtra("title", title);
        i.putExtra("l1DisplayStyle", l1DisplayStyle);
        context.startActivity(i);
    }

    @Override
    public void onClick(FullContentNaviItem item) {
        mDelegate.onClick(this, item, -1);
    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each tile gets 6dp on either side and 15dp above. Together with the grid's 9dp
            // padding that gives 15dp at the outer edges and 12dp between neighbouring columns.
            outRect.left = DensityUtil.dp2px(6);
            outRect.right = DensityUtil.dp2px(6);
            outRect.top = DensityUtil.dp2px(15);
        }
    }

}
