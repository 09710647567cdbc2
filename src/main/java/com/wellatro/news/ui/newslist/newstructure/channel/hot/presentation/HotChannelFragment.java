/*
 * Hosts the hot channel's news list on top of BaseChannelFragment and adds a like-popular bubble
 * and a like-popular button. In onCreateView the fragment first injects its dependencies through a
 * hot-channel component. It then wires the injected presenter to itself before the base class
 * inflates the layout, and only after that looks up the bubble and the button in the layout. The
 * presenter drives the bubble and button through the public show and hide methods, and clicks on
 * the button are passed back to the presenter.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.guide.LikePopularBubble;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.thor.presentation.IRefreshFooterPresenter;

public class HotChannelFragment extends BaseChannelFragment implements View.OnClickListener {
    private LikePopularBubble mLikePopularBubble;
    private View mLikePopularButton;

    private HotChannelPresenter hotChannelPresenter;
    private HotChannelPresenter.BeforeHotRefreshListener beforeHotRefreshListener;

    /**
     * The channel data travels in the fragment arguments built by createArgus, and onCreateView
     * reads it back through getDataFromArgs.
     */
    public static Fragment newInstance(ChannelData channelData) {
        HotChannelFragment fragment = new HotChannelFragment();
        fragment.setArguments(createArgus(channelData));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must come before the cast below, because this inject call is what fills the
        // inherited presenter field. The component receives a ChannelModule built from the context
        // and the argument data.
        RefreshComponentManager.getInstance().plusHotChannelComponent(
                new ChannelModule(getContext(), getDataFromArgs())).inject(this);
        // The cast requires the hot component to bind IChannelPresenter to a HotChannelPresenter;
        // any other binding throws ClassCastException here.
        hotChannelPresenter = (HotChannelPresenter) presenter;
        hotChannelPresenter.setView(this);
        // Hands over whatever listener setBeforeHotRefreshListener stored before this point. A
        // listener set later stays only in the fragment field and never reaches the presenter.
        hotChannelPresenter.setBeforeHotRefreshListener(beforeHotRefreshListener);

        // The bubble and button lookups must wait for the base class, which inflates the layout
        // named by getLayoutId. The cast requires like_popular to be a LikePopularBubble.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        mLikePopularBubble = (LikePopularBubble) rootView.findViewById(R.id.like_popular);
        mLikePopularButton = rootView.findViewById(R.id.like_popular_button);
        mLikePopularButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_hot_channel_fragment;
    }

    @Override
    public IRefreshFooterPresenter.IRefreshFooterView createRefreshFooter() {
        IRefreshFooterPresenter.IRefreshFooterView refreshFooter = super.createRefreshFooter();
        // The base footer may be null, so the pull-to-load text is set only when a footer exists.
        if (null != refreshFooter) {
            refreshFooter.setPullToLoadText(R.string.list_load_editor_topic);
        }
        return refreshFooter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // onCreateView registers this listener only on like_popular_button, so every other id
            // falls through to default.
            case R.id.like_popular_button: {
                hotChannelPresenter.clickPopularButton(getActivity());
                break;
            }

            default:
                break;
        }
    }

    /**
     * Takes effect only if called before onCreateView, which copies the field into the presenter
     * once.
     */
    public void setBeforeHotRefreshListener(HotChannelPresenter.BeforeHotRefreshListener beforeHotRefreshListener) {
        this.beforeHotRefreshListener = beforeHotRefreshListener;
    }

    public void showLikePopularBubble(String groupFromId, String channelFromId, int offset, boolean autoHide) {
        // Passes the two source ids through, with null for the two bubble parameters this screen
        // leaves empty.
        mLikePopularBubble.show(groupFromId, channelFromId, null, null, offset, autoHide);
    }

    public void hideLikePopularBubble(int offseet, boolean withAnim) {
        mLikePopularBubble.hide(offseet, withAnim);
    }

    public void showLikePopularButton() {
        // Nothing in this class hides the button again once it is shown.
        mLikePopularButton.setVisibility(View.VISIBLE);
    }
}
