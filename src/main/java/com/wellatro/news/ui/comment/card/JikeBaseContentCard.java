/*
 * Drives a RecyclerView row for a content card: the header (avatar, name, verification icon, time,
 * description, follow button, review tag) is filled here, while subclasses find their own views in
 * initWidgets and fill the body in showItemData. onBind stores the card, then runs showHeaderPanel
 * and showItemData in that order. Follow and unfollow taps go through
 * JikeContentHeaderActionHelper, which reports progress and results to mUiCallback; that callback
 * restyles the button and, for we-media channels, updates the card's channel ids and posts a
 * ChannelBookedEvent. The two EventBus handlers keep the button in step when the same channel's
 * booking or the same user's follow state changes elsewhere.
 */
package com.wellatro.news.ui.comment.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.profile.event.UpdateFollowStateEvent;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.IReviewState;
import com.wellatro.news.ui.newslist.data.IUgcInfo;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.data.UgcInfo;
import com.wellatro.news.ui.newslist.newstructure.card.helper.JikeContentHeaderActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.admire.IAdmireActionHelper;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.ChannelUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class JikeBaseContentCard extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Window in milliseconds for isFastClick; two calls closer together than this count as a fast
     * click.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    protected Context mContext;

    protected JikeCard mCard;

    protected ViewGroup mHeaderPanel;

    protected YdRoundedImageView mAuthorProfile;

    protected YdTextView mAuthorName;

    protected ImageView mIconV;

    protected YdTextView mPublishDate;

    protected YdTextView mAuthorDesc;

    protected YdProgressButton mUserFollowBtn;

    /**
     * Booked or followed state as last learned from updateChannelInfo, a status request or a
     * ChannelBookedEvent.
     */
    protected boolean mbHasSubscribe;

    private TextView mUgcReviewTag;

    private View ugcReviewDivider;

    /**
     * Starts true and is not changed in this class; while true, the follow button stays hidden for
     * UGC authors in both showHeaderPanel and showFollowBtn.
     */
    private boolean hideUgcSub = true;

    /**
     * Report page and card values handed to the action helper in the constructor and to the Report
     * built after a subscribe; the helper receives them once at construction, so a subclass
     * changing them in its own constructor body only affects the later Report.
     */
    protected int mReportCard = 1033;
    protected int mReportPage = 34;
    protected int mSourceType = 1;
    /**
     * Performs follow, unfollow, status lookups and source launches for the bound card.
     */
    private JikeContentHeaderActionHelper actionHelper;
    /**
     * Time in milliseconds of this holder's previous isFastClick call; 0 until the first call.
     */
    private long sLastClickTime;

    /**
     * initWidgets runs inside this constructor, before any subclass field initializers, so a
     * subclass field assigned there must not also have an initializer or Java would overwrite it.
     * The helper is created after initHeaderPanel, which works because the button listeners only
     * read it when tapped.
     */
    public JikeBaseContentCard(View itemView, Context context) {
        super(itemView);
        mContext = context;
        initWidgets(itemView);
        initHeaderPanel(itemView);
        actionHelper = new JikeContentHeaderActionHelper(context, mReportCard, mReportPage);
    }

    private void initHeaderPanel(View itemView) {
        mHeaderPanel = (ViewGroup) itemView.findViewById(R.id.jike_header_view_container);
        mAuthorProfile = (YdRoundedImageView) itemView.findViewById(R.id.header_profile);
        mIconV = (ImageView) itemView.findViewById(R.id.header_icon_v);
        mAuthorName = (YdTextView) itemView.findViewById(R.id.header_author_name);
        mPublishDate = (YdTextView) itemView.findViewById(R.id.header_publish_date);
        mAuthorDesc = (YdTextView) itemView.findViewById(R.id.header_author_desc);
        mUserFollowBtn = (YdProgressButton) itemView.findViewById(R.id.header_user_follow);
        mUgcReviewTag = (TextView) itemView.findViewById(R.id.ugc_state_tag);
        ugcReviewDivider = itemView.findViewById(R.id.ugc_state_tag_divider);

        // Header clicks reach onClick, which launches the author's source.
        mHeaderPanel.setOnClickListener(this);
        // The button reports which state it was in when tapped, so its selected flag, set in
        // showHeaderPanel and by status callbacks, decides between unfollow (selected) and follow
        // (unselected).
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
    }

    /**
     * For a valid we-media card, submits the report and syncs the card's channel with the user's
     * booked copy, then announces the booking; other cards only get an isValidUgc call on the
     * helper.
     */
    private void afterSubscribeSuccess() {
        if (actionHelper != null && actionHelper.isValidWemedia(mCard)) {
            new Report.Builder(301)
                    .page(mReportPage)
                    .card(mReportCard)
                    .docId(mCard.id)
                    .channelFromId(mCard.weMediaChannel.fromId)
                    .submit();
            // Looks up the user's channel by fromId and copies its id, and its shareId only when
            // the card has none, into the card's channel; onEventMainThread matches later booking
            // events against that id.
            Channel chn = GroupDataManager.getInstance().getUserChannel(mCard.weMediaChannel.fromId);
            if (mContext != null && chn != null) {
                if (!TextUtils.isEmpty(chn.id)) {
                    mCard.weMediaChannel.id = chn.id;
                    if (mCard.weMediaChannel.shareId == null && chn.shareId != null) {
                        mCard.weMediaChannel.shareId = chn.shareId;
                    }

                    // Every subscribed card, this one included through onEventMainThread, receives
                    // this booked state for the channel id.
                    EventBus.getDefault().post(new ChannelBookedEvent(chn.id, chn.name, true));

                }
            }

        } else {
            if (actionHelper != null) {
                actionHelper.isValidUgc(mCard);
            }
        }
    }

    private void afterUnsubScribeSuccess() {
        if (actionHelper != null && actionHelper.isValidWemedia(mCard)) {
            // Clearing the id marks the channel as not booked on this card; the event carries
            // fromId, which onEventMainThread also accepts as a match.
            mCard.weMediaChannel.id = "";
            EventBus.getDefault().post(new ChannelBookedEvent(mCard.weMediaChannel.fromId, mCard.weMediaChannel.name, false));
        } else {
            if (actionHelper != null) {
                actionHelper.isValidUgc(mCard);
            }
        }
    }

    /**
     * Changes only the button's text, text color and background; callers set the selected flag
     * themselves. The unbooked background is taken from the current skin.
     */
    private void changeSubscribe(boolean admire) {
        if (admire) {
            mUserFollowBtn.setText(ResourceUtil.getString(R.string.wemedia_booked));
            mUserFollowBtn.setTextColor(ResourceUtil.getColor(R.color.subscribed_text_color));
            mUserFollowBtn.setBackgroundResource(R.drawable.shape_stroke1_radius12_subscribed_text_color);
        } else {
            mUserFollowBtn.setText(ResourceUtil.getString(R.string.wemedia_book));
            mUserFollowBtn.setTextColor(ResourceUtil.getColor(R.color.unsubscribe_text_color));
            mUserFollowBtn.setBackgroundResource(SkinLoaderProvider.getInstance().getShapeSolidRadius12SkinSecondaryBtnBg());
        }
    }

    protected abstract void initWidgets(View itemView);

    /**
     * A null card is still stored, but nothing is redrawn, so the views keep the previous card's
     * content.
     */
    public void onBind(JikeCard card) {
        mCard = card;
        if (mCard != null) {
            showHeaderPanel();
            showItemData();
        }
    }

    protected abstract void showItemData();

    private void showHeaderPanel() {
        // Both start hidden because the holder is reused across cards; only a card with UGC info
        // or a we-media channel makes the header visible again.
        mUserFollowBtn.setVisibility(View.GONE);
        mHeaderPanel.setVisibility(View.GONE);
        mAuthorProfile.withRoundAsCircle(true);
        mAuthorProfile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (this.mCard instanceof IUgcInfo) {
            if (((IUgcInfo) this.mCard).getUgcInfo() != null) {
                mHeaderPanel.setVisibility(View.VISIBLE);
                UgcInfo ugcInfo = ((IUgcInfo) this.mCard).getUgcInfo();
                this.mAuthorName.setText(ugcInfo.nikeName);
                this.mIconV.setImageDrawable(null);
                // INVISIBLE rather than GONE keeps the description's space in the layout.
                this.mAuthorDesc.setVisibility(View.INVISIBLE);
                // Prefers publishDate and falls back to date when it is empty; the cached server
                // time offset is passed along for the conversion.
                String time = TextUtils.isEmpty(mCard.publishDate) ? mCard.date : mCard.publishDate;
                this.mPublishDate.setText(TimeUtil.convertNewsTime(time,
                        mContext, GlobalDataCache.getInstance().mServerTimeOffset));
                this.mAuthorProfile.setImageUrl(ugcInfo.profile, 4, false, true);
                if (actionHelper != null && actionHelper.isInvalidDisplayUgcFollowBtn(ugcInfo.utk)) {
                    this.mUserFollowBtn.setVisibility(View.GONE);
                } else {
                    this.showFollowBtn();
                }
            }
            if (hideUgcSub) {
                this.mUserFollowBtn.setVisibility(View.GONE);
            }
        } else if (mCard.weMediaChannel != null) {
            mHeaderPanel.setVisibility(View.VISIBLE);
            mAuthorProfile.setImageUrl(mCard.weMediaChannel.image, 4, true, true);
            mAuthorName.setText(mCard.weMediaChannel.name);
            mIconV.setImageResource(ImageUtil.selectSmallRoundVIcon(mCard.weMediaChannel.wemediaVPlus));
            String time = TextUtils.isEmpty(mCard.publishDate) ? mCard.date : mCard.publishDate;
            mPublishDate.setText(TimeUtil.convertNewsTime(time,
                    mContext, GlobalDataCache.getInstance().mServerTimeOffset));
            if (!TextUtils.isEmpty(mCard.weMediaAuthentication)) {
                mAuthorDesc.setVisibility(View.VISIBLE);
                // The bullet prefix separates the authentication text from the publish time beside
                // it.
                mAuthorDesc.setText(" • " + mCard.weMediaAuthentication);
            } else {
                mAuthorDesc.setVisibility(View.INVISIBLE);
            }
            // The return value of updateChannelInfo becomes the initial booked state; a status
            // request in showFollowBtn may replace it when it answers.
            mbHasSubscribe = ChannelUtil.updateChannelInfo(mCard.weMediaChannel, true);
            // With neither id nor fromId there is no channel to book, so the button stays hidden.
            if (TextUtils.isEmpty(mCard.weMediaChannel.id) && TextUtils.isEmpty(mCard.weMediaChannel.fromId)) {
                mUserFollowBtn.setVisibility(View.GONE);
            } else {
                showFollowBtn();
            }
            mUserFollowBtn.setSelected(mbHasSubscribe);
        }
        setReviewTag();
    }

    /**
     * Returns with no change when the card is neither a valid UGC nor a valid we-media card.
     * Otherwise the button is hidden for UGC while hideUgcSub is set, left invisible when
     * display_flag is 0, or kept invisible until a status request answers and then shown with the
     * returned state.
     */
    private void showFollowBtn() {
        if (mCard == null || actionHelper == null) {
            return;
        }
        if (!actionHelper.isValidUgc(mCard) && !actionHelper.isValidWemedia(mCard)) {
            return;
        }
        if (hideUgcSub && actionHelper.isValidUgc(mCard)) {
            this.mUserFollowBtn.setVisibility(View.GONE);
        } else if (mCard.display_flag == 0) {
            this.mUserFollowBtn.setVisibility(View.INVISIBLE);
        } else {
            // Invisible keeps the button's place so the header does not shift when the answer
            // arrives.
            mUserFollowBtn.setVisibility(View.INVISIBLE);
            // Remembers which card asked: if card A requests, the row is recycled for card B, and
            // A's answer then arrives, mCard no longer equals requestedCard and the answer is
            // dropped.
            final JikeCard requestedCard = mCard;
            actionHelper.requestStatus(mCard, new IAdmireActionHelper.IUiCallback() {
                @Override
                public void onStatus(boolean admire, boolean isLoading) {
                    if (!isLoading && requestedCard == mCard) {
                        mbHasSubscribe = admire;
                        mUserFollowBtn.setSelected(admire);
                        changeSubscribe(admire);
                        mUserFollowBtn.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Only cards implementing IReviewState can show the tag; any other card, and any card that
     * passed review, hides both tag and divider. Colors follow the night mode setting at bind
     * time, and the text tells a failed review from one still under review.
     */
    private void setReviewTag() {
        if (mCard instanceof IReviewState) {
            IReviewState reviewState = (IReviewState) mCard;
            if (reviewState.isPassReview()) {
                this.mUgcReviewTag.setVisibility(View.GONE);
                ugcReviewDivider.setVisibility(View.GONE);
            } else {
                this.mUgcReviewTag.setVisibility(View.VISIBLE);
                ugcReviewDivider.setVisibility(View.VISIBLE);
                this.mUgcReviewTag.setBackgroundResource(NightModeConfig.getInstance().getNightMode() ? R.drawable.ugc_review_fail_bg_nt : R.drawable.ugc_review_fail_bg);
                this.mUgcReviewTag.setTextColor(NightModeConfig.getInstance().getNightMode() ?
                        mContext.getResources().getColor(R.color.gray_first_nt) :
                        mContext.getResources().getColor(R.color.gray_first));
                if (reviewState.isReviewFailed()) {
                    this.mUgcReviewTag.setText(mContext.getResources().getString(R.string.ugc_review_fail));
                } else {
                    this.mUgcReviewTag.setText(mContext.getResources().getString(R.string.ugc_under_review));
                }

            }
            return;
        }
        this.mUgcReviewTag.setVisibility(View.GONE);
        ugcReviewDivider.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the header container is handled; any other view whose clicks are routed here does
        // nothing.
        switch (v.getId()) {
            case R.id.jike_header_view_container:
                onclickHeader();
                break;
            default:
                break;
        }
    }

    private void onclickHeader() {
        actionHelper.launchSource(mCard, null);
    }

    /**
     * Updates the stored time on every call, fast or not: calls at 5000, 5600 and 6400 ms give
     * false (first call from 0), true (600 < 1000) and true (800 < 1000), so steady taps keep
     * counting as fast.
     */
    protected boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean fastClick = curClickTime - sLastClickTime < MIN_CLICK_DELAY_TIME;
        sLastClickTime = curClickTime;
        return fastClick;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChannelBookedEvent event) {
        if (event == null) {
            return;
        }
        // Matches both fromId and id because the booked event carries the id copied in
        // afterSubscribeSuccess while the unbooked event carries fromId.
        final Channel weMediaChannel = mCard.getWeMediaChannel();
        if (weMediaChannel != null) {
            if (TextUtils.equals(event.getChnId(), weMediaChannel.fromId)
                    || TextUtils.equals(event.getChnId(), weMediaChannel.id)) {
                // Updates state, selected flag and styling together so the next tap picks the
                // right action.
                mbHasSubscribe = event.isBooked();
                mUserFollowBtn.setSelected(mbHasSubscribe);
                changeSubscribe(mbHasSubscribe);
                ChannelUtil.updateChannelInfo(mCard.weMediaChannel, true);
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateFollowState(UpdateFollowStateEvent event) {
        if (event == null) {
            return;
        }
        if (!(this.mCard instanceof IUgcInfo)) {
            return;
        }
        UgcInfo ugcInfo = (((IUgcInfo) this.mCard).getUgcInfo());
        if (ugcInfo != null) {
            if (TextUtils.equals(event.mUtk, ugcInfo.utk)) {
                changeSubscribe(event.mbIsFollowed);
            }
        }
    }

    /**
     * Shared by follow and unfollow taps: while loading the button shows progress; on completion
     * it ends the progress, restyles to the returned state and runs the matching follow-up. It
     * does not change the selected flag itself.
     */
    private final IAdmireActionHelper.IUiCallback mUiCallback = new IAdmireActionHelper.IUiCallback() {
        @Override
        public void onStatus(boolean admire, boolean isLoading) {
            if (isLoading) {
                mUserFollowBtn.start();
            } else {
                mUserFollowBtn.success();
                changeSubscribe(admire);
                if (admire) {
                    afterSubscribeSuccess();
                } else {
                    afterUnsubScribeSuccess();
                }
            }
        }
    };
}
