/*
 * Shows a two-page pager for the active account: position 0 holds a profile feed fragment, and
 * position 1 holds a follow feed fragment driven by its own presenter. onCreate must run
 * prepareData before initSubFragments, because both fragments are built from mUtk.
 * initSubFragments must come before initWidget, because the adapter hands out those prebuilt
 * instances. The start page comes from the "page_friend" extra written by launchActivity, and the
 * TabLayout listener keeps tab styling in step with the selection.
 */
package com.wellatro.news.ui.navibar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.follow.presentation.presenter.FollowFeedPresenter;
import com.wellatro.news.follow.presentation.ui.FollowFeedFragment;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.profile.client.CProfileFeedFragment;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class MyFriendAndTheirActivitiesActivity extends HipuBaseAppCompatActivity {
    /**
     * Pager positions; mTabTitle and the adapter's getItem use the same indices, so index 0 is the
     * activity tab and index 1 the friend tab.
     */
    private static final int ACTIVITY_FIRST = 0;
    private static final int FRIEND_FIRST = 1;
    private final int[] mTabTitle = { R.string.tab_activity, R.string.tab_user_friend, };
    private ViewPager mFragmentPager;
    private FollowFeedFragment mUserFriendFragment;
    private FollowFeedPresenter mUserFriendPresenter;
    private String mUtk;
    /**
     * Start page read from the intent, 0 or 1; it defaults to FRIEND_FIRST when the extra is
     * absent.
     */
    private int mPageFirst;
    private TabLayout mTab;
    private PagerAdapter mAdapter;
    private CProfileFeedFragment mFriendFeedFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareData();

        setContentView(R.layout.profile_feed_user_friend_activity_layout);
        initSubFragments();
        initWidget();
        // Selecting page 1 raises the page-change and tab callbacks from initWidget. Page 0 is
        // already current, so selecting it raises none of them.
        mPageFirst = getIntent().getIntExtra("page_friend", FRIEND_FIRST);
        mFragmentPager.setCurrentItem(mPageFirst);
    }

    /**
     * Reads the active account's utk for the sub-fragments; a missing account or empty utk
     * finishes the activity instead of storing it.
     */
    private void prepareData() {
        HipuAccount hipuAccount = GlobalDataCache.getInstance().getActiveAccount();
        if (hipuAccount == null || TextUtils.isEmpty(hipuAccount.utk)) {
            finish();
        } else {
            mUtk = hipuAccount.utk;
        }
    }

    /**
     * Maps the flag to a pager index: true opens position 1, false opens position 0.
     */
    public static void launchActivity(Context context, boolean isFriendFirst) {
        Intent intent = new Intent(context, MyFriendAndTheirActivitiesActivity.class);
        intent.putExtra("page_friend", isFriendFirst ? FRIEND_FIRST : ACTIVITY_FIRST);
        context.startActivity(intent);
    }

    /**
     * The same id is handed to the friend presenter through setPageId in initSubFragments.
     */
    @Override
    public int getPageEnumId() {
        return 0x78;
    }

    private void initWidget() {
        mFragmentPager = findViewById(R.id.fragment_pager);
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // between them.
        mFragmentPager.setOffscreenPageLimit(2);
        mTab = findViewById(R.id.toolbar_tab);
        mAdapter = new PagerAdapter(getSupportFragmentManager());
        mFragmentPager.setAdapter(mAdapter);
        // Keeps the tab indicator following swipes; the listener after it enables swipe-back only
        // while position 0 is shown.
        mFragmentPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTab));
        mFragmentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                setSwipeBackEnable(position == ACTIVITY_FIRST);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be
        // attached after it, not before.
        mTab.setupWithViewPager(mFragmentPager);
        mTab.getTabAt(ACTIVITY_FIRST).setCustomView(getTabView(ACTIVITY_FIRST));
        mTab.getTabAt(FRIEND_FIRST).setCustomView(getTabView(FRIEND_FIRST));
        // Styling follows selection: the newly selected tab gets the emphasis colour and bold, and
        // the one left gets the plain colour and normal weight.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabStatus(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabStatus(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds both page fragments up front; they must exist before initWidget sets the adapter. The
     * presenter is bound to the friend fragment, given the utk and page id, and started here.
     */
    private void initSubFragments() {
        mUserFriendFragment = FollowFeedFragment.newInstance(0);
        mUserFriendPresenter = new FollowFeedPresenter(mUserFriendFragment);
        mUserFriendPresenter.setUtk(mUtk);
        mUserFriendPresenter.setPageId(getPageEnumId());
        mUserFriendPresenter.start();
        mFriendFeedFragment = CProfileFeedFragment.newInstance(mUtk, 1, "all", false);
    }

    /**
     * Assumes the tab carries a custom view from getTabView; the night-mode colour variant is
     * chosen whenever night mode is on.
     */
    private void changeTabStatus(TabLayout.Tab tab, boolean selected) {
        TextView textView = tab.getCustomView().findViewById(R.id.tab_title);
        int typeFace = Typeface.NORMAL;
        if (selected) {
            textView.setTextColor(NightModeConfig.getInstance().getNightMode() ?
                    getResources().getColor(R.color.profile_user_desc_emphasis_nt) : getResources().getColor(R.color.profile_user_desc_emphasis));
            typeFace = Typeface.BOLD;
        } else {
            textView.setTextColor(NightModeConfig.getInstance().getNightMode() ?
                    getResources().getColor(R.color.profile_user_desc_nt) : getResources().getColor(R.color.profile_user_desc));
        }
        textView.setTypeface(Typeface.defaultFromStyle(typeFace));
    }

    /**
     * Inflates one tab with its title taken from mTabTitle by position. It gets bold emphasis
     * styling when the position equals mPageFirst and plain styling otherwise, plus a base size of
     * 17 adjusted through FontUtil.
     */
    private View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.profile_feed_user_friend_tab_item, null);
        TextView textView = view.findViewById(R.id.tab_title);
        textView.setText(mTabTitle[position]);
        int typeface = Typeface.NORMAL;
        if (mPageFirst == position) {
            textView.setTextColor(NightModeConfig.getInstance().getNightMode() ?
                    getResources().getColor(R.color.profile_user_desc_emphasis_nt) : getResources().getColor(R.color.profile_user_desc_emphasis));
            typeface = Typeface.BOLD;
        } else {
            textView.setTextColor(NightModeConfig.getInstance().getNightMode() ?
                    getResources().getColor(R.color.profile_user_desc_nt) : getResources().getColor(R.color.profile_user_desc));
        }
        textView.setTypeface(Typeface.defaultFromStyle(typeface));
        textView.setTextSize(FontUtil.getAdjustFixedFontSize(17));
        return view;
    }

    /**
     * Returns the prebuilt fragments; FragmentPagerAdapter calls getItem only when a position's
     * fragment is not already in the FragmentManager. getCount limits positions to 0 and 1.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == FRIEND_FIRST) {
                return mUserFriendFragment;
            }
            if (position == ACTIVITY_FIRST) {
                return mFriendFeedFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.profile_feed_user_friend_header;
    }

    public void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A zero time leaves the stored timestamp unchanged; any other value is copied into
        // UserConfig before the base teardown.
        long timeStamp = CacheUtil.getUserActivitiesTimelineLastRequestTime();
        if (timeStamp != 0) {
            UserConfig.getInstance().updateUserActivitiesLastTimeStamp(timeStamp);
        }
        super.onDestroy();
    }
}
