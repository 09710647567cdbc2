/*
 * Binds a channel subscription card in a list and drives its share, subscribe and unsubscribe
 * actions, which run only when the holder sits in a SearchResultPageActivity. Binding stores the
 * card and its channel, then hands display to the subclass through showItemData. Booking and
 * deleting go through the GroupDataManager singleton, and the subclass's onActionStart,
 * onActionSuccess and onActionFail hooks move its button between progress, success and failure
 * around each asynchronous result. A successful book flows through mBookListener into
 * afterBookSuccess, which reports push-origin subscriptions and posts a ChannelBookedEvent.
 * Sharing caches a share image on a background thread and then shows a ShareFragment.
 */
package com.wellatro.news.ui.newslist.cardWidgets.channel;

import android.content.ContentValues;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.button.YdProgressButton;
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
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.ChannelSubscribeCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.news.ui.offline.BlockedImageDownloadApi;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.ChannelShareDataAdapter;
import com.wellatro.news.util.ChannelUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply the layout id, render the channel in showItemData and animate their action
 * button through the three callback hooks.
 */
public abstract class ChannelSubscribeBaseCardViewHolder extends
        BaseItemViewHolderWithExtraData<ChannelSubscribeCard, IActionHelper<ChannelSubscribeCard>>
        implements View.OnClickListener, YdProgressButton.OnButtonClickListener {

    public static final String TAG = ChannelSubscribeBaseCardView.class.getSimpleName();

    /**
     * Both fields are reassigned on every bind, and the callbacks read them when they fire, so a
     * result that arrives after the holder is rebound acts on the newer channel.
     */
    protected ChannelSubscribeCard mCard;
    protected Channel mChannel;
    /**
     * Set on the first bind and never cleared, so tryShowLocalDaoliuDialog gets past its check at
     * most once per holder instance.
     */
    private boolean hasShowLoalDaoliuDialog;

    public ChannelSubscribeBaseCardViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId, null);
    }

    @Override
    public void onBindViewHolder(ChannelSubscribeCard channelSubscribeCard, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(channelSubscribeCard, relatedData);

        mCard = channelSubscribeCard;
        mChannel = mCard.channel;

        // A card without a channel leaves the previous display untouched and skips the scroll
        // event, so showItemData may assume mChannel is non-null.
        if (mChannel == null) {
            return;
        }
        showItemData();

        // Posted on every bind that has a channel, always with the fixed argument 2.
        SearchResultPageScrollEvent searchResultPageScrollEvent = new SearchResultPageScrollEvent(2);
        EventBus.getDefault().post(searchResultPageScrollEvent);

        tryShowLocalDaoliuDialog();

    }

    private void tryShowLocalDaoliuDialog() {
        if (hasShowLoalDaoliuDialog) {
            return;
        }
        hasShowLoalDaoliuDialog = true;
    }

    protected abstract void showItemData();

    // ---------- ActionButton listeners  -------------
    public void onShareChannel() {
        // The fragment needs a support FragmentManager, so other contexts get no share sheet; a
        // null from getShareFragment, for example outside the search page or after an encoding
        // error, also shows nothing.
        if (!(getContext() instanceof FragmentActivity))
            return;

        ShareFragment shareFragment = getShareFragment();
        if (shareFragment != null)
            shareFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), null);
    }

    private ShareFragment getShareFragment() {
        if (getContext() instanceof SearchResultPageActivity) {
            if (mChannel == null) {
                return null;
            }

            // A share image is cached only when at least one of the three image fields is set; the
            // fragment is built either way.
            if (!TextUtils.isEmpty(mChannel.image) || !TextUtils.isEmpty(mChannel.adImage)
                    || !TextUtils.isEmpty(mChannel.adShareLogo)) {
                // Precedence is adShareLogo, then adImage, then image. The two ad fields are used
                // as given and set isAd so no prefix is added; for example, an empty adShareLogo
                // and an adImage of "x" give url "x" with isAd true.
                String url = mChannel.image;
                boolean isAd = false;
                //维护三种usecase
                if (!TextUtils.isEmpty(mChannel.adShareLogo)) {
                    url = mChannel.adShareLogo;
                    isAd = true;
                } else if (!TextUtils.isEmpty(mChannel.adImage)) {
                    url = mChannel.adImage;
                    isAd = true;
                }

                String imageUrl = url;
                // Only a plain channel image that StorageUtil does not report as a direct URL is
                // rewritten onto the image-service prefix. url cannot be null here, because an
                // empty image means an ad field was chosen and isAd is true. Full http URLs are
                // percent-encoded as one path segment, while any other value such as "abc" is
                // appended raw, giving prefix + "abc".
                if (!StorageUtil.isImageADirectUrl(url) && !isAd) {
                    if (url.startsWith("http")) {
                        try {
                            imageUrl = "http://img.example/image/" + URLEncoder.encode(url, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            // An encoding failure aborts the whole share, not just the image.
                            return null;
                        }
                    } else {
                        imageUrl = "http://img.example/image/" + url;
                    }
                }

                // The cache path is derived from the final URL, and the task below downloads only
                // when that file is absent, so a repeated share of the same channel skips the
                // download once the file exists.
                final String fileName = StorageUtil.getCacheFileName(imageUrl, 3, null);
                final String finalImgUrl = imageUrl;
                // Runs off the calling thread and is not awaited; the fragment is returned at
                // once, possibly before the file exists.
                ThreadUtils.exec(new Runnable() {
                    @Override
                    public void run() {
                        File file = new File(fileName);
                        if (!file.exists()) {
                            BlockedImageDownloadApi api = new BlockedImageDownloadApi();
                            api.downloadImage(finalImgUrl, fileName, false);
                        }
                    }
                });

            }

            // Source type 26 is the same value afterBookSuccess treats as a push origin; it
            // reaches the adapter through setFromPush.
            boolean isFromPush = relatedData.refreshData.sourceType == 26;

            ChannelShareDataAdapter adapter = new ChannelShareDataAdapter(mChannel);
            adapter.setFromPush(isFromPush);

            return ShareFragment.newInstance(new ShareFragment.ArgumentBuilder()
                    .shareDataAdapter(adapter)
                    .actionSrc("PageContentList"));
        }
        return null;
    }

    public void onBookChannel(View view) {
        if (getContext() instanceof SearchResultPageActivity) {
            if (mChannel == null) {
                return;
            }

            // Already-booked channels are ignored, so a second tap while the manager still reports
            // the channel as booked sends no request.
            if (GroupDataManager.getInstance().isChannelBooked(mChannel)) {
                return;
            }

            final SearchResultPageActivity context = (SearchResultPageActivity) getContext();
            actionBook(mChannel);
            // The flag is cleared once the asynchronous create request has been issued, without
            // waiting for it to complete.
            context.mShowBookShareDialogDone = false;
        }
    }

    public void onDeleteChannel(View view) {
        if (getContext() instanceof SearchResultPageActivity) {
            if (mChannel == null) {
                return;
            }

            // Deleting is allowed only for a booked channel, the inverse of onBookChannel's guard.
            if (!GroupDataManager.getInstance().isChannelBooked(mChannel)) {
                return;
            }
            actionDelete(mChannel);
        }
    }

    private void actionDelete(final Channel c) {
        final SearchResultPageActivity context = (SearchResultPageActivity) getContext();
        // onActionStart puts the button into progress, and each branch of the callback ends it
        // with exactly one of onActionSuccess or onActionFail.
        onActionStart();
        GroupDataManager.getInstance().deleteChannel(c,
                new GroupDataManager.OnChannelDeleteListener() {
                    @Override
                    public void onChannelDelete(int response) {
                        // Response 0 is success. The button update runs before the null check, and
                        // the toast comes only after afterDeleteSuccess, which does nothing here
                        // unless a subclass overrides it.
                        if (response == 0) {
                            onActionSuccess();

                            if (c == null) {
                                return;
                            }
                            afterDeleteSuccess(c);
                            CustomizedToastUtil.showPrompt(R.string.delete_channel_success, true);
                        } else {
                            onActionFail();

                            // Failure codes above 699 get the API failure toast, 5 gets no toast,
                            // and any other code gets the generic delete-failed prompt; for
                            // example, 700 shows the API toast and 3 shows the prompt.
                            if (response > 699) {
                                CustomizedToastUtil.showApiFailed(response);
                            } else if (response != 5) {
                                CustomizedToastUtil.showPrompt(R.string.delete_channel_failed, false);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the create request into the activity's current group, at the position GroupDataManager
     * picks for the current group from-id. The subscribe is then logged and reported immediately,
     * before the server answers.
     */
    private void actionBook(final Channel c) {
        if (getContext() instanceof SearchResultPageActivity) {
            if (mChannel == null) {
                return;
            }

            final SearchResultPageActivity context = (SearchResultPageActivity) getContext();
            onActionStart();
            GroupDataManager.getInstance().createChannel(context.currentGroupId, c,
                    "channel_news_list", GroupDataManager.getInstance().getChannelInsertPosition(context.currentGroupFromId),
                    new GroupDataManager.OnChannelBookListener() {
                        @Override
                        public void onChannelBookResult(int response, Channel chn) {
                            // Delegates to mBookListener, so result handling stays in one place
                            // and reads the holder's context and channel at callback time.
                            mBookListener.onChannelBookResult(response, chn);
                        }
                    });
            // This Card exists only to carry the group ids into the report.
            Card card = new Card();
            card.groupFromId = context.currentGroupFromId;
            card.groupId = context.currentGroupId;
            ContentValues cv = new ContentValues();
            // The action source and card code depend on whether the search page came from a web
            // view: 300 with webViewDiscover, otherwise 1020 with searchResultView.
            if (context.mbFromWebView) {
                cv.put("actionSrc", "webViewDiscover");
                ReportProxy.logEventWithParam(ContextUtil.getApplicationContext(), "createChannel", "actionSrc",
                        "webViewDiscover");
                YdReportHelper.reportBookChannel(context.getPageEnumId(),
                        300,
                        c, card, null, null, cv);
            } else {
                cv.put("actionSrc", "searchResultView");
                ReportProxy.logEventWithParam(ContextUtil.getApplicationContext(), "createChannel", "actionSrc",
                        "searchResultView");

                YdReportHelper.reportBookChannel(context.getPageEnumId(), 1020, c, card, null, null, cv);
            }
        }
    }

    protected void afterDeleteSuccess(Channel chn) {
    }

    /**
     * Called from mBookListener only after response 0 with a non-null channel, so chn is never
     * null here.
     */
    protected void afterBookSuccess(Channel chn) {
        if (getContext() instanceof SearchResultPageActivity) {
            if (mChannel == null) {
                return;
            }

            final SearchResultPageActivity context = (SearchResultPageActivity) getContext();
            PushMeta pushMeta = relatedData.refreshData.pushMeta;
            // A push-origin subscription is reported three ways: a ReadDocReportApi request
            // constructed with null and dispatched, a YdReportHelper record stamped with the
            // current time, and a ReportProxy event.
            if (relatedData.refreshData.sourceType == 26 && pushMeta != null) {
                // if this channel is from push msg:
                ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                readDocReportApi.reportBookPushChannel(mChannel.id, pushMeta, mChannel.name);
                readDocReportApi.dispatch();

                YdReportHelper.reportBookPushChannel(context.getPageEnumId(), mChannel, pushMeta, TimeUtil.getCurrentTimeForLog());
                //Log Report
                ReportProxy.logEvent(ContextUtil.getApplicationContext(), "SubscribePushChannel");
            }

            // after subscribe to a news channel,
            // if this channel is with channel id, then post a ChannelBookedEvent.
            if (!TextUtils.isEmpty(chn.id)) {
                // The server's id overwrites the local one and a missing shareId is filled in,
                // while an existing shareId is kept; a channel returned without an id posts no
                // ChannelBookedEvent.
                mChannel.id = chn.id;
                if (mChannel.shareId == null && chn.shareId != null) {
                    mChannel.shareId = chn.shareId;
                }
                EventBus.getDefault().post(new ChannelBookedEvent(chn.id, chn.name, true));
            }
        }
    }

    /**
     * mChannel must be non-null because its fields are read without a check. The impression id
     * falls back to an empty string when no card is bound, and the group ids come from
     * CommonBusinessModule, not from the activity.
     */
    protected void sendLaunchToChannelLog() {
        String groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        String groupId = CommonBusinessModule.getInstance().currentGroupId;
        String impressionId = "";
        if(mCard != null) {
            impressionId = mCard.impId;
        }
        new Report.Builder(801)
                .page(38)
                .card(1020)
                .channelFromId(mChannel.fromId)
                .channelId(mChannel.id)
                .channelName(mChannel.name)
                .groupFromId(groupFromId)
                .groupId(groupId)
                .impressionId(impressionId)
                .submit();
    }
    // --------- ActionButton listeners end  -----------

    // --------- ActionButton's callbacks begin -----------

    protected abstract void onActionStart();

    protected abstract void onActionSuccess();

    protected abstract void onActionFail();

    // --------- ActionButton's callbacks end -----------

    private final GroupDataManager.OnChannelBookListener mBookListener = new GroupDataManager.OnChannelBookListener() {
        // Does nothing outside the search page. On response 0 with a channel it runs
        // onActionSuccess, then afterBookSuccess, then the subscribe dialog, in that order;
        // failures follow the same toast rules as delete but use the create-failed prompt.
        @Override
        public void onChannelBookResult(int response, Channel chn) {
            if (getContext() instanceof SearchResultPageActivity) {
                if (mChannel == null) {
                    return;
                }

                SearchResultPageActivity activity = (SearchResultPageActivity) getContext();

                if (response == 0) {
                    // A success with a null channel returns before any button callback or dialog.
                    if (chn == null) {
                        return;
                    }
                    onActionSuccess();
                    afterBookSuccess(chn);
                    ChannelUtil.showDialogWhenSubscribeChannel(activity, chn, null);

                } else {
                    onActionFail();
                    if (response > 699) {
                        CustomizedToastUtil.showApiFailed(response);
                    } else if (response != 5) {
                        CustomizedToastUtil.showPrompt(R.string.create_channel_failed, false);
                    }
                }
                GroupDataManager.getInstance().isChannelBooked(chn);
            }
        }
    };

}
