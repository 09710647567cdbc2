/*
 * Hosts a two-tab pager of blocked users and blocked keywords and acts as the DataChangePresenter
 * for both tab fragments by forwarding every call to a BlockManagementPresenter. Loaded lists are
 * routed by type string to fragment1 for users or fragment2 for keywords. These fields are not
 * assigned in this class, so they must be set before data or errors arrive. Unblock choices pile
 * up in the presenter and are sent as one request when the fragment detaches. Swiping right on the
 * first tab closes the hosting activity.
 */
package com.wellatro.news.ui.settings.block.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.ui.navibar.NaviPagerAdapter;
import com.wellatro.news.ui.navibar.PagerTab.PagerSlidingTabStrip;
import com.wellatro.news.ui.navibar.appfragments.AppBaseFragment;
import com.wellatro.news.ui.navibar.infobar.TopInfoBar;
import com.wellatro.news.ui.settings.block.BlockManagementActivity;
import com.wellatro.news.ui.settings.block.adapter.BlockManagementAdapter;
import com.wellatro.news.ui.settings.block.presenter.BlockManagementPresenter;
import com.wellatro.news.ui.widgets.YdViewPager;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.report.Report;

import java.util.List;

public class BlockManagementFragment extends AppBaseFragment implements BlockContentFragment.DataChangePresenter {
    private static final String TAG = BlockManagementFragment.class.getSimpleName();
    public BlockManagementPresenter presenter;
    public BlockContentFragment fragment1;
    public BlockContentFragment fragment2;
    /**
     * Index of the selected tab, updated by the page change listener and read by the swipe-back
     * check.
     */
    private int mCurItemPos;
    /**
     * The listener returns false, so the pager still gets every event and paging works normally.
     */
    private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        private float mEndX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mEndX = event.getRawX();
                int width = DensityUtil.getScreenWidth();
                // Only on the first tab, a finger that lifts at least a quarter of the screen
                // width to the right of where the pager recorded the start goes back. For example,
                // a 1080 px screen needs 270 px, and integer division drops any remainder.
                if (mCurItemPos == 0 && (mEndX - ((YdViewPager) mNaviPager).getStartX() >= (width / 4))) {
                    Activity activity = null;
                    // The back action only fires when hosted by BlockManagementActivity.
                    if (mActivity instanceof BlockManagementActivity) {
                        activity = mActivity;
                        activity.onBackPressed();
                    }
                }
            }
            return false;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        pageName = "BlockManagement";
        final View rootView = inflateView(inflater, container, R.layout.fragment_block_management);
        initCommonUI((FrameLayout) rootView, null);
        // The presenter is created here and used by loadData, addBlock, deleteBlock and onDetach.
        presenter = new BlockManagementPresenter(this);

        //report
        new Report.Builder(2301).page(157).submit();
        return rootView;
    }

    @Override
    public void onDetach() {
        // Sends all pending unblocks in one request before detaching. The presenter makes no
        // request when nothing is pending.
        presenter.deleteBlockApi();
        super.onDetach();
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.block_management_fragment_toolbar;
    }

    @Override
    protected void initCommonUI(FrameLayout rootView, TopInfoBar.TopInfoBarDescription topInfoBarDescription) {
        mRootView = rootView;
        mNaviPager = (ViewPager) mRootView.findViewById(R.id.navi_pager);

        // The adapter receives this fragment as well as the child fragment manager.
        mPagerAdapter = new BlockManagementAdapter(getChildFragmentManager(), getActivity(), this, currentGroupId, currentGroupFromId, null);
        mNaviPager.setAdapter(mPagerAdapter);
        mPagerAdapter.setOnResetChannelListener(new NaviPagerAdapter.OnResetChannelListener() {
            @Override
            public void resetChannel() {
                // A channel reset sends the pager back to the first tab.
                mNaviPager.setCurrentItem(0);
            }
        });
        mNaviPager.setOnTouchListener(mOnTouchListener);
        // Turning off the overscroll glow on the edges of the pager.
        mNaviPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        pageChangeListener = new BlockMangementOnPageChangeListener();
        mNaviTabs = (PagerSlidingTabStrip) mRootView.findViewById(R.id.navi_tabs);
        mNaviTabs.setShouldExpand(true);
        mNaviTabs.setViewPager(mNaviPager);
        // The tab strip reports page changes to the custom listener so that mCurItemPos stays
        // current.
        mNaviTabs.addOnPageChangeListener(getDetailedTag(), pageChangeListener);

        mNaviPager.setOnTouchListener(mOnTouchListener);
    }

    @Override
    public boolean supportsApp(Group group) {
        // No group is supported as an app here, whatever group is passed.
        return false;
    }

    @Override
    protected String getDetailedTag() {
        return TAG;
    }

    @Override
    protected boolean needTranslucentBar() {
        return false;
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
    public void loadData() {
        // Loads both lists with one request.
        presenter.loadDatas();
    }

    @Override
    public void addBlock(Channel channel, int type) {
        presenter.addBlock(channel, type);
    }

    @Override
    public void deleteBlock(Channel channel, int type) {
        presenter.deleteBlock(channel, type);
    }

    /**
     * User data goes to fragment1 and keyword data to fragment2. Any other type string is ignored.
     */
    public void setDatas(String type, List<Channel> datas) {
        BlockContentFragment fragment;
        if (TextUtils.equals(type, BlockContentFragment.TYPE_USER)) {
            fragment = fragment1;
        } else if (TextUtils.equals(type, BlockContentFragment.TYPE_KEYWORD)) {
            fragment = fragment2;
        } else {
            return;
        }
        fragment.setDatas(datas);
    }


    /**
     * One failed load puts both tabs into the offline state.
     */
    public void showOffline() {
        fragment1.showOffline();
        fragment2.showOffline();
    }


    /**
     * Keeps the base page handling and also records the selected position.
     */
    private class BlockMangementOnPageChangeListener extends BaseOnPagerChangeListener {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            mCurItemPos = position;
        }
    }


}
