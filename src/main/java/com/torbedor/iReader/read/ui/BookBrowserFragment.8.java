package com.torbedor.iReader.read.ui;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.idea.bean.IdeaBean;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.DeviceFlags;
import com.torbedor.iReader.tools.ListHeightUtil;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookFeePresenter;
import com.torbedor.iReader.ui.view.widget.IdeaListView;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.WindowIdea;
import app.reader.ThemeColors;
import java.util.ArrayList;

public class BookBrowserFragment extends BaseFragment<BookFeePresenter> implements JNIEventCallback,
    JNITokenLoader, GlobalObserver.EpubFontSwitchObserver, BookBrowserListener {

    AbsWindow currentWindow2;
    IdeaManager ideaManager;
    public boolean ideaEnabled;
    boolean ideaWindowShown;
    int loadSequence = 1;
    public LayoutCore layoutCore;
    public BookModel book;
    public BookView bookView;

    /**
     * Builds and shows the idea popup next to rect. UGC taps query by keyId and type: type 1 goes
     * through a stored highlight, type -3 by keyId directly, and any other type shows nothing.
     * Other taps list the ideas in the current page's percent range. The method returns without
     * showing anything when the count is 0.
     */
    private final void showIdeaPopup(Rect rect, boolean isUgc, int keyId, int chapterIndex, int type) {
        BookHighLight item;
        double groupId;
        int ideacount;
        ArrayList<IdeaBean> ideas;
        // loadSequence goes back to 1 on every call, including calls that return early.
        loadSequence = 1;
        if (isUgc) {
            switch (type) {
                case 1:
                    item = DBAdapter.getInstance().queryHighLightByKeyID(keyId);
                    // A missing highlight leaves groupId at -1 and passes a null item to the count
                    // and list queries.
                    groupId = -1d;
                    if (item != null) {
                        groupId = item.getGroupId();
                    }
                    ideacount = ideaManager.countIdeas(chapterIndex, groupId, item);
                    ideas = ideaManager.listIdeas(chapterIndex, groupId, item);
                    break;
                // When hasIdea reports true for this keyId, execution falls through into default.
                // That sets the count to 0, and the method then returns before building anything.
                case -3:
                    item = null;
                    if (!ideaManager.hasIdea(chapterIndex, keyId)) {
                        ideacount = ideaManager.countIdeas(chapterIndex, keyId, item);
                        ideas = ideaManager.listIdeas(chapterIndex, keyId, item);
                        break;
                    }
                default:
                    ideacount = 0;
                    ideas = null;
                    break;
            }
        } else if (ideaManager == null) {
            ideacount = 0;
            ideas = null;
        } else {
            // Both page bounds are shifted by one before use.
            int chapterIndex2 = layoutCore.getPageMinChapterIndex() + 1;
            int chapterIndex3 = layoutCore.getPageMaxChapterIndex() + 1;
            float minPercent = layoutCore.getPageMinPercentInChapter();
            float maxPercent = layoutCore.getPageMaxPercentInChapter();
            // When the page spans two chapters, only the first chapter is queried, and its range
            // is widened to run to its end (1).
            if (chapterIndex3 != chapterIndex2) {
                maxPercent = 1f;
            }
            // The count is forced to 0 only when the bottom infobar is off and the book is not
            // ready. The list is still fetched, but the popup returns at the zero check.
            if (!ConfigMgr.getInstance().getReadConfig().mEnableShowBottomInfobar && !book.isReady()) {
                ideacount = 0;
            } else {
                ideacount = ideaManager.countPercentIdeas(chapterIndex2, minPercent, maxPercent);
            }
            ideas = ideaManager.listPercentIdeas(chapterIndex2, minPercent, maxPercent);
        }
        if (ideacount == 0) { //点击的地方无想法
            return;
        }

        // A null list is treated as empty, which keeps the loop and hasIdea checks valid.
        int size = ideas == null ? 0 : ideas.size();
        int viewHeight = bookView.getMeasuredHeight();
        int leftpadding = getResources().getDimensionPixelSize(R.dimen.padding_margin_15)
                + DeviceFlags.getScreenPadding()[0];
        int toppadding = getResources().getDimensionPixelSize(R.dimen.padding_margin_10);
        int popWidth = bookView.getMeasuredWidth() - leftpadding * 2;
        int listHeight = Util.dipToPixel(getActivity(), 54);
        int itemHeight = Util.dipToPixel(getActivity(), 50);
        int bottomHeight = Util.dipToPixel(getActivity(), 24);
        boolean nightMode = ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
        IdeaListView listView = new IdeaListView(getActivity());
        View footLayout = View.inflate(getActivity(), R.layout.dialog_idea_list_view_foot_layout, null);
        listView.setId(R.id.idea_dialog_listView);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setSelector(new ColorDrawable(0));
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.addFooterView(footLayout);
        IdeaListAdapter adapter = new IdeaListAdapter(ideas, nightMode, isUgc);
        listView.setAdapter(adapter);
        // The footer loading state is shown only when some ideas are already listed.
        if (size > 0) {
            showFooterLoading(listView, footLayout);
        }
        Bitmap upBitmap = VolleyLoader.getInstance().get(getActivity(), R.drawable.idea_triangle_on);
        Bitmap downBitmap = VolleyLoader.getInstance().get(getActivity(), R.drawable.idea_triangle_down);

        // The gap is 10/23 of the up arrow's height. Integer math multiplies first, so a 46px
        // arrow gives 460/23 = 20.
        int offset = upBitmap.getHeight() * 10 / 23;

        StringBuilder builder = new StringBuilder();
        // Own private ideas reduce ideacount and are left out of the id list. Own public ideas add
        // their unique id followed by a comma. Other people's ideas change neither.
        for (int i = 0; i < size; i++) {
            IdeaBean ideaBean = ideas.get(i);
            if (!ideaBean.isOrthersIdea()) {
                if (ideaBean.isPrivate()) {
                    ideacount -= 1;
                    continue;
                }
                builder.append(ideaBean.getUnique()).append(",");
            }
        }
        // Drops the trailing comma. With no own public ideas the builder stays empty and nothing
        // is removed.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        boolean hasIdea = size > 0;
        if (hasIdea) {
            // The list is measured only when it has rows. Otherwise listHeight keeps its 54dp
            // default.
            listHeight = ListHeightUtil.computeListHeight(listView, adapter, 3, popWidth);
        }
        // The height wanted below the rect is top padding, list, arrow, arrow gap and one bottom
        // row. The window is later clamped to the space that actually exists.
        int upNeedHeight = toppadding + listHeight + upBitmap.getHeight() + offset + itemHeight;
        int upNeedWidth = upBitmap.getWidth();

        // Same ratio idea at 3/23: a 46px up arrow gives 138/23 = 6px.
        int downNeedHeight = toppadding + listHeight + downBitmap.getHeight() + upBitmap.getHeight() * 3 / 23 + itemHeight;
        int downNeedWidth = downBitmap.getWidth();

        TextView tipView = new TextView(getActivity());
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextSize(13.5f);
        tipView.setTextColor(nightMode ? APP.getResources().getColor(R.color.color_dark_text_primary) :  APP.getResources().getColor(R.color.color_common_text_primary));
        RelativeLayout popupParent = new RelativeLayout(getActivity());
        RelativeLayout popupView = new RelativeLayout(getActivity());
        popupView.setId(R.id.idea_dialog_bg_context_view);
        ImageView arrowImage = new ImageView(getActivity());
        arrowImage.setId(R.id.idea_dialog_arrow_icon);

        final RelativeLayout bottomLayout = new RelativeLayout(getActivity());
        View lineView = new View(getActivity());
        lineView.setBackgroundColor(
            getResources().getColor(R.color.color_common_text_tertiary));
        bottomLayout.addView(lineView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));

        TextView writeTextView = new TextView(getActivity());
        writeTextView.setTextSize(14);
        writeTextView.setSingleLine();
        writeTextView.setGravity(Gravity.CENTER_VERTICAL);
        final String tips = getResources().getString(R.string.idea_list_bottom_tip);
        writeTextView.setText(tips);
        writeTextView.setTextColor(
            nightMode ? APP.getResources().getColor(R.color.bookshelf_idea_night_click_color) : APP.getResources()
                .getColor(R.color.color_common_text_tertiary));
        RelativeLayout.LayoutParams writeParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, itemHeight);
        writeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        writeParams.leftMargin = Util.dipToPixel(getActivity(), 12);
        writeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        int drawableSize = Util.dipToPixel(getContext(), 20);
        Drawable writeDrawable = getResources().getDrawable(R.drawable.icon_idea_bottom_write);
        writeDrawable.setBounds(0, 0, drawableSize, drawableSize);
        writeTextView.setCompoundDrawablePadding(Util.dipToPixel(getContext(), 5));
        writeTextView.setCompoundDrawables(writeDrawable, null, null, null);
        bottomLayout.addView(writeTextView, writeParams);

        writeTextView.setOnClickListener(new WriteIdeaClickListener(this, ideas, isUgc,
            tips, keyId, type));
        // ideacount here already excludes own private ideas. The "all ideas" entry appears only
        // for UGC taps with a positive count.
        if (ideacount > 0 && isUgc) {
            LinearLayout allIdeaLayout = new LinearLayout(getActivity());
            allIdeaLayout.setPadding(Util.dipToPixel2(getActivity(), 15), 0, Util.dipToPixel2(getActivity(), 15), 0);
            allIdeaLayout.setId(R.id.idea_dialog_bottom_all_idea);
            allIdeaLayout.setGravity(Gravity.CENTER);
            ImageView leftimg = new ImageView(getActivity());
            leftimg.setImageResource(R.drawable.icon_for_all_idea);
            leftimg.setPadding(0, Util.dipToPixel2(getActivity(), 1), 0, 0);
            allIdeaLayout.addView(leftimg);
            TextView allInfo = new TextView(getActivity());
            allInfo.setTextSize(14);
            allInfo.setSingleLine();
            allInfo.setGravity(Gravity.CENTER_VERTICAL);
            allInfo.setPadding(Util.dipToPixel(getActivity(), 6), 0, 0, 0);
            allInfo.setTextColor(getResources().getColor(R.color.color_common_text_secondary));
            String allInfoTxt;
            // Up to 15 ideas shows the plain label. Above that, the formatted count is inserted.
            if (ideacount <= 15) {
                allInfoTxt = getResources().getString(R.string.idea_list_bottom_all_text);
            } else {
                allInfoTxt = String.format(getResources().getString(R.string.idea_list_bottom_text),
                        Util.getFormatNum(ideacount));
            }
            allInfo.setText(allInfoTxt);

            allIdeaLayout.addView(allInfo);
            RelativeLayout.LayoutParams allParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight);
            allParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bottomLayout.addView(allIdeaLayout, allParams);
            allIdeaLayout.setOnClickListener(new AllIdeaClickListener(this, isUgc, type, keyId, ideas, chapterIndex));
            View divider = new View(getActivity());
            divider.setBackgroundColor(ThemeColors.withAlpha(getResources().getColor(R.color.colorPrimaryDark), 0.15f));
            // The divider is 1dp wide but never more than 2px.
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(Math.min(2, Util.dipToPixel(getActivity(), 1)), LayoutParams.MATCH_PARENT);
            lineParams.topMargin = Util.dipToPixel(getActivity(), 8);
            lineParams.bottomMargin = lineParams.topMargin;
            lineParams.addRule(RelativeLayout.LEFT_OF, allIdeaLayout.getId());
            bottomLayout.addView(divider, lineParams);
        }

        // onTop is true when there is more room below the rect than above it; a tie goes to the
        // else branch. Example: rect.top 300, rect.bottom 340, viewHeight 1000 gives 300 < 660, so
        // onTop is true.
        boolean onTop = rect.top - toppadding < viewHeight - rect.bottom - toppadding;
        int windowY = 0;
        int windowHeight = 0;
        int listY = 0;
        int listTop = 0;
        float pivotY = 0;
        RelativeLayout.LayoutParams arrowParams = null;
        if (onTop) {  // 下方空间更大: 弹窗在下方, 箭头朝上
            windowHeight = upNeedHeight;
            int windowBottom = rect.bottom;
            windowY = windowBottom + 0;
            // Clamps the window so it ends toppadding above the bottom of the view.
            if (viewHeight - windowBottom - toppadding <= windowHeight) {
                windowHeight = viewHeight - windowBottom - toppadding;
            }
            pivotY = 0f;
            if (nightMode) {
                arrowImage.setImageResource(R.drawable.idea_triangle_night_on);
            } else {
                arrowImage.setImageResource(R.drawable.idea_triangle_on);
            }
            // 箭头位置, 尖角一半
            arrowParams = new RelativeLayout.LayoutParams(upNeedWidth, upBitmap.getHeight());
            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Centres the arrow on the tapped rect, relative to the popup's left edge, which sits
            // at leftpadding. It is kept at least 4dp from either popup edge. Example: rect
            // 100..200, arrow 40, leftpadding 45 gives 150 - 20 - 45 = 85.
            arrowParams.leftMargin = Math
                .min(Math.max(Util.dipToPixel(getActivity(), 4), rect.left + (rect.right - rect.left) / 2 - upNeedWidth / 2 - leftpadding), popWidth
                    - upNeedWidth - Util.dipToPixel(getActivity(), 4));
            arrowParams.topMargin = 0 + 0;
            popupView.addView(arrowImage, arrowParams);
            // popupView is listY tall and gets a bottom margin of toppadding, so together they
            // fill windowHeight.
            listY = windowHeight - toppadding;

            LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, listY - itemHeight - offset - upBitmap.getHeight());
            params.setMargins(0, 0 + upBitmap.getHeight() + 0, 0, 0);
            popupView.addView(listView, params);

            RelativeLayout clickLayout = new RelativeLayout(getActivity());
            clickLayout.setId(R.id.idea_dialog_bottom_click_layout_up);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
            lp.leftMargin = Util.dipToPixel(getActivity(), 3);
            lp.rightMargin = Util.dipToPixel(getActivity(), 3);
            lp.bottomMargin = offset - 0;
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            clickLayout.addView(bottomLayout, lp);

            RelativeLayout.LayoutParams linelp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, 0 + getResources().getDimensionPixelSize(R.dimen.item_idea_bottom_margin) + itemHeight);
            linelp.topMargin = windowHeight - getResources().getDimensionPixelSize(R.dimen.item_idea_bottom_margin) - itemHeight - toppadding - 0;
            linelp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            popupView.addView(clickLayout, linelp);

            View topView = new View(getActivity());
            topView.setBackgroundResource(nightMode ? R.drawable.idea_night_top_layer : R.drawable.idea_day_top_layer);

            listTop = upBitmap.getHeight() + 0 + 0;
            LayoutParams layoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.item_idea_top_margin));
            layoutParam.topMargin = listTop;
            layoutParam.leftMargin = getResources().getDimensionPixelSize(R.dimen.item_idea_content_padding);
            layoutParam.rightMargin = getResources().getDimensionPixelSize(R.dimen.item_idea_content_padding);
            popupView.addView(topView, layoutParam);

            LayoutParams tipViewParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, bottomHeight);
            // Centres the tip text in the space between the arrow and the bottom row.
            tipViewParams.topMargin = (listY - itemHeight) / 2 + listTop / 2 - tipViewParams.height / 2;
            tipViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            popupView.addView(tipView, tipViewParams);

            popupView.setBackgroundResource(nightMode ? R.drawable.idea_content_night_on : R.drawable.idea_content_on);
            LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0 + listY);
            parentLayoutParams.bottomMargin = toppadding;
            popupParent.addView(popupView, parentLayoutParams);
            // Only the below-rect layout gives the bottom row its own background, and only when
            // there are no ideas.
            if (size == 0) {
                bottomLayout.setBackgroundResource(nightMode ? R.drawable.shape_bookshelf_idealist_bottom_bg_night : R.drawable.shape_bookshelf_idealist_bottom_bg);
            }
        } else {  // 弹窗在上方, 箭头朝下
            // Above the rect: use the space above minus padding, capped at downNeedHeight. windowY
            // is then set so the window ends at rect.top.
            windowHeight = rect.top - toppadding;
            if (windowHeight > downNeedHeight) {
                windowHeight = downNeedHeight;
            }
            windowY = rect.top - windowHeight;
            RelativeLayout carLayout = new RelativeLayout(getActivity());
            carLayout.setId(R.id.idea_dialog_out_list_control);
            listY = windowHeight - toppadding;
            LayoutParams listViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                listY - itemHeight - downBitmap.getHeight() - 0);
            listViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Above the rect, the list starts 3/23 of the up arrow's height from the top, matching
            // downNeedHeight.
            listViewParams.topMargin = upBitmap.getHeight() * 3 / 23 + 0;
            carLayout.addView(listView, listViewParams);
            popupView.addView(carLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                listY - itemHeight - downBitmap.getHeight()));

            RelativeLayout clickLayout = new RelativeLayout(getActivity());
            clickLayout.setId(R.id.idea_dialog_bottom_click_layout_down);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, itemHeight);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = downBitmap.getHeight() - 0;
            lp.leftMargin = Util.dipToPixel(getActivity(), 3);
            lp.rightMargin = nightMode ? (Util.dipToPixel(getActivity(), 3) - 0) : Util.dipToPixel(getActivity(), 3);
            clickLayout.addView(bottomLayout, lp);

            if (nightMode) {
                arrowImage.setImageResource(R.drawable.idea_triangle_night_down);
            } else {
                arrowImage.setImageResource(R.drawable.idea_triangle_down);
            }
            arrowParams = new RelativeLayout.LayoutParams(downBitmap.getWidth(), downBitmap.getHeight());
            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            arrowParams.leftMargin = Math
                .min(Math.max(Util.dipToPixel(getActivity(), 4), rect.left + (rect.right - rect.left) / 2 - downNeedWidth / 2 - leftpadding),
                    popWidth - downNeedWidth - Util.dipToPixel(getActivity(), 4));
            clickLayout.addView(arrowImage, arrowParams);

            RelativeLayout.LayoutParams clickLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, 0 + getResources().getDimensionPixelSize(R.dimen.item_idea_bottom_margin) + itemHeight + downBitmap.getHeight());
            // Pins the bottom row and down arrow so they end toppadding above the window's bottom.
            clickLayoutParams.topMargin = windowHeight - clickLayoutParams.height - toppadding;
            clickLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            popupView.addView(clickLayout, clickLayoutParams);

            View topView = new View(getActivity());
            topView.setBackgroundResource(nightMode ? R.drawable.idea_night_top_layer : R.drawable.idea_day_top_layer);

            listTop = upBitmap.getHeight() * 3 / 23 + 0;
            LayoutParams layoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.item_idea_top_margin));
            layoutParam.addRule(RelativeLayout.ALIGN_TOP, R.id.idea_dialog_listView);
            layoutParam.topMargin = listTop;
            layoutParam.leftMargin = getResources().getDimensionPixelSize(R.dimen.item_idea_content_padding);
            layoutParam.rightMargin = getResources().getDimensionPixelSize(R.dimen.item_idea_content_padding);
            popupView.addView(topView, layoutParam);

            LayoutParams tipViewParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, bottomHeight);
            tipViewParams.topMargin = (listY - itemHeight - downBitmap.getHeight()) / 2 - tipViewParams.height / 2 + 0;
            tipViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            popupView.addView(tipView, tipViewParams);

            pivotY = 1f;
            popupView.setBackgroundResource(nightMode ? R.drawable.idea_content_night_down : R.drawable.idea_content_down);
            LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0 + listY);
            parentLayoutParams.topMargin = toppadding;
            popupParent.addView(popupView, parentLayoutParams);
        }

        // The listeners receive the StringBuilder itself. showUgcIdeaList below receives its
        // current string.
        tipView.setOnClickListener(new IdeaPopupClickListener(this, tipView, listView,
            isUgc, keyId, chapterIndex, type, builder, onTop, footLayout));
        // The tip starts disabled. With no ideas yet it shows the loading text.
        tipView.setEnabled(false);
        if (size == 0) {
            tipView.setText(getResources().getString(R.string.idea_loading_tip));
        }
        showUgcIdeaList(listView, tipView, isUgc, keyId, chapterIndex, type, builder.toString(), onTop, footLayout);
        WindowIdea ideaWindow;
        // A popup with no listed ideas uses the constructor with the extra false argument.
        if (!hasIdea) {
            ideaWindow = new WindowIdea(getActivity().getApplicationContext(), leftpadding, windowY, popWidth, windowHeight, false);
        } else {
            ideaWindow = new WindowIdea(getActivity().getApplicationContext(), leftpadding, windowY, popWidth, windowHeight);
        }
        // Keeps the window for later use. Only non-UGC popups set ideaWindowShown.
        currentWindow2 = ideaWindow;
        ideaWindowShown = !isUgc;
        ideaWindow.noPaddingTop = true;
        // The pivot is Y 0 below the rect and 1 above it. X is the arrow centre as a fraction of
        // popWidth, e.g. (85 + 20) / popWidth.
        ideaWindow.setWindowPivotY(pivotY, ((float) (arrowParams.leftMargin + arrowParams.width / 2) * 1.0f) / popWidth);
        ideaWindow.setBodyView(popupParent);
        ideaWindow.setListenerWindowStatus(new IdeaWindowStatusListener(this, isUgc));
        mControl.show(900000002, ideaWindow);

        // The scroll listener is attached after the window is shown and takes the same state as
        // the tip listener.
        listView.setOnScrollListener(new IdeaListScrollListener(this, listView,
            footLayout, tipView, isUgc, keyId, chapterIndex, type, builder, onTop));

        // Both analytics branches send the same fields except note_type and the event name.
        if (isUgc) {
            ArrayMap<String, String> eventStat = new ArrayMap<>();
            eventStat.put("page_type", "reading");
            eventStat.put("page_name", "书籍阅读页");
            eventStat.put("page_key", String.valueOf(book.getBookInfo().mBookID));
            eventStat.put("cli_res_type", "entre_note");
            eventStat.put("cli_res_name", "想法入口");
            eventStat.put("note_type", "number");
            BEvent.clickEvent(eventStat, true, null);
            BEvent.event("visitCtt_d");
        } else {
            ArrayMap<String, String> eventStat = new ArrayMap<>();
            eventStat.put("page_type", "reading");
            eventStat.put("page_name", "书籍阅读页");
            eventStat.put("page_key", String.valueOf(book.getBookInfo().mBookID));
            eventStat.put("cli_res_type", "entre_note");
            eventStat.put("cli_res_name", "想法入口");
            eventStat.put("note_type", "bottom");
            BEvent.clickEvent(eventStat, true, null);
            BEvent.event("visitCtt_b");
        }
    }

    /**
     * Shows the default avatar first and tags the view with the head picture path. The fetch runs
     * only when the account has a user name; otherwise the default stays.
     */
    private void loadUserAvatar(ImageView avatar, String uid) {
        avatar.setImageResource(R.drawable.idea_default_avatar);
        String headPicPath = PATH.getUsrHeadPicPath(uid);
        avatar.setTag(R.id.bitmap_str_key, headPicPath);
        if (!StringUtil.isEmpty(Account.getInstance().getUserName())) {
            VolleyLoader.getInstance().get(uid, headPicPath, new AvatarLoadCallback(this, avatar));
        }
    }
}
