/*
 * Top toolbar of a theme channel page, with a back button, title, share button and subscribe
 * toggle. setData must run first: it stores the channel and activity, draws the title, share and
 * subscribe state, and registers with EventBus. onDestroy clears the activity and unregisters.
 * Subscribing and unsubscribing go through GroupDataManager asynchronously, and the button shows
 * progress until the callback reports success or failure. After bookings and on resume, checkInfo
 * may replace mChannel with the matching stored copy, so later reads of flags, id and name follow
 * that copy.
 */
package com.wellatro.news.ui.widgets.ThemeChannel;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.event.channel.ChannelUnbookEvent;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.ChannelShareDataAdapter;
import com.wellatro.news.util.ChannelUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThemeChannelToolBarContainer extends YdLinearLayout implements View.OnClickListener {
    private Activity activity;
    private ImageView mButtonBack;
    private YdProgressButton mChannelBook;
    private TextView mChannelTitle;
    private ImageView mShareBtn;
    private Channel mChannel;
    /**
     * Cleared once the channel carries unshareFlag and never set back, so the share button stays
     * hidden for the rest of this instance's life.
     */
    private boolean mShareable = true;
    /**
     * Compared with 26 when sharing, to mark the share as coming from push.
     */
    private int mSourceType = 1;
    /**
     * Captured once at construction from CommonBusinessModule, then used when creating the channel
     * and when logging.
     */
    public String currentGroupId = "";
    public String currentGroupFromId = "";
    /**
     * Chooses the actionSrc and report type that are logged on subscribe.
     */
    public boolean mbFromWebView;

    public ThemeChannelToolBarContainer(Context context) {
        super(context);
        init(context);
    }

    public ThemeChannelToolBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThemeChannelToolBarContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ThemeChannelToolBarContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(getContext(), R.layout.theme_channel_toolbar_info, this);

        mButtonBack = (ImageView) findViewById(R.id.btnBack);
        mButtonBack.setOnClickListener(this);
        mShareBtn = (ImageView) findViewById(R.id.share);
        mShareBtn.setOnClickListener(this);
        mChannelBook = (YdProgressButton) findViewById(R.id.channel_book);
        mChannelTitle = (TextView) findViewById(R.id.txtTitle);
        // The progress button's selected state means subscribed: clicking it while selected
        // unsubscribes, and clicking it otherwise subscribes.
        mChannelBook.setOnButtonClickListener(new YdProgressButton.OnButtonClickListener() {
            @Override
            public void onClickInSelectedState(View view) {
                onDeleteChannel();
            }

            @Override
            public void onClickInUnSelectedState(View view) {
                onBookChannel();
            }
        });
        currentGroupId = CommonBusinessModule.getInstance().currentGroupId;
        currentGroupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
    }

    /**
     * Call once per instance, because EventBus rejects registering the same subscriber twice;
     * onDestroy is the matching unregister.
     */
    public void setData(@NonNull Channel channel, @NonNull Activity activity, int sourceType, boolean fromWebView) {
        this.activity = activity;
        mChannel = channel;
        mSourceType = sourceType;
        this.mbFromWebView = fromWebView;
        setChannelData();
        EventBus.getDefault().register(this);
    }

    private void setChannelData() {
        if (!TextUtils.isEmpty(mChannel.name) && mChannelTitle != null) {
            mChannelTitle.setText(mChannel.name);
        }
        updateShareIcon();
        updateBookIcon();
    }

    private void updateShareIcon() {
        if (mShareBtn == null) {
            return;
        }
        if (mChannel.unshareFlag) {
            mShareable = false;
            mShareBtn.setVisibility(View.INVISIBLE);
        }
        // Hidden when sharing is switched off or the channel lacks an id or name, since
        // shareBasedOnChannel would refuse to share in those cases anyway.
        if (!mShareable || !mChannel.canShare() || TextUtils.isEmpty(mChannel.id) || TextUtils.isEmpty(mChannel.name)) {
            mShareBtn.setVisibility(View.INVISIBLE);
        } else {
            mShareBtn.setVisibility(View.VISIBLE);
        }
    }

    private void updateBookIcon() {
        if (mChannelBook == null) {
            return;
        }
        // A subscribable channel shows the toggle, with its selected state read from the user's
        // booked channels. Otherwise the toggle is left as is, and a visible share button is
        // pinned to the parent's right edge with a 3dp right margin; the cast assumes the share
        // button sits in a RelativeLayout.
        if (mChannel.canSubscribe()) {
            this.mChannelBook.setVisibility(View.VISIBLE);
            mChannelBook.setSelected(GroupDataManager.getInstance().isChannelBooked(mChannel));
        } else {
            if (mShareBtn != null && mShareBtn.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mShareBtn.getLayoutParams();
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.setMargins(0, 0, DensityUtil.dp2px(3.0F), 0);
            }
        }
    }

    /**
     * Treats a missing activity (as after onDestroy) or a finishing one as gone; each path that
     * uses the activity checks this first.
     */
    private boolean isActivityDestroy() {
        return activity == null || activity.isFinishing();
    }

    public void onDestroy() {
        activity = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnBack:
                if (!isActivityDestroy()) {
                    activity.finish();
                }
                break;
            case R.id.share:
                shareBasedOnChannel();
                break;

            default:
                break;
        }

    }

    /**
     * Shares only when the id and name are present and the activity is alive. The activity must be
     * a FragmentActivity for the cast below to work.
     */
    private void shareBasedOnChannel() {
        if (mChannel == null || TextUtils.isEmpty(mChannel.id)) {
            return;
        }
        if (TextUtils.isEmpty(mChannel.name)) {
            return;
        }
        if (isActivityDestroy()) {
            return;
        }

        ChannelShareDataAdapter shareDataAdapter = new ChannelShareDataAdapter(mChannel);
        shareDataAdapter.setFromPush(mSourceType == 26);
        ShareFragment shareFragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder()
                .shareDataAdapter(shareDataAdapter)
                .cardType(0));
        shareFragment.show(((FragmentActivity) (activity)).getSupportFragmentManager(), null);

    }

    /**
     * Posted on booking changes, including by afterBookSuccess in this view. It refreshes mChannel
     * from the store and re-reads the subscribed state on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChannelBookedEvent event) {
        if (event == null) {
            return;
        }
        checkInfo();
        mChannelBook.setSelected(GroupDataManager.getInstance().isChannelBooked(mChannel));
    }

    /**
     * An empty fromId means the channel is looked up by name in the current group's list;
     * otherwise it is looked up by fromId among the user's channels. Either way, the match takes
     * this page's unshareFlag and unSubscribable before replacing mChannel, so the share and
     * subscribe decisions stay the same. With no match, mChannel is left as it was.
     */
    private void checkInfo() {
        if (mChannel == null) {
            return;
        }
        if (TextUtils.isEmpty(mChannel.fromId)) {
            checkKeywordInfo();
        } else {
            checkChannelInfo();
        }
    }

    private void checkKeywordInfo() {
        // Reads the current group id live rather than using the value cached at construction.
        String curGourpId = CommonBusinessModule.getInstance().currentGroupId;
        List<Channel> chnList = GroupDataManager.getInstance().getGroupChannelList(curGourpId);
        if (chnList == null) {
            return;
        }

        // The first name match wins; TextUtils.equals treats two null names as equal.
        for (Channel c : chnList) {
            if (TextUtils.equals(c.name, mChannel.name)) {
                c.unshareFlag = mChannel.unshareFlag;
                c.unSubscribable = mChannel.unSubscribable;
                mChannel =  c;
                break;
            }
        }
    }

    private void checkChannelInfo() {
        Channel channel = GroupDataManager.getInstance().getUserChannel(mChannel.fromId);
        if (channel != null) {
            channel.unshareFlag = mChannel.unshareFlag;
            channel.unSubscribable = mChannel.unSubscribable;
            mChannel =  channel;
        }
    }

    /**
     * The title fades opposite to ratio: 0.25 gives alpha 0.75, and 1 hides it.
     */
    public void setRatio(float ratio) {
        mChannelTitle.setAlpha(1 - ratio);
    }

    /**
     * Re-syncs with the store and redraws, picking up bookings that changed while the page was
     * hidden.
     */
    public void onResume() {
        checkInfo();
        setChannelData();
    }


    /**
     * Ignores the click if the channel is already booked, so a second tap cannot request a
     * duplicate subscription.
     */
    private void onBookChannel() {
        if (mChannel == null) {
            return;
        }
        if (GroupDataManager.getInstance().isChannelBooked(mChannel)) {
            return;
        }
        actionBook(mChannel);
    }


    private void actionBook(Channel c) {
        if (mChannel != null) {
            if (isActivityDestroy()) {
                return;
            }

            // Puts the button into progress before the request; mBookListener ends it with success
            // or fail.
            mChannelBook.start();

            GroupDataManager.getInstance().createChannel(currentGroupId, c, "channel_news_list",
                    GroupDataManager.getInstance().getChannelInsertPosition(currentGroupFromId),
                    new GroupDataManager.OnChannelBookListener() {
                        @Override
                        public void onChannelBookResult(int errorCode, Channel chn) {
                            // Forwards to the shared listener, which reads mChannel at callback
                            // time rather than the c passed in.
                            mBookListener.onChannelBookResult(errorCode, chn);
                        }
                    });

            // logging
            Card card = new Card();
            // Logging runs as soon as the request is issued, whatever its outcome.
            card.groupFromId = currentGroupFromId;
            card.groupId = currentGroupId;

            ContentValues values = new ContentValues();
            int gType;
            // From a web view it logs actionSrc "webViewDiscover" with type 300; otherwise it logs
            // "searchResultView" with 302, both to ReportProxy and to the report helper.
            if (mbFromWebView) {
                values.put("actionSrc", "webViewDiscover");
                gType = 300;
                ReportProxy.logEventWithParam(getContext() , "createChannel" ,"actionSrc" ,"webViewDiscover");
            } else {
                values.put("actionSrc", "searchResultView");
                gType = 302;
                ReportProxy.logEventWithParam(getContext() , "createChannel" ,"actionSrc" ,"searchResultView");
            }

            // The ReportPage cast is reached only for HipuBaseAppCompatActivity instances; other
            // activities skip this report.
            if(activity instanceof HipuBaseAppCompatActivity){
                YdReportHelper.reportBookChannel(((ReportPage)activity).getPageEnumId(), gType, c, card,null,null, values);
            }
        }
    }

    /**
     * On success with a channel, it marks the button done, refreshes mChannel, copies the new id
     * over and posts ChannelBookedEvent, then shows the subscribe dialog if the activity is alive.
     * On failure it marks the button failed and picks a toast by code: 700 shows the API failure
     * message, 5 shows nothing, and 3 shows create_channel_failed.
     */
    private final GroupDataManager.OnChannelBookListener mBookListener = new GroupDataManager.OnChannelBookListener() {

        @Override
        public void onChannelBookResult(int errorCode, Channel chn) {
            if (mChannel == null) {
                return;
            }
            if (errorCode == 0) {
                if (chn == null) {
                    return;
                }
                mChannelBook.success();
                checkInfo();
                afterBookSuccess(chn);
                if(!isActivityDestroy()){
                    ChannelUtil.showDialogWhenSubscribeChannel(activity, chn , null);
                }
            } else {
                mChannelBook.fail();
                if(errorCode > 699){
                    CustomizedToastUtil.showApiFailed(errorCode);
                } else if (errorCode != 5) {
                    CustomizedToastUtil.showPrompt(R.string.create_channel_failed, false);
                }
            }
            GroupDataManager.getInstance().isChannelBooked(chn);
        }
    };


    /**
     * Only a non-empty id is copied, and shareId is filled only when it is null. The posted event
     * comes back to this view through onEventMainThread.
     */
    protected void afterBookSuccess(Channel chn) {
        if (mChannel == null) {
            return;
        }
        if (!TextUtils.isEmpty(chn.id)) {
            mChannel.id = chn.id;
            if (mChannel.shareId == null && chn.shareId != null) {
                mChannel.shareId = chn.shareId;
            }
            ChannelBookedEvent event = new ChannelBookedEvent(chn.id, chn.name, true);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Entry point for the toggle's selected-state click; a channel that is not booked is ignored.
     */
    public void onDeleteChannel() {
        if (mChannel == null) {
            return;
        }
        if (!GroupDataManager.getInstance().isChannelBooked(mChannel)) {
            return;
        }

        actionDelete(mChannel);

    }

    /**
     * Follows the same progress-and-outcome pattern as subscribing. Code 0 posts
     * ChannelUnbookEvent and shows delete_channel_success. Codes above 699 show only the API
     * failure toast, 5 shows nothing, and any other code shows delete_channel_failed.
     */
    private void actionDelete(final Channel chn) {
        mChannelBook.start();

        GroupDataManager.getInstance().deleteChannel(chn, new GroupDataManager.OnChannelDeleteListener() {
            @Override
            public void onChannelDelete(int errorCode) {
                boolean success = false;
                int messageRes;
                if (errorCode == 0) {
                    if (chn == null) {
                        return;
                    }
                    mChannelBook.success();
                    checkInfo();
                    ChannelUnbookEvent unbook = new ChannelUnbookEvent(chn.id, chn.name, false);
                    EventBus.getDefault().post(unbook);
                    messageRes = R.string.delete_channel_success;
                    success = true;
                } else {
                    mChannelBook.fail();
                    if(errorCode > 699){
                        CustomizedToastUtil.showApiFailed(errorCode);
                        return;
                    }
                    if (errorCode == 5) {
                        return;
                    } else {
                        messageRes = R.string.delete_channel_failed;
                    }
                }
                CustomizedToastUtil.showPrompt(messageRes, success);
            }
        });
    }

}
