/*
 * Shows the news-list empty state, with a list of recommended channels as an alternative. show
 * picks the path from the throwable: a no-data failure or an API-caused fetch failure sets the
 * hint text and asks the presenter for recommendations, while any other error shows the empty
 * image and text. The presenter then calls back showLoading, hideLoading, and either
 * onDataFetchSuccess or onDataFetchFailed. The view is also a LifecycleOwner whose registry is
 * advanced by the onCreate through onDestroy calls, and the presenter observes it after
 * setPresenter. Clicking a recommended item passes its Channel tag to the presenter's
 * launchChannel.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.network.exception.ApiException;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.search.RecommendWordUI;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.exception.BaseFetchDataFailException;
import com.wellatro.thor.domain.exception.NullDataException;

import java.util.List;

import javax.inject.Inject;

/**
 * | description： news-list-empty-view
 */
@RefreshScope
public class EmptyViewWithRecommendChannelsView extends FrameLayout implements EmptyViewWithRecommendChannelPresenter.IRecommendChannelEmptyView, LifecycleOwner {

    public static final String TAG = "EmptyViewWithRecommendChannelsFragment";

    private ImageView mEmptyImage;

    private TextView mEmptyText;

    private RecommendWordUI mRecommendWordUI;


    private View mLoadingView;

    private EmptyViewWithRecommendChannelPresenter mPresenter;

    /**
     * Advanced only by the onCreate through onDestroy methods below.
     */
    private LifecycleRegistry lifecycleRegistry;

    @Inject
    public EmptyViewWithRecommendChannelsView(Context context) {
        super(context);
        init();
    }

    public EmptyViewWithRecommendChannelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyViewWithRecommendChannelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Created first so getLifecycle works before setPresenter registers an observer.
        lifecycleRegistry = new LifecycleRegistry(this);
        LayoutInflater.from(getContext()).inflate(R.layout.news_list_empty_view, this, true);

        mRecommendWordUI = findViewById(R.id.recommendUi);
        mEmptyImage = findViewById(R.id.imgEmpty);
        mEmptyText = findViewById(R.id.txtEmpty);
        mLoadingView = findViewById(R.id.loadingAnimation);

        // The empty image and text start hidden and become visible only through showEmptyView.
        mEmptyImage.setVisibility(GONE);
        mEmptyText.setVisibility(GONE);

        mEmptyText.setText(R.string.empty_related_chn_news);
    }

    @Override
    public void setErrorStr(String errorStr) {
        // The error string becomes the recommend list's hint, not the empty text.
        mRecommendWordUI.setHint(errorStr);
    }

    public void setEmptyText(String string) {
        mEmptyText.setText(string);
    }

    @Override
    public void setErrorImg(int imageResID) {
        if (null == mEmptyImage) {
            return;
        }
        // A value of -1 means no image, and the current image stays as it is.
        if (imageResID == -1) {
            return;
        }
        mEmptyImage.setImageResource(imageResID);
    }

    public void setPresenter(EmptyViewWithRecommendChannelPresenter presenter) {
        mPresenter = presenter;
        // Registers the presenter with this view's registry so it receives the lifecycle events
        // pushed by onCreate through onDestroy.
        getLifecycle().addObserver(mPresenter);
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onDataFetchSuccess(List<Channel> channelList) {
        showRecommendView();
        hideEmptyView();

        // Items are matched by tag: only views whose tag is a Channel trigger launchChannel, and
        // other clicks are ignored.
        mRecommendWordUI.setData(channelList, false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof Channel) {
                    mPresenter.launchChannel((Channel) v.getTag());
                }
            }
        });
    }

    @Override
    public void onDataFetchFailed() {
        showEmptyView();
        hideRecommendView();
    }

    @Override
    public void onCreate() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public void show(Throwable throwable) {
        // Both a NullDataException and a BaseFetchDataFailException caused by an ApiException take
        // the recommendation path, and the branch casts to BaseFetchDataFailException to read its
        // tip.
        if (throwable instanceof NullDataException || (throwable instanceof BaseFetchDataFailException
                && throwable.getCause() instanceof ApiException)) {
            setErrorStr(((BaseFetchDataFailException)throwable).contentTip());
            // Needs setPresenter first, and the presenter needs its view and data set, since
            // fetchData reads both.
            mPresenter.fetchData();
        }else {
            showEmptyView();
            hideRecommendView();
        }

        // The fade-in runs on both branches, after the content has been chosen.
        AnimationUtil.doFadeInAnimation(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void hide() {
        AnimationUtil.doFadeOutAnimation(this);
    }

    @Override
    public boolean isShowing() {
        // Only VISIBLE counts as showing; INVISIBLE and GONE both report false.
        return this.getVisibility() == View.VISIBLE;
    }

    private void showEmptyView() {
        mEmptyText.setVisibility(View.VISIBLE);
        mEmptyImage.setVisibility(View.VISIBLE);
    }

    private void showRecommendView() {
        mRecommendWordUI.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        // INVISIBLE keeps the layout space of the image and text while the recommend list shows,
        // unlike the GONE used in init.
        mEmptyText.setVisibility(View.INVISIBLE);
        mEmptyImage.setVisibility(View.INVISIBLE);
    }

    private void hideRecommendView() {
        mRecommendWordUI.setVisibility(View.GONE);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
