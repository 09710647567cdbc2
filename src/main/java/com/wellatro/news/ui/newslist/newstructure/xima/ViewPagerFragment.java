/*
 * Shows a row of tabs above a pager of child pages, and the "page_type" argument picks which pages
 * appear. onCreateView reads the arguments, initView binds the views, initData fills mList, and
 * initViewPager builds a PagerAdapter over that same list and attaches the tab strip. For the
 * leaderboard type the list is filled later by a callback, which hands mList to the adapter and
 * rebuilds the tabs. Tapping the empty view runs initData and initViewPager again. The fragment
 * registers on the default EventBus when its view is created, unregisters in onDestroy, and
 * rebuilds the tabs on a configuration-change event.
 */
package com.wellatro.news.ui.newslist.newstructure.xima;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.apidatasource.api.xima.reponse.XimaRankData;
import com.wellatro.news.R;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.ui.ConfigurationChangedEvent;
import com.wellatro.news.profile.ui.widget.smarttablayout.SmartTabLayout;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.XimaLeaderBoardDataHelper;
import com.wellatro.news.ui.widgets.YdViewPager;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.NewNetworkUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewPagerFragment extends BaseFragment {
    /**
     * Argument key holding the index of the page to open first; a missing key reads as 0.
     */
    public static final String POSITION = "position";
    private static final String TAG = ViewPagerFragment.class.getSimpleName();
    /**
     * Page sequence shared by the adapter, the tab widths and the empty-view check, with one entry
     * per tab.
     */
    private List<PagerAdapter.PageData> mList = new ArrayList<>();
    private PagerAdapter mPagerAdapter;
    private SmartTabLayout mSmartTabLayout;
    private View mView;
    private Bundle mBundle;
    private YdViewPager mViewPager;
    private ImageView shadow;
    private EmptyRefreshView emptyRefreshView;
    /**
     * Taken from the arguments and passed to every adapter this fragment creates.
     */
    private MediaReportElement mediaReportElement;

    public static ViewPagerFragment newInstance(Bundle bundle) {
        ViewPagerFragment viewPagerFragment = new ViewPagerFragment();
        viewPagerFragment.setArguments(bundle);

        return viewPagerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard is needed because EventBus throws when an already registered subscriber
        // registers again, and this method can run more than once per instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mBundle = getArguments();
        // Without arguments the base view is returned and none of the init steps run, so every
        // later use of mBundle assumes it is non-null.
        if (mBundle == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        mediaReportElement = (MediaReportElement) mBundle.getSerializable("media_report_element");
        // initView must run before initData, which uses shadow and emptyRefreshView, and initData
        // must run before initViewPager so the adapter receives the filled list.
        mView = inflateView(inflater, container, R.layout.fragment_viewpager);
        initView();
        initData();
        initViewPager();

        return mView;
    }

    private void initData() {
        shadow.setVisibility(View.INVISIBLE);
        // Clearing makes a retry from the empty view rebuild the list instead of appending
        // duplicates.
        mList.clear();
        // Each branch compares the stored int with an enum ordinal; a type that matches no branch
        // leaves mList empty and leaves the empty view unchanged.
        if (mBundle.getInt("page_type") == XimaRouterActivity.PageType.MY_AUDIO_PAGER.ordinal()) {
            mList.add(PagerAdapter.PageData.AUDIO_FAVORITE);
            mList.add(PagerAdapter.PageData.AUDIO_PAID);
            mList.add(PagerAdapter.PageData.AUDIO_HISTORY);
            setEmptyLayout();
        } else if (mBundle.getInt("page_type") == XimaRouterActivity.PageType.AUDIO_LEADERBOARD.ordinal()) {

            // The request is asynchronous, so mList can still be empty when initViewPager builds
            // the adapter right after this method returns.
            XimaLeaderBoardDataHelper.getInstance().getData(new XimaLeaderBoardDataHelper.CallBack() {
                @Override
                public void onSuccess(List<XimaRankData.Result> ximaRankData) {
                    // One RANK_LIST page per result, so three results give three tabs.
                    for (int i = 0, count = ximaRankData.size(); i < count; ++i) {
                        mList.add(PagerAdapter.PageData.RANK_LIST);
                    }
                    // If the callback runs before initViewPager has made an adapter, this is
                    // skipped and initViewPager later picks up the already filled mList.
                    if (mPagerAdapter != null) {
                        mPagerAdapter.setmList(mList);
                        initTabLayout();
                        // Applied again because the requested index had no page to land on while
                        // the list was empty.
                        mViewPager.setCurrentItem(mBundle.getInt(POSITION), true);
                    }
                    // setEmptyLayout calls getString, which needs the fragment to be attached, and
                    // the callback can arrive after it has detached.
                    if (isAdded()) {
                        setEmptyLayout();
                    }
                }
            });
            // Runs right after the request starts, without waiting for the result.
            shadow.setVisibility(View.VISIBLE);
        } else if (mBundle.getInt("page_type") == XimaRouterActivity.PageType.ALBUM_DETAIL.ordinal()) {
            mList.add(PagerAdapter.PageData.ALBUM_DETAIL);
            mList.add(PagerAdapter.PageData.ALBUM_LIST);
            setEmptyLayout();
        }
    }

    private void initView() {
        mSmartTabLayout = (SmartTabLayout) mView.findViewById(R.id.indicator);
        mViewPager = (YdViewPager) mView.findViewById(R.id.viewPager);
        shadow = (ImageView) mView.findViewById(R.id.shadow);
        emptyRefreshView = (EmptyRefreshView) mView.findViewById(R.id.errorLayout);
        // A retry rebuilds both the page list and a fresh adapter.
        emptyRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
                initViewPager();
            }
        });
    }

    private void initViewPager() {
        // A new adapter is made on every call but wraps the same mList instance.
        mPagerAdapter = new PagerAdapter(getChildFragmentManager(), mList, mediaReportElement);
        mViewPager.setAdapter(mPagerAdapter);
        initTabLayout();
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((BaseActivity) getActivity()).setSwipeBackEnable(position == 0);
                // Restyles every tab: the selected one becomes bold 17dp in the title colour, the
                // rest normal 16dp in the summary colour.
                for (int i = 0; i < mPagerAdapter.getCount(); ++i) {
                    View tabView = mSmartTabLayout.getTabAt(i);
                    // Tabs come from createTabView as YdTextView, so the casts below hold whenever
                    // this check passes.
                    if (tabView instanceof TextView) {
                        if (i == position) {
                            ((TextView) tabView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            ((YdTextView) tabView).setTextColorAttr(R.attr.title_text);
                            ((YdTextView) tabView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                        } else {
                            ((TextView) tabView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            ((YdTextView) tabView).setTextColorAttr(R.attr.summary_text);
                            ((YdTextView) tabView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        }
                    }

                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Animated jump to the page requested in the arguments.
        mViewPager.setCurrentItem(mBundle.getInt(POSITION), true);
        // Keeps two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
    }


    /**
     * The provider and colorizer must be set before setViewPager, which creates the tabs from the
     * adapter. This method is rerun after leaderboard data arrives and after a configuration
     * change.
     */
    private void initTabLayout() {
        mSmartTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, android.support.v4.view.PagerAdapter adapter) {
                //承接tab的textView
                YdTextView textView;
                textView = new YdTextView(mView.getContext());
                textView.setGravity(Gravity.CENTER);

                //设置tab的title
                textView.setText(adapter.getPageTitle(position));

                // Initial styling keys off the pager's current item; a later setCurrentItem
                // restyles the tabs through onPageSelected.
                if (mViewPager.getCurrentItem() == position) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textView.setTextColorAttr(R.attr.title_text);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                } else {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textView.setTextColorAttr(R.attr.summary_text);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
                // Each tab gets an equal share of the screen width; a width of 1080 with 3 pages
                // gives 360 each. This is only called per tab, so an empty list creates no tabs
                // here.
                textView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.getScreenWidth() / mList.size(), LinearLayout.LayoutParams.MATCH_PARENT));

                return textView;
            }
        });

        mSmartTabLayout.setCustomTabColorizer(new SmartTabLayout.TabColorizer() {
            @Override
            public
            @ColorInt
            int getIndicatorColor(int position) {
                // The indicator uses the same colour for every position.
                return ContextCompat.getColor(mView.getContext(), R.color.red_fc4246);
            }

            @Override
            public
            @ColorInt
            int getDividerColor(int position) {
                return ContextCompat.getColor(mView.getContext(), R.color.white_ffffff);
            }
        });
        // Rebinding makes the tab strip rebuild its tabs with the providers set above.
        mSmartTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent iBaseEvent) {
        if (iBaseEvent instanceof ConfigurationChangedEvent) {
            // Rebuilding recomputes the tab widths and styles for the new configuration.
            initTabLayout();
        }
    }

    /**
     * When the list is empty, the message depends on network availability; otherwise the view is
     * hidden but keeps its layout space.
     */
    private void setEmptyLayout() {
        if (mList.isEmpty()) {
            emptyRefreshView.setErrorStr(NewNetworkUtil.isNetworkAvailable() ?
                    getString(R.string.no_content_default) : getString(R.string.refresh_no_network));
            emptyRefreshView.setErrorImg(R.drawable.empty_message);
            emptyRefreshView.setVisibility(View.VISIBLE);
        } else {
            emptyRefreshView.setVisibility(View.INVISIBLE);
        }
    }
}
