/*
 * Navigation fragment for groups whose fromId is the video id, using the default top-bar
 * description, a channel-edit button and a search icon. onCreateView inflates the layout and runs
 * initCommonUI. It then wires the edit button to open GroupChannelListEditActivity for the channel
 * on the current pager page, and the search icon to trigger a search for the current group.
 * onViewCreated then validates the group data in the content container, and getCoverView supplies
 * a read-channel-history view as the cover.
 */
package com.wellatro.news.ui.navibar.appfragments;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.ui.navibar.NaviChannelTopMenuActionHelper;
import com.wellatro.news.ui.navibar.PopularChannelNewLocationHint;
import com.wellatro.news.ui.navibar.channelsedit.GroupChannelListEditActivity;
import com.wellatro.news.ui.navibar.infobar.TopInfoBar;
import com.wellatro.news.ui.readchannelhistory.ReadChannelHistoryView;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.TouchDelegateUtil;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

public class AppGroupNoIconOrSearchFragment extends AppBaseFragment {

    private static final String TAG = AppGroupNoIconOrSearchFragment.class.getSimpleName();

    private ImageView mChannelNavigation;
    private ImageView mChannelNavigationIcon;
    private BroadcastReceiver mReceiverNight;
    private View mChannelExpandBtn;
    /**
     * Holds the time in ms of the last accepted click. Because it starts at 0, the first click
     * always passes the 1000 ms check.
     */
    private long mChannelExpandBtnClickTime; // 防止重复点击

    @Override
    protected String getDetailedTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        pageName = "uiNaviChn";
        PopularChannelNewLocationHint.setEnable(false);
        View view = inflateView(inflater, container, R.layout.app_group_no_menu_fragment);

        TopInfoBar.TopInfoBarDescription topInfoBarDescription = TopInfoBar.DEFAULT_TOPINFOBARDESCRIPTION;

        initCommonUI((FrameLayout) view, topInfoBarDescription);

        View.OnClickListener onChannelEditClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isAdded check keeps getActivity and startActivity from running while the
                // fragment is not attached.
                if (isAdded()) {
                    long curClickTime = System.currentTimeMillis();
                    // For example, a click accepted at 5000 ms makes one at 5600 return (600 <
                    // 1000), while one at 6100 proceeds and becomes the new reference time.
                    if (curClickTime - mChannelExpandBtnClickTime < 1000) {
                        return;
                    }
                    mChannelExpandBtnClickTime = curClickTime;
                    // Both the new-channel flag and the edit-button flag are marked processed
                    // before the channel id is known, so they stay cleared even if the id check
                    // below returns early.
                    if (CacheUtil.hasNewUpdatedChannel()) {
                        CacheUtil.setHasNewUpdatedChannelFlagProcessed(true);
                    }

                    if (CacheUtil.isChannelEditBtnNeedFlag()) {
                        CacheUtil.setChannelEditBtnNeedFlagProcessed(true);
                    }

                    Intent intent = new Intent(getActivity(), GroupChannelListEditActivity.class);
                    String channelId = null;
                    try {
                        // A null adapter, pager or channel at the current position throws
                        // NullPointerException here. It is caught and leaves channelId null, so
                        // the check below returns without opening the editor.
                        channelId = mPagerAdapter.getChannelByPosition(mNaviPager.getCurrentItem()).id;
                    } catch (NullPointerException ignore) {
                        ignore.printStackTrace();
                    }
                    if (TextUtils.isEmpty(channelId)) {
                        return;
                    }
                    intent.putExtra("group_id", mGroupId);
                    intent.putExtra("group_from_id", mGroupFromId);
                    intent.putExtra("channelid", channelId);
                    startActivity(intent);
                    // The editor fades in while the current screen stays in place; the report id
                    // and the event are sent only after the activity has started.
                    getActivity().overridePendingTransition(R.anim.fade, R.anim.stay);
                    new Report.Builder(3097).submit();
                    ReportProxy.logEvent(ContextUtil.getContext(), "channel_edit_click");
                }
            }
        };

        mChannelExpandBtn = view.findViewById(R.id.imv_channel_expand);
        // The density is cast to int, which truncates it: at 2.75, rawPx is 2, so the margins
        // below become 14, 40, 6 and 6 px.
        int rawPx = (int) DensityUtil.getDensity();
        // 扩大view的可点击区域
        // The delegate is set on the direct parent, so only touches inside that parent reach it.
        TouchDelegateUtil.expandViewTouchDelegate(mChannelExpandBtn, 7 * rawPx, 20 * rawPx, 3 * rawPx, 3 * rawPx);
        mChannelExpandBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch event unconsumed, so the click listener still
                // receives it.
                return false;
            }
        });
        mChannelExpandBtn.setOnClickListener(onChannelEditClickListener);

        mChannelNavigation = (ImageView) view.findViewById(R.id.channel_navigation);
        mChannelNavigationIcon = (ImageView) view.findViewById(R.id.imv_channel_new);
        // INVISIBLE hides the new-channel icon but keeps its space in the layout.
        mChannelNavigationIcon.setVisibility(View.INVISIBLE);
        view.findViewById(R.id.search_icon_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Falls back to group "g181" when the current group id isn't found. If that group
                // is missing too, an empty id and a null group are passed.
                Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(CommonBusinessModule.getInstance().currentGroupId);
                if (group == null) {
                    group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById("g181");
                }
                NaviChannelTopMenuActionHelper.triggerSearchEvent(getContext(), group == null ? "" : group.id, group);
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getContext(), mReceiverNight);
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_fragment_no_more_menu;
    }

    @Override
    @Nullable
    protected View getCoverView() {
        // A new history view is created on every call and stored in coverView, replacing any
        // earlier one.
        coverView = new ReadChannelHistoryView(getContext());
        return coverView;
    }

    @Override
    protected boolean needTranslucentBar() {
        return true;
    }

    @Override
    protected boolean dynamicSetBgColor() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated and checks the content container that the base class
        // holds.
        checkGroupDataValid(mBaseContentContainer);
    }

    @Override
    public boolean supportsApp(Group group) {
        if (group == null) {
            return false;
        }
        // Only fromId is matched, ignoring case; grouptype is not consulted.
        return Group.FROMID_VIDEO.equalsIgnoreCase(group.fromId);
    }

    @Override
    public boolean usePagerTabAlginBottomLayout() {
        return false;
    }
}
