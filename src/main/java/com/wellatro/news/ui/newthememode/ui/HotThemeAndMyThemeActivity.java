/*
 * Hosts a two-page pager, with the hot themes list on the first page and the user's themes on the
 * second, and a tab indicator above it. One presenter is shared by the activity and both
 * fragments. The activity receives the presenter through setPresenter and passes it to each
 * fragment. It forwards lifecycle start and tab changes to the presenter, which drives the
 * activity back through setDataForTab and the loading calls. The order matters: mPresenter must be
 * set before the fragments are built, because each fragment registers itself with it at once.
 */
package com.wellatro.news.ui.newthememode.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newthememode.adapter.NewThemeAdapter;
import com.wellatro.news.ui.newthememode.contract.HotThemeAndMyThemeContract;
import com.wellatro.news.ui.newthememode.presenter.HotThemeAndMyThemePresenter;
import com.wellatro.news.ui.widgets.PagerIndicatorView;
import com.wellatro.news.ui.widgets.YdViewPager;

import java.util.ArrayList;
import java.util.List;

public class HotThemeAndMyThemeActivity extends HipuBaseAppCompatActivity implements HotThemeAndMyThemeContract.View, PagerIndicatorView.OnIndicatorChangedListener {
    private HotThemeAndMyThemeContract.Presenter mPresenter;
    private PagerIndicatorView pagerIndicatorView;
    private YdViewPager ydViewPager;
    private NewThemeAdapter mNewThemeAdapter;
    private List<Fragment> mFragmentList;
    private View loadLayout;

    public HotThemeAndMyThemeActivity() {
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_new_theme_layout;
    }

    @Override
    protected boolean allowSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_theme_and_my_theme);
        // The created presenter is not kept here. mPresenter is assigned only through
        // setPresenter, and initViewAndEvent must run after that, because both fragments call into
        // mPresenter while they are built.
        new HotThemeAndMyThemePresenter(this);
        initViewAndEvent();
    }

    private void initViewAndEvent() {
        pagerIndicatorView = (PagerIndicatorView) findViewById(R.id.indicator);
        ydViewPager = (YdViewPager) findViewById(R.id.navi_pager);
        loadLayout = findViewById(R.id.load);
        initFragmentList();
        mNewThemeAdapter = new NewThemeAdapter(getSupportFragmentManager(), mFragmentList);
        ydViewPager.setAdapter(mNewThemeAdapter);
        // Binding the indicator to the pager, and listening to it, sends every tab change to
        // onIndicatorChanged.
        pagerIndicatorView.setViewPager(ydViewPager);
        pagerIndicatorView.setOnIndicatorChangedListener(this);
    }

    private void initFragmentList() {
        HotThemeFragment hotThemeFragment = new HotThemeFragment();
        hotThemeFragment.setPresenter(mPresenter);
        MyThemeFragment myThemeFragment = new MyThemeFragment();
        myThemeFragment.setPresenter(mPresenter);
        mFragmentList = new ArrayList<>();
        // The list order fixes the page indices: 0 is the hot page and 1 is the user's page. Both
        // the 0 in setHotFragmentChoosed and the indices sent to onPagerChanged depend on this
        // order.
        mFragmentList.add(hotThemeFragment);
        mFragmentList.add(myThemeFragment);
    }

    public void onBackClicked(View view) {
        onBackPressed();
    }

    public void setHotFragmentChoosed(){
        // Index 0 is the hot themes page, added first in initFragmentList. MyThemeFragment calls
        // this from its discover link.
        pagerIndicatorView.setIndexWithViewPager(0);
    }

    @Override
    public void setDataForTab(CharSequence[] titles) {
        pagerIndicatorView.setTextArray(titles);
        pagerIndicatorView.setLayoutCenterWithTwoItems();
    }

    @Override
    public void showLoading() {
        loadLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadLayout.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(HotThemeAndMyThemeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, including a return from another activity, not only on first
        // creation.
        mPresenter.start();
    }

    @Override
    public void onIndicatorChanged(int oldSelectedIndex, int newSelectedIndex) {
        mPresenter.onPagerChanged(newSelectedIndex);
    }
}
