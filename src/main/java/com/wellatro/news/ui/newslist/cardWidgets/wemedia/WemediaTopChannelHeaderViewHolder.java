/*
 * Recycler holder for a board's top header. It shows the channel's avatar, name, verification icon
 * and rank subtitle, and a follow button. The action helper from the superclass loads the data,
 * checks and changes the follow status, and opens the profile. It reports back through
 * mBookListener, which moves the button through its loading, success and failure states. While
 * attached, the holder listens on EventBus for channel-booked events and rechecks the status, so
 * the button stays in step with follows made elsewhere.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.WemediaTopChannelCard;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardContract;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardPresenter;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.TouchDelegateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 板块(热门机构或者热门自媒体)的top表头
 */
public class WemediaTopChannelHeaderViewHolder
        extends BaseItemViewHolderWithExtraData<WemediaTopChannelCard, WeMediaCardPresenter<WemediaTopChannelCard>>
        implements View.OnClickListener, WeMediaCardContract.View {
    private final TextView mSubTitle;
    protected YdRoundedImageView mSourceImage;
    protected YdNetworkImageView mSourceVIcon;
    protected TextView mSourceName;
    protected YdProgressButton mBookWemedia;
    protected WemediaTopChannelCard mCard;
    /**
     * Set only by the three-argument bind. The two-argument bind keeps the last value, and both
     * click actions pass it on.
     */
    private int adapterPosition;
    private final WeMediaCardContract.Presenter.OnItemUIChangeListener mBookListener
            = new WeMediaCardContract.Presenter.OnItemUIChangeListener() {
        @Override
        public void onBookStatusChanged(String fromId, boolean isLoading, boolean result) {
            // When the channel has neither a fromId nor an id, no callback can match it, so the
            // button is reset straight away to an enabled, unfollowed failure state.
            if (TextUtils.isEmpty(mCard.getWeMediaChannel().fromId) && TextUtils.isEmpty(mCard.getWeMediaChannel().id)) {
                mBookWemedia.setEnabled(true);
                mBookWemedia.setSelected(false);
                mBookWemedia.fail();
                return;
            }
            // The reported id may match either the channel's fromId or its id. Callbacks for other
            // channels are ignored, so a shared helper cannot change this button by mistake.
            if (TextUtils.equals(mCard.getWeMediaChannel().fromId, fromId)
                    || TextUtils.equals(mCard.getWeMediaChannel().id, fromId)) {
                if (isLoading) {
                    mBookWemedia.setEnabled(false);
                    // The button is disabled while the request runs and after success. Only a
                    // failure enables it again for another try.
                    mBookWemedia.start();
                } else if (result) {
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

    public WemediaTopChannelHeaderViewHolder(View view) {
        super(view, new WeMediaCardPresenter<>());
        // The helper is given this holder as its view before any binding, so its calls during bind
        // and click have a target.
        actionHelper.setView(this);

        mSourceImage = (YdRoundedImageView) findViewById(R.id.source_image);
        mSourceImage.withRoundAsCircle(true);
        mSourceVIcon = (YdNetworkImageView) findViewById(R.id.source_v_icon);
        mSourceName = (TextView) findViewById(R.id.source_name);
        mBookWemedia = (YdProgressButton) findViewById(R.id.book_wemedia);
        mBookWemedia.setSelected(false);
        mSubTitle = (TextView) findViewById(R.id.subtitle);
        // A tap anywhere on the item reaches onClick with a non-button id and opens the profile.
        itemView.setOnClickListener(this);
        expandBookButtonArea(mBookWemedia);
    }

    public void onBindViewHolder(WemediaTopChannelCard wemediaTopChannelCard,
                                 @Nullable ActionHelperRelatedData relatedData, int adapterPosition) {
        this.adapterPosition = adapterPosition;
        onBindViewHolder(wemediaTopChannelCard, relatedData);
    }

    @Override
    public void onBindViewHolder(WemediaTopChannelCard wemediaTopChannelCard,
                                 @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(wemediaTopChannelCard, relatedData);
        mCard = wemediaTopChannelCard;
        // The helper gets the card before showItemData, because showItemData may call
        // checkBookStatus, which acts on that card.
        actionHelper.setData(mCard);
        showItemData();
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // The isRegistered check keeps a repeated attach from registering twice, which EventBus
        // rejects with an exception. onDetach mirrors it, so the holder receives events only while
        // attached.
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
            ChannelBookedEvent bookedEvent = (ChannelBookedEvent) event;
            String fromId = bookedEvent.getChnId();
            // Any booked event with a non-empty channel id triggers a recheck. The listener then
            // ignores results that do not match this card.
            if (!TextUtils.isEmpty(fromId)) {
                actionHelper.checkBookStatus(mBookListener);
            }
        }
    }

    @Override
    public void setPresenter(WeMediaCardContract.Presenter presenter) {
    }

    @Override
    public boolean isAlive() {
        return false;
    }

    @Override
    public void updateThumbUI() {
    }

    public void showItemData() {
        Channel channel = mCard.getWeMediaChannel();
        // With a null channel, the name, image and icon keep what the previous bind set.
        if (channel != null) {
            if (TextUtils.isEmpty(channel.name)) {
                mSourceName.setVisibility(View.GONE);
            } else {
                mSourceName.setVisibility(View.VISIBLE);
                mSourceName.setText(channel.name);
            }

            mSourceImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(channel.image)) {
                mSourceImage.setImageUrl(channel.image, 8, FullImageUrlHelper.isDirectUrl(channel.image), true);
            } else {
                mSourceImage.setDefaultImageResId(R.drawable.card_icon_placeholder);
            }
            mSourceVIcon.setImageResource(ImageUtil.selectSmallRoundVIcon(channel.wemediaVPlus));
        }
        // The button shows only when the card allows it and the channel has a fromId. Its state is
        // then queried instead of assumed, so a recycled holder does not keep the previous
        // channel's follow state.
        if (mCard.showBookButtuon() && channel != null && !TextUtils.isEmpty(channel.fromId)) {
            mBookWemedia.setVisibility(View.VISIBLE);
            actionHelper.checkBookStatus(mBookListener);
        } else {
            mBookWemedia.setVisibility(View.GONE);
        }
        mBookWemedia.setOnClickListener(this);
        mSubTitle.setText(mCard.boardRankInfo);

    }

    @Override
    public void onClick(View v) {
        // Every view other than the follow button, including the whole item, opens the profile.
        if (v.getId() != R.id.book_wemedia) {
            actionHelper.showWellatroHaoProfile(adapterPosition);
        } else {
            actionHelper.bookWellatroHao(adapterPosition, mBookListener);
        }
    }

    /**
     * -----
     * Expand the clickable area of a view
     * -----
     */
    private void expandBookButtonArea(View mClickView) {
        // The density is cut down to an integer before use. For example, a density of 2.75 becomes
        // 2, which gives 30 pixels of extra touch area on each side.
        int densityNumber = (int) DensityUtil.getDensity();
        int padding = 15 * densityNumber;
        TouchDelegateUtil.expandViewTouchDelegate(mClickView, padding, padding, padding, padding);
        // The listener returns false, so it never consumes touches, and clicks on the button still
        // reach onClick.
        mClickView.setOnTouchListener((v, event) -> false);
    }
}
