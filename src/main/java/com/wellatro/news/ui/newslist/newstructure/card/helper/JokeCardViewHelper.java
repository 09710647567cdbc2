/*
 * Handles user actions on joke feed cards: opening the detail page, favoriting, sharing, thumbs on
 * the card and on its featured comment, tag clicks, and following the author of a user-made joke.
 * Each action starts a use case or follow task, and a matching report method logs it. Both need
 * the context, adapter and RefreshData, which come from the four-argument constructor or from
 * updateRelatedData. Instances made through createFrom lack them until updateRelatedData runs.
 * Requests and reports first copy the current group ids from RefreshData onto the card, and the
 * follow flow shares one atomic flag so that only one follow request runs at a time.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.favorite.failedcases.FavoriteFailedProcessor;
import com.wellatro.news.follow.domain.FollowTaskProvider;
import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;
import com.wellatro.news.follow.domain.interactor.GetFollowingStateTask;
import com.wellatro.news.follow.domain.utils.FollowingErrorTipsUtil;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.profile.data.model.BaseUserRequest;
import com.wellatro.news.profile.event.UpdateFansCountEvent;
import com.wellatro.news.profile.event.UpdateFollowStateEvent;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.follow.UserFriend;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.cardWidgets.CardViewReportUtils;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.UgcJokeCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.admire.IAdmireActionHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.domain.card.FavoriteDocUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.ThumbDownUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.ThumbUpUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.UnFavoriteDocUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.exception.CommonErrorException;
import com.wellatro.news.ui.newslist.newstructure.domain.card.exception.FavoriteException;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.ThumbUpCommentUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentResponse;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.BaseCardShareDataAdapter;
import com.wellatro.news.util.BlackListHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.share2.IShareDataAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * Helper to handle user actions on joke cards, such as opening, favoriting, sharing, thumbs and following the author.
 */
public class JokeCardViewHelper
        implements IActionHelper<JokeCard>,
        IOpenDocHelper<JokeCard>,
        IFavoriteHelper<JokeCard>,
        IShareDocHelper<JokeCard>,
        IThumpUpHelper<JokeCard>,
        IThumpDownHelper<JokeCard>,
        IAdmireActionHelper<UgcJokeCard>,
        IAmazingCommentActionHelper<JokeCard> {
    /**
     * Used to launch activities, show prompts and share dialogs, and as the fallback lifecycle
     * owner; several actions cast it to Activity, FragmentActivity or LifecycleOwner.
     */
    private Context mContext;
    /**
     * Its presenter, when present, supplies the lifecycle owner that the use cases are tied to; it
     * is also passed to click reporting.
     */
    private INewsAdapter mAdapter;
    /**
     * Page id for reports; it is set only when the context implements ReportPage and otherwise
     * stays at its last value, initially 0.
     */
    private int mPageId;
    /**
     * Source of sourceType, channel, group ids, keyword, push meta and uniqueId for requests and
     * reports; most actions read it without a null check.
     */
    private RefreshData refreshData;
    /**
     * Set by compareAndSet when a follow starts and cleared on every exit of that flow, so a
     * second tap while a follow is running is ignored.
     */
    private final AtomicBoolean mChangingFollowingStatus = new AtomicBoolean(false);
    /**
     * Passed into favorite and thumb-up-comment reports to tell which screen the action came from.
     */
    private String mActionSrc;

    public JokeCardViewHelper(INewsAdapter adapter,
                              Context context, String actionSrc, RefreshData refreshData) {
        mContext = context;
        mAdapter = adapter;
        mActionSrc = actionSrc;
        this.refreshData = refreshData;
        // The page id is read only from a ReportPage context; any other context leaves mPageId at
        // 0.
        if (mContext instanceof ReportPage) {
            ReportPage reportPage = (ReportPage) mContext;
            mPageId = reportPage.getPageEnumId();
        }
    }

    /**
     * Builds a helper with only the action source; context, adapter and RefreshData stay null
     * until updateRelatedData is called.
     */
    public JokeCardViewHelper(String actionSrc) {
        this.mActionSrc = actionSrc;
    }

    @Override
    public void updateRelatedData(ActionHelperRelatedData relatedData) {
        // Rebinds the helper to a new view holder's context, adapter and RefreshData; mActionSrc
        // is kept, and mPageId keeps its old value unless the new context is a ReportPage.
        mContext = relatedData.context;
        mAdapter = (INewsAdapter) relatedData.adapter;
        refreshData = relatedData.refreshData;
        if (mContext instanceof ReportPage) {
            ReportPage reportPage = (ReportPage) mContext;
            mPageId = reportPage.getPageEnumId();
        }
    }

    /**
     * Factory for the lightweight instance; callers must call updateRelatedData before any action
     * that needs context, adapter or RefreshData.
     */
    public static JokeCardViewHelper createFrom(String actionSource) {
        return new JokeCardViewHelper(actionSource);
    }

    @Override
    public void favoriteDoc(JokeCard card, FavoriteActionCallback cb) {
        // The use case runs on the io scheduler and delivers its result on the main thread, bound
        // to the lifecycle owner so it stops with that owner.
        FavoriteDocUseCase task = new FavoriteDocUseCase(
                getLifecycleOwner(),
                Schedulers.io(),
                AndroidSchedulers.mainThread()
        );
        task.execute(
                CardRequest.create(card, refreshData.sourceType, refreshData.channel.id),
                new DefaultDisposableObserver<FavoriteDocUseCase.Response>() {
                    @Override
                    public void onNext(FavoriteDocUseCase.Response response) {
                        super.onNext(response);
                        if (cb != null) {
                            cb.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors map to codes: a FavoriteException passes on its own code, a
                        // CommonErrorException becomes -1, and anything else becomes -2. Only the
                        // first two also go to FavoriteFailedProcessor. Nothing reaches the
                        // callback when it is null or when the context is gone.
                        super.onError(e);
                        if (cb != null) {
                            if (mContext == null) {
                                return;
                            }
                            if (e instanceof FavoriteException) {
                                int errorCode = ((FavoriteException) e).getErrorCode();
                                cb.onError(errorCode);
                                FavoriteFailedProcessor.failed(mContext, errorCode);
                            } else if (e instanceof CommonErrorException) {
                                cb.onError(-1);
                                FavoriteFailedProcessor.failed(mContext, -1);
                            } else {
                                cb.onError(-2);
                            }
                        }
                    }
                });
    }

    @Override
    public void unFavoriteDoc(JokeCard card, FavoriteActionCallback cb) {
        // The request mirrors favoriteDoc, but the observer only handles success.
        UnFavoriteDocUseCase task = new UnFavoriteDocUseCase(
                getLifecycleOwner(),
                Schedulers.io(),
                AndroidSchedulers.mainThread());
        task.execute(
                CardRequest.create(card, refreshData.sourceType, refreshData.channel.id),
                new DefaultDisposableObserver<CardResponse>() {
                    @Override
                    public void onNext(CardResponse cardResponse) {
                        super.onNext(cardResponse);
                        if (cb != null) {
                            cb.onSuccess();
                        }
                    }
                });
    }

    @Override
    public void reportFavoriteDoc(JokeCard card) {
        // Raises the active account's collection count locally, so the count shows the new
        // favorite at once.
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        account.addCollectionNum();

        ContentValues contentValues = new ContentValues();
        contentValues.put("channelid", refreshData.channel.id);
        contentValues.put("actionSrc", mActionSrc);
        // Group ids are copied onto the card before reporting, so the report carries the current
        // group.
        insertGroupInfoToCard(card);
        YdReportHelper.reportLikeDoc(mPageId, card, contentValues, getCardId(card));
    }

    @Override
    public void reportUnFavoriteDoc(JokeCard card) {
        // Builds the same channel and action-source values as the favorite report, then logs a
        // dislike through both report paths.
        ContentValues contentValues = new ContentValues();
        contentValues.put("channelid", refreshData.channel.id);
        contentValues.put("actionSrc", mActionSrc);
        insertGroupInfoToCard(card);
        YdReportHelper.reportDislikeDoc(mPageId, card, contentValues, getCardId(card));
        ReportProxy.reportDislikeDoc(mContext, mActionSrc);
    }

    @Override
    public Comment thumbUpAmazingComment(final JokeCard card, final Comment amazingComment) {
        // Returns null when the card or comment is missing, or when the commenter is blacklisted;
        // a blacklisted commenter also triggers a prompt.
        if (card == null || amazingComment == null) {
            return null;
        }

        if (BlackListHelper.isInBlacklist(amazingComment.mCommentUtk)) {
            CustomizedToastUtil.showPrompt(BlackListHelper.getErrorMsgDueToInBlacklist(), false);
            return null;
        }

        insertGroupInfoToCard(card);
        // A comment already recorded as voted is returned unchanged and no request is sent, so
        // repeated taps cannot count twice.
        if (HipuDBUtil.isCommentVoted(card.id, amazingComment.id)) {
            return amazingComment;
        }

        ThumbUpCommentUseCase thumbUpCommentUseCase = new ThumbUpCommentUseCase(
                getLifecycleOwner(),
                Schedulers.io(),
                AndroidSchedulers.mainThread());
        CommentRequest request = CommentRequest.newBuilder().card(card).comment(amazingComment).build();
        thumbUpCommentUseCase.execute(request, new DefaultDisposableObserver<CommentResponse>() {
            @Override
            public void onError(Throwable e) {
                // The prompt uses the error's message when there is one, otherwise the generic
                // unknown-error string.
                CustomizedToastUtil.showPrompt(!TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : ResourceUtil.getString(R.string.unknown_error), false);
                HipuDBUtil.removeCommentVoted(card.id, amazingComment.id);
                amazingComment.likeCount--;
            }
        });
        // The count is raised before the request completes, so the caller can show it at once.
        // onError shows a prompt, clears the voted record in HipuDBUtil and lowers the count again.
        amazingComment.likeCount++;
        // For example, a comment with likeCount 5 comes back with 6; if the request fails, onError
        // sets it back to 5.
        return amazingComment;
    }

    @Override
    public void reportThumbUpAmazingComment(JokeCard card) {
        // The simple event is logged every time; the detailed 902 report below runs only when the
        // context is a HipuBaseAppCompatActivity.
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "likeComment", mActionSrc + "LikeComment");
        if (mContext == null || !(mContext instanceof HipuBaseAppCompatActivity)) {
            return;
        }
        // Group ids here come from CommonBusinessModule's current group, not from RefreshData.
        YdReportHelper.reportComment(902,
                mPageId, card, null, null, 0,
                null, getCardId(card),
                CommonBusinessModule.getInstance().currentGroupId,
                CommonBusinessModule.getInstance().currentGroupFromId);
    }

    @Override
    public Comment getAmazingComment(JokeCard card) {
        if (card == null) {
            return null;
        }

        List<Comment> commentList = card.amazing_comments;
        if (commentList == null || commentList.isEmpty()) {
            return null;
        }
        return commentList.get(0);
    }

    /**
     * Opens a keyword channel named after the tapped tag and logs the tag click.
     */
    public void launchToTag(JokeCard card, String keyword) {
        if (card == null) {
            return;
        }

        Channel channel = new Channel();
        channel.name = keyword;
        // Navigation happens only when the context is an Activity; the event at the end is logged
        // in either case.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity instanceof HipuBaseAppCompatActivity) {
                YdReportHelper.reportTagClick(keyword, ((ReportPage) activity).getPageEnumId(),
                        getCardId(card));
            }
            // The card's own cType is changed from joke to tagged_joke, so the new type is passed
            // to the channel and stays on the card afterwards.
            if ("joke".equals(card.cType))
                card.cType = "tagged_joke";
            ChannelRouter.launchKeywordChannel(activity, channel.name, channel, card.cType, "", "tag");
        }

        ContentValues cv = new ContentValues();
        cv.put("logmeta", card.log_meta);
        if (!com.wellatro.thor.util.TextUtils.isEmpty(card.impId)) {
            cv.put("impid", card.impId);
        }
        cv.put("itemid", card.id);
        cv.put("tag", keyword);
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickJokeTag");
    }

    @Override
    public void launchSource(final UgcJokeCard card, IUiCallback uiCallback) {
        if (card == null) {
            return;
        }
        if (com.wellatro.thor.util.TextUtils.isEmpty(card.mAuthorInfo.utk)) {
            return;
        }

        int reportMethod;
        String reportAction;
        // Visiting one's own profile logs method 910 and showProfile; any other author logs 913
        // and showProfileGuest.
        if (com.wellatro.thor.util.TextUtils.equals(card.mAuthorInfo.utk,
                GlobalDataCache.getInstance().getActiveAccount().utk)) {
            reportMethod = 910;
            reportAction = "showProfile";
        } else {
            reportMethod = 913;
            reportAction = "showProfileGuest";
        }
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), reportAction, 17);
        new Report.Builder(reportMethod)
                .page(17)
                .channelId(refreshData.channel.id)
                .channelFromId(refreshData.channel.fromId)
                .groupId(refreshData.groupId)
                .groupFromId(refreshData.groupFromId)
                .docId(card.id)
                .submit();

        ProfileFeedActivityV2.launchActivity(mContext, card.mAuthorInfo.utk);
    }

    @Override
    public void requestStatus(final UgcJokeCard card, final IUiCallback uiCallback) {
        if (card == null)
            return;
        try {
            // Skips the request when the author token is empty, there is no active account, or the
            // author is the active user. Any exception thrown while checking, such as from a
            // missing author info, also ends the call quietly.
            if (com.wellatro.thor.util.TextUtils.isEmpty(card.mAuthorInfo.utk)
                    || GlobalDataCache.getInstance().getActiveAccount() == null
                    || card.mAuthorInfo.utk.equals(GlobalDataCache.getInstance().getActiveAccount().utk)) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // The token is captured once so that both callbacks post events for the same author.
        final String utk = card.mAuthorInfo.utk;

        GetFollowingStateTask task = FollowTaskProvider.provideGetFollowingStateTask();

        task.execute(new BaseUserRequest(card.mAuthorInfo.utk),
                new DefaultDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        if (uiCallback != null) {
                            uiCallback.onStatus(result, false);
                        }
                        EventBus.getDefault().post(new UpdateFollowStateEvent(utk, false, result));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup is reported as not following, through both the callback
                        // and the event.
                        if (uiCallback != null) {
                            uiCallback.onStatus(false, false);
                        }
                        EventBus.getDefault().post(new UpdateFollowStateEvent(utk, false, false));
                    }
                });
    }

    /**
     * Starts a follow request for the author of a user-made joke and posts follow-state events
     * that listening screens update from.
     */
    private void _followFriend(final JokeCard card) {
        if (card == null) {
            return;
        }
        // Only one follow may run at a time: if the flag is already set, the call returns without
        // doing anything.
        if (!mChangingFollowingStatus.compareAndSet(false, true)) {
            return;
        }
        final UgcJokeCard ugcJokeCard;
        // A card that is not a UgcJokeCard fails the cast; that case, like an empty author token,
        // clears the flag and returns.
        try {
            ugcJokeCard = (UgcJokeCard) card;
            if (com.wellatro.thor.util.TextUtils.isEmpty(ugcJokeCard.mAuthorInfo.utk)) {
                mChangingFollowingStatus.set(false);
                return;
            }
        } catch (Exception e) {
            mChangingFollowingStatus.set(false);
            return;
        }

        final CreateFollowingTask task = FollowTaskProvider.provideCreatingFollowerTask();

        task.execute(new BaseUserRequest(ugcJokeCard.mAuthorInfo.utk),
                new DefaultDisposableObserver<List<UserFriend>>() {
                    @Override
                    public void onNext(List<UserFriend> result) {
                        // On success the fan count and follow state are posted, and the flag is
                        // cleared so the next follow can start.
                        EventBus.getDefault().post(new UpdateFansCountEvent(ugcJokeCard.mAuthorInfo.utk, 0));
                        EventBus.getDefault().post(new UpdateFollowStateEvent(ugcJokeCard.mAuthorInfo.utk, false, true));
                        mChangingFollowingStatus.set(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the state is posted as not following, the flag is cleared and
                        // an error tip is shown.
                        EventBus.getDefault().post(new UpdateFollowStateEvent(ugcJokeCard.mAuthorInfo.utk, false, false));
                        mChangingFollowingStatus.set(false);
                        FollowingErrorTipsUtil.showErrorTips(e);
                    }
                });

        // Posted right after the request starts and before any result, with the second event
        // argument true; the callbacks later post with it false.
        EventBus.getDefault().post(new UpdateFollowStateEvent(ugcJokeCard.mAuthorInfo.utk, true, false));
        new Report.Builder(917)
                .page(17)
                .card(getCardId(card))
                .impressionId(ugcJokeCard.impId)
                .submit();
    }

    @Override
    public void admire(final UgcJokeCard card, IUiCallback uiCallback) {
        final HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        OnLoginStateListener listener = new OnLoginStateListener() {
            @Override
            public void onLoginSuccess(Intent data) {
                _followFriend(card);
            }

            @Override
            public void onLoginCancel() {
                // A cancelled login clears the follow flag.
                mChangingFollowingStatus.set(false);
            }
        };
        // For a guest, the follow runs only from the login success callback; a logged-in user
        // follows at once.
        if (account.isGuestAccount()) {
            ApiServiceManager.get(AccountApiService.class).launchLightLoginActivityWithListener(mContext,
                    listener, -1, NormalLoginPosition.USER_PROFILE);
            return;
        }
        _followFriend(card);
    }

    @Override
    public void dislike(final UgcJokeCard card, IUiCallback uiCallback) {
    }

    /**
     * Prefers the adapter presenter's lifecycle owner. Without a presenter, the context itself
     * must implement LifecycleOwner, or the cast fails. The adapter must not be null.
     */
    private LifecycleOwner getLifecycleOwner() {
        if (mAdapter.getPresenter() == null) {
            return (LifecycleOwner) mContext;
        }
        return mAdapter.getPresenter().getLifecycleOwner();
    }

    @Override
    public void openDoc(JokeCard card) {
        if (card == null) {
            return;
        }
        // Records the card as read for its cType, for use at the next refresh.
        UserConfig.getInstance().setReadDocIdForRefresh(card.cType, card.id);
        Intent intent = new Intent(mContext, NewsActivity.class);
        intent.putExtra("newsData", card);
        // Source type falls back to 0 when RefreshData is missing.
        intent.putExtra("source_type", refreshData == null ? 0 : refreshData.sourceType);
        intent.putExtra("pageType", Card.PageType.Joke);
        intent.putExtra("scroll_to_comment", false);
        PushMeta pushMeta = refreshData != null ? refreshData.pushMeta : null;
        // Push meta is attached only for theme pushes.
        if (pushMeta != null && YdPushUtil.isThemePush(pushMeta)) {
            intent.putExtra("push_meta", pushMeta);
        }

        // The context must be an Activity; the zero transition arguments turn off the open
        // animation.
        Activity activity = (Activity) mContext;
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void openDocFromComment(JokeCard card) {
        if (card == null) {
            return;
        }
        UserConfig.getInstance().setReadDocIdForRefresh(card.cType, card.id);
        Intent intent = new Intent(mContext, NewsActivity.class);
        intent.putExtra("newsData", card);
        intent.putExtra("source_type", refreshData.sourceType);
        intent.putExtra("pageType",  Card.PageType.Joke);
        intent.putExtra("scroll_to_comment", true);
        Activity activity = (Activity) mContext;
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void openDocInBrowser(JokeCard card) {

    }

    @Override
    public void reportOpenDoc(JokeCard card) {
        if (card == null) {
            return;
        }
        reportOfflineOpenDoc(card);
        reportRealTimeOpenDoc(card);
    }

    private void reportOfflineOpenDoc(JokeCard card) {
        // Logs action 3058 with the card data and records the click with the adapter, source type
        // and keyword from RefreshData.
        YdReportHelper.reportSimpleActionWithCardData(3058, null, card);
        CardViewReportUtils.reportClick(mContext, card, mAdapter,
                refreshData.sourceType, refreshData.keyword);
    }

    private void reportRealTimeOpenDoc(JokeCard card) {
        // Queues a card-click report with the card's id, type, impression id and page id, then
        // sends it with dispatch, and records the click for this list's uniqueId.
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(card.id, card.cType, card.impId, card.pageId);
        readDocReportApi.dispatch();
        CardClickReporter.getInstance().reportClickEvent(refreshData.uniqueId, card);
    }

    @Override
    public void reportOpenDocFromComment(JokeCard card) {
        // Group info is set first, so the card carries it even when the report below is skipped.
        insertGroupInfoToCard(card);
        ContentValues cv = new ContentValues();
        if (!com.wellatro.thor.util.TextUtils.isEmpty(card.impId)) {
            cv.put("impid", card.impId);
        }
        cv.put("itemid", card.id);
        if (card.log_meta != null) {
            cv.put("logmeta", card.log_meta);
        }
        // The 904 report runs only in a HipuBaseAppCompatActivity that is not finishing; the cast
        // to ReportPage depends on that activity type.
        if (!(mContext instanceof HipuBaseAppCompatActivity) || ((Activity) mContext).isFinishing()) {
            return;
        }

        YdReportHelper.reportComment(904,
                ((ReportPage) mContext).getPageEnumId(),
                card, null, null, 0, null,
                getCardId(card),
                CommonBusinessModule.getInstance().currentGroupId,
                CommonBusinessModule.getInstance().currentGroupFromId);
    }

    @Override
    public void reportOpenDocInBrowser(JokeCard card) {

    }

    /**
     * Writes RefreshData's group ids onto the card itself, so later uses of the same card object
     * see them too.
     */
    private void insertGroupInfoToCard(JokeCard card) {
        card.groupId = refreshData.groupId;
        card.groupFromId = refreshData.groupFromId;
    }

    /**
     * Chooses the card id for reports and sharing: displayType 13 gives 90, and any other display
     * type, for example 0, gives 41.
     */
    private int getCardId(JokeCard card) {
        if (card.displayType == 13) {
            return 90;
        }
        return 41;
    }

    @Override
    public void shareDoc(JokeCard card) {
        if (card == null) {
            return;
        }
        // The share data pairs the card with the user channel found by the current channel's
        // fromId.
        IShareDataAdapter shareDataAdapter = BaseCardShareDataAdapter.create(card,
                GroupDataManager.getInstance().getUserChannel(refreshData.channel.fromId));

        ShareFragment shareFragment = ShareFragment.newInstance(
                new ShareFragment.ArgumentBuilder()
                        .shareDataAdapter(shareDataAdapter)
                        .cardType(getCardId(card))
                        .srcType(refreshData.sourceType)
                        .actionSrc("newsFeeds")
        );
        shareFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), null);
    }

    @Override
    public void reportShareDoc(JokeCard card) {
        ContentValues cv = new ContentValues();
        if (!com.wellatro.thor.util.TextUtils.isEmpty(card.impId)) {
            cv.put("impid", card.impId);
        }
        cv.put("itemid", card.id);
        cv.put("logmeta", card.log_meta);
        // Only the jokeShare event is sent to the event log.
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "jokeShare");
    }

    @Override
    public boolean thumbUpDoc(JokeCard card) {
        if (card == null || card.isDown) {
            return false;
        }
        insertGroupInfoToCard(card);
        // The card's local state changes before the request, and true is returned without waiting
        // for the server.
        card.thumbUp();
        ThumbUpUseCase useCase = new ThumbUpUseCase(getLifecycleOwner(),
                Schedulers.io(),
                AndroidSchedulers.mainThread()
        );
        CardRequest request = CardRequest.create(card, refreshData.sourceType, refreshData.channel.id);
        useCase.execute(request, new DefaultDisposableObserver<CardResponse>() {
        });
        return true;
    }

    @Override
    public boolean thumbDownDoc(JokeCard card) {
        if (card == null || card.isUp) {
            return false;
        }
        insertGroupInfoToCard(card);
        card.thumbDown();
        ThumbDownUseCase useCase = new ThumbDownUseCase(getLifecycleOwner(),
                Schedulers.io(),
                AndroidSchedulers.mainThread()
        );
        CardRequest request = CardRequest.create(card, refreshData.sourceType, refreshData.channel.id);
        useCase.execute(request, new DefaultDisposableObserver<CardResponse>());
        return true;
    }

    @Override
    public void reportThumbUpDoc(JokeCard card) {
        if (card.isUp) {
            YdReportHelper.reportSimpleActionWithCardData(3080,
                    null, card, mPageId, getCardId(card));
            ReportProxy.reportThumbUpDocCancel(mContext);
        } else {
            YdReportHelper.reportThumbUpDoc(mPageId,
                    refreshData.groupId, refreshData.groupFromId,
                    card.id, refreshData.channel.id, card.log_meta, card.impId,
                    refreshData.channel.fromId, card.cType, getCardId(card), card);
            ReportProxy.reportThumbUpDoc(mContext);
        }
    }

    @Override
    public void reportThumbDownDoc(JokeCard card) {
        if (card.isDown) {
            YdReportHelper.reportSimpleActionWithCardData(3086,
                    null, card, mPageId, getCardId(card));
            ReportProxy.reportThumbDownDocCancel(mContext);
        } else {
            YdReportHelper.reportThumbDownDoc(mPageId,
                    refreshData.groupId, refreshData.groupFromId,
                    card.id, refreshData.channel.id, card.log_meta, card.impId,
                    card.pageId, card.cType, getCardId(card));
            ReportProxy.reportThumbDownDoc(mContext);
        }
    }
}
