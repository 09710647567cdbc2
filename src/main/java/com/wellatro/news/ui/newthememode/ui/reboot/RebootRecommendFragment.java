/*
 * Shows the recommend page as a web view fragment nested inside this fragment and passes app
 * events on to the page's script. A night mode receiver, registered from attach to detach, sends
 * the new mode to the page as 1 or 0. An interest choice event and the public refresh call both
 * run the page's pull refresh function and post a RebootRefreshEvent. The event is received only
 * while the fragment is resumed and not hidden. Hiding and showing are turned into pause and
 * resume, so the event bus subscription follows visibility.
 */
package com.wellatro.news.ui.newthememode.ui.reboot;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.wellatro.news.R;
import com.wellatro.news.event.ui.RebootRefreshEvent;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.ui.YdWebViewFragment;
import com.wellatro.news.ui.interestsplash.event.InterestChoiceFinishEvent;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RebootRecommendFragment extends BaseFragment {

    private static final String URL = "http://m.app.example/hybrid/main/reboot_index";

    private YdWebViewFragment webFragment;
    private final BroadcastReceiver nightReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isNight = NightModeConfig.getInstance().getNightMode();
            if (webFragment != null) {
                // The script checks that the function exists before calling it, so a page without
                // it ignores the call. The mode goes in as 1 for night and 0 for day.
                webFragment.runJavaScriptAfterPageLoaded("javascript:window.wellatro.HB_setNightMode && window.wellatro.HB_setNightMode(" + (isNight ? 1 : 0) + ");void(0);");
                WebView vWeb = webFragment.getWebView();
                if (vWeb != null) {
                    vWeb.onResume();
                }
            }
        }
    };


    public static RebootRecommendFragment getInstance() {
        return new RebootRecommendFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflateView(inflater, container, R.layout.fragment_reboot_content);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webFragment = new YdWebViewFragment();
        webFragment.setActionSrc("RebootIndex");
        Bundle args = new Bundle();
        args.putString("url", URL);
        webFragment.setArguments(args);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.container, webFragment)
                .commitAllowingStateLoss();
        // Called on the fragment object right after the commit is queued; page mode changes reach
        // the page through nightReceiver instead.
        webFragment.allowNightModeSwitch(false);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Registered in onAttach and removed in onDetach, so the page follows night mode changes
        // even while it is hidden or paused.
        NMAssistBroadcastUtil.registerNMAssistBroadcast(getActivity(), nightReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing a fragment does not pause or resume it, so the change is passed on to
        // onPause and onResume by hand.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment stays unsubscribed even when the host resumes.
        if (isHidden()) {
            return;
        }
        // onResume can run more than once without a pause in between, and EventBus throws on a
        // second register of the same subscriber, hence the isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Activity activity = getActivity();
        // When the pause came from a permission request, the WebView is resumed again on the UI
        // thread right after the pause.
        if (activity instanceof BaseActivity && ((BaseActivity) activity).isPauseByPermission()) {
            WebView view = webFragment.getWebView();
            if (view != null) {
                ThreadUtils.post2UI(new Runnable() {
                    @Override
                    public void run() {
                        view.onResume();
                    }
                });
            }
        }
        // Unsubscribes so that events only arrive while the fragment is resumed and visible.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getActivity(), nightReceiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InterestChoiceFinishEvent event) {
        refresh();
    }

    public void refresh() {
        webFragment.runJavaScriptAfterPageLoaded("javascript:window.wellatro.HB_RebootPullRefresh && window.wellatro.HB_RebootPullRefresh();void(0);");
        // The event is posted at once, while the script call is handed to
        // runJavaScriptAfterPageLoaded.
        EventBus.getDefault().post(new RebootRefreshEvent());
    }
}
