/*
 * Recycler-list holder for the WeMedia search-result card: it shows the avatar, V badge and name,
 * and adds a follow button. onBindViewHolder stores the card and its channel, which every later
 * method reads. It shows the button only when the channel has a fromId, and then paints the button
 * from the user's channel cache. A tap on the button runs bookWellatroHao, which asks
 * GroupDataManager to create the channel. A tap anywhere else opens the profile feed and submits a
 * report. Every change to the button's state goes through mBookListener.onBookStatusChanged.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.SearchResultWeMediaCard;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardContract;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;
import com.wellatro.terra.BaseViewHolder;

import java.util.List;

public class SearchResultWeMediaViewHolder extends BaseViewHolder<SearchResultWeMediaCard> implements View.OnClickListener {

    private SearchResultWeMediaCard mCard;

    private final YdRoundedImageView mWeMediaImg;
    private final ImageView mPlusVIcon;
    private final YdTextView mWeMediaName;

    private YdProgressButton mBookWemedia;

    private Channel mWeMediaChannel;

    /**
     * Turns booking states into button states. If the channel has neither a fromId nor an id, the
     * button is reset to enabled in the failed state. For a matching fromId or id: isBookingStatus
     * disables the button and starts progress, isBooked disables it in the success state, and
     * otherwise it is re-enabled in the failed state. Events for any other account id are ignored,
     * so a callback from an earlier card does not repaint a recycled holder.
     */
    private final WeMediaCardContract.Presenter.OnItemUIChangeListener mBookListener = new WeMediaCardContract.Presenter.OnItemUIChangeListener() {
        @Override
        public void onBookStatusChanged(String wemediaId, boolean isBookingStatus, boolean isBooked) {
            if (mWeMediaChannel == null) {
                return;
            }
            if (TextUtils.isEmpty(mWeMediaChannel.fromId) && TextUtils.isEmpty(mWeMediaChannel.id)) {
                mBookWemedia.setEnabled(true);
                mBookWemedia.setSelected(false);
                mBookWemedia.fail();
            } else if (TextUtils.equals(mWeMediaChannel.fromId, wemediaId) || TextUtils.equals(mWeMediaChannel.id, wemediaId)) {
                if (isBookingStatus) {
                    mBookWemedia.setEnabled(false);
                    mBookWemedia.start();
                } else if (isBooked) {
                    mBookWemedia.setEnabled(false);
                    mBookWemedia.setSelected(false);
                    mBookWemedia.success();
                } else {
                    mBookWemedia.setEnabled(true);
                    mBookWemedia.setSelected(false);
                    mBookWemedia.fail();
                }
            }
        }
    };

    public SearchResultWeMediaViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_search_result_wemeida);
        mWeMediaImg = (YdRoundedImageView) findViewById(R.id.image);
        mPlusVIcon = (ImageView) findViewById(R.id.image_v_icon);
        mWeMediaName = (YdTextView) findViewById(R.id.name);

        findViewById(R.id.root).setOnClickListener(this);
        mBookWemedia = (YdProgressButton) findViewById(R.id.book_wemedia);
        // The button starts unselected; after this, only mBookListener changes its state.
        mBookWemedia.setSelected(false);
        mBookWemedia.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(SearchResultWeMediaCard searchResultWeMediaCard) {
        mCard = searchResultWeMediaCard;
        mWeMediaChannel = mCard.weMediaChannel;
        // With no channel, binding stops before painting, so the views keep the values of the card
        // bound before.
        if (mWeMediaChannel == null) {
            return;
        }

        showNetWorkImage(mWeMediaImg, mCard.weMediaImgUrl, 4);
        if (null != mPlusVIcon) {
            mPlusVIcon.setImageResource(ImageUtil.selectBigRoundVIcon(mWeMediaChannel.wemediaVPlus));
        }
        mWeMediaName.setText(mCard.weMediaName);
        showBookWeMediaBtn();
    }

    private void showBookWeMediaBtn() {
        // The button is shown only with a fromId because checkBookStatus looks the channel up by
        // fromId alone.
        if (!TextUtils.isEmpty(mWeMediaChannel.fromId)) {
            mBookWemedia.setVisibility(View.VISIBLE);
            checkBookStatus(mBookListener);
        } else {
            mBookWemedia.setVisibility(View.GONE);
        }
    }

    private static void showNetWorkImage(YdNetworkImageView imageView, String picUrl, int size) {
        imageView.setVisibility(View.VISIBLE);
        if (ImageUtil.shouldDownloadImage() && !TextUtils.isEmpty(picUrl)) {
            imageView.setImageUrl(picUrl, size, FullImageUrlHelper.isDirectUrl(picUrl));
        } else {
            imageView.setDefaultImageResId(R.drawable.profile_default);
        }
        imageView.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.book_wemedia) {
            // The adapter position is passed along and ends up as the report's action id.
            bookWellatroHao(getAdapterPosition(), mBookListener);
        } else {
            SearchActionTraceUtil.getInstance().createPendingEventId();
            SearchActionTraceUtil.getInstance().setCurSearchEntry("search_card_wemedia");
            launchToWemediaChannel();
        }
    }

    /**
     * Runs synchronously: the button shows followed exactly when the user's channel cache has an
     * entry for fromId, and isBookingStatus is always false here.
     */
    public void checkBookStatus(WeMediaCardContract.Presenter.OnItemUIChangeListener listener) {
        if (mWeMediaChannel == null) {
            if (listener != null) {
                listener.onBookStatusChanged(null, false, false);
            }
            return;
        }

        String id = mWeMediaChannel.fromId;
        final Channel channelInCache = GroupDataManager.getInstance().getUserChannel(id);
        if (listener != null) {
            listener.onBookStatusChanged(id, false, channelInCache != null);
        }
    }

    /**
     * Follows the account using fromId, or id when fromId is empty. If the channel is already
     * cached, the button goes straight to followed and no request is sent. Otherwise the button
     * enters progress, the channel is created in the group looked up below, and the callback sets
     * the final state. The report is submitted once the request has been started, before its
     * result arrives.
     */
    public void bookWellatroHao(final int adapterPos, final WeMediaCardContract.Presenter.OnItemUIChangeListener listener) {
        if (mWeMediaChannel == null) {
            if (listener != null) {
                listener.onBookStatusChanged(null, false, false);
            }
            return;
        }

        final String id = TextUtils.isEmpty(mWeMediaChannel.fromId) ? mWeMediaChannel.id : mWeMediaChannel.fromId;
        if (TextUtils.isEmpty(id) && listener != null) {
            listener.onBookStatusChanged(null, false, false);
        }

        //already followed, show followed status
        final Channel channelInCache = GroupDataManager.getInstance().getUserChannel(id);
        if (channelInCache != null) {
            if (listener != null) {
                listener.onBookStatusChanged(id, false, true);
            }
            return;
        }

        // not follow, show loading status and send out follow request
        if (listener != null) {
            listener.onBookStatusChanged(id, true, false);
        }

        // If the user data has no group with this id, the progress state is turned back to
        // not-followed, and neither a request nor a report is made.
        Group mainGroup = GlobalDataCache.getInstance().getDefaultUserData().getGroupById("g181");
        if (mainGroup == null) {
            if (listener != null) {
                listener.onBookStatusChanged(id, false, false);
            }
            return;
        }

        // The group's current channel count is passed to createChannel, or 0 when the list is
        // null.
        List<Channel> channelList = GroupDataManager.getInstance().getGroupChannelList("g181");
        GroupDataManager.getInstance().createChannel(mainGroup.id, mWeMediaChannel, "wemediaSearchResult", channelList != null ? channelList.size() : 0, new GroupDataManager.OnChannelBookListener() {
            @Override
            public void onChannelBookResult(int errorCode, Channel chn) {
                // Success needs both errorCode 0 and the WeMedia channel being findable by id
                // afterwards. errorCode 0 with no channel found still ends in the not-followed
                // state.
                boolean result = errorCode == 0;
                if (result) {
                    Channel channel = GroupDataManager.getInstance().getWeMediaChannelById(id);
                    if (channel != null) {
                        if (listener != null) {
                            listener.onBookStatusChanged(id, false, true);
                        }
                        return;
                    }
                }

                if (listener != null) {
                    listener.onBookStatusChanged(id, false, false);
                }
            }
        });

        new Report.Builder(301)
                .card(118)
                .channelFromId(mWeMediaChannel.fromId)
                .channelName(mWeMediaChannel.name)
                .channelId(TextUtils.isEmpty(mWeMediaChannel.id) ? mWeMediaChannel.fromId : mWeMediaChannel.id)
                .actionId(String.valueOf(adapterPos))
                .extraParams("focus", GroupDataManager.getInstance().hasFollowedWemedia() ? "True" : "False")
                .submit();
    }


    /**
     * Opens the profile by fromId when a channel exists and reports the click in every case. The
     * report's channelId is the id of the matching user channel, or stays empty when there is
     * none.
     */
    private void launchToWemediaChannel() {
        Channel wemediaChannel = mCard.weMediaChannel;
        if (wemediaChannel != null) {
            ProfileFeedActivityV2.launchActivity(getContext(), wemediaChannel.fromId);
        }
        String channelId = "";
        Channel channel = GroupDataManager.getInstance().getUserChannel(mCard.channelFromId);
        if (channel != null) {
            channelId = channel.id;
        }
        new Report.Builder(300)
                .page(38)
                .card(714)
                .channelFromId(mCard.channelFromId)
                .channelId(channelId)
                .impressionId(mCard.impId)
                .submit();
    }
}
