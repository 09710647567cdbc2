/*
 * Fragment that hosts the refreshable card list of one keyword channel. newInstance stores the
 * KeywordData in the arguments. onCreateView builds a KeywordChannelModule from the Context and
 * that data, injects the presenter, list and adapter, wires them together, and only then lets the
 * base class create the view. The create* hooks hand those injected objects to the base refresh
 * framework, and refresh durations are sorted into buckets for report events.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.presentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.keyword.inject.DaggerKeywordChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.keyword.inject.KeywordChannelModule;
import com.wellatro.refreshlayout.RefreshState;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

public class KeywordChannelFragment extends BaseRefreshReportFragment<Card> implements IKeywordChannelPresenter.IKeywordChannelView, RefreshView.OnForceRefreshCompleteListener {

    @Inject
    KeywordChannelPresenter presenter;

    @Inject
    INewsListV2 newsListView;

    @Inject
    INewsAdapter newsAdapter;

    /**
     * Held only until onCreateView copies it into the presenter; setting it after that point never
     * reaches the presenter.
     */
    private KeywordChannelPresenter.OnKeywordInfoUpdateListener onKeywordInfoUpdateListener;

    public static KeywordChannelFragment newInstance(KeywordData data) {
        KeywordChannelFragment fragment = new KeywordChannelFragment();

        Bundle args = new Bundle();
        // This key must match the one getDataFromArgs reads back.
        args.putSerializable("keyword_data", data);
        fragment.setArguments(args);

        return fragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDataFromArgs needs the arguments set by newInstance; a fragment created any other way
        // has none to read here.
        KeywordChannelModule keywordChannelModule = new KeywordChannelModule(getContext(), getDataFromArgs());

        // The three @Inject fields are assigned only by this call, so the presenter wiring below
        // and the create* methods depend on it running first.
        DaggerKeywordChannelComponent.builder().keywordChannelModule(keywordChannelModule).build().inject(this);

        presenter.setOnKeywordInfoUpdateListener(onKeywordInfoUpdateListener);
        presenter.setView(this);
        presenter.setNewsAdapter(newsAdapter);
        presenter.setNewsListView(newsListView);

        // refreshView is only used after the base onCreateView has returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.refreshView.setOnForceRefreshCompleteListener(this);
        return view;
    }

    @Override
    public IRefreshPagePresenter<Card> createRefreshPagePresenter() {
        return presenter;
    }

    @Override
    public IRefreshList createRefreshList() {
        return newsListView;
    }

    @Override
    public IRefreshAdapter<Card> createRefreshAdapter() {
        // The adapter receives its presenter here, before the adapter is handed to the framework.
        newsAdapter.setPresenter(presenter);
        return newsAdapter;
    }

    @Override
    protected void onEmptyViewClick() {
        // Tapping the empty view sends the request again with the loading animation, using the
        // request the presenter built when it was constructed.
        presenter.sendRequestWhenReFetch();
    }

    @Override
    public boolean allowPullToRefresh() {
        return false;
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        final IRefreshEmptyViewPresenter.IRefreshEmptyView emptyView = super.createEmptyView();
        // The base empty view is kept, and only its error text is replaced with the empty-channel
        // string.
        emptyView.setErrorStr(getResources().getString(R.string.empty_chn_news));
        return emptyView;
    }

    public void setOnKeywordInfoUpdateListener(KeywordChannelPresenter.OnKeywordInfoUpdateListener listener) {
        this.onKeywordInfoUpdateListener = listener;
    }

    public KeywordData getDataFromArgs() {
        // Casts the Serializable stored under "keyword_data"; getArguments() is null for a
        // fragment not created by newInstance.
        return (KeywordData) getArguments().getSerializable("keyword_data");
    }

    @Override
    public Context context() {
        // getActivity() returns null while the fragment is detached, so context() returns null
        // then as well.
        return getActivity();
    }

    @Override
    public void onForceRefreshComplete1(boolean isRefreshUseCaseDisposed, RefreshState currentState, RefreshState previousState) {
        // do nothing
    }

    @Override
    public void onForceRefreshComplete2(boolean isRefreshUseCaseDisposed, RefreshState currentState, RefreshState previousState) {
        // do nothing
    }

    @Override
    public void onForceRefreshComplete3(boolean isRefreshUseCaseDisposed, RefreshState currentState, RefreshState previousState) {
        // do nothing
    }

    @Override
    public void onUseRefreshCompleteFunction(RefreshState currentState, RefreshState previousState, boolean isSuccess) {
        // do nothing
    }

    @Override
    public void onRefreshComplete(long duration, boolean isSuccess) {
        // Builds an event name such as "success_refresh_duration_3" and a bucket label. For
        // example, 450 gives "duration_300~600", and exactly 300 stays in "duration_0~300" because
        // each upper bound is inclusive. Anything over 20000, and any negative value, falls into
        // "duration_20000~".
        String prefix = isSuccess ? "success" : "fail";
        String eventName = prefix + "_refresh_duration_3";
        String eventAttrValue;
        if (duration >= 0 && duration <= 300) {
            eventAttrValue = "duration_0~300";
        } else if (duration > 300 && duration <= 600) {
            eventAttrValue = "duration_300~600";
        } else if (duration > 600 && duration <= 1000) {
            eventAttrValue = "duration_600~1000";
        } else if (duration > 1000 && duration <= 2000) {
            eventAttrValue = "duration_1000~2000";
        } else if (duration > 2000 && duration <= 5000) {
            eventAttrValue = "duration_2000~5000";
        } else if (duration > 5000 && duration <= 10000) {
            eventAttrValue = "duration_5000~10000";
        } else if (duration > 10000 && duration <= 20000) {
            eventAttrValue = "duration_10000~20000";
        } else {
            eventAttrValue = "duration_20000~";
        }
        ReportProxy.logEventWithParam(null, "keywordRefreshDuration", eventName, eventAttrValue);

    }
}
