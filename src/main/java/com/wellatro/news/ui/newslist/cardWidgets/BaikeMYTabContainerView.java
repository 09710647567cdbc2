/*
 * Builds a horizontal row of tab views from a card's tab list and keeps exactly one of them
 * highlighted. onBindData inflates a view for each tab that can be shown, skipping null entries
 * and video tabs the card does not allow, and stores each tab's index in tabViews in tab.position.
 * It then picks a default tab and passes it to tabSelected. tabSelected notifies the listener and
 * recolors the tab views by comparing each index with that position. Clicks send a report and then
 * go through the same tabSelected path, and onLayout hides tabs that overflow the row width.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.BaikeMYCard;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;

import java.util.ArrayList;

public class BaikeMYTabContainerView extends YdLinearLayout {

    /**
     * Inflated tab views in the order they were added, so an index here equals the
     * BaikeTab.position set during binding; cleared on each bind.
     */
    private ArrayList<View> tabViews = new ArrayList<>();
    /**
     * Card from the last bind; reportTabClick reads its channel and group ids.
     */
    private BaikeMYCard card;
    /**
     * Receives the default tab chosen at bind time and every later click; when null, selection
     * only updates the highlight.
     */
    private TabSelectedListener tabSelectedListener;

    public interface TabSelectedListener {
        void selectedTab(BaikeMYCard.BaikeTab baikeTab);
    }

    public BaikeMYTabContainerView(Context context) {
        super(context);
    }

    public BaikeMYTabContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaikeMYTabContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaikeMYTabContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The card and listener are stored before the null check, so with a null tab list the earlier
     * tab views stay in place while clicks report against the new card.
     */
    public void onBindData(BaikeMYCard card, TabSelectedListener listener) {
        this.card = card;
        this.tabSelectedListener = listener;

        if (null == card.tabs) {
            return;
        }
        // Both are cleared together so indexes in tabViews keep matching child order and
        // tab.position.
        tabViews.clear();
        removeAllViews();
        BaikeMYCard.BaikeTab firstShownTab = null;

        for (int i = 0; i < card.tabs.size(); ++i) {
            final BaikeMYCard.BaikeTab tab = card.tabs.get(i);
            if (null == tab) {
                continue;
            }
            // video tabs are only shown when the card allows them
            if (TextUtils.equals(tab.type, "video") && !card.hasVideoTab) {
                continue;
            }
            // Records the tab's index in tabViews, leaving out skipped entries. tabSelected matches
            // this value against indexes in tabViews.
            tab.position = tabViews.size();
            if (firstShownTab == null) {
                firstShownTab = tab;
            }
            // Inflated with attachToRoot false so the layout params set below apply before
            // addView.
            View itemTab = LayoutInflater.from(getContext()).inflate(R.layout.card_baike_my_tab, this, false);

            TextView tabName = itemTab.findViewById(R.id.tab_name);
            tabName.setText(tab.name);

            itemTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportTabClick();
                    tabSelected(tab);
                }
            });
            tabViews.add(itemTab);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // With WRAP_CONTENT width and weight 1, each tab keeps its text width and the leftover
            // row width is split evenly among the tabs.
            params.weight = 1;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            itemTab.setLayoutParams(params);
            addView(itemTab);
        }

        // showTab indexes the full tabs list, skipped entries included; a value at or past its
        // size falls back to 0. For example, with 3 tabs and showTab 5 entry 0 is chosen, and if
        // that entry is a disallowed video tab the first shown tab replaces it.
        int defaultShowTabIndex = (card.showTab < card.tabs.size()) ? card.showTab : 0;
        BaikeMYCard.BaikeTab defaultTab = card.tabs.isEmpty() ? null : card.tabs.get(defaultShowTabIndex);
        // firstShownTab is null when no tab was shown, and tabSelected then returns without
        // calling the listener.
        if (defaultTab == null || (TextUtils.equals(defaultTab.type, "video") && !card.hasVideoTab)) {
            defaultTab = firstShownTab;
        }
        tabSelected(defaultTab);
    }

    /**
     * Page id comes from the context only when it implements ReportPage, otherwise 0; the event
     * carries the card's channel and group ids with action SUBTAB.
     */
    private void reportTabClick() {
        int page = 0;
        if (getContext() instanceof ReportPage) {
            page = ((ReportPage) getContext()).getPageEnumId();
        }
        new Report.Builder(2502).
                page(page).card(138).
                channelFromId(card.channelFromId).
                groupFromId(card.groupFromId).
                actionId("SUBTAB").submit();
    }

    /**
     * A null tab is ignored. The listener runs before the highlight update, then the view at
     * tab.position gets the title_text color and a visible underline and the rest get summary_text
     * with an INVISIBLE underline that still keeps its space.
     */
    private void tabSelected(BaikeMYCard.BaikeTab tab) {
        if (null == tab) {
            return;
        }
        if (tabSelectedListener != null) {
            tabSelectedListener.selectedTab(tab);
        }

        int selectedPosition = tab.position;
        for (int i = 0; i < tabViews.size(); ++i) {
            if (i == selectedPosition) {
                ((YdTextView) tabViews.get(i).findViewById(R.id.tab_name)).setTextColorAttr(R.attr.title_text);
                tabViews.get(i).findViewById(R.id.tab_line).setVisibility(View.VISIBLE);
            } else {
                ((YdTextView) tabViews.get(i).findViewById(R.id.tab_name)).setTextColorAttr(R.attr.summary_text);
                tabViews.get(i).findViewById(R.id.tab_line).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Runs after normal LinearLayout placement. Children that are already INVISIBLE add no width.
     * tabSelected never changes a tab view's own visibility, so a tab hidden here stays hidden
     * until the next bind replaces the views.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // hide tabs that no longer fit into the available width
        int totalWidth = 0;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.INVISIBLE) {
                continue;
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            // Measured width plus both horizontal margins, in pixels, compared with this view's
            // own width.
            totalWidth += (child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            // Widths add up from the left. Once the sum exceeds the row width, this child and
            // every later one are hidden, but a tab that ends exactly at the edge stays. For
            // example, with a 300px row and 120px tabs, the third tab is hidden (360 > 300).
            if (totalWidth > getWidth()) {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }
}
