/*
 * Shows the user's own themes as the second page of HotThemeAndMyThemeActivity and shares that
 * activity's presenter. Besides the list, the page has two other states: an empty layout with a
 * link back to the hot page, and an error placeholder that retries on tap. The presenter chooses
 * the state through showMyTheme, showEmptyLayout, showError, hideError and hideAllView. Each of
 * these sets the visibility of only some of the three views. Unlike HotThemeFragment, creating the
 * view makes no request, and loading starts in onResume.
 */
package com.wellatro.news.ui.newthememode.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.newthememode.adapter.RecommendThemeAdapter;
import com.wellatro.news.ui.newthememode.contract.HotThemeAndMyThemeContract;
import com.wellatro.news.ui.newthememode.entity.ThemeSubscribedChannel;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.widget.YdNewsEmptyBackground;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.List;

public class MyThemeFragment extends HipuBaseFragment implements HotThemeAndMyThemeContract.MyThemeView, View.OnClickListener{

    private Activity mContext;
    private View mRootView;
    private HotThemeAndMyThemeContract.Presenter mPresenter;

    private YdNewsEmptyBackground emptyBackground;
    private ListView lvMyThemes;
    private YdLinearLayout llEmptyLayout;
    private YdTextView tvEmptyTip, tvGoToDiscover;

    private RecommendThemeAdapter mAdapter;

    public MyThemeFragment() {
    }

    public void setPresenter(HotThemeAndMyThemeContract.Presenter presenter) {
        mPresenter = presenter;
        // Registers this fragment as the presenter's MyThemeView as soon as the presenter is set,
        // before any views exist.
        mPresenter.addMyThemeView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        mRootView = inflater.inflate(R.layout.fragment_my_theme, container, false);
        initView();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is this page's only automatic load, and it runs on every resume.
        mPresenter.refreshMyThemesData();
    }

    private void initView() {
        emptyBackground = (YdNewsEmptyBackground) mRootView.findViewById(R.id.fl_empty_tip);
        emptyBackground.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retries the load from the error state.
                mPresenter.getMyThemes();
            }
        });
        llEmptyLayout = (YdLinearLayout) mRootView.findViewById(R.id.llEmptyLayout);
        tvEmptyTip = (YdTextView) mRootView.findViewById(R.id.tvEmptyTip);
        tvGoToDiscover = (YdTextView) mRootView.findViewById(R.id.tvGoToDiscover);
        // In the empty layout only the discover link is clickable, and this fragment's onClick
        // handles it.
        tvGoToDiscover.setOnClickListener(this);
        lvMyThemes = (ListView) mRootView.findViewById(R.id.lvMyThemes);
        // This is the same adapter class as the hot page, created with 1 instead of 0.
        mAdapter = new RecommendThemeAdapter(1, mPresenter);
        lvMyThemes.setAdapter(mAdapter);
        lvMyThemes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same debounce and row lookup as in HotThemeFragment.
                if (TimeUtil.isFastClick(500)) {
                    return;
                }
                SimpleThemeChannelActivity.launch((Activity) MyThemeFragment.this.getContext(), ((ThemeSubscribedChannel) parent.getItemAtPosition(position)).getChannel(), 0);
            }
        });
    }

    @Override
    public void showEmptyLayout() {
        llEmptyLayout.setVisibility(View.VISIBLE);
        // emptyBackground is left unchanged here, so a visible error placeholder stays until
        // hideError or hideAllView runs.
        lvMyThemes.setVisibility(View.GONE);
    }

    @Override
    public void showMyTheme(List<ThemeSubscribedChannel> channelWrappers) {
        // Shows the list instead of the empty layout. Like showEmptyLayout, it does not touch the
        // error placeholder.
        llEmptyLayout.setVisibility(View.GONE);
        lvMyThemes.setVisibility(View.VISIBLE);
        mAdapter.setData(channelWrappers);
    }

    @Override
    public void onDataChanged() {
        // The presenter can hold this view from setPresenter before onCreateView has created the
        // adapter. A null adapter then means there is nothing to refresh yet.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError() {
        llEmptyLayout.setVisibility(View.GONE);
        lvMyThemes.setVisibility(View.GONE);
        // The error state hides both content views, so only the retry placeholder is visible.
        emptyBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        // Hides only the placeholder. Unless showMyTheme or showEmptyLayout follows, the page
        // stays blank.
        emptyBackground.setVisibility(View.GONE);
    }

    @Override
    public void hideAllView() {
        llEmptyLayout.setVisibility(View.GONE);
        lvMyThemes.setVisibility(View.GONE);
        emptyBackground.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGoToDiscover:
                ((HotThemeAndMyThemeActivity) getActivity()).setHotFragmentChoosed();
                break;
            default:
                break;
        }
    }
}
