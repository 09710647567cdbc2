/*
 * Binds a VideoLiveJikeCard into a card with an author header, a two-line title, an optional
 * location line and a user interaction panel. Taps on the header open the author's profile feed.
 * The follow button builds a subscribe or unsubscribe command that reports back through mCallback.
 * mbHasSubscribe is the state these paths share: showHeaderPanel sets it when binding,
 * onSubscribeCLicked re-reads it before choosing a command, and a successful command flips it and
 * posts a ChannelBookedEvent. The comment, share and thumb-up hooks send reports, and font size
 * changes resize the title.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.customwidgets.textview.ShrinkTextView2BackUp;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.userinteraction.CardUserInteractionPanel;
import com.wellatro.news.ui.newslist.data.CityInfo;
import com.wellatro.news.ui.newslist.data.VideoLiveJikeCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoLiveCardViewActionHelper;
import com.wellatro.news.util.ChannelUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.util.UserActionUtil;
import com.wellatro.news.util.subscribe.SubscribeInvoker;
import com.wellatro.news.util.subscribe.command.ISubscriptionCommand;
import com.wellatro.news.util.subscribe.command.SubscribeChannelCommand;
import com.wellatro.news.util.subscribe.command.UnsubscribeChannelCommand;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import org.greenrobot.eventbus.EventBus;

public class VideoLiveForJikeViewHolder extends VideoLiveBaseViewHolder<VideoLiveJikeCard> implements CardUserInteractionPanel.OnShareClickListener,
        CardUserInteractionPanel.OnCommentClickListener, CardUserInteractionPanel.OnThumbUpClickListener, FontUtil.OnFontSizeChangeListener {

    /**
     * mReportPage and mReportCard are passed as the page and card values to every report built in
     * this class, including the book-channel report in mCallback.
     */
    private final int mReportCard = 49;
    private final int mReportPage = 129;
    /**
     * mShareCardType and mViewName are used only by the thumb-up report.
     */
    private final int mShareCardType = 49;
    private final int mSourceType = 1;
    private final String mViewName = "video_live";
    /**
     * One callback serves both commands, so it uses mbHasSubscribe to tell a subscribe from an
     * unsubscribe; onSubscribeCLicked refreshes that flag just before it picks the command.
     */
    protected ISubscriptionCommand.Callback mCallback = new ISubscriptionCommand.Callback() {
        @Override
        public void onCommandStart() {
            // A book-channel report is sent only when the flag is false, which is the subscribe
            // case.
            if (!mbHasSubscribe) {
                // The report needs the group ids held by HipuBaseAppCompatActivity, so any other
                // context sends no report.
                if (!(getContext() instanceof HipuBaseAppCompatActivity)) {
                    return;
                }
                final HipuBaseAppCompatActivity activity = (HipuBaseAppCompatActivity) getContext();
                // A fresh card carries only the current group ids into the report.
                com.wellatro.news.data.card.Card postedCard = new com.wellatro.news.data.card.Card();
                postedCard.groupFromId = activity.currentGroupFromId;
                postedCard.groupId = activity.currentGroupId;
                YdReportHelper.reportBookChannel(mReportPage, mReportCard, mCard.weMediaChannel, postedCard, null, null, null);
            }

        }

        @Override
        public void onCommandSuccess(Channel chn) {
            // The flag is flipped rather than re-read, so it must match the command that ran:
            // false before a subscribe becomes true and leads to afterSubscribeSuccess, and true
            // before an unsubscribe becomes false and leads to afterUnsubScribeSuccess.
            mbHasSubscribe = !mbHasSubscribe;
            mUserFollowBtn.success();
            if (mbHasSubscribe) {
                afterSubscribeSuccess(chn);
            } else {
                afterUnsubScribeSuccess();
            }
        }

        @Override
        public void onCommandFail() {
            // On failure the flag is left unchanged and only the button is told about the outcome.
            mUserFollowBtn.fail();
        }
    };
    private View mHeaderPanel;
    private YdRoundedImageView mAuthorProfile;
    private ImageView mIconV;
    private YdTextView mAuthorName;
    private YdTextView mPublishDate;
    private YdTextView mAuthorDesc;
    private YdProgressButton mUserFollowBtn;
    private CardUserInteractionPanel userInteractionPanel;
    private final ShrinkTextView2BackUp mNewsTitle;
    private YdTextView mLocation;

    /**
     * Whether the author's channel is booked: it is set in showHeaderPanel, re-read in
     * onSubscribeCLicked and flipped in mCallback on success.
     */
    private boolean mbHasSubscribe;


    /**
     * The header views are looked up first, then the title. The base class's video title and its
     * background are hidden, and the title is shown in mNewsTitle instead.
     */
    public VideoLiveForJikeViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_video_live_jike, VideoLiveCardViewActionHelper.createFrom());
        initHeaderPanel();

        mNewsTitle = (ShrinkTextView2BackUp) findViewById(R.id.news_title);
        mNewsTitle.setHightlightColor(ResourceUtil.getColor(R.color.blue_129aee));
        mNewsTitle.setHightLightTextSize(DensityUtil.sp2px(16));
        mNewsTitle.setMaxLines(2);
        mNewsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no bound card, clickTitle gets play position 1 and isFromHot false.
                clickTitle(mCard, mCard == null ? 1 : mCard.getPlayPosition(), mCard != null && mCard.isFromHot);
            }
        });

        mVideoTitle.setVisibility(View.GONE);
        findViewById(R.id.title_background).setVisibility(View.GONE);
        mLocation = (YdTextView) findViewById(R.id.location);
    }

    /**
     * The header container and the follow button both route to onClick, where they are told apart
     * by view id. The panel hooks and the font size listener are also registered here.
     */
    private void initHeaderPanel() {
        mHeaderPanel = findViewById(R.id.jike_header_view_container);
        mAuthorProfile = (YdRoundedImageView) findViewById(R.id.header_profile);
        mIconV = (ImageView) findViewById(R.id.header_icon_v);
        mAuthorName = (YdTextView) findViewById(R.id.header_author_name);
        mPublishDate = (YdTextView) findViewById(R.id.header_publish_date);
        mAuthorDesc = (YdTextView) findViewById(R.id.header_author_desc);
        mUserFollowBtn = (YdProgressButton) findViewById(R.id.header_user_follow);
        userInteractionPanel = (CardUserInteractionPanel) findViewById(R.id.user_interaction_panel);
        userInteractionPanel.setOnCommentClickListener(this);
        userInteractionPanel.setOnShareClickListener(this);
        userInteractionPanel.setOnThumbUpClickListener(this);
        mHeaderPanel.setOnClickListener(this);
        mUserFollowBtn.setOnClickListener(this);
        FontUtil.addFontSizeChangeListener(this);
    }


    @Override
    protected void showItemData() {
        showHeaderPanel(mCard);
        userInteractionPanel.onBindData(mCard, relatedData);
        if (!TextUtils.isEmpty(mCard.title)) {
            mNewsTitle.setText(mCard.title);
            mNewsTitle.setTextSize(FontUtil.getListTextSize());
        } else {
            mNewsTitle.setText("");
        }
        setTitleColor(hasRead());
        setLocationInfo();
        updateLayoutForPopularChannel();
    }

    // cards in the popular channel hide the user interaction panel
    private void updateLayoutForPopularChannel() {
        // The channel id is compared with "-999", ignoring case. Both branches set the bottom
        // padding, 15dp when the panel is hidden and 0 when it is shown, so a recycled holder
        // never keeps the other layout's padding.
        if ("-999".equalsIgnoreCase(card.channelFromId)) {
            userInteractionPanel.setVisibility(View.GONE);
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                    itemView.getPaddingRight(), DensityUtil.dp2px(15));
        } else {
            userInteractionPanel.setVisibility(View.VISIBLE);
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                    itemView.getPaddingRight(), 0);

        }
    }

    private void setLocationInfo() {
        if (card.getCityInfo() != null) {
            CityInfo cityInfo = card.getCityInfo();
            // The city and the name are joined with one space; with no CityInfo the whole view is
            // hidden.
            mLocation.setText(cityInfo.city + " " + cityInfo.name);
            mLocation.setVisibility(View.VISIBLE);
        } else {
            mLocation.setVisibility(View.GONE);
        }
    }

    /**
     * One of four colors is chosen, from the read state crossed with night mode.
     */
    private void setTitleColor(boolean hasRead) {
        if (hasRead) {
            if (getNightMode()) {
                mNewsTitle.setTextColor(getResources().getColor(R.color.content_text_readed_nt));
            } else {
                mNewsTitle.setTextColor(getResources().getColor(R.color.content_text_readed));
            }
        } else {
            if (getNightMode()) {
                mNewsTitle.setTextColor(getResources().getColor(R.color.title_text_nt));
            } else {
                mNewsTitle.setTextColor(getResources().getColor(R.color.title_text));
            }
        }
    }

    /**
     * The publish date is converted using the server time offset from GlobalDataCache.
     */
    private void showHeaderPanel(VideoLiveJikeCard card) {
        mHeaderPanel.setVisibility(View.VISIBLE);
        mAuthorProfile.withRoundAsCircle(true);
        mAuthorProfile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mAuthorProfile.setImageUrl(card.weMediaChannel.image, 4, true, true);
        mIconV.setImageResource(ImageUtil.selectSmallRoundVIcon(card.weMediaChannel.wemediaVPlus));
        mAuthorName.setText(card.weMediaChannel.name);
        mPublishDate.setText(TimeUtil.convertNewsTime(card.date, getContext(),
                GlobalDataCache.getInstance().mServerTimeOffset));
        if (!TextUtils.isEmpty(card.weMediaAuthentication)) {
            mAuthorDesc.setVisibility(View.VISIBLE);
            // The authentication text is prefixed with a space, a bullet and a space.
            mAuthorDesc.setText(" \u2022 " + card.weMediaAuthentication);
        } else {
            // INVISIBLE rather than GONE keeps the view's space in the header.
            mAuthorDesc.setVisibility(View.INVISIBLE);
        }

        // The bound subscription state is taken from the return value of
        // ChannelUtil.updateChannelInfo.
        mbHasSubscribe = ChannelUtil.updateChannelInfo(mCard.weMediaChannel, true);
        // The follow button is hidden when display_flag is 0, or when the channel is already
        // booked and channelFromId equals "u25582"; in every other case it is shown.
        if (mCard.display_flag == 0 || (mbHasSubscribe && TextUtils.equals(card.channelFromId, "u25582"))) {
            mUserFollowBtn.setVisibility(View.INVISIBLE);
        } else {
            mUserFollowBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After the two header ids are handled, super.onClick still runs for every view, including
     * these two.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_user_follow:
                onSubscribeCLicked();
                break;
            case R.id.jike_header_view_container:
                launchToWemediaChannel();
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void clickTitle(VideoLiveJikeCard card, int playPosition, boolean isFromHot) {
        // The title is recolored as read at once, before the base class handles the click.
        setTitleColor(true);
        super.clickTitle(card, playPosition, isFromHot);
    }

    /**
     * The profile opens only when the card has a channel, but the report is submitted either way.
     */
    private void launchToWemediaChannel() {
        Channel chn = mCard.weMediaChannel;
        if (chn != null) {
            ProfileFeedActivityV2.launchActivity(getContext(), chn.fromId);
        }
        new Report.Builder(300).page(mReportPage).card(mReportCard)
                .docId(mCard.id).impressionId(mCard.impId).submit();
    }

    private void onSubscribeCLicked() {
        if (!(getContext() instanceof HipuBaseAppCompatActivity)) {
            return;
        }
        ISubscriptionCommand command;
        // The booked state is re-read from GroupDataManager instead of using the value from
        // binding, so the command matches the current state even if it changed elsewhere.
        mbHasSubscribe = GroupDataManager.getInstance().isChannelBooked(mCard.weMediaChannel);
        if (mbHasSubscribe) {
            command = new UnsubscribeChannelCommand((HipuBaseAppCompatActivity) getContext(), mCard.weMediaChannel, mCallback);
        } else {
            command = new SubscribeChannelCommand((HipuBaseAppCompatActivity) getContext(), mCard.weMediaChannel, mCallback);
        }
        SubscribeInvoker invoker = new SubscribeInvoker(command);
        invoker.invoke();
    }

    /**
     * The id returned by the server is copied onto the card's channel. A shareId is filled in only
     * if the card has none, and the booked event is posted only when the returned id is non-empty.
     */
    private void afterSubscribeSuccess(Channel chn) {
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
    }

    private void afterUnsubScribeSuccess() {
        // The id is cleared to mark the channel as unbooked, so the event carries fromId instead.
        mCard.weMediaChannel.id = "";
        EventBus.getDefault().post(new ChannelBookedEvent(mCard.weMediaChannel.fromId, mCard.weMediaChannel.name, false));
    }

    /**
     * Comments open through actionHelper and event 903 is reported. This hook returns true, while
     * the share and thumb-up hooks return false after reporting.
     */
    @Override
    public boolean interceptBeforeCommentClick() {
        actionHelper.commentVideo(mCard, this);
        new Report.Builder(903).page(mReportPage).card(mReportCard).docId(mCard.id).impressionId(mCard.impId).submit();
        return true;
    }

    @Override
    public void afterCommentClick() {
    }

    @Override
    public boolean interceptBeforeShareClick() {
        UserActionUtil.reportShare(getContext(), mCard);
        return false;
    }

    @Override
    public void afterShareClick() {
    }

    @Override
    public boolean interceptBeforeThumbUp() {
        UserActionUtil.reportThumbUp(getContext(), mCard, mShareCardType, mViewName);
        return false;
    }

    @Override
    public void afterThumbUpClick() {
    }

    @Override
    public void onFontSizeChange() {
        mNewsTitle.setTextSize(FontUtil.getListTextSize());
    }
}
