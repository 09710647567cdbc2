/*
 * Hosts two child tabs, discover and mydiscover, in one container and switches between them when a
 * toolbar title is tapped. currentFragmentType is the shared state that drives it. chooseFragment
 * updates it, then switchFragment shows the chosen child and hides the other, and changeColor
 * highlights the matching title. A child is created only the first time it is chosen and is only
 * shown or hidden after that, so it keeps its state. A night mode broadcast registered in
 * onCreateView recolors the titles and the status bar, and onDestroy unregisters it.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.common.util.ReportGuestFirstEnterOnlineUtils;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.IBackHandler;
import com.wellatro.news.ui.IFragmentBackHandler;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.presentation.DiscoveryFragment;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation.MyDiscoveryFragment;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.report.Report;
import com.wellatro.thor.util.TextUtils;

public class DiscoveryCenterFragment extends HipuBaseFragment implements IFragmentBackHandler, View.OnClickListener {
    private View mRootView;
    private DiscoveryFragment discoveryFragment;
    private MyDiscoveryFragment myDiscoveryFragment;
    private TextView discoverTitle;
    private TextView myDiscoverTitle;
    private BroadcastReceiver mNightReceiver;
    /**
     * Null until the first chooseFragment call, then DISCOVER or MYDISCOVER; doHideContentFragment
     * and changeColor branch on it.
     */
    private String currentFragmentType;

    /**
     * Internal tab keys, used as switch cases and compared against currentFragmentType; they are
     * never shown to the user.
     */
    private static final String DISCOVER = "discover";
    private static final String MYDISCOVER = "mydiscover";

    public static DiscoveryCenterFragment newInstance() {
        DiscoveryCenterFragment fragment = new DiscoveryCenterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.pageName = "DiscoveryCenterFragment";
        ReportGuestFirstEnterOnlineUtils.reportFirstOpenAppOnlineEnterPage(4);
        mRootView = inflateView(inflater, container, R.layout.mobile_fragment_activity_layout);
        // The returned receiver is kept so onDestroy can unregister the same instance.
        mNightReceiver = NMAssistBroadcastUtil.registerNMAssistBroadcast(getActivity(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changeColor();
                setStatusBarTextColor(NightModeConfig.getInstance().getNightMode());
            }
        });
        // The title views must be found before chooseFragment, because changeColor skips null
        // views and the first highlight would otherwise never be applied.
        initUI();
        // currentFragmentType is still null here, so this first call always performs the switch
        // and creates the discover child.
        chooseFragment(DISCOVER);
        return mRootView;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_faxian_layout;
    }

    @Override
    protected boolean needTranslucentBar() {
        return true;
    }

    private void initUI() {
        initToolbar();
    }

    private void initToolbar() {
        discoverTitle = (TextView) mRootView.findViewById(R.id.discover);
        myDiscoverTitle = (TextView) mRootView.findViewById(R.id.mydiscover);
        discoverTitle.setOnClickListener(this);
        myDiscoverTitle.setOnClickListener(this);
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // The status bar text color is reapplied each time the fragment becomes visible, because
        // night mode may have changed while it was off screen.
        setStatusBarTextColor(NightModeConfig.getInstance().getNightMode());
        // Registers as the activity's selected fragment only when the host implements
        // IBackHandler; other hosts are left alone.
        if (getActivity() instanceof IBackHandler) {
            IBackHandler activity = (IBackHandler) getActivity();
            activity.setSelectedFragment(this);
        }
    }

    @Override
    public boolean onFragmentBackPressed() {
        // Returning false means this fragment never consumes the back press, so the caller handles
        // it.
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        doHideContentFragment(hidden);
    }

    /**
     * Forwards the hidden state only to the visible child, since the other child was already
     * hidden by switchFragment. The discover child gets manualHiddenChanged, while mydiscover goes
     * through the base class helper.
     */
    private void doHideContentFragment(boolean hidden) {
        switch (currentFragmentType) {
            case DISCOVER:
                if (discoveryFragment != null) {
                    discoveryFragment.manualHiddenChanged(hidden);
                }
                break;
            case MYDISCOVER:
                hideOrShowChildFragment(myDiscoveryFragment, hidden);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.discover:
                chooseFragment(DISCOVER);
                break;
            case R.id.mydiscover:
                // The report is sent before chooseFragment, so it fires even when mydiscover is
                // already selected and no switch happens.
                reportClickMyDiscovery();
                chooseFragment(MYDISCOVER);
                break;
            default:
                break;
        }
    }

    private void reportClickMyDiscovery() {
        new Report.Builder(801)
                .page(5000)
                .card(2001)
                .submit();
    }

    //切换Fragment
    private void chooseFragment(String fragmentType) {
        // Tapping the tab that is already selected does nothing: no transaction and no recolor.
        if (!TextUtils.equals(fragmentType, currentFragmentType)) {
            currentFragmentType = fragmentType;
            switchFragment();
            changeColor();
        }
    }

    private void switchFragment() {
        // Uses the child fragment manager so both tabs are owned by this fragment and follow its
        // lifecycle.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (currentFragmentType) {
            case DISCOVER:
                // On first selection the child is created and added to R.id.container; on later
                // selections it is only shown, which keeps its view and loaded data.
                if (discoveryFragment == null) {
                    discoveryFragment = DiscoveryFragment.newInstance();
                    transaction.add(R.id.container, discoveryFragment);
                } else {
                    transaction.show(discoveryFragment);
                }
                // The other tab is hidden only if it has been created; it is never removed.
                if (myDiscoveryFragment != null) {
                    transaction.hide(myDiscoveryFragment);
                }
                break;
            case MYDISCOVER:
                if (myDiscoveryFragment == null) {
                    myDiscoveryFragment = MyDiscoveryFragment.newInstance();
                    transaction.add(R.id.container, myDiscoveryFragment);
                } else {
                    transaction.show(myDiscoveryFragment);
                }
                if (discoveryFragment != null) {
                    transaction.hide(discoveryFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets a tab switch after state has been saved go through without
        // an exception, at the cost of that change possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    //控制字体颜色
    private void changeColor() {
        TextView discoverTextView;
        // Any value other than DISCOVER, including null, highlights the mydiscover title.
        if (DISCOVER.equalsIgnoreCase(currentFragmentType)) {
            setUnselectColor(myDiscoverTitle);
            discoverTextView = discoverTitle;
        } else {
            setUnselectColor(discoverTitle);
            discoverTextView = myDiscoverTitle;
        }
        setSelectColor(discoverTextView);
    }

    private void setUnselectColor(TextView textView) {
        if (textView == null) {
            return;
        }
        // Night mode is read on every call, so calling this again after a mode change recolors the
        // title correctly.
        boolean nightMode = NightModeConfig.getInstance().getNightMode();
        textView.setTextColor(ResourceUtil.getColor(nightMode ? R.color.gray_666666 : R.color.gray_a5a5a5));
    }

    private void setSelectColor(TextView textView) {
        if (textView == null) {
            return;
        }
        boolean nightMode = NightModeConfig.getInstance().getNightMode();
        textView.setTextColor(ResourceUtil.getColor(nightMode ? R.color.gray_bababa : R.color.black_222222));
    }

    @Override
    public void onDestroy() {
        // The night mode receiver is unregistered before super.onDestroy, while getActivity() is
        // still available.
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getActivity(), mNightReceiver);
        super.onDestroy();
    }
}
