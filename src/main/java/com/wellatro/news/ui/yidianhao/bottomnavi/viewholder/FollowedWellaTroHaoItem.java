/*
 * Binds one followed we-media channel row: avatar, V icon, name, summary and a follow button whose
 * selected state means the channel is booked in GroupDataManager. Button clicks and row clicks go
 * out through ItemActionListener, and follow progress and results come back as
 * UpdateFollowStateEvent on the EventBus. The holder registers on the bus in onBind, and on window
 * attach once a card is bound, and unregisters on detach, so an event only reaches a holder that
 * has a card. A row click also rewrites the card's update timestamp and refresh count before
 * handing the card on.
 */
package com.wellatro.news.ui.yidianhao.bottomnavi.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.profile.event.UpdateFollowStateEvent;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.WeMediaCard;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注选项视图
 * subscribed we media channel option
 */
public class FollowedWellaTroHaoItem extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Margin below Long.MAX_VALUE. In onClick a parsed update time above Long.MAX_VALUE - 1000 is
     * treated as unusable.
     */
    private static final int NEW_YIDIANHAO_MAX_COUNT = 1000;

    /**
     * Search-entry tag set before a channel is passed on from this list.
     */
    private static final String WEMEDIA_FOLLOW_TAB = "wemedia_follow_tab";

    private YdNetworkImageView mImage;
    private YdNetworkImageView mImageVIcon;
    private TextView mWemediaInfo;
    private YdTextView mName;
    private RelativeLayout wemediaAll;
    private WeMediaCard mCard;
    /**
     * The follow button calls this without a null check, so it must be non-null. The row click
     * does check it.
     */
    private final ItemActionListener mItemActionListener;
    private YdProgressButton mFollowButton;
    /**
     * Position from the last onBind, passed back with the card on a row click.
     */
    private int mPos;

    public FollowedWellaTroHaoItem(View itemView, ItemActionListener clickWeMediaCard) {
        super(itemView);
        mItemActionListener = clickWeMediaCard;
        initUI();
    }

    private void initUI() {
        mImage = (YdNetworkImageView) itemView.findViewById(R.id.wemedia_image);
        mImageVIcon = (YdNetworkImageView) itemView.findViewById(R.id.wemedia_v_icon);
        mName = (YdTextView) itemView.findViewById(R.id.wemedia_title);
        wemediaAll = (RelativeLayout) itemView.findViewById(R.id.wemedia);
        ClickUtil.setClickListener(wemediaAll, this);
        mWemediaInfo = (TextView) itemView.findViewById(R.id.wemedia_description);
        mFollowButton = (YdProgressButton) itemView.findViewById(R.id.followed_btn);
        // The button's state at click time picks the call: selected (booked) asks to unfollow,
        // unselected asks to follow.
        mFollowButton.setOnButtonClickListener(new YdProgressButton.OnButtonClickListener() {
            @Override
            public void onClickInSelectedState(View v) {
                mItemActionListener.onUnBookWellatroHao(mCard);
            }

            @Override
            public void onClickInUnSelectedState(View v) {
                mItemActionListener.onBookWellatroHao(mCard);
            }
        });
        // The bound holder takes follow-state events only while its row is in the window, so a
        // closed list leaves no holder on the bus.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Requiring mCard gives onUpdateFollowStateEvent a card to compare. The
                // isRegistered check avoids a second registration when onBind has already
                // registered.
                if (mCard != null && !EventBus.getDefault().isRegistered(FollowedWellaTroHaoItem.this)) {
                    EventBus.getDefault().register(FollowedWellaTroHaoItem.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(FollowedWellaTroHaoItem.this);
            }
        });
    }

    /**
     * Cards that are not WeMediaCard are ignored and leave the previous binding in place. Image,
     * name and summary are only set when non-empty, so an empty value keeps whatever the view
     * showed before.
     */
    public void onBind(Card item, int pos) {
        if (!(item instanceof WeMediaCard)) {
            return;
        }
        mCard = (WeMediaCard) item;
        mPos = pos;
        if (mCard.mChannel != null) {
            if (!TextUtils.isEmpty(mCard.mChannel.image)) {
                mImage.setImageUrl(mCard.mChannel.image,3, true);
            }
            mImageVIcon
                    .setImageResource(ImageUtil.selectBigRoundVIcon(mCard.mChannel.wemediaVPlus));
            if (!TextUtils.isEmpty(mCard.mChannel.name)) {
                mName.setText(mCard.mChannel.name);
            }
            // The button starts from the stored booking state; later changes come from
            // UpdateFollowStateEvent.
            final boolean isBook = GroupDataManager.getInstance().isChannelBooked(mCard.mChannel);
            mFollowButton.setSelected(isBook);
            if (!TextUtils.isEmpty(mCard.mChannel.summary)) {
                mWemediaInfo.setText(mCard.mChannel.summary);
            }
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Keeps this holder out of the recycled pool, so its registration and card stay with this
        // row.
        setIsRecyclable(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFollowStateEvent(UpdateFollowStateEvent event) {
        // Events for other channels are dropped by comparing the event's mUtk with the channel id.
        // mCard is non-null here because registration only happens after a card is bound.
        if (mCard.mChannel != null && TextUtils.equals(event.mUtk, mCard.mChannel.id)) {
            // While a follow request runs, the button is disabled and shows progress, which blocks
            // a second click.
            if (event.mbIsLoading) {
                mFollowButton.setEnabled(false);
                mFollowButton.start();
            } else {
                // On completion the button is re-enabled and fail() is called whatever the
                // outcome; the follow state then comes from mbIsFollowed. Example: the button
                // shows unfollowed and a manual event reports followed, so it becomes selected and
                // the success tip shows. A repeat of the same event changes nothing and shows no
                // toast.
                mFollowButton.setEnabled(true);
                mFollowButton.fail();
                if (mFollowButton.getSelectedState() != event.mbIsFollowed) {
                    mFollowButton.setSelected(event.mbIsFollowed);
                    if (event.isManually()) {
                        CustomizedToastUtil.showPrompt(ResourceUtil.getString(event.mbIsFollowed ? R.string.follow_successfully_tip : R.string.unfollow_tip), true);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the whole-row view is handled; initUI gave it this listener.
        switch (v.getId()) {
            case R.id.wemedia:
                SearchActionTraceUtil.getInstance().createPendingEventId();
                SearchActionTraceUtil.getInstance().setCurSearchEntry(WEMEDIA_FOLLOW_TAB);

                // An unparsable or missing date gives 0 rather than leaving a stale timestamp.
                Date lastUpdateDate = TimeUtil.timeFromStringToDate(mCard.date);
                if (lastUpdateDate == null) {
                    mCard.mUpdateTimeStamp = 0;
                } else {
                    mCard.mUpdateTimeStamp = lastUpdateDate.getTime();
                }
                // a timestamp close to Long.MAX_VALUE is recalculated from the first card's date
                if (mCard.mUpdateTimeStamp > Long.MAX_VALUE - NEW_YIDIANHAO_MAX_COUNT) {
                    try {
                        // Fallback: an empty list gives 0, otherwise the first card's parsed date
                        // is used, or 0 if that date does not parse. A null list or card ends in
                        // the NullPointerException catch, also with 0.
                        if (mCard.mCardsList.isEmpty()) {
                            mCard.mUpdateTimeStamp = 0;
                        } else {
                            lastUpdateDate = TimeUtil.timeFromStringToDate(mCard.mCardsList.get(0).date);
                            if (lastUpdateDate != null) {
                                mCard.mUpdateTimeStamp = lastUpdateDate.getTime();
                            } else {
                                mCard.mUpdateTimeStamp = 0;
                            }
                        }
                    } catch (NullPointerException e) {
                        mCard.mUpdateTimeStamp = 0;
                    }
                }
                //清除刷新数据
                mCard.mRefreshCount = 0;
                // Clears the channel's new mark in GroupDataManager before the listener is told of
                // the click.
                if (mCard.mChannel != null) {
                    GroupDataManager.getInstance().removeNewChannel(mCard.mChannel.id);
                }
                if (mCard != null && mItemActionListener != null) {
                    mItemActionListener.onClickWeMediaCard(mCard, mPos);
                }
                break;
            default:
                break;
        }
    }


    public interface ItemActionListener {
        void onBookWellatroHao(Card card);
        void onUnBookWellatroHao(Card card);
        void onClickWeMediaCard(Card card, int pos);
    }
}
