/*
 * Builds the tabbed pager for the manager screen from the launch arguments. The page type picks
 * the tab list, MiguPagerAdapter supplies one fragment per tab, and the saved position picks the
 * starting tab. Tabs are custom text views, each an equal share of the screen width, and the
 * current tab is drawn bold, larger and in the title colour; every page change restyles all tabs.
 * The fragment registers with the default EventBus when its view is created, unregisters on
 * destroy, and rebuilds the tab views when a configuration-change event arrives.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.ui.ConfigurationChangedEvent;
import com.wellatro.news.profile.ui.widget.smarttablayout.SmartTabLayout;
import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.ui.widgets.YdViewPager;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiguViewPagerFragment extends BaseFragment {
    private final static String TAG = MiguViewPagerFragment.class.getSimpleName();
    /**
     * Arguments key for the initial tab, the same key the activity's launch helpers write.
     */
    public final static String POSITION = "position";

    private View mView;
    private SmartTabLayout mSmartTabLayout;
    private YdViewPager mViewPager;
    private MiguPagerAdapter mPagerAdapter;
    private ImageView shadow;
    private EmptyRefreshView emptyRefreshView;
    private Bundle mBundle;
    private List<MiguPagerAdapter.PageData> mList = new ArrayList<>();

    public static MiguViewPagerFragment newInstance(Bundle args) {
        MiguViewPagerFragment fragment = new MiguViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus rejects a second registration of the same subscriber, and onCreateView can run
        // more than once for one instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mBundle = getArguments();
        // Without arguments no pager is built and mView stays null, which the event handler checks
        // for.
        if (mBundle == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        mView = inflateView(inflater, container, R.layout.fragment_viewpager);
        initView();
        // initData must run before initViewPager, because the adapter copies mList when it is
        // constructed.
        initData();
        initViewPager();
        return mView;
    }

    private void initView() {
        mSmartTabLayout = (SmartTabLayout) mView.findViewById(R.id.indicator);
        mViewPager = (YdViewPager) mView.findViewById(R.id.viewPager);
        shadow = (ImageView) mView.findViewById(R.id.shadow);
        shadow.setVisibility(View.GONE);
        emptyRefreshView = (EmptyRefreshView) mView.findViewById(R.id.errorLayout);
        emptyRefreshView.setVisibility(View.GONE);
    }

    /**
     * Both page types get the same two tabs, TV first and then movie. Any other type leaves mList
     * empty.
     */
    private void initData() {
        mList.clear();
        if (mBundle.getInt(MiguManagerActivity.PAGE_TYPE) == MiguManagerActivity.PageType.FAVORITE_PAGE.ordinal()) {
            mList.add(MiguPagerAdapter.PageData.TV_DRAMA_PROGRAM);
            mList.add(MiguPagerAdapter.PageData.MOVIE);
        } else if (mBundle.getInt(MiguManagerActivity.PAGE_TYPE) == MiguManagerActivity.PageType.HISTORY_PAGE.ordinal()) {
            mList.add(MiguPagerAdapter.PageData.TV_DRAMA_PROGRAM);
            mList.add(MiguPagerAdapter.PageData.MOVIE);
        }
    }

    private void initViewPager() {
        mPagerAdapter = new MiguPagerAdapter(getChildFragmentManager(), mList, mBundle);
        mViewPager.setAdapter(mPagerAdapter);
        // The tab layout is set up after the adapter is attached, so setViewPager can read the
        // page count and titles.
        initTabLayout();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // swipe-back is only allowed on the first page
                ((BaseActivity) getActivity()).setSwipeBackEnable(position == 0);
                // Every tab is restyled because the previously current tab must lose the
                // emphasised style.
                for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                    View currentTab = mSmartTabLayout.getTabAt(i);
                    // Tabs built by the provider in initTabLayout are YdTextView, so the cast
                    // holds for them.
                    if (currentTab instanceof TextView) {
                        setTabText(i, (YdTextView) currentTab);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A missing position reads as 0, the first tab.
        mViewPager.setCurrentItem(mBundle.getInt(POSITION));
    }

    private void initTabLayout() {
        mSmartTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                YdTextView textView = new YdTextView(mView.getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setText(adapter.getPageTitle(position));
                setTabText(position, textView);
                // Each tab takes an equal share of the screen width. For example, a width of 1080
                // with two tabs gives each tab 540.
                textView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.getScreenWidth() / mList.size(),
                        LinearLayout.LayoutParams.MATCH_PARENT));
                return textView;
            }
        });
        mSmartTabLayout.setCustomTabColorizer(new SmartTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // The indicator colour is the same for every tab position.
                return ContextCompat.getColor(mView.getContext(), R.color.red_fc4246);
            }

            @Override
            public int getDividerColor(int position) {
                return ContextCompat.getColor(mView.getContext(), R.color.white_ffffff);
            }
        });
        mSmartTabLayout.setViewPager(mViewPager);
    }

    private void setTabText(int position, YdTextView textView) {
        // Style is chosen by comparing with the pager's current item, so the result follows
        // whatever item the pager holds at the time of the call.
        if (position == mViewPager.getCurrentItem()) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColorAttr(R.attr.title_text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColorAttr(R.attr.summary_text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        // mView is null when no arguments were given, in which case there are no tabs to rebuild.
        if (event instanceof ConfigurationChangedEvent && mView != null) {
            // Re-attaching the pager through initTabLayout recreates the tab views, picking up the
            // current screen width and styling.
            initTabLayout();
        }
    }
}
