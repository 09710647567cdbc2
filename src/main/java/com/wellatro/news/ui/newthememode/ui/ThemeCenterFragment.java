/*
 * Shows the theme center as a web page in a child YdWebViewFragment declared in the layout. The
 * URL defaults to THEME_URL and is replaced by the THEME bottom tab's groupId when that is
 * non-empty. A night-mode broadcast receiver, registered in onCreateView and unregistered in
 * onDestroy, resets the status bar text colour. Hiding the fragment blanks the page and pauses the
 * web view; showing it again reloads themeUrl and resumes it.
 */
package com.wellatro.news.ui.newthememode.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.IBackHandler;
import com.wellatro.news.ui.IFragmentBackHandler;
import com.wellatro.news.ui.YdWebViewFragment;
import com.wellatro.news.ui.navibar.homebottom.BottomTabDataProvider;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.bean.BottomTabItemData;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;

public class ThemeCenterFragment extends HipuBaseFragment implements IFragmentBackHandler {

    private YdWebViewFragment mYdWebViewFragment;
    private BroadcastReceiver mNightReceiver;

    public static ThemeCenterFragment getInstance() {
        ThemeCenterFragment fragment = new ThemeCenterFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflateView(inflater, container, R.layout.theme_center_fragment);
        // The base fragment's toolbar container is hidden, so the web page fills the view.
        view.findViewById(R.id.toolbar_container).setVisibility(View.GONE);
        mNightReceiver = NMAssistBroadcastUtil.registerNMAssistBroadcast(getActivity(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setStatusBarTextColor(NightModeConfig.getInstance().getNightMode());
            }
        });
        initViews(view);
        return view;
    }

    private static final String THEME_URL = "http://m.news.example/hybrid/app/topic";
    private String themeUrl;
    private void initViews(View view) {
        // The web fragment comes from the inflated layout, so it can only be looked up after
        // inflateView has run.
        mYdWebViewFragment = (YdWebViewFragment) getChildFragmentManager().findFragmentById(R.id.webFragment);
        mYdWebViewFragment.setActionSrc("ThemeCenter");
        themeUrl = THEME_URL;
        // The tab's groupId field holds the URL; a missing tab or an empty value keeps the
        // default.
        BottomTabItemData themeData = BottomTabDataProvider.getInstance().getDataByType(BottomTabType.THEME);
        if(themeData != null){
            String thirdTabUrl = themeData.groupId;
            if(!TextUtils.isEmpty(thirdTabUrl)){
                themeUrl = thirdTabUrl;
            }
        }
        mYdWebViewFragment.loadUrl(themeUrl);
    }

    @Override
    public boolean onFragmentBackPressed() {
        // Returns false, so back presses are always left to the host activity.
        return false;
    }

    @Override
    protected boolean needTranslucentBar() {
        return true;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_main_bg_status_bar_layout;
    }

    /**
     * Showing or hiding a fragment does not trigger its lifecycle callbacks, so onPause and
     * onResume are called directly. Loading about:blank clears the page while it is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            mYdWebViewFragment.loadUrl("about:blank");
            onPause();
        }else{
            mYdWebViewFragment.loadUrl(themeUrl);
            onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The web view is paused only when the fragment is hidden, so an ordinary pause while
        // visible leaves it running.
        if (!isHidden()) {
            return;
        }
        mYdWebViewFragment.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While hidden, the status bar colour, web view resume and selected-fragment registration
        // are all skipped.
        if (isHidden()) {
            return;
        }
        setStatusBarTextColor(NightModeConfig.getInstance().getNightMode());
        mYdWebViewFragment.onResume();
        if (getActivity() instanceof IBackHandler) {
            IBackHandler activity = (IBackHandler) getActivity();
            activity.setSelectedFragment(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, while getActivity is still available.
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getActivity(), mNightReceiver);
        super.onDestroy();
    }
}
