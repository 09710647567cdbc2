/*
 * Recycler view holder for a we-media search result that adds a horizontal strip of the account's
 * articles below the avatar, name, certification line, summary, badge and follow button. The base
 * class is built with a new WeMediaCardPresenter, used here as actionHelper, which receives this
 * holder as its view and each bound card as its data; follow, profile and status checks all go
 * through it. Follow results arrive in mBookListener, and while attached the holder also listens
 * on the default EventBus so a channel booked elsewhere makes it re-check the follow state.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.SearchWeMediaFollowListAdapter;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.SearchWeMediaFollowListCard;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardContract;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardPresenter;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchWeMediaFollowListViewHolder extends BaseItemViewHolderWithExtraData<SearchWeMediaFollowListCard, WeMediaCardPresenter<SearchWeMediaFollowListCard>> implements View.OnClickListener, WeMediaCardContract.View {
    private final View mWholeView;
    private final YdNetworkImageView mWeMediaImage;
    private final YdTextView mWeMediaName;
    private final YdTextView mWeMediaSumInfo;
    private final YdTextView mWeMediaAuthInfo;
    private final YdProgressButton mWeMediaFollow;
    private final YdImageView mWeMediaVIcon;
    private final RecyclerView mWemediaArticle;

    /**
     * Card of the latest bind; mBookListener matches incoming channel ids against this card's
     * channel.
     */
    private SearchWeMediaFollowListCard mCard;
    /**
     * Replaced with a new adapter on every bind.
     */
    private SearchWeMediaFollowListAdapter searchWeMediaFollowListAdapter;

    public SearchWeMediaFollowListViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_search_wemedia_follow_list, new WeMediaCardPresenter<SearchWeMediaFollowListCard>());
        // Registers this holder as the presenter's view before any bind can happen.
        actionHelper.setView(this);
        mWeMediaImage = (YdNetworkImageView) findViewById(R.id.wemedia_image);
        mWeMediaVIcon = (YdImageView) findViewById(R.id.wemedia_image_v_icon);
        mWeMediaName = (YdTextView) findViewById(R.id.wemedia_name);
        mWeMediaAuthInfo = (YdTextView) findViewById(R.id.wemedia_auth);
        mWeMediaSumInfo = (YdTextView) findViewById(R.id.wemedia_sum);
        mWeMediaFollow = (YdProgressButton) findViewById(R.id.wemedia_follow);
        mWholeView = findViewById(R.id.wemedia_whole);

        mWeMediaFollow.setOnClickListener(this);
        mWholeView.setOnClickListener(this);
        mWemediaArticle = (RecyclerView) findViewById(R.id.wemedia_article);
    }

    @Override
    public void onBindViewHolder(SearchWeMediaFollowListCard card, ActionHelperRelatedData actionHelperRelatedData) {
        super.onBindViewHolder(card, actionHelperRelatedData);
        mCard = card;
        // The presenter needs the card before showItemData, whose status check and later clicks
        // act on it.
        actionHelper.setData(mCard);
        // Submitted on every bind, so it fires again each time a recycled holder is rebound while
        // scrolling.
        new Report.Builder(2501).card(6519).submit();

        showItemData();
    }

    protected void showItemData() {
        // An empty URL skips loading and clears the avatar left from an earlier bind.
        if (!TextUtils.isEmpty(mCard.weMediaImage)) {
            mWeMediaImage.withRoundAsCircle(true)
                    .withImageUrl(mCard.weMediaImage)
                    .build();
        } else {
            mWeMediaImage.setImageDrawable(null);
        }

        // An empty name or summary clears the text left from an earlier bind of this recycled
        // holder.
        if (!TextUtils.isEmpty(mCard.weMediaName)) {
            mWeMediaName.setText(mCard.weMediaName);
        } else {
            mWeMediaName.setText("");
        }

        // Rebuilt from scratch each bind, so it comes out empty when both parts are empty rather
        // than keeping the previous card's text.
        StringBuilder authBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(mCard.weMediaAuthInfo)) {
            // 控制在10个字符以内，超过部分截断显示
            authBuilder.append("认证：");
            // For example, a 12-character value shows its first 10 characters and "...", while a
            // 10-character value is shown whole.
            authBuilder.append(mCard.weMediaAuthInfo.length() > 10 ? mCard.weMediaAuthInfo.substring(0, 10) + "..." : mCard.weMediaAuthInfo);
        }
        if (!TextUtils.isEmpty(mCard.weMediaBookCount)) {
            // The separator appears only after certification text, so a lone count has no leading
            // bar.
            authBuilder.append((authBuilder.length() > 0) ? " | " : "");
            authBuilder.append(mCard.weMediaBookCount);
        }
        mWeMediaAuthInfo.setText(authBuilder.toString());

        if (!TextUtils.isEmpty(mCard.weMediaSum)) {
            mWeMediaSumInfo.setText(mCard.weMediaSum);
        } else {
            mWeMediaSumInfo.setText("");
        }

        if (mWeMediaVIcon != null) {
            mWeMediaVIcon.setImageResource(ImageUtil.selectBigRoundVIcon(mCard.weMediaPlusV));
        }

        // Answered through mBookListener, which sets the follow button for this card's channel.
        actionHelper.checkBookStatus(mBookListener);

        // A fresh adapter and horizontal layout manager are made on every bind, so no article list
        // carries over from a previously bound card.
        searchWeMediaFollowListAdapter = new SearchWeMediaFollowListAdapter(getContext());
        mWemediaArticle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A null or empty document list hides the strip, and the new adapter is then never
        // attached.
        if (mCard.documents != null && mCard.documents.size() > 0) {
            mWemediaArticle.setVisibility(View.VISIBLE);
            searchWeMediaFollowListAdapter.setData(mCard.documents);
            mWemediaArticle.setAdapter(searchWeMediaFollowListAdapter);
        } else {
            mWemediaArticle.setVisibility(View.GONE);
        }

        // Only the more item is handled; it opens the profile just like a tap on the card body.
        searchWeMediaFollowListAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_more:
                        // 点击更多
                        actionHelper.showWellatroHaoProfile(getAdapterPosition());
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wemedia_follow:
                actionHelper.bookWellatroHao(getAdapterPosition(), mBookListener);
                break;
            case R.id.wemedia_whole:
                actionHelper.showWellatroHaoProfile(getAdapterPosition());
                break;
            default:
                break;
        }
    }

    /**
     * Same rules as the standalone card view: a card with no channel fromId or id is reset to
     * enabled and failed, calls for other channels are dropped, loading disables the button and
     * starts its animation, success disables it and failure re-enables it.
     */
    private final WeMediaCardContract.Presenter.OnItemUIChangeListener mBookListener = new WeMediaCardContract.Presenter.OnItemUIChangeListener() {
        @Override
        public void onBookStatusChanged(String channelFromId, boolean onlyLoadingStatus, boolean successStatus) {
            if (TextUtils.isEmpty(mCard.weMediaChannel.fromId) && TextUtils.isEmpty(mCard.weMediaChannel.id)) {
                mWeMediaFollow.setEnabled(true);
                mWeMediaFollow.setSelected(false);
                mWeMediaFollow.fail();
                return;
            }

            if (!TextUtils.equals(mCard.weMediaChannel.fromId, channelFromId) && !TextUtils.equals(mCard.weMediaChannel.id, channelFromId)) {
                return;
            }

            if (onlyLoadingStatus) {
                mWeMediaFollow.setEnabled(false);
                mWeMediaFollow.start();
                return;
            }

            if (successStatus) {
                mWeMediaFollow.setEnabled(false);
                mWeMediaFollow.setSelected(false);
                mWeMediaFollow.success();
            } else {
                mWeMediaFollow.setEnabled(true);
                mWeMediaFollow.setSelected(false);
                mWeMediaFollow.fail();
            }
        }
    };

    @Override
    public boolean isAlive() {
        return false;
    }

    @Override
    public void updateThumbUI() {
    }

    @Override
    public void setPresenter(WeMediaCardContract.Presenter presenter) {
        // The cast requires a WeMediaCardPresenter; any other implementation throws
        // ClassCastException.
        actionHelper = (WeMediaCardPresenter) presenter;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // The isRegistered checks make repeated attach or detach harmless, since EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof ChannelBookedEvent) {
            ChannelBookedEvent bookEvent = (ChannelBookedEvent) event;
            String bookedId = bookEvent.getChnId();
            if (!TextUtils.isEmpty(bookedId)) {
                actionHelper.checkBookStatus(mBookListener);
            }
        }
    }
}
