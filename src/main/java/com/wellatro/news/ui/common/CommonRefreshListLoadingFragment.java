package com.wellatro.news.ui.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.ui.BaseFragment;
import com.wellatro.refreshcomponent.base.LoadingPlaceHolderView;

/**
 * Placeholder fragment shown while a list loads: the grey skeleton rows of the refresh lists.
 * Its pair CommonEmptyFragment takes its place when the load fails or comes back empty.
 */
public class CommonRefreshListLoadingFragment extends BaseFragment {

    public static CommonRefreshListLoadingFragment newInstance() {
        CommonRefreshListLoadingFragment fragment = new CommonRefreshListLoadingFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new LoadingPlaceHolderView(getContext());
    }
}
