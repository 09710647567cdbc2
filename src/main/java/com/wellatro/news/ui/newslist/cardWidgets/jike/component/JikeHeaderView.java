/*
 * Renders the author header of a feed card: avatar, name, publish time, an optional description, a
 * follow button and a negative-feedback button. onBindData picks a user-generated-content layout,
 * a we-media channel layout, or hides the whole header. Follow taps go through the action helper,
 * whose status callback drives the button's spinner and selected state and then broadcasts a
 * ChannelBookedEvent. While attached, the view also listens on EventBus for booking and follow
 * changes made elsewhere, so headers showing the same author stay in step.
 */
package com.wellatro.news.ui.newslist.cardWidgets.jike.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.profile.event.UpdateFollowStateEvent;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.IUgcInfo;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.data.UgcInfo;
import com.wellatro.news.ui.newslist.newstructure.card.helper.JikeCardViewActionDocHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.admire.IAdmireActionHelper;
import com.wellatro.news.ui.themechannel.data.ThemeChannelDataManager;
import com.wellatro.news.util.ChannelUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JikeHeaderView extends YdFrameLayout implements View.OnClickListener {
    private JikeCard mCard;
    private ImageView mIconV;
    private YdRoundedImageView mAuthorProfile;
    private YdTextView mAuthorName;
    private YdTextView mPublishDate;
    private YdTextView mAuthorDesc;
    private YdProgressButton mUserFollowBtn;
    private View feedbackButton;
    private int reportPage;
    /**
     * Starts true and is not reassigned in this class, so UGC cards get their follow button hidden
     * both in onBindData and in showFollowBtn.
     */
    private boolean hideUgcSub = true;

    /**
     * Last known follow state for the bound author; changeSubscribe and the event handlers mirror
     * it into the button's selected state.
     */
    protected boolean mbHasSubscribe;
    private JikeCardViewActionDocHelper actionHelper;

    public JikeHeaderView(Context context) {
        super(context);
        init(context);
    }

    public JikeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JikeHeaderView(Context context,
                          AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Called from every constructor; it inflates the layout into this frame and wires click
     * handling, so the view ids looked up below must exist in that layout.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.card_jike_header_view, this);
        mAuthorProfile = (YdRoundedImageView) findViewById(R.id.header_profile);
        mIconV = (ImageView) findViewById(R.id.header_icon_v);
        mAuthorName = (YdTextView) findViewById(R.id.header_author_name);
        mPublishDate = (YdTextView) findViewById(R.id.header_publish_date);
        mAuthorDesc = (YdTextView) findViewById(R.id.header_author_desc);
        mUserFollowBtn = (YdProgressButton) findViewById(R.id.header_user_follow);

        setOnClickListener(this);
        // Selected means already following: a tap while selected unfollows via dislike, and a tap
        // while unselected follows via admire. Both report back through mUiCallback.
        mUserFollowBtn.setOnButtonClickListener(new YdProgressButton.OnButtonClickListener() {
            @Override
            public void onClickInSelectedState(View view) {
                actionHelper.dislike(mCard, mUiCallback);
            }

            @Override
            public void onClickInUnSelectedState(View view) {
                actionHelper.admire(mCard, mUiCallback);
            }

        });
        feedbackButton = findViewById(R.id.feedback_button);
        feedbackButton.setOnClickListener(this);
    }

    /**
     * Runs after a follow succeeds. For a we-media card it looks up the user's booked channel by
     * fromId and copies its id, plus its shareId if the card has none, onto the card, then
     * broadcasts the booking. If the channel is not yet in the user's list, nothing is updated or
     * posted.
     */
    protected void afterSubscribeSuccess() {
        if (actionHelper != null && actionHelper.isValidWemedia(mCard)) {
            Channel chn = GroupDataManager.getInstance().getUserChannel(mCard.weMediaChannel.fromId);
            if (chn == null) {
                return;
            }

            if (!TextUtils.isEmpty(chn.id)) {
                mCard.weMediaChannel.id = chn.id;
                if (mCard.weMediaChannel.shareId == null && chn.shareId != null) {
                    mCard.weMediaChannel.shareId = chn.shareId;
                }

                EventBus.getDefault().post(new ChannelBookedEvent(chn.id, chn.name, true));
            }
        } else if (actionHelper != null && actionHelper.isValidUgc(mCard)) {

        }
    }


    /**
     * Clears the channel id on the card so it no longer reads as booked, then broadcasts the
     * unbooking keyed by fromId, which onEventMainThread also matches.
     */
    private void afterUnsubScribeSuccess() {
        if (actionHelper != null && actionHelper.isValidWemedia(mCard)) {
            mCard.weMediaChannel.id = "";
            EventBus.getDefault().post(new ChannelBookedEvent(mCard.weMediaChannel.fromId, mCard.weMediaChannel.name, false));
        } else if (actionHelper != null && actionHelper.isValidUgc(mCard)) {

        }
    }


    /**
     * Binds a card to this header. The view starts hidden and the follow button invisible, so each
     * branch only reveals what it needs; this matters because one view is reused for different
     * cards. The show flag only affects we-media cards.
     */
    public void onBindData(JikeCard card, JikeCardViewActionDocHelper actionHelper, int reportPage, boolean show) {
        mCard = card;
        this.actionHelper = actionHelper;
        this.reportPage = reportPage;
        setVisibility(View.GONE);
        mUserFollowBtn.setVisibility(View.INVISIBLE);
        // Cards that use the theme-channel common header keep this header hidden, though the
        // feedback button's visibility is still set at the end.
        if(ThemeChannelDataManager.needShowThemeChannelCommonHeader(card)){
            setVisibility(View.GONE);
        } else if (card instanceof IUgcInfo) {
            if (((IUgcInfo) card).getUgcInfo() != null) {
                UgcInfo info = ((IUgcInfo) card).getUgcInfo();
                setVisibility(VISIBLE);
                mAuthorProfile.withRoundAsCircle(true);
                mAuthorProfile.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mAuthorProfile.setImageUrl(info.profile, 4, FullImageUrlHelper.isDirectUrl(info.profile), true);
                mIconV.setVisibility(INVISIBLE);
                mAuthorName.setText(info.nikeName);
                mPublishDate.setText(TimeUtil.convertNewsTime(card.date, getContext(), GlobalDataCache.getInstance().mServerTimeOffset));
                mAuthorDesc.setVisibility(INVISIBLE);
                // Without a helper the button is still attempted, but showFollowBtn returns early
                // when actionHelper is null.
                if (actionHelper == null || !actionHelper.isInvalidDisplayUgcFollowBtn(info.utk)) {
                    showFollowBtn();
                } else {
                    mUserFollowBtn.setVisibility(INVISIBLE);
                }
            }

            if (hideUgcSub) {
                mUserFollowBtn.setVisibility(View.GONE);
            }
        } else if (card.weMediaChannel != null) {
            setVisibility(VISIBLE);
            mAuthorProfile.withRoundAsCircle(true);
            mAuthorProfile.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mAuthorProfile.setImageUrl(card.weMediaChannel.image, 4, FullImageUrlHelper.isDirectUrl(card.weMediaChannel.image), true);
            mIconV.setImageResource(ImageUtil.selectSmallRoundVIcon(card.weMediaChannel.wemediaVPlus));
            mIconV.setVisibility(VISIBLE);
            mAuthorName.setText(card.weMediaChannel.name);
            mPublishDate.setText(TimeUtil.convertNewsTime(card.date, getContext(), GlobalDataCache.getInstance().mServerTimeOffset));
            if (!TextUtils.isEmpty(card.weMediaAuthentication)) {
                mAuthorDesc.setVisibility(VISIBLE);
                mAuthorDesc.setText(" • " + card.weMediaAuthentication);
            } else {
                mAuthorDesc.setVisibility(INVISIBLE);
            }


            if (show) {
                showFollowBtn();
            } else {
                mUserFollowBtn.setVisibility(INVISIBLE);
            }
        }
        // Feedback is offered unless the card forbids it or its channelId equals -994, compared
        // ignoring case.
        feedbackButton.setVisibility(!card.newsFeedBackFobidden && !"-994".equalsIgnoreCase(card.channelId) ? View.VISIBLE : View.GONE);
    }

    /**
     * Single place that keeps mbHasSubscribe and the button's selected state equal.
     */
    private void changeSubscribe(boolean isSubscribe) {
        mbHasSubscribe = isSubscribe;
        mUserFollowBtn.setSelected(mbHasSubscribe);
    }

    /**
     * The button stays invisible unless the card is a valid UGC or we-media author, UGC follow is
     * not hidden, and display_flag is non-zero. Only then is the status fetched, and the button is
     * revealed once a final status arrives.
     */
    private void showFollowBtn() {
        if (mCard == null || actionHelper == null || (!actionHelper.isValidUgc(mCard) && !actionHelper.isValidWemedia(mCard))) {
            return;
        }

        if (hideUgcSub && actionHelper.isValidUgc(mCard)) {
            mUserFollowBtn.setVisibility(INVISIBLE);
        } else {
            if (mCard.display_flag == 0) {
                mUserFollowBtn.setVisibility(INVISIBLE);
            } else {
                mUserFollowBtn.setVisibility(INVISIBLE);
                // Captures the queried card so a late reply is dropped if the view was rebound
                // meanwhile; for example, a recycled row now showing card B ignores card A's
                // status.
                final JikeCard requestedCard = mCard;
                actionHelper.requestStatus(mCard, new IAdmireActionHelper.IUiCallback() {
                    @Override
                    public void onStatus(boolean admire, boolean isLoading) {
                        // Loading reports are ignored here, so the button only appears together
                        // with the final follow state.
                        if (!isLoading && requestedCard == mCard) {
                            mbHasSubscribe = admire;
                            changeSubscribe(mbHasSubscribe);
                            mUserFollowBtn.setVisibility(VISIBLE);
                        }
                    }
                });
            }
        }
    }


    @Override
    public void onClick(View v) {

        // Taps on the header body open the source through the helper; the follow button's own
        // clicks are handled by the listener set in init.
        if (v == this) {
            onclickHeader();
        } else if (v == feedbackButton) {
            BadFeedBackHelper helper = new BadFeedBackHelper();
            // The chosen reason is forwarded to the helper only if one was bound.
            helper.showBadFeedbackWindow(getContext(), this.mCard, feedbackButton, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                @Override
                public void onReason(BadFeedbackReason reason) {
                    if (actionHelper != null) {
                        actionHelper.dislikeDoc(mCard, reason);
                    }
                }
            });
        }
    }

    private void onclickHeader() {
        actionHelper.launchSource(mCard, null);
    }

    /**
     * Received on the main thread while attached. An event matches this card when its channel id
     * equals either fromId or id of the card's channel, because afterUnsubScribeSuccess posts
     * fromId and afterSubscribeSuccess posts the booked id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChannelBookedEvent event) {
        if (event == null) {
            return;
        }

        Channel weMediaChannel = mCard.getWeMediaChannel();
        if (weMediaChannel == null) return;
        if (!TextUtils.equals(event.getChnId(), weMediaChannel.fromId)
                && !TextUtils.equals(event.getChnId(), weMediaChannel.id))
            return;
        mbHasSubscribe = event.isBooked();
        mUserFollowBtn.setSelected(mbHasSubscribe);
        ChannelUtil.updateChannelInfo(mCard.weMediaChannel, true);
    }

    /**
     * Applies follow changes to UGC authors, matched by utk; cards that are not IUgcInfo ignore
     * them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateFollowState(UpdateFollowStateEvent event) {
        if (event == null) {
            return;
        }
        if (!(mCard instanceof IUgcInfo)) {
            return;
        }
        UgcInfo info = ((IUgcInfo) mCard).getUgcInfo();
        if (info != null && TextUtils.equals(event.mUtk, info.utk)) {
            changeSubscribe(event.mbIsFollowed);
        }
    }

    /**
     * Shared callback for follow and unfollow. A loading report starts the button's progress; a
     * final report ends it, applies the new state and runs the matching after-success step, which
     * posts the event other headers react to.
     */
    private final IAdmireActionHelper.IUiCallback mUiCallback = new IAdmireActionHelper.IUiCallback() {
        @Override
        public void onStatus(boolean admire, boolean isLoading) {
            if(isLoading){
                mUserFollowBtn.start();
            }else{
                mUserFollowBtn.success();
                changeSubscribe(admire);
                if(admire) {
                    afterSubscribeSuccess();
                } else {
                    afterUnsubScribeSuccess();
                }
            }
        }
    };


    /**
     * Registration follows window attachment, so events arrive only while the view is attached;
     * each register is balanced by the unregister in onDetachedFromWindow.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
