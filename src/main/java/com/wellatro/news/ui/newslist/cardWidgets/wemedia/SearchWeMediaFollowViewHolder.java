/*
 * Shows one self-media account from search results as a list row with avatar, name, a combined
 * auth and follower line, a summary and a follow button, and keeps that button in step with the
 * follow state. Binding stores the card and hands it to the WeMediaCardPresenter kept in
 * actionHelper. It then fills the views and asks the presenter to check the follow state, whose
 * results come back through mBookListener. Tapping the button starts a follow through the same
 * listener, and tapping the row opens the account profile. While attached, the holder listens on
 * EventBus for ChannelBookedEvent and re-runs the status check, so follows made elsewhere show up
 * here.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.SearchWeMediaFollowCard;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardContract;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardPresenter;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchWeMediaFollowViewHolder extends
        BaseItemViewHolderWithExtraData<SearchWeMediaFollowCard, WeMediaCardPresenter<SearchWeMediaFollowCard>>
        implements View.OnClickListener, WeMediaCardContract.View {
    private final YdRoundedImageView mWeMediaImage;
    private final YdImageView mWeMediaVIcon;
    private final YdTextView mWeMediaName;
    private final YdTextView mWeMediaAuthInfo;
    private final YdTextView mWeMediaSumInfo;
    private final YdProgressButton mWeMediaFollow;
    private final View mWholeView;
    /**
     * Card from the latest bind; mBookListener reads it, so a card must be bound before the
     * presenter calls the listener.
     */
    private SearchWeMediaFollowCard mCard;

    /**
     * Maps presenter callbacks onto the progress button: isEnable true means a request is running
     * (disabled, spinner); otherwise isSuccess picks success (stays disabled) or fail (enabled
     * again so the user can retry).
     */
    private final WeMediaCardContract.Presenter.OnItemUIChangeListener mBookListener =
            new WeMediaCardContract.Presenter.OnItemUIChangeListener() {
                @Override
                public void onBookStatusChanged(String fromId, boolean isEnable, boolean isSuccess) {
                    // A card with neither fromId nor id can never match a callback, so the button
                    // is reset to its enabled, failed state whatever fromId the callback reports.
                    if (TextUtils.isEmpty(mCard.weMediaChannel.fromId) && TextUtils.isEmpty(mCard.weMediaChannel.id)) {
                        mWeMediaFollow.setEnabled(true);
                        mWeMediaFollow.setSelected(false);
                        mWeMediaFollow.fail();
                    } else if (TextUtils.equals(mCard.weMediaChannel.fromId, fromId)
                            || TextUtils.equals(mCard.weMediaChannel.id, fromId)) {
                        // Callbacks for other accounts fall through with no change, which keeps a
                        // reused holder from showing another row's result; a match on either the
                        // card's fromId or its id is accepted.
                        if (isEnable) {
                            mWeMediaFollow.setEnabled(false);
                            mWeMediaFollow.start();
                        } else {
                            if (isSuccess) {
                                mWeMediaFollow.setEnabled(false);
                                mWeMediaFollow.setSelected(false);
                                mWeMediaFollow.success();
                            } else {
                                mWeMediaFollow.setEnabled(true);
                                mWeMediaFollow.setSelected(false);
                                mWeMediaFollow.fail();
                            }
                        }
                    }
                }
            };

    public SearchWeMediaFollowViewHolder(ViewGroup parent) {
        // The new presenter becomes actionHelper in the base class; setView then links it back to
        // this holder as its view.
        super(parent, R.layout.card_search_wemedia_follow, new WeMediaCardPresenter());
        actionHelper.setView(this);

        mWeMediaImage = (YdRoundedImageView) findViewById(R.id.wemedia_image);
        mWeMediaVIcon = (YdImageView) findViewById(R.id.wemedia_image_v_icon);
        mWeMediaName = (YdTextView) findViewById(R.id.wemedia_name);
        mWeMediaAuthInfo = (YdTextView) findViewById(R.id.wemedia_auth);
        mWeMediaSumInfo = (YdTextView) findViewById(R.id.wemedia_sum);
        mWeMediaFollow = (YdProgressButton) findViewById(R.id.wemedia_follow);
        mWholeView = findViewById(R.id.wemedia_whole);

        // Both listeners go to this holder; onClick tells them apart by view id.
        mWeMediaFollow.setOnClickListener(this);
        mWholeView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(SearchWeMediaFollowCard searchWeMediaFollowCard, ActionHelperRelatedData actionHelperRelatedData) {
        super.onBindViewHolder(searchWeMediaFollowCard, actionHelperRelatedData);
        // mCard is set before setData and showItemData, which both read it.
        mCard = searchWeMediaFollowCard;
        actionHelper.setData(mCard);
        showItemData();
    }

    protected void showItemData() {
        mWeMediaImage.setImageUrl(mCard.weMediaImage, 4, false);
        // An empty name clears the text the view already holds; the summary below works the
        // same way.
        if (!TextUtils.isEmpty(mCard.weMediaName)) {
            mWeMediaName.setText(mCard.weMediaName);
        } else {
            mWeMediaName.setText("");
        }

        StringBuilder authBuilder = new StringBuilder();
        // content: 认证：xxx（如果超过10个字符则忽略后面）... | 关注数
        if (!TextUtils.isEmpty(mCard.weMediaAuthInfo)) {
            authBuilder.append("认证：");
            // Example: auth text "ABCDEFGHIJKL" (12 chars) is cut to "ABCDEFGHIJ" and followed by
            // "..."; the ellipsis is added even to short text, so "ABC" becomes "ABC...".
            authBuilder.append(mCard.weMediaAuthInfo.length() > 10 ? mCard.weMediaAuthInfo.substring(0, 10) : mCard.weMediaAuthInfo);
            authBuilder.append("...");
        }
        if (!TextUtils.isEmpty(mCard.weMediaBookCount)) {
            // The separator goes in only when auth text came first: with book count "1200" the
            // example line ends "ABCDEFGHIJ... | 1200", with no auth it is just "1200", and with
            // both empty it is an empty string that clears the old text.
            authBuilder.append(authBuilder.length() > 0 ? " | " : "");
            authBuilder.append(mCard.weMediaBookCount);
        }
        mWeMediaAuthInfo.setText(authBuilder.toString());

        if (!TextUtils.isEmpty(mCard.weMediaSum)) {
            mWeMediaSumInfo.setText(mCard.weMediaSum);
        } else {
            mWeMediaSumInfo.setText("");
        }
        // findViewById can return null when the layout lacks this id, so the V badge is treated as
        // optional.
        if(mWeMediaVIcon != null) {
            mWeMediaVIcon.setImageResource(ImageUtil.selectBigRoundVIcon(mCard.weMediaPlusV));
        }

        // Asked on every bind so a reused holder shows the follow state of its new card rather
        // than the last one.
        actionHelper.checkBookStatus(mBookListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wemedia_follow:
                // The position is read at click time; the listener receives the progress and
                // result updates for this follow request.
                actionHelper.bookWellatroHao(getAdapterPosition(), mBookListener);
                break;
            case R.id.wemedia_whole:
                actionHelper.showWellatroHaoProfile(getAdapterPosition());
                break;
            default:
                break;

        }
    }

    @Override
    public void updateThumbUI() {
    }

    @Override
    public void setPresenter(WeMediaCardContract.Presenter presenter) {
        // Casts to WeMediaCardPresenter, so any other Presenter type throws ClassCastException.
        actionHelper = (WeMediaCardPresenter) presenter;
    }

    @Override
    public boolean isAlive() {
        // Always reports false to the presenter.
        return false;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // The check avoids registering twice when onAttach runs again, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering on detach stops a detached holder from receiving events; it is guarded the
        // same way as register.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives every IBaseEvent on the main thread, so button updates stay on the UI thread; only
     * ChannelBookedEvent is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof ChannelBookedEvent) {
            ChannelBookedEvent value = (ChannelBookedEvent) event;
            final String from = value.getChnId();
            // The channel id is only checked for being non-empty, not compared with this card;
            // matching happens later in mBookListener.
            if (!TextUtils.isEmpty(from)) {
                actionHelper.checkBookStatus(mBookListener);
            }
        }
    }

}
