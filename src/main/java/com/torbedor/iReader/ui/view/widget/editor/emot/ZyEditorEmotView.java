/*
 * Hosts the editor's emoticon panel as three stacked layers: a blank placeholder, an error layer
 * with retry and progress, and the emoticon layout with a pager, its indicator, a pack tab strip
 * and a delete button. At first only the placeholder shows. showPlaceholder or refreshVisibility
 * runs the first loadEmotPacks, which builds the page and pack adapters from the pack list for
 * sceneType. refreshVisibility then shows the emoticon layout when packs exist and the error layer
 * otherwise. Page changes select and reveal the matching pack tab, and a load callback is kept
 * registered in a static soft reference on EmotDataManager while this view is attached.
 */
package com.torbedor.iReader.ui.view.widget.editor.emot;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.MaterialProgressBar;
import com.torbedor.iReader.ui.view.widget.CirclePageIndicator;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorView;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotPackInfo;
import com.torbedor.iReader.ui.view.widget.editor.EmotDataManager;
import com.torbedor.iReader.ui.view.widget.editor.EmotStatReporter;

import java.lang.ref.SoftReference;
import java.util.List;

public class ZyEditorEmotView extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private Context context;
    /**
     * Defaults to 3 in initView. It selects the pack list in loadEmotPacks and refreshVisibility
     * and goes out with pack selection reports, so setSceneType or setSource must run before the
     * first load for the list to match.
     */
    private int sceneType;
    private String sourceTag;
    private String targetTag;
    /**
     * True until the first loadEmotPacks call; showPlaceholder loads only while it is true, and
     * refreshVisibility also reloads when the pager has no pages.
     */
    private boolean pendingLoad;

    /** 占位View，触发表情拉取之前和拉取过程显示 */
    private View placeholderView;
    /** 显示错误重试 */
    View errorView;
    MaterialProgressBar loadingProgress;
    View retryView;

    /** 表情视图 */
    private View emotLayout;
    ViewPager emotPager;
    CirclePageIndicator pageIndicator;
    /** 表情包列表 */
    RecyclerView packList;
    /** 删除按钮 */
    private View deleteButton;
    /** 表情包列表阴影 */
    View packShadow;

    EmotPackAdapter packListAdapter;
    ZyEditorEmotPageAdapter pageAdapter;
    /**
     * The same list object is handed to both the page adapter and the pack adapter.
     */
    List<EmotPackInfo> packInfos;

    private EmotDataManager.EmotLoadCallback emotLoadCallback;

    public ZyEditorEmotView(Context context) {
        super(context);
        initView(context);
    }

    public ZyEditorEmotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZyEditorEmotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ZyEditorEmotView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {

        this.context = context;
        pendingLoad = true;
        setBackgroundColor(getResources().getColor(R.color.color_fffcfcfc));

        // error
        errorView = LayoutInflater.from(this.context).inflate(R.layout.zyeditor_emot_error_layout, null);
        // Because the layout is inflated without a parent, the root gets explicit match-parent
        // params here rather than any from the XML.
        errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        retryView = errorView.findViewById(R.id.error_layout);
        loadingProgress = (MaterialProgressBar)errorView.findViewById(R.id.loading_progress);
        // placeholder
        placeholderView = new View(this.context);
        placeholderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // emot
        emotLayout = LayoutInflater.from(this.context).inflate(R.layout.zyeditor_emot_layout, null);
        emotLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emotPager = (ViewPager)emotLayout.findViewById(R.id.zyeditor_emot_viewpager);
        pageIndicator = (CirclePageIndicator)emotLayout.findViewById(R.id.zyeditor_emot_indicator);
        packList = (RecyclerView)emotLayout.findViewById(R.id.zyeditor_emot_pack_lst);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        packList.setLayoutManager(linearLayoutManager);
        deleteButton = emotLayout.findViewById(R.id.zyeditor_emot_del);
        packShadow = emotLayout.findViewById(R.id.zyeditor_pack_shadow);

        // Children are added error, placeholder, then emoticon layout, so the emoticon layout
        // draws on top in this FrameLayout; visibility decides what shows, and only the
        // placeholder starts visible.
        errorView.setVisibility(GONE);
        addView(errorView);
        placeholderView.setVisibility(VISIBLE);
        addView(placeholderView);
        emotLayout.setVisibility(GONE);
        addView(emotLayout);

        // The data manager reaches this view's load callback only through a static soft reference.
        // onAttachedToWindow sets it again, and onDetachedFromWindow clears it only while it still
        // holds this view's callback. A newer instance overwrites the reference set by an
        // older one.
        EmotDataManager.loadCallbackRef = new SoftReference<>(getEmotLoadCallback());

        retryView.setOnClickListener(this);
        pageIndicator.setOnPageChangeListener(this);
        deleteButton.setOnClickListener(this);

        sceneType = 3;
    }

    /**
     * 展示表情
     * */
    public void loadEmotPacks() {

        packInfos = ZyEditorHelper.getLstEmot(sceneType);

        // Both layout flags depend on the ZyEditorView ancestor: when none is found, multi-window
        // is false and so is full-screen landscape.
        pageAdapter = new ZyEditorEmotPageAdapter(context, packInfos, isFullScreenLandscape(), isInMultiWindow() && ZyEditorHelper.isLandscape());
        emotPager.setAdapter(pageAdapter);
        pageIndicator.setViewPager(emotPager);
        pageIndicator.setIndicatorData(pageAdapter.getIndicatorData());
        // This adapter receives the same list already passed to the page adapter, and its
        // constructor may remove non-free packs from it.
        packListAdapter = new EmotPackAdapter(context, packInfos);
        packListAdapter.setItemClickListener(getPackClickListener());
        packList.setAdapter(packListAdapter);

        // 调整指示器底部padding
        pageIndicator.setPadding(0, 0, 0, EmotLayoutConfig.getBottomPadding());
        // Showing the emoticons is deferred with post, so ShowEmotRunnable runs after the current
        // main-thread work instead of inside this call.
        post(new ShowEmotRunnable(this));
    }

    /**
     * 设置场景
     * @param sceneType 场景类型
     */
    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    /**
     * 设置来源信息
     * @param source 来源
     * @param target 目标
     * @param type 场景类型
     * */
    public void setSource(String source, String target, int type) {
        sourceTag = source;
        targetTag = target;
        sceneType = type;
    }

    /**
     * 判断是否展示表情占位布局
     * */
    public boolean isPlaceholderShown() {
        return placeholderView != null && placeholderView.getVisibility() == VISIBLE;
    }

    /**
     * 展示占位布局
     * */
    public void showPlaceholder() {
        // INVISIBLE keeps the hidden layers' space; only the first call starts a load, and later
        // calls just switch visibility.
        errorView.setVisibility(INVISIBLE);
        emotLayout.setVisibility(INVISIBLE);
        placeholderView.setVisibility(VISIBLE);

        // 首次弹出触发加载表情
        if (pendingLoad) {
            loadEmotPacks();
            pendingLoad = false;
        }
    }

    /**
     * 刷新表情视图可见性
     *
     * 1. 表情包列表有内容：显示表情
     * 2. 表情包列表无内容：显示错误提示，加载中时显示进度
     * */
    public void refreshVisibility() {

        // A missing or empty list is fetched again, so packs that arrive after an earlier empty
        // result are picked up here.
        if (packInfos == null || packInfos.size() == 0) {
            packInfos = ZyEditorHelper.getLstEmot(sceneType);
        }

        if (packInfos.size() > 0) {
            // The progress animation is stopped only when the error layer was showing, since the
            // animation is started only inside that layer.
            if (errorView.getVisibility() != GONE) {
                loadingProgress.stopProgressAnim();
                errorView.setVisibility(GONE);
            }
            placeholderView.setVisibility(INVISIBLE);
            emotLayout.setVisibility(VISIBLE);

            // Adapters are rebuilt when nothing was loaded yet or the pager has no pages, for
            // example when the first load ran with an empty list.
            if (pendingLoad || pageAdapter == null || pageAdapter.getCount() == 0) {
                loadEmotPacks();
                pendingLoad = false;
            }
        } else {
            placeholderView.setVisibility(INVISIBLE);
            emotLayout.setVisibility(INVISIBLE);
            errorView.setVisibility(VISIBLE);

            // The spinner shows while EmotDataManager.loading is true, and the retry view shows
            // otherwise.
            if (EmotDataManager.loading) {
                loadingProgress.setVisibility(VISIBLE);
                loadingProgress.startProgressAnim();
                retryView.setVisibility(INVISIBLE);
            } else {
                loadingProgress.setVisibility(INVISIBLE);
                loadingProgress.stopProgressAnim();
                retryView.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The indicator receives every event that reaches this method, before the default
        // intercept logic runs.
        pageIndicator.handleTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Host gestures are turned off on touch down. dispatchTouchEvent turns them back on
                // at up, cancel or outside.
                PluginRely.enableGesture(false);
                // The long press fires 500 ms after a down inside the delete button unless an up,
                // cancel or outside event removes it first.
                if (isTouchInside(ev, deleteButton)) {
                    // 触发删除长按回调
                    postDelayed(longPressRunnable, 500);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                removeCallbacks(longPressRunnable);
                break;
        }
        // The default ViewGroup result is returned, so this method only observes events and leaves
        // them to the children.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Gestures are switched back on here because dispatchTouchEvent runs for this view on
        // every event even when a child consumes it.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                PluginRely.enableGesture(true);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching registers this view's callback again, since an earlier detach may have cleared
        // it.
        EmotDataManager.loadCallbackRef = new SoftReference<>(getEmotLoadCallback());
    }

    @Override
    protected void onDetachedFromWindow() {
        // The reference is cleared only while it still holds this view's own callback, compared by
        // identity, so detaching an old panel leaves a newer one registered.
        if (EmotDataManager.loadCallbackRef != null
                && EmotDataManager.loadCallbackRef.get() == emotLoadCallback) {
            EmotDataManager.loadCallbackRef = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * A single runnable instance lets removeCallbacks cancel exactly what postDelayed queued.
     */
    Runnable longPressRunnable = new LongPressDelRunnable(this);

    private EmotPackAdapter.ItemClickListener packClickListener;
    private EmotPackAdapter.ItemClickListener getPackClickListener() {
        // The handler is created once and reused, so every pack adapter built by a reload gets the
        // same one.
        if (packClickListener == null) {
            packClickListener = new PackClickHandler(this);
        }
        return packClickListener;
    }

    private EmotDataManager.EmotLoadCallback getEmotLoadCallback() {
        if (emotLoadCallback == null) {
            emotLoadCallback = new EmotLoadCallbackImpl(this);
        }
        return emotLoadCallback;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 不处理
    }

    @Override
    public void onPageSelected(int position) {

        // The page adapter turns the page position into a pack position. setSelectedIndex returns
        // true only when that pack differs from the current one, so paging inside one pack neither
        // reports nor scrolls.
        int packPosition = pageAdapter.getPackPosition(position);

        // index pack change
        if (packListAdapter.setSelectedIndex(packPosition)) {
            // 切换上报统计
            reportPackSelected(packPosition);

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) packList.getLayoutManager();
            // Scrolling happens when the tab is at or beyond the first or last visible item: with
            // items 3 to 7 visible, selecting 3 or 7 scrolls while selecting 5 does not.
            if (packPosition <= linearLayoutManager
                    .findFirstVisibleItemPosition()
                    || packPosition >= linearLayoutManager
                    .findLastVisibleItemPosition()) {
                packList.scrollToPosition(packPosition);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 不处理
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.error_layout) {
            // A tap that Util.inQuickClick reports as a quick repeat is dropped.
            if (Util.inQuickClick()) {
                return;
            }
            // The spinner replaces the retry view before the request starts.
            loadingProgress.setVisibility(VISIBLE);
            loadingProgress.startProgressAnim();
            retryView.setVisibility(INVISIBLE);

            // 错误重试，发起拉取表情请求
            EmotDataManager.requestPacks();

        } else if (vid == R.id.zyeditor_emot_del) {
            deleteEmot();
        }
    }

    final void deleteEmot() {
        // Does nothing when the panel has no ZyEditorView ancestor.
        ZyEditorView editorView = findEditorView();
        if (editorView != null) {
            editorView.delEmot();
        }
    }

    final void reportPackSelected(int index) {
        // Indices at or past the list size and a missing pack list are ignored, and nothing is
        // reported without a ZyEditorView ancestor, because isIdeaInBook comes from it.
        if (packListAdapter == null || packListAdapter.getPacks() == null) {
            return;
        }

        if (packListAdapter.getPacks().size() <= index) {
            return;
        }

        ZyEditorView editorView = findEditorView();
        if (editorView == null) {
            return;
        }

        // 上报选中统计
        EmotPackInfo selectedInfo = packListAdapter.getPacks().get(index);
        EmotStatReporter.reportPackClick(sceneType, editorView.isIdeaInBook(), selectedInfo);
    }

    private boolean isInMultiWindow() {
        ZyEditorView editorView = findEditorView();
        if (editorView != null) {
            return editorView.isInMultiWindowMode();
        }
        return false;
    }

    private boolean isFullScreenLandscape() {
        // Multi-window alone returns true whatever the orientation; otherwise the result is true
        // only in full-screen mode while ZyEditorHelper.isLandscape holds.
        boolean inMultiWindow = isInMultiWindow();
        if (!inMultiWindow) {
            ZyEditorView editorView = findEditorView();
            if (editorView != null) {
                if (editorView.isModeFullScreen() && ZyEditorHelper.isLandscape()) {
                    return true;
                }
            }
        }
        return inMultiWindow;
    }

    private ZyEditorView findEditorView() {
        // Finds the nearest ZyEditorView ancestor, or returns null when the panel is not under
        // one.
        ViewParent parent = getParent();

        while (parent != null) {
            if (parent instanceof ZyEditorView) {
                return (ZyEditorView) parent;
            }
            parent = parent.getParent();
        }

        return null;
    }

    private boolean isTouchInside(MotionEvent event, View view) {

        if (event != null) {
            int[] location = new int[2];
            // Bounds come from the view's screen location and are compared with raw screen
            // coordinates of the event. The tests are strict, so a view at x 100 with width 50
            // counts only touches above 100 and below 150, and a null event gives false.
            view.getLocationOnScreen(location);

            int l = location[0];
            int r = l + view.getWidth();
            int t = location[1];
            int b = t + view.getHeight();

            final float ex = event.getRawX();
            final float ey = event.getRawY();

            if (ex > l && ex < r && ey > t && ey < b) {
                return true;
            }
        }

        return false;
    }
}
