package com.torbedor.iReader.read.ui;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNINavigationCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.module.idriver.business.IReadWidget;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.read.Core.Class.TwoPointF;
import com.torbedor.iReader.read.HighLine.TaggingLayout;
import com.torbedor.iReader.read.HighLine.TaggingView;
import com.torbedor.iReader.read.HighLine.TaggingViewExtended;
import com.torbedor.iReader.task.ReadDuration;
import com.torbedor.iReader.tools.DeviceFlags;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookFeePresenter;
import com.torbedor.iReader.ui.window.WindowReadHighlight;
import com.torbedor.iReader.ui.window.WindowSite;

public class BookBrowserFragment extends BaseFragment<BookFeePresenter> implements
        JNIEventCallback, JNITokenLoader, GlobalObserver.EpubFontSwitchObserver, BookBrowserListener {
    public static final String DICT_FILE_NAME = "dict.utf8.xdb";

    IReadWidget readWidget;
    GalleryManager galleryManager;
    private JNINavigationCallback navigationCallback;

    public LayoutCore layoutCore;
    public boolean ideaEnabled;
    public BookView bookView;
    public BookModel book;
    BookHighLight bookHighLight;
    IdeaManager ideaManager;

    FragmentWeakListener ideaListener;
    ReadDuration mTaskManager;
    public MotionEvent lastMotionEvent = null;
    int currentChapter = -1;
    int mLastIndex;

    private int currentPageIndex = -1;

    /**
     * Runs on every page change. Chapter-level work runs only when the chapter changes; page-level
     * work runs only when the page index changes.
     */
    private final void onPageChanged(boolean isTurnedChapter) {
        if (navigationCallback != null) {
            navigationCallback.onNavigationSuccess();
        }
        if (galleryManager != null) {
            galleryManager.notifyPageChanged();
        }
        // currentChapter holds the core's chapter index plus one. Its initial -1 makes the first
        // call always resync ideas, even when the core reports -1.
        if (currentChapter != layoutCore.getChapIndexCur() + 1) {
            currentChapter = layoutCore.getChapIndexCur() + 1;

            ideaManager.syncIdeas(currentChapter, ideaListener);

            if (readWidget != null) {
                readWidget.refresh(getBookPosition());
            }
        }
        final int index = book.getPageIndex();
        if (currentPageIndex != index) {
            // mLastIndex survives only when the new page sits directly before it. For example,
            // with mLastIndex 5, landing on index 4 keeps it, but index 6 or 3 resets it to -1.
            if(mLastIndex>-1 && mLastIndex!=index+1){
                mLastIndex = -1;
            }

            // currentPageIndex starts at -1, so the first page always triggers onPageIndexChanged.
            currentPageIndex = index;
            onPageIndexChanged(currentPageIndex);
        }

        // Called on every page change, not only when the chapter changes.
        mTaskManager.addChapter(String.valueOf(getChapterId()));

        // Fires a show event each time the current page is a fee page, including revisits.
        if (layoutCore.isHtmlFeePageCur()) {
            //插页阅读事件
            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            arrayMap.put("page_type", "reading");
            arrayMap.put("page_name", String.valueOf(book.getBookItem().mName));
            arrayMap.put("page_key", String.valueOf(book.getBookItem().mBookID));
            arrayMap.put("cli_res_type", "show");
            arrayMap.put("block_type", "inset_page");
            arrayMap.put("block_name", "章节插页");
            BEvent.showEvent(arrayMap, true, null);
        }
    }

    private final void showHighlightWindow(TwoPointF point, boolean showEdit, boolean isOverlap) {
        int width = bookView.getMeasuredWidth();
        int height = bookView.getMeasuredHeight();
        int windowSpace = Util.dipToPixel(getActivity().getApplicationContext(), 10);
        int windowHeight = Util.dipToPixel(getActivity().getApplicationContext(), 60);
        int marginStatusHeight = Util.dipToPixel(getActivity().getApplicationContext(), 5);
        float x = Util.dipToPixel(getActivity().getApplicationContext(), 5);
        // Integer division: a windowHeight of 60px puts y 30px below the selection's first point.
        float y = windowHeight / 2 + point.mPoint1.y;
        // The 280dp width is narrowed by the screen margin on both sides.
        int windowWidth = Util.dipToPixel(getActivity().getApplicationContext(), 280) - 2 * DeviceFlags.getScreenMargin()[0];

        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("tg", isOverlap ? "1" : "0");
        BEvent.event("ps_menu", arrayMap);
        WindowReadHighlight windowMenu = new WindowReadHighlight(getActivity().getApplicationContext(), point, (int) x, (int)y,
                windowWidth, windowHeight, 0); // 弹出框
        windowMenu.noPaddingTop = true;

        int paintIndex;
        // An existing highlight keeps its own colour and always offers the eraser. A new selection
        // uses the stored colour and offers the eraser only if it overlaps an existing highlight.
        if (bookHighLight != null) {
            windowMenu.setShowRubber(true);
            paintIndex = bookHighLight.color;
        } else {
            if (layoutCore.isHighlightOverlap(0) || layoutCore.isHighlightOverlap(1)) {
                windowMenu.setShowRubber(true);
            }
            paintIndex = SPHelper.getInstance().getInt("HighlightColor", -36352);
        }
        windowMenu.setPaintColor(paintIndex);
        if (showEdit) {
            windowMenu.enableFocus();
        } else {
            windowMenu.disableFocus();
        }
        windowMenu.setListenerWindowStatus(new HighlightWindowStatusListener(this, windowMenu, showEdit));
        windowMenu.setListener(new HighlightColorListener(this, paintIndex));
        // The dictionary looks up the existing highlight's summary, or else the current selection
        // text.
        String summary = bookHighLight != null ? bookHighLight.summary : layoutCore.getHighlightContent(-1, 0);
        windowMenu.setDictListener(new HighlightDictListener(this, summary));
        mControl.show(900000003, windowMenu); // 加入window管理器
        windowMenu.setParams((int) x, (int) y, windowWidth, windowHeight, point, width, height, 0, marginStatusHeight, windowSpace);
    }

    /**
     * View translation properties need API 11, so the title view reads X and any other view reads
     * Y.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private float getTranslation(View view, boolean isTitleView) {
        if (isTitleView)
            return view.getTranslationX();
        return view.getTranslationY();
    }

    // Adds the extended tagging view to the activity, hidden until it is shown by the view itself
    private final void showTaggingView(String text, final Rect rectBorder) {
        int margin = getResources().getDimensionPixelSize(R.dimen.padding_margin_15);
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_margin_10);
        // The body leaves four margins of width. For example, a 1080px display with a 45px margin
        // gives 900px.
        final int bodyWidth = DeviceInfor.DisplayWidth(getActivity()) - (margin << 2);

        final TaggingViewExtended taggingViewExtended = new TaggingViewExtended(getActivity(), text, bodyWidth, margin, padding);

        taggingViewExtended.setOnSelectedListener(new TaggingSelectedListener(this));
        taggingViewExtended.setOnActionListener(new TaggingActionListener(this, taggingViewExtended, bodyWidth, margin, padding, rectBorder));
        if (this != null && getActivity().getWindow() != null) {
            getActivity().addContentView(taggingViewExtended, new LinearLayout.LayoutParams(bodyWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        taggingViewExtended.setVisibility(View.INVISIBLE);
        taggingViewExtended.show();
    }

    private final void showTaggingPopup(String text, Rect rectBorder, View.OnClickListener clickListener) {
        int width = bookView.getMeasuredWidth();
        int height = bookView.getMeasuredHeight();

        int margin = getResources().getDimensionPixelSize(R.dimen.padding_margin_15);
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_margin_10);
        int bodyWidth = DeviceInfor.DisplayWidth(getActivity()) - (margin << 2);

        TaggingLayout txView = new TaggingLayout(getActivity());
        final TaggingView taggingView = new TaggingView(getActivity().getApplicationContext(), text, bodyWidth);
        //边距
        int windowWidth = taggingView.mWidth + 2 * margin;
        int windowHeight = taggingView.mHeight + padding * 2 + txView.getTriangleHeight();
        // Starts centred over the tagged rect, 5px above its top.
        int x = (rectBorder.left + (rectBorder.right - rectBorder.left) / 2) - windowWidth / 2;
        int y = rectBorder.top - windowHeight - 5;

        int triangleWidth = txView.getTriangleWidth();

        // Clamps horizontally. A negative x snaps to one margin, and an overflow on the right
        // leaves one margin of space.
        if (x < 0) {
            x = margin;
        } else if (x + windowWidth > width) {
            x = width - windowWidth - margin;
        }

        //箭头偏移距离
        int deviation = rectBorder.left + (rectBorder.right - rectBorder.left) / 2 - (triangleWidth / 2 + x);
        txView.setTriangle(deviation, true);
        float pivotY = 1.0f;

        //调整位置
        if (y < 0) {
            int topSpace = rectBorder.top - 5;
            int downSpace = height - rectBorder.bottom - 5;
            if (topSpace < downSpace) {//向下
                y = rectBorder.bottom;
                txView.setTriangle(deviation, false);
                // pivotY 0 anchors the animation at the top when the popup sits below the rect; it
                // stays 1 when the popup is above.
                pivotY = 0;
                windowHeight = downSpace > windowHeight ? windowHeight : downSpace;
            } else {
                windowHeight = topSpace > windowHeight ? windowHeight : topSpace;
                y = rectBorder.top - windowHeight;
            }
        }

        ScrollView scrollView = new ScrollView(getActivity());
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(bodyWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(layoutParams);
        scrollView.addView(taggingView);
        scrollView.setVerticalScrollBarEnabled(false);
        txView.addView(scrollView);
        txView.setBackgroundColor(Color.TRANSPARENT);
        txView.setPadding(margin, padding, margin, padding);
        if (clickListener != null)
            taggingView.setOnClickListener(clickListener);

        WindowSite site = new WindowSite(getActivity().getApplicationContext(), x, y, windowWidth, windowHeight);
        // Fraction of the popup width at the rect's centre. For example, a centre at 200 with x 0
        // and windowWidth 400 gives 0.5.
        float pivotX = ((rectBorder.left + (rectBorder.right - rectBorder.left) / 2) - x) * 1.0f / windowWidth;
        site.setWindowPivotY(pivotY, pivotX);
        site.setBodyView(txView);
        mControl.show(900000002, site); // 加入window管理器
    }

}
