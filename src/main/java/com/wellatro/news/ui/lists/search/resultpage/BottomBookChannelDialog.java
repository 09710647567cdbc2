/*
 * Provides a bottom bar on the search result page that lets the user subscribe to or unsubscribe
 * from that page's channel. init reads the channel and source type from the hosting
 * SearchResultPageActivity, plus push metadata when the source type is 26. With any other context
 * it inflates nothing, and the book and delete paths return early. Clicks are routed by the
 * button's selected state to actionBook or actionDelete, which call GroupDataManager
 * asynchronously and get results back through listeners that drive the progress button, reports
 * and prompts. A successful book posts a ChannelBookedEvent, which this view also receives while
 * attached, re-syncing mChannel from GroupDataManager and refreshing the button.
 */
package com.wellatro.news.ui.lists.search.resultpage;

import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.ChannelUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomBookChannelDialog extends YdLinearLayout implements View.OnClickListener, YdProgressButton.OnButtonClickListener {
    /**
     * Root container; its clicks go to onClick, which books or deletes just as the button does.
     */
    private View mWholeView;

    /**
     * Set only when the source type is 26; afterBookSuccess uses it for push subscription reports.
     */
    private PushMeta mPushMeta;

    /**
     * Milliseconds, used only by animateIn and animateOut; show and hide animate for 300 ms
     * through AnimationUtil instead.
     */
    private static final int ANIM_DURATION = 500;
    private SearchResultPageActivity mActivity;

    private YdTextView mBookDesc;
    private YdProgressButton mBookBtn;

    /**
     * May be replaced by the GroupDataManager instance in checkInfo, which also hands the new
     * object back to the activity.
     */
    private Channel mChannel;

    private int mSourceType;

    public BottomBookChannelDialog(Context context) {
        this(context, null);
    }

    public BottomBookChannelDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomBookChannelDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With any other host, every field stays null and no layout is inflated.
        if (!(context instanceof SearchResultPageActivity)) {
            return;
        }

        mActivity = (SearchResultPageActivity) context;
        mSourceType = mActivity.getSourceType();
        mChannel = mActivity.getChannel();
        // Push metadata is read only for source type 26, the same value afterBookSuccess checks
        // before sending push reports.
        if (mSourceType == 26) {
            mPushMeta = mActivity.getPushMeta();
        }

        LayoutInflater.from(context).inflate(R.layout.bottom_book_channel_dialog, this);
        mBookDesc = (YdTextView) findViewById(R.id.bottom_book_channel_desc);
        mBookBtn = (YdProgressButton) findViewById(R.id.bottom_book_channel_btn);
        mWholeView = findViewById(R.id.bottom_book_channel_container);
        mBookBtn.setOnButtonClickListener(this);

        // The button reports its clicks through OnButtonClickListener, already split by state; the
        // container uses onClick, which checks the state itself.
        mWholeView.setOnClickListener(this);

        if (mChannel != null) {
            mBookDesc.setText(mChannel.name);
            // The initial selected state mirrors whether GroupDataManager already has the channel
            // booked.
            mBookBtn.setSelected(GroupDataManager.getInstance().isChannelBooked(mChannel));
        }
    }

    @Override
    public void onClick(View v) {
        // Selected means booked, so a click deletes. With a null button the click goes to
        // onBookChannel, which returns because mActivity is also null in that case.
        if (mBookBtn != null && mBookBtn.getSelectedState()) {
            onDeleteChannel(v);
        } else {
            onBookChannel(v);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check keeps the view from registering twice when it is attached again, which
        // EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public ObjectAnimator animateIn() {
        // Slides up from 36 dp below to its resting place. The caller must start the returned
        // animator.
        ObjectAnimator animIn = ObjectAnimator.ofFloat(this, "translationY", new float[]{DensityUtil.dp2px(36.0F), 0});
        animIn.setDuration(ANIM_DURATION);
        return animIn;
    }

    public ObjectAnimator animateOut() {
        // Slides down by its own height; before layout getHeight is 0, so the view does not move.
        ObjectAnimator animOut = ObjectAnimator.ofFloat(this, "translationY", new float[]{0, getHeight()});
        animOut.setDuration(ANIM_DURATION);
        return animOut;
    }

    public void onBookChannel(View v) {
        if (mActivity == null || mChannel == null) {
            return;
        }

        // Booking an already booked channel is ignored; only the button state is refreshed
        // elsewhere.
        if (GroupDataManager.getInstance().isChannelBooked(mChannel)) {
            return;
        }

        actionBook(mChannel);

        // Clears the activity's share-dialog flag after each booking request.
        mActivity.mShowBookShareDialogDone = false;
    }

    private void actionBook(Channel c) {
        if (mActivity == null || mChannel == null) {
            return;
        }
        // Shows progress before the asynchronous request; success or fail in mBookListener ends
        // it.
        mBookBtn.start();

        // Inserts into the activity's current group at the position GroupDataManager picks, then
        // forwards the result to mBookListener.
        GroupDataManager.getInstance().createChannel(mActivity.currentGroupId, c, "channel_news_list", GroupDataManager.getInstance().getChannelInsertPosition(mActivity.currentGroupId),
                new GroupDataManager.OnChannelBookListener() {
                    @Override
                    public void onChannelBookResult(int code, Channel channel) {
                        mBookListener.onChannelBookResult(code, channel);
                    }
                });

        // This card only carries the group ids for the web-view booking report.
        Card card = new Card();
        card.groupFromId = mActivity.currentGroupFromId;
        card.groupId = mActivity.currentGroupId;

        ContentValues params = new ContentValues();
        // Bookings from a web view are reported with actionSrc "webViewDiscover" and card log id
        // 300. All others go through sendBookChannelLog.
        if (mActivity.mbFromWebView) {
            params.put("actionSrc", "webViewDiscover");
            int cardLogId = 300;
            ReportProxy.logEventWithParam(mActivity, "createChannel", "actionSrc", "webViewDiscover");
            YdReportHelper.reportBookChannel(mActivity.getPageEnumId(), cardLogId, c, card, null, null, params);
        } else {
            sendBookChannelLog();
        }
    }

    protected void afterBookSuccess(Channel chn) {
        if (mActivity == null || mChannel == null) {
            return;
        }
        // send push book channel log
        if (mSourceType == 26 && mPushMeta != null) {
            ReadDocReportApi reportApi = new ReadDocReportApi(null);
            reportApi.reportBookPushChannel(mChannel.id, mPushMeta, mChannel.name);
            reportApi.dispatch();

            YdReportHelper.reportBookPushChannel(mActivity.getPageEnumId(), mChannel, mPushMeta, TimeUtil.getCurrentTimeForLog());
            ReportProxy.logEvent(mActivity, "SubscribePushChannel");
        }

        // The server's channel supplies the id. shareId is copied only when the local one is null,
        // and the booked event is posted only when that id is non-empty.
        if (!TextUtils.isEmpty(chn.id)) {
            mChannel.id = chn.id;
            if (mChannel.shareId == null && chn.shareId != null) {
                mChannel.shareId = chn.shareId;
            }
            EventBus.getDefault().post(new ChannelBookedEvent(chn.id, chn.name, true));
        }
    }

    GroupDataManager.OnChannelBookListener mBookListener = new GroupDataManager.OnChannelBookListener() {
        @Override
        public void onChannelBookResult(int errorCode, Channel chn) {
            if (mActivity == null || mChannel == null) {
                return;
            }
            // Code 0 is success; a null channel then returns before the button or reports are
            // touched.
            if (errorCode == 0) {
                if (chn == null)
                    return;

                mBookBtn.success();

                afterBookSuccess(chn);

                ChannelUtil.showDialogWhenSubscribeChannel(mActivity, chn, null);
            } else {
                mBookBtn.fail();

                // Codes above 699 show the API failure for that code, 5 shows nothing, and
                // anything else shows the generic prompt. For example, 700 leads to
                // showApiFailed(700) and 3 to create_channel_failed.
                if (errorCode > 699) {
                    CustomizedToastUtil.showApiFailed(errorCode);
                } else if (errorCode != 5) {
                    CustomizedToastUtil.showPrompt(R.string.create_channel_failed, false);
                }
            }

            GroupDataManager.getInstance().isChannelBooked(chn);
        }
    };


    public void onDeleteChannel(View v) {
        if (mChannel == null) {
            return;
        }

        // Deletion runs only for a channel GroupDataManager reports as booked.
        if (!GroupDataManager.getInstance().isChannelBooked(mChannel)) {
            return;
        }

        actionDelete(mChannel);
    }

    private void actionDelete(Channel channel) {
        mBookBtn.start();

        GroupDataManager.getInstance().deleteChannel(channel, new GroupDataManager.OnChannelDeleteListener() {
            @Override
            public void onChannelDelete(int code) {
                // Same code mapping as booking: 0 success, above 699 API message, 5 silent,
                // otherwise delete_channel_failed.
                if (code == 0) {
                    mBookBtn.success();

                    if (channel == null)
                        return;

                    afterDeleteSuccess(channel);

                    CustomizedToastUtil.showPrompt(R.string.delete_channel_success, true);
                } else {
                    mBookBtn.fail();

                    if (code > 699) {
                        CustomizedToastUtil.showApiFailed(code);
                    } else if (code != 5) {
                        CustomizedToastUtil.showPrompt(R.string.delete_channel_failed, false);
                    }
                }
            }
        });
    }

    /**
     * Empty hook that subclasses can override; called only after a delete returns code 0.
     */
    protected void afterDeleteSuccess(Channel channel) {
    }

    /**
     * Impression report built from CommonBusinessModule's group ids rather than the activity's. It
     * reads mChannel fields, so it needs a non-null channel.
     */
    private void sendViewDialogLog() {
        String groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        String groupId = CommonBusinessModule.getInstance().currentGroupId;
        new Report.Builder(1905)
                .page(38)
                .card(1019)
                .channelFromId(mChannel.fromId)
                .channelId(mChannel.id)
                .channelName(mChannel.name)
                .groupFromId(groupFromId)
                .groupId(groupId)
                .submit();
    }

    /**
     * Booking report with the same fields as the impression report, but a different event and card
     * id.
     */
    private void sendBookChannelLog() {
        String groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        String groupId = CommonBusinessModule.getInstance().currentGroupId;
        new Report.Builder(301)
                .page(38)
                .card(1020)
                .channelFromId(mChannel.fromId)
                .channelId(mChannel.id)
                .channelName(mChannel.name)
                .groupFromId(groupFromId)
                .groupId(groupId)
                .submit();
    }


    @Override
    public void onClickInSelectedState(View v) {
        onDeleteChannel(v);
    }

    @Override
    public void onClickInUnSelectedState(View v) {
        onBookChannel(v);
    }

    /**
     * Runs on the main thread for every ChannelBookedEvent, including the one this view posts
     * after booking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChannelBookedEvent event) {
        if (event == null)
            return;

        checkInfo();
        updateSubscribeButton();
    }

    private void checkInfo() {
        if (mChannel == null)
            return;

        // Channels without a fromId are matched by name in the current group; others are looked up
        // by fromId.
        if (TextUtils.isEmpty(mChannel.fromId)) {
            // no fromId: match the channel in the current group by name
            checkKeywordInfo();
        } else {
            checkChannelInfo();
        }

        // Hands the possibly replaced channel back so the activity and this view share one object.
        if (mActivity != null)
            mActivity.setChannel(mChannel);
    }

    // if mChannel cooresponding to the updated channel, sync the subscription status
    private void checkKeywordInfo() {
        String curGourpId = CommonBusinessModule.getInstance().currentGroupId;
        List<Channel> chnList = GroupDataManager.getInstance().getGroupChannelList(curGourpId);
        if (chnList == null)
            return;

        Iterator<Channel> iter = chnList.iterator();
        while (iter.hasNext()) {
            Channel c = iter.next();
            // The first channel with the same name wins. unshareFlag and unSubscribable are copied
            // from the page's channel onto it before it replaces mChannel, so those values are
            // kept.
            if (!TextUtils.equals(c.name, mChannel.name)) {
                continue;
            }

            c.unshareFlag = mChannel.unshareFlag;
            c.unSubscribable = mChannel.unSubscribable;
            mChannel = c;
            break;
        }
    }

    private void checkChannelInfo() {
        String currentGroupId = CommonBusinessModule.getInstance().currentGroupId;
        // If GroupDataManager has no user channel for this fromId, mChannel is left unchanged.
        Channel channel = GroupDataManager.getInstance().getUserChannel(mChannel.fromId);
        if (channel != null) {
            channel.unshareFlag = mChannel.unshareFlag;
            channel.unSubscribable = mChannel.unSubscribable;
            mChannel = channel;
        }
    }

    /**
     * Refreshes the button, logs the impression, then slides in over 300 ms with a decelerating
     * curve.
     */
    public void show() {
        updateSubscribeButton();
        sendViewDialogLog();
        AnimationUtil.doSlideInFromBottomAnimation(this, 300, null, AnimationUtil.InterpolatorType.DEC);
    }

    public void hide() {
        // Refreshes the button before sliding out over 300 ms.
        updateSubscribeButton();
        AnimationUtil.doSlideOutToBottomAnimation(this, 300, null, AnimationUtil.InterpolatorType.DEC);
    }


    public void updateSubscribeButton() {
        if (mBookBtn == null)
            return;

        // Mirrors the current booked state; called on show, hide and after each booked event.
        mBookBtn.setSelected(GroupDataManager.getInstance().isChannelBooked(mChannel));
    }
}
