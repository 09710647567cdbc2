/*
 * Hosts the album list screen for one category. It turns off swipe-back on the host activity and
 * places a single category list child fragment, passing on its own arguments. Each time it
 * resumes, it reports a page view with the category name.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation.XimaCategoryListFragment;
import com.wellatro.report.Report;

public class XimaAlbumListFragment extends HipuBaseFragment {
    /**
     * The bundle becomes the fragment's arguments, so it survives recreation and is later handed
     * unchanged to the child list.
     */
    public static XimaAlbumListFragment newInstance(Bundle bundle){
        XimaAlbumListFragment fragment = new XimaAlbumListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private Bundle mBundle;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The cast below assumes the host activity is a BaseActivity; any other host throws
        // ClassCastException.
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).setSwipeBackEnable(false);
        stayElement = StayReportElement.newBuilder(37).build();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater,container,R.layout.fragment_albumlist);
        mBundle = getArguments();
        initView(view);
        return view;
    }

    private void initView(View view) {
        // After recreation the child fragment manager restores the earlier child, so adding
        // another would stack two lists in the same container.
        if (getChildFragmentManager().findFragmentById(R.id.content_container) != null) {
            return;
        }
        Fragment fragment = XimaCategoryListFragment.newInstance(mBundle);
        // Allowing state loss keeps the add from throwing if it runs after the activity has saved
        // its state.
        getChildFragmentManager().beginTransaction().add(R.id.content_container,fragment).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without arguments the category parameter is sent as an empty string instead of
        // dereferencing null.
        new Report.Builder(2301).page(303).extraParams("category", mBundle != null ? mBundle.getString("category_name") :"").submit();
    }
}
