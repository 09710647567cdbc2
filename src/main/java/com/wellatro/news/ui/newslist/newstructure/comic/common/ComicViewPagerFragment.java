/*
 * Hosts a tab strip and a pager of comic pages whose tabs depend on the page type stored in the
 * arguments by one of the three factory methods. onCreateView finds the views, fills mList from
 * the arguments, then builds the adapter and tabs from that list, so the steps must run in that
 * order. The selected page controls the activity's swipe-back and which tab is bold. The hosting
 * context also receives page changes when it is a page change listener.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.common;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.profile.ui.widget.smarttablayout.SmartTabLayout;
import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.ui.widgets.YdViewPager;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.ArrayList;
import java.util.List;

public class ComicViewPagerFragment extends BaseFragment{

    /**
     * Tab descriptors filled by initData. The adapter copies them on construction, so changes made
     * here afterwards do not reach it.
     */
    private List<ComicViewPagerData> mList = new ArrayList<>();

    private SmartTabLayout mSmartTabLayout;
    private YdViewPager mViewPager;
    private View mView;
    private Bundle mBundle;
    private ComicViewPagerAdapter mPagerAdapter;
    private View mDividerView;

    /**
     * Index of the page to show first. It is read from POSITION and is 0 when the key is absent.
     */
    private int defaultPosition;

    /**
     * Page types. PAGE_MANAGE is 0, so arguments without PAGE_TYPE behave as the manage page,
     * because Bundle.getInt returns 0 for a missing key.
     */
    private static final int PAGE_DETAIL = 1;
    private static final int PAGE_RANKING = 2;
    private static final int PAGE_MANAGE = 0;

    private static final String PAGE_TYPE = "page_type";
    private static final String DATA_LIST = "data_list";
    private static final String POSITION = "position";

    /**
     * Favorites and history tabs. No POSITION is stored, so the page opens on the first tab.
     */
    public static ComicViewPagerFragment createManagePage() {
        Bundle args = new Bundle();
        args.putInt(PAGE_TYPE, PAGE_MANAGE);

        ComicViewPagerFragment fragment = new ComicViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The tabs are taken from the caller's list, and position is the index of the tab to open on.
     */
    public static ComicViewPagerFragment createRankingPage(ArrayList<ComicViewPagerData> pagerDataList, int position) {
        Bundle args = new Bundle();
        args.putInt(PAGE_TYPE, PAGE_RANKING);
        args.putSerializable(DATA_LIST, pagerDataList);
        args.putInt(POSITION, position);

        ComicViewPagerFragment fragment = new ComicViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * initData puts detail at index 0 and catalog at index 1, so defaultToCatalog set to true
     * stores POSITION 1 and opens on the catalog. The album is stored under "comic_album", the key
     * the adapter reads for both tabs.
     */
    public static ComicViewPagerFragment createDetailPage(ComicAlbum comicAlbum, boolean defaultToCatalog) {
        Bundle args = new Bundle();
        args.putInt(PAGE_TYPE, PAGE_DETAIL);
        args.putInt(POSITION, defaultToCatalog ? 1 : 0);
        args.putSerializable("comic_album", comicAlbum);

        ComicViewPagerFragment fragment = new ComicViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are kept because initData, initViewPager and the adapter all read from
        // them.
        mBundle = getArguments();
        mView = inflateView(inflater, container, R.layout.comic_viewpager_fragment);

        // Views must be found before initViewPager uses them, and mList must be filled before the
        // adapter copies it.
        initView();
        initData();
        initViewPager();

        return mView;
    }

    private void initData() {
        defaultPosition = mBundle.getInt(POSITION, 0);
        // Cleared so that a repeated onCreateView on the same instance does not append duplicate
        // tabs.
        mList.clear();
        // PAGE_RANKING has no case of its own and falls to default, which copies the serialized
        // list. If that entry is missing or not an ArrayList, the pager has no tabs.
        switch (mBundle.getInt(PAGE_TYPE)) {
            case PAGE_DETAIL:
                mList.add(new ComicViewPagerData(
                        ComicViewPagerData.COMIC_DETAIL,
                        ComicViewPagerData.COMIC_DETAIL,
                        ComicViewPagerData.COMIC_DETAIL,
                        null
                ));
                mList.add(new ComicViewPagerData(
                        ComicViewPagerData.COMIC_CATALOG,
                        ComicViewPagerData.COMIC_CATALOG,
                        ComicViewPagerData.COMIC_CATALOG,
                        null
                ));
                break;
            case PAGE_MANAGE:
                mList.add(new ComicViewPagerData(
                        ComicViewPagerData.COMIC_FAVORITE,
                        ComicViewPagerData.COMIC_FAVORITE,
                        ComicViewPagerData.COMIC_FAVORITE,
                        null
                ));
                mList.add(new ComicViewPagerData(
                        ComicViewPagerData.COMIC_HISTORY,
                        ComicViewPagerData.COMIC_HISTORY,
                        ComicViewPagerData.COMIC_HISTORY,
                        null
                ));
                break;
            default:
                if (mBundle.getSerializable(DATA_LIST) instanceof ArrayList<?>) {
                    mList.addAll((ArrayList<ComicViewPagerData>)mBundle.getSerializable(DATA_LIST));
                }
                break;
        }
    }

    private void initView() {
        mSmartTabLayout = (SmartTabLayout)mView.findViewById(R.id.indicator);
        mViewPager = (YdViewPager)mView.findViewById(R.id.viewPager);
        mDividerView = mView.findViewById(R.id.divider_view);
    }

    @SuppressWarnings("deprecation")
    private void initViewPager() {
        final int pageType = mBundle.getInt(PAGE_TYPE);
        // On the detail page the divider under the tabs is hidden.
        if (pageType == PAGE_DETAIL) {
            mDividerView.setVisibility(View.GONE);
        }

        mPagerAdapter = new ComicViewPagerAdapter(getChildFragmentManager(), mList);
        // The adapter reads the album for the detail and catalog tabs from this bundle.
        mPagerAdapter.setBundle(mBundle);
        mViewPager.setAdapter(mPagerAdapter);
        // Tabs are built after the adapter is attached, so the tab provider can take titles from
        // it.
        initTabLayout(pageType);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                //仅在第一页允许侧滑返回
                ((BaseActivity)getActivity()).setSwipeBackEnable(position == 0);

                // Tabs that are not TextViews are left untouched. The rest are bold only at the
                // selected index.
                for (int i = 0; i < mPagerAdapter.getCount(); ++i) {
                    View currentTab = mSmartTabLayout.getTabAt(i);
                    if (currentTab instanceof TextView) {
                        if (i == position) {
                            ((TextView) currentTab).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                        else {
                            ((TextView) currentTab).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                    }
                }
            }
        });
        // Registered alongside the listener above, so both receive page changes.
        if (getContext() instanceof ViewPager.OnPageChangeListener){
            mViewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener)getContext());
        }
        // Applied after the listeners are attached, so moving to a non-zero default fires
        // onPageSelected, which updates swipe-back and tab weight. With 0 the pager stays where it
        // is and no selection event fires.
        mViewPager.setCurrentItem(defaultPosition, true);
    }

    /**
     * type is the page type. A value of 1 equals PAGE_DETAIL and selects the title text color
     * attribute instead of the comic tab color.
     */
    private void initTabLayout(final int type) {
        mSmartTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                YdTextView titleTextView = new YdTextView(mView.getContext());
                titleTextView.setGravity(Gravity.CENTER);
                titleTextView.setText(adapter.getPageTitle(position));
                titleTextView.setTextColorAttr(type == 1 ? R.attr.title_text : R.attr.comic_view_pager_tab_text_color);
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                // Each tab gets an equal share of the screen width, so two tabs take half each and
                // the strip spans the screen. The divisor is never zero here, because tabs are
                // created only for existing pages.
                titleTextView.setLayoutParams(new LinearLayout.LayoutParams( DensityUtil.getScreenWidth()/ mList.size(), LinearLayout.LayoutParams.MATCH_PARENT));
                // Tabs are built before initViewPager applies defaultPosition, so this bolds
                // whatever page is current at build time. onPageSelected moves the bold once the
                // default is applied.
                if (position == mViewPager.getCurrentItem()) {
                    titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                return titleTextView;
            }
        });

        // The colors are the same for every position: the indicator uses comic_special and the
        // dividers use white_f7f7f7.
        mSmartTabLayout.setCustomTabColorizer(new SmartTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(mView.getContext(), R.color.comic_special);
            }

            @Override
            public int getDividerColor(int position) {
                return ContextCompat.getColor(mView.getContext(), R.color.white_f7f7f7);
            }
        });

        mSmartTabLayout.setViewPager(mViewPager);
    }

    /**
     * Delegates to the adapter, so it can be used only after onCreateView has created
     * mPagerAdapter.
     */
    public Fragment getCurrentFragment() {
        return mPagerAdapter.getPrimaryItem();
    }
}
