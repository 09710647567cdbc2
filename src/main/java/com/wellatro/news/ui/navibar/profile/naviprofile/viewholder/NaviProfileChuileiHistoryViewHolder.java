/*
 * A profile card that shows a tab strip over a pager of play-history pages, one page for each
 * history source that has entries. datas is a single list shared with the pager adapter; initDatas
 * clears and refills it from the history helpers. onAttach reloads the list, collapses the whole
 * row when it is empty, pushes the pages to the adapter, rebuilds the tabs and passes attach to
 * the page on show. The adapter calls notifyDataChange through its listener, which moves back to
 * the first page. Bold text marks the selected tab, both when tabs are built and on each page
 * change.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.viewholder;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.profile.ui.widget.smarttablayout.SmartTabLayout;
import com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.chuilei.NaviProfileChuileiHistoryHorizontalCard;
import com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.chuilei.NaviProfileChuileiHistoryPagerAdapter;
import com.wellatro.news.ui.newslist.newstructure.migutv.historydb.MiguHistoryHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayHistoryHelper;
import com.wellatro.news.ui.widgets.YdViewPager;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.thor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class NaviProfileChuileiHistoryViewHolder extends RecyclerView.ViewHolder implements NaviProfileChuileiHistoryPagerAdapter.onDataChangeListener {
    private SmartTabLayout tabLayout;
    private YdViewPager viewPager;
    /**
     * Shared by reference with the pager adapter from construction onward. It holds at most three
     * entries, always in the order audio, TV, movie.
     */
    private final List<NaviProfileChuileiHistoryPagerAdapter.PageData> datas;

    public NaviProfileChuileiHistoryViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.navibar_profile_chuilei_history_card, parent, false));
        datas = new ArrayList<>();
        // Must run before initView, because the pager adapter is built from datas.
        initDatas();
        initView(itemView);
    }

    private void initView(View itemView) {
        tabLayout = itemView.findViewById(R.id.tab);
        viewPager = itemView.findViewById(R.id.viewpager);
        NaviProfileChuileiHistoryPagerAdapter pagerAdapter = new NaviProfileChuileiHistoryPagerAdapter(itemView.getContext(), this, datas);
        viewPager.setAdapter(pagerAdapter);
        // With at most three pages, a limit of 2 keeps every page alive from whichever page is
        // selected.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setEnableTouch(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Bolds the selected tab and sets every other tab back to normal. Tabs that are
                // not TextViews are skipped.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    View currentTab = tabLayout.getTabAt(i);
                    if (currentTab instanceof TextView) {
                        if (i == position) {
                            ((TextView) currentTab).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        } else {
                            ((TextView) currentTab).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first tab has no left padding, so it lines up with the card edge. Later tabs get
        // 14dp on the left; all tabs get 15dp top and bottom and 14dp on the right.
        tabLayout.setCustomTabView((container, position, adapter) -> {
            YdTextView textView = new YdTextView(itemView.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(adapter.getPageTitle(position));
            textView.setTextColorAttr(R.attr.selector_profile_chuilei_card_tab_strip_text_color);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setPadding(position != 0 ? DensityUtil.dp2px(14) : 0,
                    DensityUtil.dp2px(15), DensityUtil.dp2px(14), DensityUtil.dp2px(15));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(params);
            // The page showing when the tabs are built gets no onPageSelected call, so its tab is
            // bolded here.
            if (position == viewPager.getCurrentItem()) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            return textView;
        });
        tabLayout.getTabStrip().setIndicatorWidth(0);
        // Called after setCustomTabView, so the tabs it builds come from the factory above.
        tabLayout.setViewPager(viewPager);
    }

    private void initDatas() {
        datas.clear();
        // Order decides tab positions. Example: no audio history but TV and movie history gives
        // [MIGU_TV, MIGU_MOVIE], so tab 0 is TV.
        if (!CollectionUtil.isListEmpty(XimaPlayHistoryHelper.getInstance().getAllAlbumsPlayHistory())) {
            datas.add(NaviProfileChuileiHistoryPagerAdapter.PageData.XIMA_AUDIO);
        }
        if (!CollectionUtil.isListEmpty(MiguHistoryHelper.getInstance().getChannelHistory())) {
            datas.add(NaviProfileChuileiHistoryPagerAdapter.PageData.MIGU_TV);
        }
        if (!CollectionUtil.isListEmpty(MiguHistoryHelper.getInstance().getMovieHistory())) {
            datas.add(NaviProfileChuileiHistoryPagerAdapter.PageData.MIGU_MOVIE);
        }
    }

    private static ColorStateList getSmartTabTextColor() {
        return ResourceUtil.getColorStateList(NightModeConfig.getInstance().getNightMode() ? R.color.selector_profile_chuilei_card_tab_strip_text_color_nt : R.color.selector_profile_chuilei_card_tab_strip_text_color);
    }

    /**
     * Hiding uses zero width and height as well as GONE, so the row takes no space while the list
     * adapter keeps the row in its count.
     */
    private void setVisibility(boolean isVisible) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (isVisible) {
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            param.height = 0;
            param.width = 0;
            itemView.setVisibility(View.GONE);
        }
        itemView.setLayoutParams(param);
    }

    public void onAttach() {

        // History is read again on every attach, so the tabs follow new plays.
        initDatas();
        setVisibility(!datas.isEmpty());
        // An empty list leaves the row collapsed and skips the adapter update.
        if (datas.isEmpty()) {
            return;
        }
        NaviProfileChuileiHistoryHorizontalCard cardView = null;
        // The adapter gets the same list object again. getPrimaryItem can be null before the pager
        // has set a page, and then no page is attached.
        if (viewPager.getAdapter() instanceof NaviProfileChuileiHistoryPagerAdapter) {
            ((NaviProfileChuileiHistoryPagerAdapter) viewPager.getAdapter()).setDatas(datas);
            cardView = ((NaviProfileChuileiHistoryPagerAdapter) viewPager.getAdapter()).getPrimaryItem();
            // Binding the pager again rebuilds the tabs for the current set of pages.
            tabLayout.setViewPager(viewPager);
        }
        if (cardView != null) {
            cardView.onAttach();
        }
    }


    @Override
    public void notifyDataChange() {
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }
}
