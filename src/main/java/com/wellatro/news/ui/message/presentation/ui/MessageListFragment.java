/*
 * Shows the message center as a pager with two pages, interactive and notification, switched only
 * by tapping the tab strip. The entrance type passed to newInstance picks the first page shown.
 * The MessagePagerAdapter it creates stores the two content fragments in this fragment's public
 * fields and reads mType to hide the red dot on the entrance tab. The MessageAutoSwitchHelper
 * singleton is started on resume, stopped on pause and destroy, and reset on every page change.
 * Reports are sent when the view is created and on each tab click.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.Group;
import com.wellatro.news.ui.message.presentation.MessageAutoSwitchHelper;
import com.wellatro.news.ui.navibar.PagerTab.PagerSlidingTabStrip;
import com.wellatro.news.ui.navibar.appfragments.AppBaseFragment;
import com.wellatro.news.ui.widgets.YdViewPager;
import com.wellatro.report.Report;

public class MessageListFragment extends AppBaseFragment {

    /**
     * These positions match the order in which MessagePagerAdapter.initChannelList adds its
     * channels, and the adapter's getItem switches on them.
     */
    public static final int INTERACTIVE_FRAG_POS = 0;
    public static final int NOTIFICATION_FRAG_POS = 1;
    private static final String TAG = MessageListFragment.class.getSimpleName();
    /**
     * This is the same name the adapter gives the first channel, so an entrance of this type opens
     * position 0 and that tab gets no red dot.
     */
    private static final String DEFAULT_ENTRANCE_TYPE = "互动";
    private static final String ENTRANCE_TYPE = "type";
    /**
     * Created lazily and kept by MessagePagerAdapter.getItem, so each page reuses a single
     * instance.
     */
    public MessageContentFragment mInteractiveFragment;
    public MessageContentFragment mNotificationFragment;

    /**
     * Read by MessagePagerAdapter.shouldShowRedDot to hide the red dot on the tab whose name
     * equals this value.
     */
    public String mType;

    public MessageListFragment() {
    }

    /**
     * The type is stored in the arguments so it survives re-creation and is read back in
     * onCreateView.
     */
    public static MessageListFragment newInstance(String type) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putString(ENTRANCE_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    private YdViewPager mNaviPager;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments, or a missing or empty type, fall back to the default. For example,
        // newInstance("") gives "互动" and opens position 0.
        mType = (args != null && !TextUtils.isEmpty(args.getString(ENTRANCE_TYPE)))
                ? args.getString(ENTRANCE_TYPE) : DEFAULT_ENTRANCE_TYPE;

        View rootView = inflateView(inflater, container, R.layout.layout_message_container);
        initWidgets(rootView);
        return rootView;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.message_container_toolbar;
    }

    @Override
    public boolean supportsApp(Group channel) {
        return false;
    }

    @Override
    protected String getDetailedTag() {
        return TAG;
    }

    private void initWidgets(View rootView) {
        // mPagerAdapter, mGroupId and mGroupFromId come from the base class. Passing this lets the
        // adapter cast back to MessageListFragment to reach the cached pages and mType.
        mPagerAdapter = new MessagePagerAdapter(getChildFragmentManager(), getActivity(), this,
                mGroupId, mGroupFromId, null);
        pageChangeListener = new MessagePageChangeListener();
        mNaviPager = (YdViewPager) rootView.findViewById(R.id.navi_pager);
        mNaviPager.setAdapter(mPagerAdapter);
        mNaviPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //disable touch event
        mNaviPager.setEnableTouch(false);

        mNaviTabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.navi_tabs);
        mNaviTabs.setShouldExpand(true);
        mNaviTabs.setViewPager(mNaviPager);
        // The listener is registered under this fragment's detailed tag, which is TAG.
        mNaviTabs.addOnPageChangeListener(getDetailedTag(), pageChangeListener);
        mNaviTabs.setOnTabClickListener(new TabOnClickListener());

        // Any type other than the default selects the notification page. For example, "通知" and an
        // unknown value both give position 1.
        int defaultPos = TextUtils.equals(DEFAULT_ENTRANCE_TYPE, mType)
                ? INTERACTIVE_FRAG_POS : NOTIFICATION_FRAG_POS;
        mNaviPager.setCurrentItem(defaultPos);

        // Reports the entrance tab once per view creation, using mType as received. It may not
        // match either channel name.
        new Report.Builder(2301)
                .page(158)
                .messageCenterTab(mType)
                .submit();
    }

    @Override
    public void onResume() {
        // The helper runs only while this fragment is resumed. It is stopped again in onPause and
        // onDestroy.
        MessageAutoSwitchHelper.getInstance().start();
        super.onResume();
    }

    @Override
    public void onPause() {
        MessageAutoSwitchHelper.getInstance().stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        MessageAutoSwitchHelper.getInstance().stop();
        super.onDestroy();
    }

    @Override
    protected boolean dynamicSetBgColor() {
        return true;
    }

    @Override
    protected boolean useBlackStatusBarTextColorInDayMode() {
        return true;
    }

    @Override
    protected int getGroupBGColor(Group group) {
        return 0xffffffff;
    }

    /**
     * Each tab click sends two reports, 2502 and 2301. Position 0 is reported as "互动" and any
     * other position as "通知".
     */
    private class TabOnClickListener implements PagerSlidingTabStrip.OnTabClickListener {
        @Override
        public void onTabClick(int pos) {
            new Report.Builder(2502)
                    .page(158)
                    .messageCenterTab(pos == INTERACTIVE_FRAG_POS ? "互动" : "通知")
                    .submit();
            new Report.Builder(2301)
                    .page(158)
                    .messageCenterTab(pos == INTERACTIVE_FRAG_POS ? "互动" : "通知")
                    .submit();
        }
    }

    private class MessagePageChangeListener extends BaseOnPagerChangeListener {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // The selected tab's red point is cleared before the auto-switch helper is reset for
            // the new page.
            mNaviTabs.clearRedPoint(position);
            MessageAutoSwitchHelper.getInstance().onReset();
        }
    }

}
