/*
 * Hosts a two-tab screen: a radio group switches between a recommend page and a personal page held
 * in a ViewPager whose touch is turned off with setEnableTouch(false). Checking a tab moves the
 * pager. A page change checks the matching tab and tells the home activity's bottom bar whether to
 * show its refresh option. Tapping the recommend tab while it is already selected refreshes that
 * page, which relies on the isClickToRefresh flag set by the check listener. A search button opens
 * a web page, and a night mode broadcast updates the status bar text colour.
 */
package com.wellatro.news.ui.newthememode.ui.reboot;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.wellatro.news.R;
import com.wellatro.news.common.util.ReportGuestFirstEnterOnlineUtils;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.IBackHandler;
import com.wellatro.news.ui.IFragmentBackHandler;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.widgets.YdViewPager;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.report.Report;

public class RebootFragment extends HipuBaseFragment implements IFragmentBackHandler, View.OnClickListener {

    private static final String SEARCH_URL = "http://m.app.example/hybrid/main/reboot_search";

    private YdViewPager vPager;
    private RadioGroup vTabGroup;
    private RebootRecommendFragment recommendFragment;
    private RebootMyFragment myFragment;
    private BroadcastReceiver nightReceiver;
    /**
     * A tap on a radio button fires the check listener before onClick. A tap that changes tabs
     * therefore finds this flag cleared and only sets it back, while a tap on the already-checked
     * recommend tab finds it true and refreshes.
     */
    private boolean isClickToRefresh = true;


    public static RebootFragment getInstance() {
        return new RebootFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflateView(inflater, container, R.layout.fragment_reboot);
        ReportGuestFirstEnterOnlineUtils.reportFirstOpenAppOnlineEnterPage(23);

        // The returned receiver is kept so that onDestroyView can unregister this same instance.
        // Its callback re-reads the night mode and sets the status bar text colour to match.
        nightReceiver = NMAssistBroadcastUtil.registerNMAssistBroadcast(getActivity(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setStatusBarTextColor(NightModeConfig.getInstance().getNightMode());
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the status bar height as the toolbar container's top padding. Left, right and
        // bottom padding are copied from the root view, not from the container.
        view.findViewById(R.id.toolbar_container).setPadding(view.getPaddingLeft(), SystemBarUtils.getStatusBarHeight(), view.getPaddingRight(), view.getPaddingBottom());
        view.findViewById(R.id.search).setOnClickListener(this);
        vTabGroup = (RadioGroup) view.findViewById(R.id.tab_group);
        vTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                isClickToRefresh = false;
                switch (checkedId) {
                    // my maps to page 1 and recommend to page 0, matching the order the adapter
                    // uses.
                    case R.id.my:
                        vPager.setCurrentItem(1);
                        break;
                    case R.id.recommend:
                        vPager.setCurrentItem(0);
                        break;
                    default:
                        break;
                }
            }
        });
        view.findViewById(R.id.recommend).setOnClickListener(this);
        view.findViewById(R.id.my).setOnClickListener(this);

        vPager = (YdViewPager) view.findViewById(R.id.pager);
        vPager.setEnableTouch(false);
        vPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab group in step with the pager. Checking the tab that is already
                // checked does not fire the check listener again, so tab and page changes do not
                // loop.
                vTabGroup.check(position == 0 ? R.id.recommend : R.id.my);
                Activity activity = getActivity();
                // Only when hosted by the home activity, the bottom tab's refresh option is shown
                // while page 0, recommend, is selected.
                if (activity instanceof NavibarHomeActivity) {
                    ((NavibarHomeActivity) activity).getBottomTabController().setShowRebootRefresh(position == 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onFragmentBackPressed() {
        // Never consumes a back press, so the host handles it.
        return false;
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        setStatusBarTextColor(NightModeConfig.getInstance().getNightMode());
        // A host that implements IBackHandler is told that this fragment is selected every time it
        // becomes visible.
        if (getActivity() instanceof IBackHandler) {
            IBackHandler activity = (IBackHandler) getActivity();
            activity.setSelectedFragment(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver kept from onCreateView, so registration follows the view's
        // lifetime.
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getActivity(), nightReceiver);
    }

    @Override
    protected boolean needTranslucentBar() {
        return true;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_fragment_reboot_layout;
    }

    public void refresh() {
        // Refreshes only the recommend page, and only once the adapter has created it and it is
        // the current page.
        if (recommendFragment != null && vPager.getCurrentItem() == 0) {
            recommendFragment.refresh();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend:
                if (isClickToRefresh) {
                    refresh();
                } else {
                    isClickToRefresh = true;
                }
                // Each tab click is reported with its own page and card ids, whether or not it
                // changed the tab.
                new Report.Builder(801)
                        .page(5003)
                        .card(2003)
                        .submit();
                break;
            case R.id.my:
                new Report.Builder(801)
                        .page(5002)
                        .card(2001)
                        .submit();
                break;
            case R.id.search:
                HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getActivity())
                        .url(SEARCH_URL)
                        .toolbarType("transparent")
                        .build());
                // The reported page id depends on which tab is current when search is tapped.
                int page = vPager.getCurrentItem() == 0 ? 5002 : 5003;
                new Report.Builder(1401)
                        .page(page)
                        .submit();
                break;
            default:
                break;
        }
    }


    /**
     * Creates each page only on first request and caches it in the outer fields. If the adapter
     * asks again, it gets the same instance, and refresh can reach the recommend page.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (recommendFragment == null) {
                        recommendFragment = RebootRecommendFragment.getInstance();
                    }
                    return recommendFragment;
                case 1:
                    if (myFragment == null) {
                        myFragment = RebootMyFragment.getInstance();
                    }
                    return myFragment;
                default:
                    // Only positions 0 and 1 exist, matching getCount.
                    throw new IllegalArgumentException("position must be 0 or 1, current value is " + position);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
