/*
 * Presents the message center feed for one tab, either the interactive tab or the notification
 * tab, chosen by the type string given at construction. start() asks the new-message use case for
 * messages and falls back to loadHistory() when the result holds nothing for this tab. Both paths
 * split the result with MessageFeedData, save this tab's messages to the shared MessageRepository
 * and pass the matching view items to the view. Click handlers look at a message's type or notice
 * action, open the matching screen, and submit a Report event tagged with the current tab.
 */
package com.wellatro.news.ui.message.presentation.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.download.AdDownloadManagerUtil;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.BaseMessage;
import com.wellatro.news.data.message.CommentMessage;
import com.wellatro.news.data.message.FavoriteCommentMessage;
import com.wellatro.news.data.message.FavoriteContentMessage;
import com.wellatro.news.data.message.NestedFavoriteUgcMessage;
import com.wellatro.news.data.message.NestedMessage;
import com.wellatro.news.data.message.NotificationMessage;
import com.wellatro.news.data.message.ReplyCommentMessage;
import com.wellatro.news.data.message.ShareNoticeMessage;
import com.wellatro.news.deeplink.DeepLinkActionData;
import com.wellatro.news.event.ui.MessageCountUpdateEvent;
import com.wellatro.news.follow.presentation.ui.UserFriendActivity;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.ui.comment.CommentDetailActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.content.TopicWebActivity;
import com.wellatro.news.ui.content.video.vine.VineConsts;
import com.wellatro.news.ui.content.video.vine.VineNavigator;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.message.data.source.MessageRepository;
import com.wellatro.news.ui.message.domain.interactor.GetHistoryMessageListUseCase;
import com.wellatro.news.ui.message.domain.interactor.GetNewMessageListUseCase;
import com.wellatro.news.ui.message.domain.interactor.Request;
import com.wellatro.news.ui.message.domain.interactor.Response;
import com.wellatro.news.ui.message.presentation.MessageFeedContract;
import com.wellatro.news.ui.message.presentation.ui.FeedItemData;
import com.wellatro.news.ui.message.presentation.ui.NestedUserActivity;
import com.wellatro.news.ui.navibar.profile.editableprofile.EditProfilePageActivity;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateProcessor;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.webapp.WebAppManager;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements the contract's presenter for a single tab, so every choice between the two tabs is
 * made by comparing mType with one fixed escaped string.
 */
public class MessageFeedPresenter implements MessageFeedContract.Presenter {
    @NonNull
    private final MessageFeedContract.View mFragment;
    private final Context mContext;
    /**
     * Tab key sent in every Request; isInteractiveTab, getBaseMsgList and getFeedDataList compare
     * it with the same escaped literal.
     */
    private final String mType;
    /**
     * Both use cases get the io scheduler for work and the Android main thread for results, so the
     * onNext callbacks below may touch the view directly.
     */
    private final GetHistoryMessageListUseCase mGetHistoryUseCase;
    private final GetNewMessageListUseCase mGetNewUseCase;

    /**
     * The context is used both as a plain Context and, in several handlers, cast to Activity, so
     * passing the hosting Activity lets those branches run.
     */
    public MessageFeedPresenter(@NonNull MessageFeedContract.View fragment,
                                String type, Context context) {
        mFragment = fragment;
        // The view is given this presenter during construction, before any load, so it can call
        // start() as soon as it is ready.
        mFragment.setPresenter(this);
        mType = type;
        mContext = context;
        // Both use cases share the MessageRepository singleton, the same instance the onNext
        // callbacks later save lists into.
        mGetHistoryUseCase = new GetHistoryMessageListUseCase(
                Schedulers.io(), AndroidSchedulers.mainThread(), MessageRepository.getInstance());
        mGetNewUseCase = new GetNewMessageListUseCase(
                Schedulers.io(), AndroidSchedulers.mainThread(), MessageRepository.getInstance());
    }

    @Override
    public void start() {
        // Loads new messages first; the history request is issued only from inside this callback,
        // so the two loads never start together from here.
        final Request request = Request.create(mType);
        mGetNewUseCase.execute(request, new DefaultDisposableObserver<Response>() {
            @Override
            public void onNext(Response result) {
                MessageFeedData messageFeedData = MessageFeedData.fromMessageList(result.mList);
                // An empty result for this tab, even when the other tab got messages, is treated
                // as "nothing new", and loadHistory() then fills the view on its own.
                if (getBaseMsgList(messageFeedData).isEmpty()) {
                    loadHistory();
                } else {
                    // Only the non-empty branch saves and shows the new list; the history branch
                    // does its own saving.
                    MessageRepository.getInstance().saveMsgList(getBaseMsgList(messageFeedData), request.type);
                    if (mFragment != null) {
                        mFragment.setMessageList(getFeedDataList(messageFeedData), result.mbHasMore);
                        mFragment.messageLoaded();
                    }
                }
                // Runs after every delivered response, whether the new list was used or history
                // was requested.
                UpdateFlagsUtil.getInstance().clearMessageUpdateTips();
                // 小红点未读数
                if (UpdateFlagsUtil.getInstance().getMessageUpdateCount() != 0) {
                    // Only this tab's unread count is cleared; for example, opening the
                    // interactive tab clears the interactive count and leaves the notification
                    // count in the total posted below.
                    if (TextUtils.equals("\u4e92\u52a8", mType)) {
                        UpdateFlagsUtil.getInstance().clearInteractiveMsgCount();
                    } else {
                        UpdateFlagsUtil.getInstance().clearNotificationMsgCount();
                    }
                    // Listeners get the count read again after the clear, so a badge shows the
                    // remaining total rather than the old one.
                    EventBus.getDefault().post(new MessageCountUpdateEvent(UpdateFlagsUtil.getInstance().getMessageUpdateCount(), UpdateFlagsUtil.getInstance().getMessageUpdateBean().updateTips));
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Disposing both use cases stops any pending delivery, so no callback reaches the view
        // after the presenter is destroyed.
        mGetHistoryUseCase.dispose();
        mGetNewUseCase.dispose();
    }

    @Override
    public boolean isInteractiveTab() {
        // Shared by both report helpers to pick the tab label sent with each click event.
        return TextUtils.equals(mType, "\u4e92\u52a8");
    }

    @Override
    public boolean needShowAllowPush() {
        // Returns true only when system notifications are off and the prompt has not already been
        // dismissed; closeAllowPushNotification sets the second flag, so later calls return false.
        if (!YdPushUtil.isNotificationsEnabled()
                && !GlobalConfig.getInstance().getAlreadyShowAllowNotificationInMessageCenter()) {
            return true;
        }
        return false;
    }

    @Override
    public void clickProfile(String utk) {
        if (TextUtils.isEmpty(utk)) {
            return;
        }
        // Guest values are the default; both the event id and the action name change together when
        // the token matches the signed-in account.
        int method = 913;
        String actionMethod = "showProfileGuest";
        // Compares against the active account's token to tell a click on one's own profile apart
        // from a click on someone else's.
        if (TextUtils.equals(utk, GlobalDataCache.getInstance().getActiveAccount().utk)) {
            method = 910;
            actionMethod = "showProfile";
        }
        ReportProxy.logEvent(mContext, actionMethod, 54);
        new Report.Builder(method)
                .page(54)
                .submit();
        ProfileFeedActivityV2.launchActivity(mContext, utk);
    }

    /**
     * Maps the three nested message types to the action id sent with nested-click reports; any
     * other type gives an empty string, which is still submitted.
     */
    public String getNestedMessageReportActionId(BaseMessage msg) {
        String actionId = "";
        switch (msg.getMessageType()) {
            case BaseMessage.NESTED_FAVORITE_UGC:
                actionId = "ugc_like";
                break;
            case BaseMessage.NESTED_FANS:
                actionId = "follow";
                break;
            case BaseMessage.NESTED_FAVORITE:
                actionId = "like";
                break;
            default:
                break;
        }
        return actionId;
    }

    @Override
    public void showNestedUserList(BaseMessage msg) {
        // The user list screen opens before the click is reported, and the report uses the action
        // id derived from the same message.
        NestedUserActivity.lauchActivity(mContext, msg);
        String actionId = getNestedMessageReportActionId(msg);
        reportClickNestedMessages(msg.getMessageType(), actionId);
    }

    @Override
    public void showCommentDetail(BaseMessage msg) {
        // Nothing is opened or reported unless the context is an Activity that is not finishing.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            Activity activity = (Activity) mContext;
            // Each branch casts the message to the class that goes with its type, so the type
            // returned by getMessageType must agree with the object's real class.
            if (msg.getMessageType() == BaseMessage.FAVORITE_COMMENT_TOPIC) {
                TopicWebActivity.launch(activity,
                        "https://atlas.feed.example/quora/reply/" + ((FavoriteCommentMessage) msg).commentId);
                reportClickNormalCard(null, msg.id, msg.type);
            } else if (msg.getMessageType() == BaseMessage.REPLY_COMMENT_TOPIC) {
                TopicWebActivity.launch(activity,
                        "https://atlas.feed.example/quora/reply/" + ((ReplyCommentMessage) msg).commentId);
                reportClickNormalCard(null, msg.id, msg.type);
            } else if (msg.getMessageType() == BaseMessage.REPLY_COMMENT) {
                ReplyCommentMessage r = (ReplyCommentMessage) msg;
                CommentDetailActivity.launchActivity(activity, r.commentId, r.docid, 0);
                reportClickNormalCard(r.docid, msg.id, msg.type);
            } else if (msg.getMessageType() == BaseMessage.FAVORITE_COMMENT) {
                FavoriteCommentMessage r = (FavoriteCommentMessage) msg;
                CommentDetailActivity.launchActivity(activity, r.commentId, r.docid, 0);
                reportClickNormalCard(r.docid, msg.id, msg.type);
            } else if (msg.getMessageType() == BaseMessage.COMMENT) {
                CommentMessage r = (CommentMessage) msg;
                CommentDetailActivity.launchActivity(activity, r.commentId, r.docid, 0);
                reportClickNormalCard(r.docid, msg.id, msg.type);
            } else if (msg.getMessageType() == BaseMessage.NESTED_FAVORITE) {
                // A nested like opens the comment of its first inner message, so the nested list
                // must hold at least one FavoriteCommentMessage.
                FavoriteCommentMessage r = (FavoriteCommentMessage) ((NestedMessage) msg).info.get(0);
                CommentDetailActivity.launchActivity(activity, r.commentId, r.docid, 0);
                reportClickNestedMessages(msg.getMessageType(), getNestedMessageReportActionId(msg));
            } else if (msg.getMessageType() == BaseMessage.FAVOURITE_CONTENT) {
                FavoriteContentMessage r = (FavoriteContentMessage) msg;
                // Video content opens in the video navigator; any other content opens as a news
                // page with a fixed source label.
                if (r.isVideo) {
                    new VineNavigator(activity, VineConsts.TYPE_ACTION).setActionDocid(r.docid).navigate(activity);
                } else {
                    NewsActivity.launchActivity((Activity) mContext, r.docid, Card.PageType.News, -1, null, "favouriteMessage");
                }

                reportClickNormalCard(r.docid, msg.id, msg.type);
            } else if (msg.getMessageType() == BaseMessage.NESTED_FAVORITE_UGC) {
                // A nested UGC like opens only its first inner content message, with the same
                // video or news split as a single like.
                FavoriteContentMessage r = ((NestedFavoriteUgcMessage) msg).info.get(0);

                if (r.isVideo) {
                    new VineNavigator(activity, VineConsts.TYPE_ACTION).setActionDocid(r.docid).navigate(activity);
                } else {
                    NewsActivity.launchActivity((Activity) mContext, r.docid, Card.PageType.News, -1, null, "favouriteMessage");
                }
                reportClickNestedMessages(msg.getMessageType(), getNestedMessageReportActionId(msg));
            } else if (msg.getMessageType() == BaseMessage.FANS) {
                ProfileFeedActivityV2.launchActivity(mContext, msg.utk);
                reportClickNormalCard(null, msg.id, msg.getMessageType());
            } else if (msg.getMessageType() == BaseMessage.NESTED_FANS) {
                if (msg instanceof NestedMessage) {
                    // Prefers the first inner user's token and falls back to the outer message's
                    // token when that one is empty.
                    String utk = ((BaseMessage) ((NestedMessage) msg).info.get(0)).utk;
                    utk = TextUtils.isEmpty(utk) ? msg.utk : utk;
                    ProfileFeedActivityV2.launchActivity(mContext, utk);
                }
                reportClickNestedMessages(msg.getMessageType(), getNestedMessageReportActionId(msg));
            } else if (msg.getMessageType() == BaseMessage.SHARE_NOTICE) {
                ShareNoticeMessage shareNoticeMessage = (ShareNoticeMessage) msg;
                // A share notice without both an action and a parameter returns here, before the
                // shared click events at the end, so such a click is not reported at all.
                if (TextUtils.isEmpty(shareNoticeMessage.mAction) ||
                        TextUtils.isEmpty(shareNoticeMessage.mActionParam)) {
                    return;
                }
                // The parameter string is turned into JSON first; a null result also returns
                // without opening anything or reporting.
                JSONObject actionParamJson = DeepLinkActionData.convert(shareNoticeMessage.mActionParam);
                if (actionParamJson == null) {
                    return;
                }
                // The template processor runs the stored action with the parsed parameters against
                // this context, the same route a card action would take.
                new TemplateProcessor().actionProcessor(shareNoticeMessage.mAction)
                        .dataParser(null, actionParamJson)
                        .updateContext(mContext)
                        .processAction();
                // The document id for the report is read from the same JSON; optString gives an
                // empty string when the key is absent.
                String docId = actionParamJson.optString("docid");
                reportClickNormalCard(docId, msg.id, msg.type);
            }
            // These two events are submitted for every branch that reaches the end, and also for a
            // message type that matched no branch.
            new Report.Builder(3055).submit();
            ReportProxy.logEvent(ContextUtil.getContext(), "clickMessageItem");
        }
    }

    /**
     * Reports a click on a grouped message: the event carries the tab label, the message type and
     * the action id from getNestedMessageReportActionId.
     */
    private void reportClickNestedMessages(int messageType, String actionId) {
        new Report.Builder(924)
                .page(158)
                .messageCenterTab(isInteractiveTab() ? "\u4e92\u52a8" : "\u901a\u77e5")
                .extraParams("message_type", messageType)
                .actionId(actionId)
                .submit();
    }

    /**
     * Reports a click on a single message; callers pass a null docid when the message has no
     * document, such as topic replies and fans.
     */
    private void reportClickNormalCard(String docid, String messageId, int messageType) {
        new Report.Builder(926)
                .page(158)
                .messageCenterTab(isInteractiveTab() ? "\u4e92\u52a8" : "\u901a\u77e5")
                .extraParams("doc_id", docid)
                .extraParams("message_id", messageId)
                .extraParams("message_type", messageType)
                .submit();
    }

    @Override
    public void closeAllowPushNotification() {
        // Stores the dismissal so needShowAllowPush returns false from now on.
        GlobalConfig.getInstance().setAlreadyShowAllowNotificationInMessageCenter(true);
    }

    @Override
    public void turnOnSystemSettingPage() {
        new Report.Builder(3245)
                .page(54)
                .submit();
        // The event is submitted first, then the view opens the system notification settings.
        mFragment.onGoNotification();
    }

    @Override
    public void showAllowPushNotification() {
        new Report.Builder(3244)
                .page(54)
                .submit();
    }

    @Override
    public void showDetailNotification(BaseMessage msg) {
        // Only notification messages carry an action; any other message returns without a report.
        if (!(msg instanceof NotificationMessage)) {
            return;
        }
        NotificationMessage noticeAction = (NotificationMessage) msg;
        // Each case that returns early on an empty parameter also skips the click report at the
        // end of the method.
        switch (noticeAction.action) {
            case NotificationMessage.NoticeActionType.OPENWEBVIEW: {
                String url = noticeAction.actionParam;
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                String lowerUrl = url.toLowerCase();
                // The scheme check is done on a lower-cased copy, but the original url is what
                // gets opened; any other scheme opens nothing yet is still reported below.
                if (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")) {
                    String cookie = GlobalDataCache.getInstance().getCookie();
                    // The session goes only to the app's own sites, over https.
                    if (cookie != null && lowerUrl.startsWith("https://")
                            && WebAppManager.getInstance().getThirdPartyManager().isInternalUrl(url)) {
                        String key = "sid";
                        String value = null;
                        // A cookie such as JSESSIONID=abc gives sid=abc; a cookie without that
                        // prefix is appended as it is.
                        if (cookie.startsWith("JSESSIONID=")) {
                            value = cookie.substring("JSESSIONID=".length());
                        } else {
                            value = cookie;
                        }

                        try {
                            // If building the URI throws a NullPointerException, the url stays
                            // without the sid parameter and is still opened.
                            url = Uri.parse(url).buildUpon().appendQueryParameter(key, value).toString();
                        } catch (NullPointerException e) {
                        }
                    }
                    // A missing activity for the intent is caught, so the usage event below is
                    // logged either way.
                    try {
                        Intent i = new Intent(mContext, HipuWebViewActivity.class);
                        i.putExtra("url", url);
                        mContext.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                    }
                    ReportProxy.logEvent(mContext, "clickNoticeWebView");
                }
            }
            break;
            case NotificationMessage.NoticeActionType.OPENDOC: {
                String docId = noticeAction.actionParam;
                // An empty document id returns before the news screen opens and before the click
                // report.
                if (TextUtils.isEmpty(docId)) {
                    return;
                }
                Intent it = new Intent(mContext, NewsActivity.class);
                it.putExtra("docid", docId);
                it.putExtra("source_type", 0);
                mContext.startActivity(it);
                ReportProxy.logEvent(mContext, "clickNoticeOpenDoc");
            }
            break;
            case NotificationMessage.NoticeActionType.OPENCHANNEL: {
                String channel = noticeAction.actionParam;
                if (TextUtils.isEmpty(channel)) {
                    return;
                }
                Channel c = new Channel();
                c.name = channel;
                // The channel is looked up by name only; the cast needs the context to be an
                // Activity.
                ChannelRouter.searchChannel((Activity) mContext, c);
                ReportProxy.logEvent(mContext, "clickNoticeOpenChannel");
            }
            break;
            case NotificationMessage.NoticeActionType.DOWNLOADAPK: {
                String apkUrl = noticeAction.actionParam;
                if (TextUtils.isEmpty(apkUrl)) {
                    return;
                }
                AdvertisementCard card = new AdvertisementCard();
                card.actionUrl = apkUrl;
                String appName = null;
                try {
                    Uri uri = Uri.parse(apkUrl);
                    String path = uri.getPath();
                    // The app name is the last path segment: a path of /files/app.apk gives
                    // app.apk.
                    int index = path.lastIndexOf('/');
                    appName = path.substring(index + 1);
                } catch (NullPointerException e) {
                }
                // A path that ends in a slash gives an empty name, and a parse failure leaves
                // null; both become the fixed fallback name.
                if (TextUtils.isEmpty(appName)) {
                    appName = "unknown";
                }
                String downLoad = mContext.getResources().getString(R.string.download);
                // The download title is the localized download string followed by the app name,
                // and the ad card only carries the APK address.
                AdDownloadManagerUtil.downloadFile(mContext, card, downLoad + appName, appName, false, -1);
                ReportProxy.logEvent(mContext, "clickNoticeDownloadApk");
            }
            break;
            case NotificationMessage.NoticeActionType.OPEN_PROFILE:
                EditProfilePageActivity.launch(mContext);
                break;

            case NotificationMessage.NoticeActionType.OPEN_FANS:
                // The fans list opens only when an account with a non-empty token is active;
                // otherwise the click is just reported.
                HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
                if (account != null && !TextUtils.isEmpty(account.utk)) {
                    UserFriendActivity.launchActivity(mContext, account.utk, 1);
                }
                break;

            case NotificationMessage.NoticeActionType.OPEN_COMMENT:
                // Unlike OPENDOC, this case does not check for an empty id, and the extra flag
                // asks the news screen to scroll to the comments.
                String mDocId = noticeAction.actionParam;
                Intent intent = new Intent(mContext, NewsActivity.class);
                intent.putExtra("docid", mDocId);
                intent.putExtra("source_type", 0);
                intent.putExtra("scroll_to_comment", true);
                mContext.startActivity(intent);
                break;

            default:
                break;
        }

        // Only the two actions that open a document send their parameter as doc_id; every other
        // action reports a null document.
        String docId = null;
        if (noticeAction.action == NotificationMessage.NoticeActionType.OPEN_COMMENT
                || noticeAction.action == NotificationMessage.NoticeActionType.OPENDOC) {
            docId = noticeAction.actionParam;
        }

        reportClickNormalCard(docId, msg.id, msg.type);
    }

    @Override
    public void loadHistory() {
        // Builds a fresh request for the same tab; it does not reuse the request from start().
        final Request request = Request.create(mType);
        mGetHistoryUseCase.execute(request, new DefaultDisposableObserver<Response>() {
            @Override
            public void onNext(Response result) {
                MessageFeedData messageFeedData = MessageFeedData.fromMessageList(result.mList);
                // History results are saved and shown even when empty, so an empty tab still gets
                // setMessageList and messageLoaded.
                MessageRepository.getInstance().saveMsgList(getBaseMsgList(messageFeedData), request.type);
                if (mFragment != null) {
                    mFragment.setMessageList(getFeedDataList(messageFeedData), result.mbHasMore);
                    mFragment.messageLoaded();
                }
            }
        });
    }

    @Override
    public void loadUpdate() {

    }

    /**
     * Chooses the raw message list of this tab from the split data; it is the list saved to the
     * repository.
     */
    private List<BaseMessage> getBaseMsgList(MessageFeedData data) {
        List<BaseMessage> msgs = TextUtils.equals("\u4e92\u52a8", mType) ?
                data.mInteractiveMsgs : data.mNotificationMsgs;
        return msgs;
    }

    /**
     * Chooses the view item list of this tab, kept in the same order as the list getBaseMsgList
     * returns.
     */
    private List<FeedItemData> getFeedDataList(MessageFeedData data) {
        List<FeedItemData> dataList = TextUtils.equals("\u4e92\u52a8", mType) ?
                data.mInteractiveMsgList : data.mNotificationMsgList;
        return dataList;
    }

    /**
     * Holds one split of a server list into two tabs, each kept as view items plus the raw
     * messages those items wrap.
     */
    public static class MessageFeedData {
        private final List<FeedItemData> mInteractiveMsgList = new ArrayList<>();
        private final List<BaseMessage> mInteractiveMsgs = new ArrayList<>();
        private final List<FeedItemData> mNotificationMsgList = new ArrayList<>();
        private final List<BaseMessage> mNotificationMsgs = new ArrayList<>();

        /**
         * Every message that is kept is added to both lists of one tab at once, so each tab's two
         * lists keep the same length and order.
         */
        public static MessageFeedData fromMessageList(List<BaseMessage> list) {
            MessageFeedData messageFeedData = new MessageFeedData();
            List<FeedItemData> interactiveMsgList = messageFeedData.mInteractiveMsgList;
            List<BaseMessage> interactiveMsgs = messageFeedData.mInteractiveMsgs;
            List<FeedItemData> notificationMsgList = messageFeedData.mNotificationMsgList;
            List<BaseMessage> notificationMsgs = messageFeedData.mNotificationMsgs;

            // A null or empty input gives four empty lists rather than null.
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    BaseMessage msg = list.get(i);
                    // For example, COMMENT, a NOTIFICATION with OPEN_FANS and VIOLATION_WARNING
                    // give one interactive item and two notification items.
                    switch (msg.getMessageType()) {
                        case BaseMessage.NESTED_FAVORITE:
                            interactiveMsgList.add(new FeedItemData(FeedItemData.Type.NESTED_FAVORITE, msg));
                            interactiveMsgs.add(msg);
                            break;
                        case BaseMessage.FAVOURITE_CONTENT:
                            interactiveMsgList.add(new FeedItemData(FeedItemData.Type.FAVORITE_CONTENT, msg));
                            interactiveMsgs.add(msg);
                            break;
                        case BaseMessage.NESTED_FAVORITE_UGC:
                            interactiveMsgList.add(new FeedItemData(FeedItemData.Type.NESTED_FAVORITE_UGC, msg));
                            interactiveMsgs.add(msg);
                            break;
                        case BaseMessage.FAVORITE_COMMENT:
                        // Topic likes share the plain like view type; showCommentDetail still
                        // tells them apart by message type.
                        case BaseMessage.FAVORITE_COMMENT_TOPIC:
                            interactiveMsgList.add(new FeedItemData(FeedItemData.Type.FAVORITE, msg));
                            interactiveMsgs.add(msg);
                            break;
                        case BaseMessage.COMMENT:
                            interactiveMsgList.add(new FeedItemData(FeedItemData.Type.COMMENT, msg));
                            interactiveMsgs.add(msg);
                            break;
                        case BaseMessage.NOTIFICATION:
                            // A notification whose action opens the fans list keeps its place in
                            // the notification tab but uses the fans view type.
                            if (((NotificationMessage) msg).action == NotificationMessage.NoticeActionType.OPEN_FANS) {
                                notificationMsgList.add(new FeedItemData(FeedItemData.Type.FANS, msg));
                                notificationMsgs.add(msg);
                            } else {
                                notificationMsgList.add(new FeedItemData(FeedItemData.Type.NOTIFICATION, msg));
                                notificationMsgs.add(msg);
                            }
                            break;
                        case BaseMessage.VIOLATION_WARNING:
                            notificationMsgList.add(new FeedItemData(FeedItemData.Type.WARNING, msg));
                            notificationMsgs.add(msg);
                            break;
                        case BaseMessage.REPLY_COMMENT:
                        case BaseMessage.REPLY_COMMENT_TOPIC:
                            interactiveMsgList.add(new FeedItemData(FeedItemData.Type.REPLY, msg));
                            interactiveMsgs.add(msg);
                            break;
                        case BaseMessage.NESTED_FANS:
                            interactiveMsgList.add(new FeedItemData(FeedItemData.Type.NESTED_FANS, msg));
                            interactiveMsgs.add(msg);
                            break;
                        // A single FANS message belongs to the interactive tab, unlike the
                        // notification above that shares its view type.
                        case BaseMessage.FANS:
                            interactiveMsgList.add(new FeedItemData(FeedItemData.Type.FANS, msg));
                            interactiveMsgs.add(msg);
                            break;
                        case BaseMessage.SHARE_NOTICE:
                            interactiveMsgList.add(new FeedItemData(FeedItemData.Type.SHARE_NOTICE, msg));
                            interactiveMsgs.add(msg);
                            break;
                        // Message types not listed here are dropped from both tabs and are never
                        // saved.
                        default:
                            break;
                    }
                }
            }

            return messageFeedData;
        }
    }
}
