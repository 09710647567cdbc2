/*
 * Shows the hot themes list as the first page of HotThemeAndMyThemeActivity, backed by the shared
 * presenter. setPresenter must be called before the view is created. It registers this fragment as
 * the presenter's hot view, and initView needs the presenter to build the adapter and request
 * data. The presenter then pushes results back through setHotThemes, onDataChanged and
 * showEmpty/hideEmpty. Tapping a row opens that theme's channel.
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

import java.util.List;

public class HotThemeFragment extends HipuBaseFragment  implements HotThemeAndMyThemeContract.HotThemeView{
    private Activity mContext;
    private View mRootView;
    private HotThemeAndMyThemeContract.Presenter mPresenter;

    private YdNewsEmptyBackground emptyBackground;
    private ListView lvRecommendThemes;

    private RecommendThemeAdapter mAdapter;

    public HotThemeFragment() {}


    public void setPresenter(HotThemeAndMyThemeContract.Presenter presenter) {
        mPresenter = presenter;
        // Registration happens here, not in onCreateView, so the presenter holds this fragment
        // from the moment the activity builds it.
        mPresenter.addHotThemeView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        mRootView = inflater.inflate(R.layout.fragment_hot_theme, container, false);
        initView();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, on top of the first request made in initView.
        mPresenter.refreshHotThemesData();
    }

    private void initView(){
        emptyBackground = (YdNewsEmptyBackground) mRootView.findViewById(R.id.fl_empty_tip);
        emptyBackground.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Tapping the empty placeholder retries the request.
                mPresenter.getHotThemes();
            }
        });
        lvRecommendThemes = (ListView) mRootView.findViewById(R.id.lvRecommendThemes);
        // MyThemeFragment uses the same adapter class but passes 1 instead of 0.
        mAdapter = new RecommendThemeAdapter(0, mPresenter);
        lvRecommendThemes.setAdapter(mAdapter);
        lvRecommendThemes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that TimeUtil.isFastClick(500) flags are ignored, so a quick repeat does
                // not launch a second channel screen.
                if (TimeUtil.isFastClick(500)){
                    return;
                }
                // The list's own item at the row, so header rows (none here) are not counted.
                SimpleThemeChannelActivity.launch((Activity) HotThemeFragment.this.getContext(), ((ThemeSubscribedChannel) parent.getItemAtPosition(position)).getChannel(), 0);
            }
        });
        // This initial load runs once each time the view is created. The placeholder retry and
        // onResume request the data again later.
        mPresenter.getHotThemes();
    }

    @Override
    public void setHotThemes(List<ThemeSubscribedChannel> channelWrappers) {
        mAdapter.setData(channelWrappers);
    }

    @Override
    public void onDataChanged() {
        // mAdapter exists only after onCreateView, so this must not be called earlier.
        // MyThemeFragment guards the same call with a null check.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        emptyBackground.setVisibility(View.VISIBLE);
        // The placeholder and the list are shown one at a time, and hideEmpty reverses both.
        lvRecommendThemes.setVisibility(View.GONE);
    }

    @Override
    public void hideEmpty() {
        emptyBackground.setVisibility(View.GONE);
        lvRecommendThemes.setVisibility(View.VISIBLE);
    }
}
