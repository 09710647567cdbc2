/*
 * Shows the followed-items list for one account token as a tab fragment: getInstance stores the
 * token in the arguments, and onCreateView reads it back to build a child
 * FollowedItemListFragment. A broadcast receiver registered in onCreateView and unregistered in
 * onDestroy keeps the status bar text color in line with night mode. The fragment passes its
 * hidden state to the child, and when it becomes visible it registers itself as the activity's
 * selected fragment.
 */
package com.wellatro.news.ui.navibar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.IBackHandler;
import com.wellatro.news.ui.IFragmentBackHandler;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation.FollowedItemListFragment;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.report.Report;

public class MyFollowedFragment extends HipuBaseFragment implements IFragmentBackHandler {

    private FollowedItemListFragment mContentFrgament;
    private BroadcastReceiver mNightReceiver;

    public static MyFollowedFragment getInstance(String utk) {
        MyFollowedFragment fragment = new MyFollowedFragment();
        Bundle bundle = new Bundle();
        // Stored as a Serializable, so onCreateView reads it with getSerializable and casts it
        // back to String.
        bundle.putSerializable("utk", utk);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflateView(inflater, container, R.layout.fragment_wellatro_hao);
        initToolbar(v);

        // The list is always created with entrances off here, whereas the activity takes that flag
        // from its intent.
        mContentFrgament = FollowedItemListFragment.newInstance((String) getArguments().getSerializable("utk"), false);
        getChildFragmentManager().beginTransaction().add(R.id.yidianhao_content_container, mContentFrgament).commitNowAllowingStateLoss();
        // Each night-mode broadcast reapplies the status bar text color from the current
        // night-mode setting.
        mNightReceiver = NMAssistBroadcastUtil.registerNMAssistBroadcast(getActivity(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setStatusBarTextColor(NightModeConfig.getInstance().getNightMode());
            }
        });
        return v;
    }

    private void initToolbar(View v) {
        View btn = v.findViewById(R.id.btn_yidianhao);
        // Without translucent status bar support, the title and the button have their top margins
        // set to zero. Both casts assume their parent is a FrameLayout.
        if (!SystemBarUtils.supportTranslucentStatusBar()) {
            TextView title = (TextView) v.findViewById(R.id.yidianhao_title);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) title.getLayoutParams();
            lp.topMargin = 0;
            title.setLayoutParams(lp);

            lp = (FrameLayout.LayoutParams) btn.getLayoutParams();
            lp.topMargin = 0;
            btn.setLayoutParams(lp);
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMore();
            }
        });
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_fragment_my_followed;
    }

    @Override
    protected boolean needTranslucentBar() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the night-mode receiver registered in onCreateView.
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getActivity(), mNightReceiver);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes this fragment's hidden state to the child list, so the list follows the tab being
        // hidden or shown.
        hideOrShowChildFragment(mContentFrgament, hidden);
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        CacheUtil.setInYidianhaoChannel(false);
        setStatusBarTextColor(NightModeConfig.getInstance().getNightMode());

        // Becoming visible makes this the hosting activity's selected fragment when that activity
        // implements IBackHandler.
        if (getActivity() instanceof IBackHandler) {
            IBackHandler activity = (IBackHandler) getActivity();
            activity.setSelectedFragment(this);
        }
    }


    @Override
    public boolean onFragmentBackPressed() {
        // Returning false leaves the back press unconsumed by this fragment.
        return false;
    }

    private void onClickMore() {
        String url = "http://m.news.example/mp/discover";
        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getActivity())
                .url(url)
                .toolbarType("top")
                .title("一点号"));
        // Logs the same event as the activity's button; here the page id is the literal 86 instead
        // of coming from getPageEnumId.
        new Report.Builder(501).
                page(86).
                card(63).
                submit();
    }
}
