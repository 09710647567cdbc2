package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.Util;

/**
 * The top bar of the reader's main screen: three tabs (shelf, library, mine) and three actions
 * (search, category, menu). The selected tab is drawn larger and in the accent colour.
 */
public class TopTabLayout extends LinearLayout {

    public interface TopTabListener {
        void onTabClick(View view);

        void onActionClick(View view);
    }

    TopTabListener tabListener;
    View firstTab;
    View secondTab;
    View thirdTab;
    View firstAction;
    View secondAction;
    View thirdAction;
    private int selected = -1;

    public TopTabLayout(Context context) {
        this(context, null);
    }

    public TopTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = Util.dipToPixel(context, 10);
        setPadding(pad, 0, pad, 0);
        firstTab = addTab(R.id.id_top_tab_bookshelf, R.string.tab_bookshelf);
        secondTab = addTab(R.id.id_top_tab_booklibrary, R.string.tab_bookstore);
        thirdTab = addTab(R.id.id_top_tab_mine, R.string.tab_me);
        View spring = new View(context);
        addView(spring, new LayoutParams(0, 1, 1f));
        firstAction = addAction(R.id.id_top_search, android.R.drawable.ic_menu_search);
        secondAction = addAction(R.id.id_top_category, android.R.drawable.ic_menu_sort_by_size);
        thirdAction = addAction(R.id.id_top_menu, android.R.drawable.ic_menu_more);
        firstTab.setOnClickListener(new TopTabFirstClickListener(this));
        secondTab.setOnClickListener(new TopTabSecondClickListener(this));
        thirdTab.setOnClickListener(new TopTabThirdClickListener(this));
        firstAction.setOnClickListener(new TopTabFourthClickListener(this));
        secondAction.setOnClickListener(new TopTabFifthClickListener(this));
        thirdAction.setOnClickListener(new TopTabSixthClickListener(this));
        selectTab(0);
    }

    private View addTab(int id, int titleRes) {
        TextView tab = new TextView(getContext());
        tab.setId(id);
        tab.setText(titleRes);
        tab.setGravity(Gravity.CENTER);
        int pad = Util.dipToPixel(getContext(), 8);
        tab.setPadding(pad, 0, pad, 0);
        addView(tab, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tab;
    }

    private View addAction(int id, int iconRes) {
        ImageView action = new ImageView(getContext());
        action.setId(id);
        action.setImageResource(iconRes);
        int pad = Util.dipToPixel(getContext(), 8);
        action.setPadding(pad, 0, pad, 0);
        addView(action, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return action;
    }

    public void setTopTabListener(TopTabListener listener) {
        tabListener = listener;
    }

    /** Marks tab index (0 shelf, 1 library, 2 mine) as selected. */
    public void selectTab(int index) {
        selected = index;
        View[] tabs = {firstTab, secondTab, thirdTab};
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = (TextView) tabs[i];
            boolean on = i == index;
            tab.setSelected(on);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, on ? 20 : 16);
            tab.setTextColor(getResources().getColor(on ? R.color.color_common_text_accent : R.color.color_common_text_secondary));
        }
    }

    public int getSelectedTab() {
        return selected;
    }
}
