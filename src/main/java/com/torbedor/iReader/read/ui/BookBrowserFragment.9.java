package com.torbedor.iReader.read.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.idea.IdeaEditDialog;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.idea.bean.IdeaBean;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.ListHeightUtil;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookFeePresenter;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.WindowIdea;
import com.torbedor.net.HttpRequest;
import cloud.HighLightUtil;
import cloud.IdeaSyncManager;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class BookBrowserFragment extends BaseFragment<BookFeePresenter> implements JNIEventCallback,
        JNITokenLoader, GlobalObserver.EpubFontSwitchObserver, IdeaPageListener {
    public static final String DICT_DIR = "dict";
    public BookView bookView;

    public BookModel book;
    public LayoutCore layoutCore;
    public String bookPath;
    IdeaManager ideaManager;
    IdeaEditDialog ideaDialog;

    public boolean ideaEnabled;
    BookHighLight bookHighLight;
    HighLighter highLighter;

    /**
     * Static, so the flag is shared by every instance of this fragment.
     */
    public static boolean isBookOpenFlag = false;

    long mLastTime;

    boolean isCatalogVisible = true;

    boolean isPageAnimEnabled = true;
    boolean isReadingLocked = false;

    public String bookName = "";

    boolean isPageTurning;
    private String adKey;

    private ArrayMap<String, String> extraParams = new ArrayMap<>();

    boolean isLoadingPage = false; // 正在加载数据
    int loadSequence = 1; // 每次分页加载递增

    /**
     * Reports either an empty result or the loaded ideas together with their list view.
     */
    public interface IdeaListCallback {
        public void onLoadEmpty();

        public void onIdeasLoaded(ListView ideaListView, ArrayList<IdeaBean> ideaList);
    }

    /**
     * Opens the idea editor for a highlighted paragraph or, when isHighlight is false, for the
     * whole visible page.
     */
    private void showIdeaEditDialog(ArrayList<IdeaBean> ideaList, boolean isHighlight, String ideaText, int groupIndex,
                                    int type) {
        String highlightContent;
        String localIdea;
        boolean isPrivate;
        boolean empty;
        if (isHighlight) {
            // For type 1, groupIndex arrives as a highlight key ID and is replaced by that
            // highlight's group id, else by the first idea's group id, else -1. Type -3 keeps it
            // as given, and any other type uses -1.
            if (type == 1) {
                BookHighLight light = DBAdapter.getInstance().queryHighLightByKeyID(groupIndex);
                double groupId;
                if (light != null) {
                    groupId = light.getGroupId();
                    groupIndex = (int) groupId;
                } else if (ideaList == null || ideaList.size() <= 0) {
                    groupIndex = -1;
                } else {
                    groupId = ideaList.get(0).getGroupId();
                    groupIndex = (int) groupId;
                }
            } else if (type != -3) {
                groupIndex = -1;
            }
            // The paragraph must be highlighted first, since the content and chapter index read
            // next come from the current highlight.
            layoutCore.highlightParagraph(groupIndex);
            highlightContent = layoutCore.getHighlightContent(-1, 0);
            localIdea = ideaManager.getParagraphIdea(layoutCore.getHighlightParagraphChapterIndex() + 1,
                    (double) groupIndex);
            empty = TextUtils.isEmpty(localIdea);
            isPrivate = ConfigMgr.getInstance().getReadConfig().mEnableSendIdeaOnlyForself;
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("way", "1");
            BEvent.event("ps_note", map);
        } else {
            highlightContent = layoutCore.getPageContent();
            isPrivate = ConfigMgr.getInstance().getReadConfig().mEnableSendIdeaOnlyForself;
            localIdea = "";
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("way", "1");
            BEvent.event("bkmu_idea", map);
            // Page-level ideas are not tied to a paragraph, so the save listener gets -1 and is
            // told the previous idea was empty.
            groupIndex = -1;
            empty = true;
        }
        Bundle bundle = IdeaEditDialog.buildParagraphArgs(highlightContent, ideaText, localIdea, isPrivate,
                book != null && book.getBookInfo() != null && book.getBookInfo().mBookID > 0);
        putBookInfoToBundle(bundle);
        ideaDialog = new IdeaEditDialog(getActivity(),
                new ParagraphIdeaSaveListener(this, isHighlight, groupIndex, isPrivate, empty), bundle);
        ideaDialog.show();
        mControl.dissmiss(900000002);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page_type", "reading");
        map.put("page_name", "\u4e66\u7c4d\u9605\u8bfb\u9875");
        map.put("page_key", String.valueOf(book.getBookInfo().mBookID));
        map.put("cli_res_type", "take_note");
        map.put("cli_res_name", "\u5199\u60f3\u6cd5");
        map.put("block_type", "window");
        map.put("block_name", "\u60f3\u6cd5\u5f39\u7a97");
        BEvent.clickEvent(map, true, null);
    }

    /**
     * Does nothing when the UGC switch is off, leaving isLoadingPage untouched.
     */
    public void showUgcIdeaList(ListView ideaListView, TextView ideaTitle, boolean isHighlight, int groupIndex, int chapterIndex,
                                int chapterID, String bookKey, boolean isFirst, final View ideaFooter) {
        if (!PluginRely.getUGCSwitch()) {
            return;
        }
        isLoadingPage = true; // 开始加载
        IdeaPanelLoader loader = new IdeaPanelLoader(ideaListView, ideaTitle, getResources(), ideaFooter, isHighlight);

        loadIdeaPage(isHighlight, groupIndex, chapterIndex, chapterID, bookKey, loader);

        // The listener receives the loader and every query argument of this request.
        loader.setListener(new UgcListListener(this, isFirst, ideaFooter, isHighlight,
                groupIndex, chapterIndex, chapterID, bookKey, loader));
    }

    /**
     * 分页请求想法列表
     */
    private void loadIdeaPage(boolean isHighlight, int groupIndex, int chapterIndex, int chapterID, String bookKey,
                              IdeaPanelLoader loader) {
        if (isHighlight) {
            double highlightID = -1;
            BookHighLight bookHigh = null;
            // Here chapterID selects how groupIndex is read. 1 means a highlight key ID looked up
            // in the database, and -3 means the highlight id itself. Any other value queries with
            // -1.
            if (chapterID == 1) {
                bookHigh = DBAdapter.getInstance().queryHighLightByKeyID(groupIndex);
                highlightID = bookHigh.getGroupId();
            } else if (chapterID == -3) {
                highlightID = groupIndex;
            }

            // Highlight ideas are requested 15 per page, page ideas below 3 per page.
            ideaManager.queryIdeas(chapterIndex, highlightID, bookHigh, loadSequence++, 15, bookKey, loader);
        } else {
            // Layout chapter indices are shifted by one for the query, e.g. 0 becomes 1.
            int minChapterID = layoutCore.getPageMinChapterIndex() + 1;
            int maxChapterID = layoutCore.getPageMaxChapterIndex() + 1;
            float minPercent = layoutCore.getPageMinPercentInChapter() * 1.0f;
            float maxPercent = layoutCore.getPageMaxPercentInChapter() * 1.0f;
            if (maxChapterID != minChapterID) { // 一页跨两章
                // The range then runs from minPercent to the end of the first chapter. Ideas in
                // the following chapter on the same page are not queried.
                maxPercent = 1.0f;
            }
            ideaManager.queryPercentIdeas(minChapterID, minPercent, maxPercent, loadSequence++, 3, bookKey, loader);
        }
        // loadSequence starts at 1 and is post-incremented per request, so after the first page it
        // is 2 and the load event fires from the second page onward.
        if (loadSequence > 2) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("page_type", "reading");
            map.put("page_name", "\u4e66\u7c4d\u9605\u8bfb\u9875");
            map.put("page_key", String.valueOf(book.getBookInfo().mBookID));
            map.put("cli_res_type", "load");
            map.put("cli_res_name", "\u52a0\u8f7d");
            map.put("block_type", "window");
            map.put("block_name", "\u60f3\u6cd5\u5f39\u7a97");
            BEvent.clickEvent(map, true, null);
        }
    }

    /**
     * Resizes the idea dialog and its list to fit the loaded ideas, then animates the change over
     * 300 ms. The dialog is left alone when that window is not showing.
     */
    private synchronized void resizeIdeaList(ListView mIdeaListView, boolean isHighlight) {
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_margin_10);
        int margin = getResources().getDimensionPixelSize(R.dimen.dialog_idea_lr_margin);
        IdeaListAdapter adp = null;
        if (mIdeaListView.getAdapter() instanceof IdeaListAdapter) {
            adp = (IdeaListAdapter) mIdeaListView.getAdapter();
        } else if (mIdeaListView.getAdapter() instanceof HeaderViewListAdapter) {
            adp = (IdeaListAdapter) ((HeaderViewListAdapter) mIdeaListView.getAdapter()).getWrappedAdapter();
        }
        int heightDefault = Util.dipToPixel(getActivity(), 54);
        int height = heightDefault;
        // An empty or missing adapter keeps the default height, so delta becomes zero.
        if (adp != null && adp.getCount() != 0) {
            height = ListHeightUtil.measureListHeight(mIdeaListView, adp, 3, (bookView.getMeasuredWidth() - margin) * 2);
        }
        if (mControl.isShowing(900000002)) {
            AbsWindow w = mControl.getWindow(900000002);
            if (w != null && w instanceof WindowIdea) {
                WindowIdea winIdea = (WindowIdea) w;
                View dialogTotalView = winIdea.getChildAt(0);
                View contextView = dialogTotalView.findViewById(R.id.idea_dialog_bg_context_view);
                View outListControlView = contextView.findViewById(R.id.idea_dialog_out_list_control);

                // Extra height the list needs over the 54 dp default. It is negative when the
                // measured list is shorter.
                int deltaHeight = (height - heightDefault);
                // In highlight mode the dialog grows downward. Delta is cut so topMargin + height
                // + delta stays within the book view's height, e.g. bottom 1000, top 600, height
                // 300 and delta 200 give delta 100.
                if (isHighlight) {
                    int bottom = bookView.getMeasuredHeight();
                    if (((RelativeLayout.LayoutParams) dialogTotalView.getLayoutParams()).topMargin
                            + ((RelativeLayout.LayoutParams) dialogTotalView.getLayoutParams()).height
                            + deltaHeight >= bottom) {
                        deltaHeight = bottom
                                - (((RelativeLayout.LayoutParams) dialogTotalView.getLayoutParams()).topMargin
                                + ((RelativeLayout.LayoutParams) dialogTotalView.getLayoutParams()).height);
                    }
                } else {
                    // Otherwise the dialog grows upward, so delta is capped at the current
                    // topMargin, e.g. topMargin 120 and delta 200 give delta 120 and a new
                    // topMargin of 0.
                    if (deltaHeight > ((RelativeLayout.LayoutParams) dialogTotalView.getLayoutParams()).topMargin) {
                        deltaHeight = ((RelativeLayout.LayoutParams) dialogTotalView
                                .getLayoutParams()).topMargin;
                    }
                }
                int topMargin = ((RelativeLayout.LayoutParams) dialogTotalView.getLayoutParams()).topMargin;
                if (!isHighlight) {
                    topMargin = ((RelativeLayout.LayoutParams) dialogTotalView.getLayoutParams()).topMargin - deltaHeight;
                }

                // Fresh params carry only width and height. leftMargin and topMargin are copied by
                // hand, and any other margins or layout rules are dropped.
                RelativeLayout.LayoutParams totalViewParams = new RelativeLayout.LayoutParams(
                        dialogTotalView.getWidth(), dialogTotalView.getHeight() + deltaHeight);
                totalViewParams.leftMargin = ((RelativeLayout.LayoutParams) dialogTotalView.getLayoutParams()).leftMargin;
                totalViewParams.topMargin = topMargin;
                dialogTotalView.setLayoutParams(totalViewParams);

                RelativeLayout.LayoutParams contextViewParams = new RelativeLayout.LayoutParams(
                        contextView.getWidth(), contextView.getHeight() + deltaHeight);
                // contextView's new params have no margins, so its topMargin read in the animation
                // arrays below is zero.
                contextView.setLayoutParams(contextViewParams);

                if (!isHighlight && outListControlView != null) {
                    RelativeLayout.LayoutParams outListControlParams = new RelativeLayout.LayoutParams(
                            outListControlView.getWidth(), outListControlView.getHeight() + deltaHeight);
                    outListControlView.setLayoutParams(outListControlParams);
                }

                // getHeight() still returns the size from the last layout pass, so the animation
                // below starts from the old heights and ends at old height plus delta.
                ViewGroup.LayoutParams listParams = mIdeaListView.getLayoutParams();
                listParams.height = mIdeaListView.getHeight() + deltaHeight;
                mIdeaListView.setLayoutParams(listParams);

                if (isHighlight) {
                    View contextDown = contextView.findViewById(R.id.idea_dialog_bottom_click_layout_up);
                    if (contextView != null && contextDown != null) {
                        animateIdeaViews(new View[]{contextView, contextDown}, new int[]{
                                        contextView.getHeight(), 0},
                                new int[]{
                                        contextView.getHeight() + deltaHeight, 0},
                                new int[]{
                                        0,
                                        ((RelativeLayout.LayoutParams) contextDown.getLayoutParams()).topMargin},
                                new int[]{
                                        0,
                                        ((RelativeLayout.LayoutParams) contextDown
                                                .getLayoutParams()).topMargin + deltaHeight}, 300);
                    }
                } else {
                    View contextDown = contextView.findViewById(R.id.idea_dialog_bottom_click_layout_down);

                    if (contextView != null && contextDown != null && outListControlView != null) {
                        animateIdeaViews(new View[]{contextView, contextDown, outListControlView}, new int[]{
                                        contextView.getHeight(), 0, outListControlView.getHeight()},
                                new int[]{
                                        contextView.getHeight() + deltaHeight, 0,
                                        outListControlView.getHeight() + deltaHeight},
                                new int[]{
                                        ((RelativeLayout.LayoutParams) contextView.getLayoutParams()).topMargin + deltaHeight + padding,
                                        ((RelativeLayout.LayoutParams) contextDown.getLayoutParams()).topMargin, 0},
                                new int[]{
                                        padding
                                                + ((RelativeLayout.LayoutParams) contextView.getLayoutParams()).topMargin,
                                        ((RelativeLayout.LayoutParams) contextDown
                                                .getLayoutParams()).topMargin + deltaHeight, 0}, 300);
                    }
                }
            }
        }
    }

    private void animateIdeaViews(View lvs[], int[] heights, int[] finalHeights, int[] tops, int[] finalTops, int duration) {
        if (lvs == null) {
            return;
        }
        // View.setFrame is looked up by reflection and handed to the listener with the parallel
        // arrays. Index i of heights, finalHeights, tops and finalTops belongs to lvs[i].
        final Method method = Util.getMethod(View.class, "setFrame", int.class, int.class, int.class, int.class);
        ValueAnimator vlAnim = ValueAnimator.ofFloat(0, 1);
        vlAnim.addUpdateListener(new ViewAnimListener(this, lvs, tops, finalTops, heights, finalHeights, method));
        vlAnim.setDuration(duration).start();
    }

    /**
     * Returns the list's adapter, unwrapping it when header or footer views wrap it. Otherwise it
     * returns a new adapter that is not attached to the list.
     */
    private IdeaListAdapter getIdeaAdapter(ListView ideaListView, boolean canRotate) {
        IdeaListAdapter adapter = new IdeaListAdapter(null, false, canRotate);
        if (ideaListView.getAdapter() instanceof IdeaListAdapter) {
            adapter = (IdeaListAdapter) ideaListView.getAdapter();
        } else if (ideaListView.getAdapter() instanceof HeaderViewListAdapter) {
            adapter = (IdeaListAdapter) ((HeaderViewListAdapter) ideaListView.getAdapter()).getWrappedAdapter();
        }
        return adapter;
    }


    private void showFooterLoading(ListView ideaListView, View footer) {
        // Acts only when exactly one footer is attached. If the loading image is not an
        // AnimationDrawable, the footer is removed instead of shown spinning.
        if (ideaListView.getFooterViewsCount() == 1) {
            footer.findViewById(R.id.root_view).setVisibility(View.VISIBLE);
            TextView retry = (TextView) footer.findViewById(R.id.idea_list_view_foot_fail_txt);
            retry.setVisibility(View.INVISIBLE);
            ImageView loadingIcon = (ImageView) footer.findViewById(R.id.idea_list_view_foot_loading_img);
            loadingIcon.setVisibility(View.VISIBLE);
            Drawable drawable = loadingIcon.getDrawable();
            if (drawable != null && drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            } else {
                ideaListView.removeFooterView(footer);
            }
        }
    }

    private void showFooterError(ListView ideaListView, View ideaFooter, String errMsg) {
        if (ideaListView.getFooterViewsCount() > 0) {
            View loadingIcon = ideaFooter.findViewById(R.id.idea_list_view_foot_loading_img);
            // The error state hides the spinner with GONE. The retry state below uses INVISIBLE,
            // which keeps its space.
            loadingIcon.setVisibility(View.GONE);
            TextView retry = (TextView) ideaFooter.findViewById(R.id.idea_list_view_foot_fail_txt);
            retry.setVisibility(View.VISIBLE);
            retry.setText(errMsg);
        }
    }

    private void showFooterRetry(ListView ideaListView, View ideaFooter, IdeaListCallback callback) {
        if (ideaListView.getFooterViewsCount() > 0) {
            View loadingIcon = ideaFooter.findViewById(R.id.idea_list_view_foot_loading_img);
            loadingIcon.setVisibility(View.INVISIBLE);
            TextView retry = (TextView) ideaFooter.findViewById(R.id.idea_list_view_foot_fail_txt);
            retry.setVisibility(View.VISIBLE);
            // Retry is only wired when a footer is attached.
            retry.setOnClickListener(new FooterRetryListener(this, callback, ideaFooter));
        }
    }

    /**
     * Clears the selected highlight and hides the menu with a redraw. The report, copy, color and
     * delete paths all end here.
     */
    final void resetHighlight() {
        bookHighLight = null;
        hideHighlightMenu(true);
    }

    /**
     * Dismisses the menu window, clears the highlight picture and leaves highlight mode in the
     * layout core, then redraws only if asked.
     */
    private void hideHighlightMenu(boolean refresh) {
        mControl.dissmiss(900000003);
        highLighter.clearPicture();
        layoutCore.exitHighlight();
        if (refresh) {
            scheduleRefresh();
        }
    }

    /**
     * Sends a form-style error report for the current book, with chap always 0. The highlight is
     * reset whether or not the post starts.
     */
    private void reportError(int type, String msg) {
        String bookName = book.getBookInfo().mName;
        StringBuffer sb = new StringBuffer();
        sb.append("time=").append(System.currentTimeMillis());
        sb.append("&").append("user=").append(Account.getInstance().getUserName());
        sb.append("&").append("book=").append(bookName);
        sb.append("&").append("bookid=").append(book.getBookInfo().mBookID);
        sb.append("&").append("chap=").append("0");
        sb.append("&").append("type=").append(type);
        sb.append("&").append("message=").append(msg);

        HttpRequest req = new HttpRequest();
        req.setCallback(new ErrorReportListener(this));
        try {
            req.postData(URL.appendURLParam(URL.URL_FIND_ERROR), sb.toString().getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        resetHighlight();
    }

    final void copyHighlightText() {
        String text = null;
        // A selected saved highlight supplies its stored summary. Otherwise the current selection
        // text is copied.
        if (bookHighLight != null) {
            text = bookHighLight.summary;
        } else {
            text = layoutCore.getHighlightContent(-1, 0);
        }
        // When mLanguage is set, the text passes through convertStrFanJian with mode 1 before
        // copying.
        if (ConfigMgr.getInstance().getReadConfig().mLanguage) {
            text = core.convertStrFanJian(text, 1);
        }

        // do clipboard copy
        try {
            ClipboardManager cm = (ClipboardManager) getActivity().getApplicationContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(text);
            APP.showToast(getResources().getString(R.string.content_copy));
        } catch (Throwable e) {
            LOG.e(e);
        }
        resetHighlight();
    }

    /**
     * Opens the note editor for the selected highlight, first creating one in the saved color when
     * none is selected.
     */
    final void addHighlightNote() {
        long highlightId;
        if (bookHighLight == null) {
            int color = SPHelper.getInstance().getInt("HighlightColor", -36352);
            mLastTime = book.createHighlight((String) null, color);
            // mLastTime holds the new highlight's id. saveHighlightIdea uses it when bookHighLight
            // is still null.
            highlightId = mLastTime;
        } else {
            highlightId = bookHighLight.id;
        }
        TaskMgr.getInstance().addFeatureTask(16);
        bookHighLight = DBAdapter.getInstance().queryHighLightByKeyID(highlightId);
        hideHighlightMenu(true);
        // A failed lookup together with a non-positive creation result means the highlight already
        // exists.
        if (bookHighLight == null && mLastTime <= 0) {
            APP.showToast(R.string.add_bookNote_isExist);
            return;
        }
        String noteText = bookHighLight.remark;
        String summary = bookHighLight.summary;

        if (ConfigMgr.getInstance().getReadConfig().mLanguage
                && !TextUtils.isEmpty(summary)) {
            summary = core.convertStrFanJian(summary, 1);
        }

        final boolean isPrivate;
        // An empty note takes the global only-for-self setting. An existing note keeps its own
        // privacy.
        if (TextUtils.isEmpty(noteText) || bookHighLight == null) {
            isPrivate = ConfigMgr.getInstance().getReadConfig().mEnableSendIdeaOnlyForself;
        } else {
            isPrivate = bookHighLight.isPrivate();
        }

        final boolean isEmpty = TextUtils.isEmpty(noteText);

        Bundle b = IdeaEditDialog.buildArgs(summary, noteText, isPrivate, book == null || book.getBookInfo() == null || book.getBookInfo().mBookID <= 0 ? false : true);
        putBookInfoToBundle(b);
        ideaDialog = new IdeaEditDialog(getActivity(), new IdeaSaveListener(this, noteText,
                isPrivate, isEmpty), b);
        ideaDialog.show();
    }

    final void setAdKey(String key, String url, boolean b) {
        adKey = key;
        // The catalog is visible only while no ad key is set.
        isCatalogVisible = TextUtils.isEmpty(adKey);
    }

    private void saveHighlightIdea(final String newNote, final boolean newPrivate, final String oldNote, final boolean oldPrivate, boolean oldEmpty) {
        // Nothing to save when both old and new texts are empty.
        if (TextUtils.isEmpty(newNote) && TextUtils.isEmpty(oldNote)) {
            return;
        }
        // Unchanged non-empty text with unchanged privacy is a no-op. Clearing an existing note
        // still passes both checks.
        if (!TextUtils.isEmpty(newNote) && newNote.equals(oldNote) && oldPrivate == newPrivate) {
            return;
        }
        boolean newEmpty = TextUtils.isEmpty(newNote);
        if (!TextUtils.isEmpty(newNote)) {
            BEvent.event("ps_note01");
        }

        // Falls back to the highlight created in addHighlightNote, whose id is kept in mLastTime.
        if (bookHighLight == null) {
            bookHighLight = DBAdapter.getInstance().queryHighLightByKeyID(mLastTime);
        }

        if (bookHighLight != null && bookHighLight.mIdea != null) {
            bookHighLight.mIdea.type = newPrivate ? 1 : 2;
            // The unique key comes from the book key and the start and end positions.
            // deleteHighlight builds the same key to report a deletion, so both must keep the same
            // inputs.
            bookHighLight.unique = HighLightUtil.buildUnique(HighLightUtil.getBookKey(book.getBookInfo()),
                    bookHighLight.positionS, bookHighLight.positionE);
            // 更新未添加本地数据
            if (bookHighLight.mIdea.chapterIndex == 0) {
                // chapterIndex 0 marks an idea whose position was never filled. It takes the
                // current highlighted paragraph, with the layout chapter index shifted by one,
                // e.g. 0 becomes 1.
                bookHighLight.mIdea.chapterIndex = layoutCore.getHighlightParagraphChapterIndex() + 1;
                bookHighLight.mIdea.paragraphId = layoutCore.getHighlightParagraphID();
                bookHighLight.mIdea.paragraphSrcOff = layoutCore.getHighlightParagraphSrcOff();
                bookHighLight.mIdea.highlightId = bookHighLight.id;
                // When the layout gives no chapter name, the name is formatted from the current
                // chapter index plus one.
                bookHighLight.mIdea.chapterName = TextUtils.isEmpty(layoutCore.getChapterNameCur()) ? String.format(APP.getString(R.string.idea_from_chapter), book.getCurrentChapterIndex() + 1) : layoutCore.getChapterNameCur();
                ideaManager.removeHighLight(bookHighLight);
            }
        }
        book.updateHighlightIdea(bookHighLight, newNote);
        // Since && binds tighter than ||, this syncs when the new idea is public, or when the old
        // idea was public with text and the new one still has text. Every other case drops to
        // removeHighLight below, for example private before and private after.
        if (!oldPrivate && !TextUtils.isEmpty(newNote) && !oldEmpty || !newPrivate) {
            // A cleared note re-registers the plain highlight only if it had text before.
            if (TextUtils.isEmpty(newNote)) {
                if (!oldEmpty) {
                    ideaManager.addHighLight(bookHighLight);
                    if (!oldPrivate) {
                        ideaManager.markIdea(bookHighLight, false);
                    }
                }
            } else if (!newPrivate) {
                // add is true when text is written for the first time or a private idea turns
                // public, and saveIdea then receives false.
                boolean add = (oldEmpty && !newEmpty) || oldPrivate;
                ideaManager.saveIdea(bookHighLight, !add, null);
            } else {
                // Reached only when a public idea with text keeps its text but turns private, so
                // newEmpty == oldEmpty is always true here.
                ideaManager.saveIdea(bookHighLight, newEmpty == oldEmpty, null);
                if (!newEmpty) {
                    ideaManager.markIdea(bookHighLight, false);
                }
            }
        } else {
            ideaManager.removeHighLight(bookHighLight);
        }
        resetHighlight();
        scheduleRefresh();
        mControl.dissmiss(900000002);
    }

    /**
     * Acts only when no highlight is selected. A negative result from createHighlight means it
     * already exists, and no color event is sent.
     */
    final void addHighlightColor() {
        if (bookHighLight == null) {
            int color = SPHelper.getInstance().getInt("HighlightColor", -36352);
            long lastTime = book.createHighlight((String) null, color);
            TaskMgr.getInstance().addFeatureTask(16);
            if (lastTime < 0) {
                APP.showToast(R.string.add_bookNote_isExist);
            } else {
                ArrayMap<String, String> params = new ArrayMap<String, String>();
                params.put("color", color + "");
                params.put("tg", "pan");
                BEvent.event("ps_color", params);
            }
            resetHighlight();
        }
    }

    /**
     * With a highlight selected, it is removed and a deletion is uploaded under the same unique
     * key saveHighlightIdea builds. The upload is skipped when the book key is empty. With none
     * selected, all highlights in the book are cleared.
     */
    final void deleteHighlight() {
        if (bookHighLight != null) {
            book.removeHighlight(bookHighLight);
            if (bookHighLight != null) {
                String bookClassKey = HighLightUtil.getBookKey(book.getBookInfo());
                if (!StringUtil.isEmpty(bookClassKey)) {
                    String highLightUnique = HighLightUtil.buildUnique(bookClassKey, bookHighLight.positionS, bookHighLight.positionE);
                    ArrayList<String> uniques = new ArrayList<String>();
                    uniques.add(highLightUnique);
                    IdeaSyncManager.getInstance().uploadIdeas(2, bookClassKey, uniques);
                }
                bookHighLight = null;
            }
        } else {
            book.clearHighlights();
        }
        resetHighlight();
    }

    /**
     * Returns "0" when no book or book info is loaded.
     */
    public String getBookIdStr() {
        if (book != null && book.getBookInfo() != null) {
            return String.valueOf(book.getBookInfo().mBookID);
        }
        return "0";
    }

    /**
     * Returns an empty name when no book or book info is loaded.
     */
    public String getBookName() {
        if (book != null && book.getBookInfo() != null) {
            return book.getBookInfo().mName;
        }
        return "";
    }

    /**
     * Returns 0 when no book or book info is loaded.
     */
    public int getBookId() {
        if (book != null && book.getBookInfo() != null) {
            return book.getBookInfo().mBookID;
        }
        return 0;
    }

    final void updateHighlight(int color) {
        refreshHighlight(color, true);
    }

    private void doRefreshHighlight(int color, boolean render) {
        refreshHighlight(color, render);
    }

}
