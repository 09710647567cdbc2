package com.wellatro.news.ui.newthememode.ui.reboot;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.ui.YdWebViewFragment;

/**
 * The "mine" page of the reboot tab: the user's own posts, shown by the hybrid page in a web
 * fragment, the same way RebootRecommendFragment shows the recommended ones.
 */
public class RebootMyFragment extends BaseFragment {

    private static final String URL = "http://m.app.example/hybrid/main/reboot_my";

    public static RebootMyFragment getInstance() {
        return new RebootMyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflateView(inflater, container, R.layout.fragment_reboot_content);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        YdWebViewFragment webFragment = new YdWebViewFragment();
        webFragment.setActionSrc("RebootMy");
        Bundle args = new Bundle();
        args.putString("url", URL);
        webFragment.setArguments(args);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.container, webFragment)
                .commitAllowingStateLoss();
    }
}
