/*
 * Base view for a search-result card that shows one channel and lets the user subscribe to it,
 * unsubscribe from it or share it. setItemData stores the card and its channel, then lets the
 * subclass draw through showItemData. Subscribe and unsubscribe requests go through the
 * GroupDataManager singleton. Subclasses get onActionStart before a request and onActionSuccess or
 * onActionFail when the callback returns. Nearly every action does nothing unless the hosting
 * Context is a SearchResultPageActivity and a channel is bound; that activity also supplies the
 * source type and push metadata, which are read once at construction.
 */
package com.wellatro.news.ui.newslist.cardWidgets.channel;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.event.ui.SearchResultPageScrollEvent;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.lists.search.resultpage.SearchResultPageActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.ChannelSubscribeCard;
import com.wellatro.news.ui.offline.BlockedImageDownloadApi;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.ChannelShareDataAdapter;
import com.wellatro.news.util.ChannelUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public abstract class ChannelSubscribeBaseCardView extends YdRelativeLayout implements View.OnClickListener {
    public static final String TAG = ChannelSubscribeBaseCardView.class.getSimpleName();
    protected ChannelSubscribeCard mCard;
    protected Channel mChannel;
    protected Context mContext;
    /**
     * Starts at 1 and is replaced by the activity's source type in init; the value 26 is what the
     * code treats as coming from a push, both for share data and for push reporting after a
     * subscribe.
     */
    protected int mSourceType = 1;
    /**
     * Fetched only when the source type is 26, so it stays null in every other case.
     */
    protected PushMeta mPushMeta;

    public ChannelSubscribeBaseCardView(Context context) {
        super(context);
        init(context);
    }

    public ChannelSubscribeBaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChannelSubscribeBaseCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(21)
    public ChannelSubscribeBaseCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * All four constructors end here, so mSourceType and mPushMeta are already set when the
     * subclass's initWidget runs.
     */
    private void init(Context context) {
        mContext = context;
        if (mContext instanceof SearchResultPageActivity) {
            mSourceType = ((SearchResultPageActivity) mContext).getSourceType();
            if (mSourceType == 26) {
                mPushMeta = ((SearchResultPageActivity) mContext).getPushMeta();
            }
        }
        initWidget();
    }

    /**
     * Cards that are not a ChannelSubscribeCard are ignored and the previous mCard stays. A card
     * with a null channel replaces mCard and clears mChannel but skips drawing and the scroll
     * event.
     */
    public void setItemData(@NonNull Card card, int position) {
        if (card instanceof ChannelSubscribeCard) {
            mCard = (ChannelSubscribeCard) card;
            mChannel = mCard.channel;
            if (mChannel == null) {
                return;
            }
            showItemData();
            SearchResultPageScrollEvent event = new SearchResultPageScrollEvent(2);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Needs a FragmentActivity to host the dialog; getShareFragment also returns null outside
     * SearchResultPageActivity, so no dialog appears in that case either.
     */
    public void onShareChannel() {
        if (!(mContext instanceof android.support.v4.app.FragmentActivity)) {
            return;
        }
        ShareFragment shareFragment = getShareFragment();
        if (shareFragment != null) {
            shareFragment.show(((android.support.v4.app.FragmentActivity) mContext).getSupportFragmentManager(), null);
        }
    }

    /**
     * Builds the share dialog for mChannel and, if the channel has any image, starts caching that
     * image in the background first.
     */
    private ShareFragment getShareFragment() {
        if (!(mContext instanceof SearchResultPageActivity)) {
            return null;
        }
        if (mChannel == null) {
            return null;
        }
        if (!TextUtils.isEmpty(mChannel.image) || !TextUtils.isEmpty(mChannel.adImage) || !TextUtils.isEmpty(mChannel.adShareLogo)) {
            final boolean isAd;
            String imgUrl = "";
            // Preference order is adShareLogo, then adImage, then image; either ad field also
            // marks the image as an ad.
            if (!TextUtils.isEmpty(mChannel.image)) {
                imgUrl = mChannel.image;
            }
            if (!TextUtils.isEmpty(mChannel.adShareLogo)) {
                imgUrl = mChannel.adShareLogo;
                isAd = true;
            } else if (!TextUtils.isEmpty(mChannel.adImage)) {
                imgUrl = mChannel.adImage;
                isAd = true;
            } else {
                isAd = false;
            }

            if (!StorageUtil.isImageADirectUrl(imgUrl) && !isAd) {
                if (imgUrl.startsWith("http")) {
                    try {
                        imgUrl = "http://i3.imgcdn.example/image/" + URLEncoder.encode(imgUrl, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        // If encoding fails, no share dialog is returned at all.
                        return null;
                    }
                } else {
                    imgUrl = "http://i3.imgcdn.example/image/" + imgUrl;
                }
            }
            final String finalImgUrl = imgUrl;
            // The cache file name comes from the final URL, so the background task below and any
            // later lookup agree on the same file.
            final String fileName = StorageUtil.getCacheFileName(imgUrl, 3, null);

            // The download runs without waiting for a result, and an existing cache file skips it;
            // the fragment is built right away whether or not the image has arrived.
            ThreadUtils.exec(new Runnable() {

                @Override
                public void run() {
                    File f = new File(fileName);
                    if (f.exists()) {
                        return;
                    }
                    BlockedImageDownloadApi api = new BlockedImageDownloadApi();
                    api.downloadImage(finalImgUrl, fileName, false);

                }
            });
        }
        boolean isFromPush = mSourceType == 26;
        ChannelShareDataAdapter shareDataAdapter = new ChannelShareDataAdapter(mChannel);
        shareDataAdapter.setFromPush(isFromPush);
        ShareFragment shareFragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder().shareDataAdapter(shareDataAdapter).actionSrc("PageContentList"));
        return shareFragment;
    }


    /**
     * Subscribing a channel that is already booked does nothing, so repeated taps send no
     * duplicate request.
     */
    public void onBookChannel(View v) {
        if (!(mContext instanceof SearchResultPageActivity)) {
            return;
        }
        if (mChannel == null) {
            return;
        }

        if (GroupDataManager.getInstance().isChannelBooked(mChannel)) {//已订
            return;
        }

        SearchResultPageActivity activity = (SearchResultPageActivity) mContext;
        actionBook(mChannel);
        // Cleared after the request is issued, not when it succeeds.
        activity.mShowBookShareDialogDone = false;
    }

    public void onDeleteChannel(View v) {
        if (!(mContext instanceof SearchResultPageActivity)) {
            return;
        }
        if (mChannel == null) {
            return;
        }
        // Mirror of the subscribe check: only a booked channel can be deleted.
        if (!GroupDataManager.getInstance().isChannelBooked(mChannel)) {//已删
            return;
        }
        actionDelete(mChannel);

    }


    private void actionDelete(final Channel c) {
        SearchResultPageActivity mContext = (SearchResultPageActivity) this.mContext;
        onActionStart();
        GroupDataManager.getInstance().deleteChannel(c, new GroupDataManager.OnChannelDeleteListener() {
            @Override
            public void onChannelDelete(int resultCode) {
                // Result codes: 0 is success; above 699 shows the API failure toast; 5 shows
                // nothing; anything else shows the generic failure prompt. For example, 403 gets
                // the generic prompt and 700 gets showApiFailed.
                if (resultCode == 0) {
                    onActionSuccess();
                    // onActionSuccess has already run, so a null channel only skips the subclass
                    // hook and the success toast.
                    if (c == null) {
                        return;
                    }
                    afterDeleteSuccess(c);
                    CustomizedToastUtil.showPrompt(R.string.delete_channel_success, true);

                } else {
                    onActionFail();
                    if (resultCode > 699) {
                        CustomizedToastUtil.showApiFailed(resultCode);
                    } else if (resultCode != 5) {
                        CustomizedToastUtil.showPrompt(R.string.delete_channel_failed, false);
                    }
                }
            }
        });

    }

    /**
     * Sends the subscribe request and then reports the subscribe action at once, without waiting
     * for the server result. The new channel is inserted at the position GroupDataManager picks
     * for the activity's current group.
     */
    private void actionBook(final Channel c) {
        if (!(mContext instanceof SearchResultPageActivity)) {
            return;
        }
        if (mChannel == null) {
            return;
        }

        final SearchResultPageActivity activity = (SearchResultPageActivity) mContext;
        onActionStart();
        GroupDataManager.getInstance().createChannel(activity.currentGroupId, c,
                "channel_news_list", GroupDataManager.getInstance().getChannelInsertPosition(activity.currentGroupFromId),
                new GroupDataManager.OnChannelBookListener() {
                    @Override
                    public void onChannelBookResult(int resultCode, Channel getChannel) {
                        // Forwards to the shared mBookListener field, which does the success and
                        // failure handling.
                        mBookListener.onChannelBookResult(resultCode, getChannel);
                    }
                });

        Card card = new Card();
        card.groupFromId = activity.currentGroupFromId;
        card.groupId = activity.currentGroupId;
        ContentValues params = new ContentValues();
        int cardEnumId = 0;
        String actionSrc = "";
        // Pages opened from a web view and normal search results are reported with different
        // action sources and card ids (300 versus 1020).
        if (activity.mbFromWebView) {
            actionSrc = "webViewDiscover";
            cardEnumId = 300;
            params.put("actionSrc", "webViewDiscover");
        } else {
            actionSrc = "searchResultView";
            cardEnumId = 1020;
            params.put("actionSrc", "searchResultView");
        }
        ReportProxy.logEventWithParam(ContextUtil.getApplicationContext(), "createChannel", "actionSrc", actionSrc);
        YdReportHelper.reportBookChannel(activity.getPageEnumId(), cardEnumId, c, card, null, null, params);
    }

    /**
     * No-op hook that subclasses can override to react after an unsubscribe succeeds.
     */
    protected void afterDeleteSuccess(Channel chn) {
    }

    protected void afterBookSuccess(Channel chn) {
        if (!(mContext instanceof SearchResultPageActivity)) {
            return;
        }
        if (mChannel == null) {
            return;
        }
        SearchResultPageActivity activity = (SearchResultPageActivity) mContext;
        // Extra reporting runs only for channels opened from a push, and only when push metadata
        // exists.
        if (mSourceType == 26 && mPushMeta != null) {
            ReadDocReportApi reportApi = new ReadDocReportApi(null);
            reportApi.reportBookPushChannel(mChannel.id, mPushMeta, mChannel.name);
            reportApi.dispatch();

            YdReportHelper.reportBookPushChannel(activity.getPageEnumId(), mChannel, mPushMeta,
                    TimeUtil.getCurrentTimeForLog());
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "SubscribePushChannel");
        }
        // Copies the server's id into the bound channel so later share or delete calls use it.
        // shareId is filled only if the channel has none yet. The booked event is posted only when
        // the server returned an id.
        if (!TextUtils.isEmpty(chn.id)) {
            mChannel.id = chn.id;
            if (mChannel.shareId == null && chn.shareId != null) {
                mChannel.shareId = chn.shareId;
            }
            EventBus.getDefault().post(new ChannelBookedEvent(chn.id, chn.name, true));//3、发事件通知
        }
    }


    /**
     * Handles the subscribe result. A success with a null channel returns without calling
     * onActionSuccess or onActionFail, so the subclass stays in its started state.
     */
    private final GroupDataManager.OnChannelBookListener mBookListener = new GroupDataManager.OnChannelBookListener() {
        @Override
        public void onChannelBookResult(int resultCode, Channel getChannel) {
            if (!(mContext instanceof SearchResultPageActivity)) {
                return;
            }
            if (mChannel == null) {
                return;
            }
            SearchResultPageActivity activity = (SearchResultPageActivity) mContext;
            if (resultCode == 0) {// 订阅频道成功
                if (getChannel == null) {
                    return;
                }
                onActionSuccess();
                afterBookSuccess(getChannel);
                ChannelUtil.showDialogWhenSubscribeChannel(activity, getChannel, null);
            } else {
                onActionFail();
                // Same result-code rules as unsubscribe: above 699 goes to the API failure toast
                // and 5 is silent.
                if (resultCode > 699) {
                    CustomizedToastUtil.showApiFailed(resultCode);
                } else {
                    if (resultCode != 5) {
                        CustomizedToastUtil.showPrompt(R.string.create_channel_failed, false);
                    }
                }
            }
            GroupDataManager.getInstance().isChannelBooked(getChannel);
        }
    };


    /**
     * Called from the constructors, before the subclass's own field initializers have run.
     */
    protected abstract void initWidget();

    /**
     * Called only when the bound card has a non-null channel.
     */
    protected abstract void showItemData();


    /**
     * Called before every subscribe or delete request; onActionFail or onActionSuccess usually
     * follows from the callback.
     */
    protected abstract void onActionStart();

    protected abstract void onActionFail();

    protected abstract void onActionSuccess();

    /**
     * Reads mChannel without a null check, so call it only after a card with a channel has been
     * bound. Group ids come from CommonBusinessModule rather than the activity. The impression id
     * is empty when no card is bound.
     */
    protected void sendLaunchToChannelLog() {
        String groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        String groupId = CommonBusinessModule.getInstance().currentGroupId;
        String impId = mCard == null ? "" : mCard.impId;
        Report.Builder builder = new Report.Builder(801);
        builder.page(38)
                .card(1020)
                .channelFromId(mChannel.fromId).channelId(mChannel.id)
                .channelName(mChannel.name)
                .groupFromId(groupFromId).groupId(groupId).impressionId(impId)
                .submit();
    }
}
