/*
 * Turns taps on profile feed cards into screen launches, analytics reports, action-sheet dialogs
 * and background delete, follow and unfollow tasks. updateRelatedData must be called first,
 * because it stores the adapter, the hosting activity, the profile flag, a lifecycle owner and the
 * page id, and every later method reads those fields. Navigation methods start activities from the
 * stored context and mostly submit a Report tagged with mPage and the group fields. Delete and
 * follow work runs through use cases on the io scheduler, with results delivered on the main
 * thread. Those results then update the adapter rows or post EventBus events so that follow state
 * and fan counts can be synced.
 */
package com.wellatro.news.profile.action;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.customwidgets.dialogframent.actionsheet.ActionSheetDialogFragment;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.follow.domain.FollowTaskProvider;
import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;
import com.wellatro.news.follow.domain.interactor.DeleteFollowingTask;
import com.wellatro.news.follow.domain.utils.FollowingErrorTipsUtil;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.profile.client.ProfileFeedAdapter;
import com.wellatro.news.profile.data.ProfileComment;
import com.wellatro.news.profile.data.ProfileUserItem;
import com.wellatro.news.profile.data.model.BaseUserRequest;
import com.wellatro.news.profile.event.UGCRemovedEvent;
import com.wellatro.news.profile.event.UpdateFansCountEvent;
import com.wellatro.news.profile.event.UpdateFollowStateEvent;
import com.wellatro.news.profile.viewholder.ProfileCommentWrapper;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.ReportPbUtil;
import com.wellatro.news.ui.comment.CommentDetailActivity;
import com.wellatro.news.ui.content.DocFeedbackActivity;
import com.wellatro.news.ui.content.TopicWebActivity;
import com.wellatro.news.ui.content.video.vine.VineConsts;
import com.wellatro.news.ui.content.video.vine.VineNavigator;
import com.wellatro.news.ui.follow.UserFriend;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishoutheme.KuaishouThemeLandingPageActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.ComicRouter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.domain.card.DeleteUgcUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.DeleteCommentUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentResponse;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.news.ui.profile.data.ProfileVideoLiveCard;
import com.wellatro.news.ui.settings.ProfilePageActivity;
import com.wellatro.news.ui.widgets.dialog.AccuseDialogHelper;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.UserActionUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.rxlifecycle.DisposeDueToReachEndLifecycleEventException;
import com.wellatro.thor.presentation.IRefreshAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProfileFeedActionHelper<Item> implements IActionHelper<Item> {
    /**
     * Set by updateRelatedData. Its concrete type, ProfileFeedAdapter or INewsAdapter, decides
     * where the lifecycle owner and page id come from and how a deleted row is removed.
     */
    private IRefreshAdapter adapter;
    /**
     * Holds the activity resolved through getActivity, so it is null when the supplied context
     * wraps no AppCompatActivity. The launch methods that check it return early on null.
     */
    private Context context;
    private RefreshData refreshData;
    /**
     * Copied from refreshData. It switches both action sheets between a delete option and an
     * accuse option, and feeds the is_my_profile and need_delete_card_from_repo intent extras.
     */
    private boolean mIsMyProfile;
    /**
     * Page id attached to most reports. If updateRelatedData returns before assigning it, the
     * field keeps its previous value, which is 0 on a fresh helper.
     */
    private int mPage;
    /**
     * Sent, together with mCurrentGroupFromId, as the group fields of the comment, doc and news
     * reports below.
     */
    private String mCurrentGroupId;
    private String mCurrentGroupFromId;
    /**
     * Taken from the adapter presenter and bound to the delete-comment and follow tasks. The
     * follow observers skip DisposeDueToReachEndLifecycleEventException errors raised through this
     * binding.
     */
    private LifecycleOwner lifecycleOwner;

    /**
     * Joined with a comment id to build the web page address opened for answer and answer_reply
     * comments.
     */
    public static final String TOPIC_COMMENT_PREFIX = "https://answers.example/quora/reply/";

    /**
     * Returns a raw-typed helper that cannot navigate anywhere until updateRelatedData supplies
     * the adapter and context.
     */
    public static ProfileFeedActionHelper createFrom() {
        return new ProfileFeedActionHelper();
    }

    /**
     * Reads refreshData.isMyProfile directly, so refreshData must be non-null. For a
     * ProfileFeedAdapter the page id comes from the adapter. For an INewsAdapter it comes from the
     * hosting activity, but only when that activity is a ReportPage. Any other adapter type leaves
     * lifecycleOwner and mPage as they were.
     */
    @Override
    public void updateRelatedData(ActionHelperRelatedData relatedDataProvider) {
        adapter = relatedDataProvider.adapter;
        // Unwrapping ContextWrapper layers here means that when context is non-null it is an
        // AppCompatActivity, which the later casts rely on.
        context = getActivity(relatedDataProvider.context);
        this.refreshData = relatedDataProvider.refreshData;
        this.mIsMyProfile = relatedDataProvider.refreshData.isMyProfile;
        if (adapter instanceof ProfileFeedAdapter) {
            lifecycleOwner = ((ProfileFeedAdapter) adapter).getPresenter().getLifecycleOwner();
            mPage = ((ProfileFeedAdapter) adapter).getPageId();
        } else if (adapter instanceof INewsAdapter) {
            lifecycleOwner = ((INewsAdapter) adapter).getPresenter().getLifecycleOwner();
            if (context instanceof ReportPage) {
                mPage = ((ReportPage) context).getPageEnumId();
            } else {
                return;
            }
        } else {
            return;
        }
    }

    public int getPageId() {
        return mPage;
    }

    /**
     * Copies the profile intro into the active account before opening the settings profile page,
     * so that page shows the latest intro, and sets hideExtraOption to true. This method uses the
     * view's own context instead of the stored one, and submits its report only if an activity was
     * found.
     */
    public void showMyProfileUI(@NonNull ImageView userHead, @NonNull ProfileUserItem userInfo) {
        Context context = userHead.getContext();
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        account.introduction = userInfo.getIntro();
        AppCompatActivity activity = getActivity(context);
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ProfilePageActivity.class);
        intent.putExtra("hideExtraOption", true);
        activity.startActivity(intent);
        new Report.Builder(916)
                .page(mPage)
                .submit();
    }

    /**
     * Opens the other user's profile only when mPage equals 121; on any other page nothing
     * happens. The report id is 910 when userId matches the signed-in account's utk and 913
     * otherwise. For example, tapping one's own utk gives 910, and a null account gives 913.
     */
    public void showUserProfileUI(Context context, @NonNull String userId) {
        if (mPage == 121) {
            ProfileFeedActivityV2.launchActivity(context, userId);
            HipuAccount mine = GlobalDataCache.getInstance().getActiveAccount();
            new Report.Builder(mine != null && TextUtils.equals(userId, mine.utk) ? 910 : 913)
                    .page(mPage)
                    .submit();
        }
    }

    /**
     * The card is cloned first so the navigator receives its own copy, and both the report and the
     * navigation read from that clone. This is why the report's docId is the clone's id, which
     * cloneCard set to the source docid.
     */
    public void showSingleVine(VideoLiveCard videoLiveCard, boolean showCommentBar) {
        VideoLiveCard vineCard = cloneCard(videoLiveCard);
        new Report.Builder(26).page(mPage).actionId("view_published_shortVideo")
                .docId(vineCard.id)
                .pageId(vineCard.pageId)
                .channelFromId(vineCard.channelFromId)
                .channelId(vineCard.channelId)
                .submit();
        new VineNavigator(context, VineConsts.TYPE_SINGLE)
                .setSingleCard(vineCard)
                .showComment(showCommentBar)
                .fromProfile()
                .navigate(context);

    }

    /**
     * Preserves the ProfileVideoLiveCard subtype so profile-specific fields survive the copy. It
     * then copies content with the flag set to true and sets id to the source card's docid.
     */
    private VideoLiveCard cloneCard(VideoLiveCard videoLiveCard) {
        VideoLiveCard vineCard;
        if (videoLiveCard instanceof ProfileVideoLiveCard) {
            vineCard = new ProfileVideoLiveCard();
        } else {
            vineCard = new VideoLiveCard();
        }
        vineCard.copyContent(videoLiveCard, true);
        vineCard.id = videoLiveCard.docid;
        return vineCard;
    }

    /**
     * Does nothing unless the card carries single-theme info and context is an Activity. The
     * channel's id and fromId are both set to the theme's fromid.
     */
    public void launchKuaishouThemeLandingPage(BaseVideoLiveCard card) {
        if (card.getSingleThemeVineInfo() != null) {
            Channel channel = new Channel();
            channel.id = channel.fromId = card.getSingleThemeVineInfo().fromid;
            channel.name = card.getSingleThemeVineInfo().name;
            if (context instanceof Activity) {
                KuaishouThemeLandingPageActivity.launch((Activity) context, channel);
            }
        }
    }

    /**
     * Unlike showSingleVine, no clone is made. The navigator receives the docid, impression id and
     * profile utk so the profile's video list can start at this card, and the report uses docid
     * directly.
     */
    public void showVineList(VideoLiveCard videoLiveCard, String profileUtk) {
        new Report.Builder(26).page(mPage).actionId("view_published_shortVideo")
                .docId(videoLiveCard.docid)
                .pageId(videoLiveCard.pageId)
                .channelId(videoLiveCard.channelId)
                .channelFromId(videoLiveCard.channelFromId)
                .submit();

        new VineNavigator(context, VineConsts.TYPE_PROFILE)
                .setPlayCardId(videoLiveCard.docid)
                .setPlayCardImpId(videoLiveCard.impId)
                .setProfileUtk(profileUtk)
                .fromProfile()
                .navigate(context);
    }

    /**
     * The pageId is null when the wrapper has no doc info, so reports for such comments omit it.
     */
    public void reportThumbUpComment(ProfileCommentWrapper comment) {
        new Report.Builder(902)
                .docId(comment.getDocId())
                .groupFromId(mCurrentGroupFromId)
                .groupId(mCurrentGroupId)
                .page(mPage)
                .pageId(comment.getDocInfo() == null ? null : comment.getDocInfo().pageId)
                .submit();
    }

    /**
     * Returns true when the local database records a vote on the comment under its doc. For a
     * reply with a non-empty root comment id, it also returns true when the database records a
     * vote on the reply under that root. An empty root id skips the reply lookup entirely.
     */
    public boolean checkCommentThumbUpStatus(ProfileCommentWrapper comment) {
        return HipuDBUtil.isCommentVoted(comment.getDocId(), comment.getCommentId()) ||
                (!TextUtils.isEmpty(comment.getRootCommentId()) && HipuDBUtil.isReplyVoted(comment.getRootCommentId(), comment.getCommentId()));
    }

    public void reportThumbUpDoc(com.wellatro.news.data.card.Card card) {
        new Report.Builder(23)
                .docId(card.docid)
                .groupFromId(mCurrentGroupFromId)
                .groupId(mCurrentGroupId)
                .page(mPage)
                .pageId(card.pageId)
                .submit();
    }

    /**
     * Answer-type comments open a web page. A reply whose parent comment and doc are both known
     * opens the detail screen on the parent, with the reply id as the target. Otherwise the detail
     * screen opens on the parent id when both comment and doc exist, and on the wrapper's own
     * comment id if not. Every branch is followed by a report.
     */
    public void showCommentUI(@NonNull ProfileCommentWrapper comment) {
        if (context == null) {
            return;
        }
        AppCompatActivity a = (AppCompatActivity) context;
        if ("answer".equals(comment.getCommentType()) || "answer_reply".equals(comment.getCommentType())) {
            // The id comes from the nested comment when one exists, and from the wrapper's comment
            // id otherwise.
            TopicWebActivity.launch(a, TOPIC_COMMENT_PREFIX + (comment.getComment() == null ? comment.getCommentId() : comment.getComment().id));
        } else if (comment.getReplyTo() != null && comment.getComment() != null && comment.getDocInfo() != null) {
            CommentDetailActivity.launchActivity(a, comment.getComment().id, comment.getDocInfo(), comment.getCommentId(), 2);
        } else {
            CommentDetailActivity.launchActivity(a, (comment.getComment() != null && comment.getDocInfo() != null) ? comment.getComment().id : comment.getCommentId(), comment.getDocInfo(), 2);
        }
        new Report.Builder(914)
                .groupFromId(mCurrentGroupFromId)
                .groupId(mCurrentGroupId)
                .docId(comment.getDocId())
                .pageId(comment.getDocInfo() == null ? null : comment.getDocInfo().pageId)
                .page(mPage)
                .submit();
    }

    /**
     * Answer types are routed the same way as in showCommentUI. Other types open only when a
     * nested comment exists; otherwise nothing opens, and unlike showCommentUI no report is sent.
     */
    public void showReplyCommentUI(@NonNull ProfileCommentWrapper comment) {
        if (context == null) {
            return;
        }
        AppCompatActivity a = (AppCompatActivity) context;
        if ("answer".equals(comment.getCommentType()) || "answer_reply".equals(comment.getCommentType())) {
            TopicWebActivity.launch(a, TOPIC_COMMENT_PREFIX + (comment.getComment() == null ? comment.getCommentId() : comment.getComment().id));
        } else if (comment.getComment() != null) {
            CommentDetailActivity.launchActivity(a, comment.getComment(), comment.getDocInfo(), 2);
        }
    }

    public void reportShowReplyComment(ProfileCommentWrapper comment) {
        new Report.Builder(903)
                .groupFromId(mCurrentGroupFromId)
                .groupId(mCurrentGroupId)
                .docId(comment.getDocId())
                .pageId(comment.getDocInfo() == null ? null : comment.getDocInfo().pageId)
                .cType(comment.getCtype())
                .page(mPage)
                .submit();
    }

    /**
     * Resolves its own activity from the passed context instead of using the stored one. With no
     * comment_info, the ProfileComment itself, cast to Comment, serves as both parent and sub
     * comment. Otherwise comment_info is the parent and reply_info is the focused reply.
     */
    public void showAndPopReplyCommentUI(Context context, @NonNull ProfileComment comment) {
        AppCompatActivity a = getActivity(context);
        if (a == null) {
            return;
        }
        if ("answer".equals(comment.type) || "answer_reply".equals(comment.type)) {
            TopicWebActivity.launch(a, TOPIC_COMMENT_PREFIX + (comment.comment_info == null ? comment.commentId : comment.comment_info.id));
        } else {
            Comment parent = comment.comment_info == null ? (Comment) comment : comment.comment_info;
            Comment sub = comment.comment_info == null ? (Comment) comment : comment.reply_info;
            CommentDetailActivity.launchActivity(a, parent, sub, comment.doc_info, 2);
        }
        new Report.Builder(903)
                .groupFromId(mCurrentGroupFromId)
                .groupId(mCurrentGroupId)
                .docId(comment.docId)
                .page(mPage)
                .submit();
    }

    /**
     * Builds a media report element from the audio card with action source 4, then opens the album
     * detail page by docid and cType.
     */
    public void showAlbumUI(@NonNull com.wellatro.news.data.card.Card card) {
        if (context == null) {
            return;
        }
        final MediaReportElement reportElement = MediaReportElement.newInstance().fromAudioCard(card).actionSrc(4);
        final AppCompatActivity a = (AppCompatActivity) context;
        XimaRouterActivity.launchToAlbumDetailPage(a, card.docid, card.cType, card, null, reportElement);
    }

    /**
     * Opens the article without scrolling to comments or popping the comment box. Note that the
     * article is opened by docid while the report's docId is card.id.
     */
    public void showNewsUI(@NonNull com.wellatro.news.data.card.Card card, boolean forArticle) {
        showNewsUI(card, card.cType, card.docid, false, false, forArticle);

        new Report.Builder(26)
                .groupId(mCurrentGroupId).groupFromId(mCurrentGroupFromId)
                .page(mPage)
                .docId(card.id)
                .channelId(card.channelId)
                .channelFromId(card.channelFromId)
                .pageId(card.pageId)
                .cType(card.cType)
                .submit();
    }

    /**
     * Only reports the tap on a card's comment entry; it does not navigate.
     */
    public void reportShowNewsCommentUI(@NonNull com.wellatro.news.data.card.Card card) {
        new Report.Builder(912)
                .groupId(mCurrentGroupId)
                .groupFromId(mCurrentGroupFromId)
                .page(mPage)
                .docId(card.docid)
                .pageId(card.pageId)
                .submit();
    }

    /**
     * Delegates the share-click report, passing the card type converted to its protobuf form.
     */
    public void reportClickShareCardInFeeds(com.wellatro.news.data.card.Card card) {
        UserActionUtil.reportClickShareInFeeds(
                context,
                card,
                ReportPbUtil.fromCardToPBCardType(card));
    }

    /**
     * Appends the doc id as a wellatro_docid query parameter using a leading '?', so docUrl is
     * expected to carry no query string yet.
     */
    public void showTopicUI(String docUrl, String docId) {
        if (context == null) {
            return;
        }
        AppCompatActivity a = (AppCompatActivity) context;
        TopicWebActivity.launch(a, docUrl + "?wellatro_docid=" + docId);
    }

    /**
     * Opens the comic detail page by docid and title, passing the fixed values false, -1 and
     * false.
     */
    public void showComic(com.wellatro.news.data.card.Card card) {
        if (context == null) {
            return;
        }
        AppCompatActivity a = (AppCompatActivity) context;
        ComicRouter.toDetail(a, card.docid, card.title, false, -1, false);
    }

    /**
     * When popWindow is set, pop_write_comment_window=1 is wrapped in an extra_info bundle.
     * is_my_profile is true only on the user's own profile and not in article mode; for example,
     * mIsMyProfile true with forArticle true gives false. scroll_to_comment is added only when it
     * is true, and source_type is always 10001.
     */
    private void showNewsUI(@NonNull com.wellatro.news.data.card.Card card, String cType, @NonNull String docId, boolean comment, boolean popWindow, boolean forArticle) {
        if (context == null) {
            return;
        }
        AppCompatActivity a = (AppCompatActivity) context;
        Intent i = new Intent(a, NewsActivity.class);
        if (popWindow) {
            Bundle b = new Bundle();
            b.putInt("pop_write_comment_window", 1);
            i.putExtra("extra_info", b);
        }
        i.putExtra("docid", docId);
        i.putExtra("showGifEmotion", card.showGifEmotion);
        i.putExtra("is_my_profile", mIsMyProfile && !forArticle);
        if (comment) {
            i.putExtra("scroll_to_comment", comment);
        }
        i.putExtra("source_type", 10001);

        a.startActivity(i);
    }

    /**
     * Returns unless the context is an AppCompatActivity that is not finishing, because the sheet
     * is shown through its fragment manager. The owner of the profile sees a single Delete entry,
     * and anyone else sees a single Accuse entry.
     */
    public void showProfileCommentMoreDialog(@NonNull View replyRoot, @NonNull ProfileCommentWrapper commentWrapper) {
        if (!(context instanceof AppCompatActivity)) {
            return;
        }

        if (((Activity) context).isFinishing()) {
            return;
        }

        final AppCompatActivity activity = (AppCompatActivity) context;

        String[] menus;
        ActionSheetOptionListener optionListener;
        if (mIsMyProfile) {
            menus = new String[]{context.getResources().getString(R.string.delete)};
            optionListener = new ActionSheetOptionListener() {
                @Override
                public void selectOption(int position) {
                    switch (position) {
                        case 0: {
                            removeComment(commentWrapper, replyRoot);
                            break;
                        }
                        default:
                            break;
                    }
                }
            };
        } else {
            menus = new String[]{context.getResources().getString(R.string.comment_popup_accuse)};
            optionListener = new ActionSheetOptionListener() {
                @Override
                public void selectOption(int position) {
                    switch (position) {
                        case 0: {
                            accuseComment(commentWrapper);
                            break;
                        }
                        default:
                            break;
                    }
                }
            };
        }
        showActionSheet(activity, menus, optionListener);
    }

    /**
     * Builds one CommentRequest with the wrapper as the card. A top-level comment sends its
     * comment id in the comment slot, and a reply sends its reply id in the reply slot. The report
     * is tagged page 100, not mPage.
     */
    private void removeComment(ProfileCommentWrapper commentItem, View replyRoot) {
        if (commentItem == null) {
            return;
        }
        new Report.Builder(915)
                .page(100)
                .submit();
        Comment rawComment = new Comment();
        CommentRequest[] commentRequests = new CommentRequest[1];
        com.wellatro.news.data.card.Card doc = commentItem.getProfileCommentAsCard();
        if (!commentItem.isReply()) {
            rawComment.id = commentItem.getCommentId();
            commentRequests[0] = CommentRequest.newBuilder().comment(rawComment).card(doc).build();
        } else {
            rawComment.id = commentItem.getReplyId();
            commentRequests[0] = CommentRequest.newBuilder().reply(rawComment).card(doc).build();
        }
        DeleteCommentUseCase deleteCommentUseCase = new DeleteCommentUseCase(Schedulers.io(), AndroidSchedulers.mainThread());
        deleteCommentUseCase.setLifecycleOwner(this.lifecycleOwner);
        // On success the row is removed, by comment id from a ProfileFeedAdapter or by its view
        // from an INewsAdapter. On error only a toast is shown, so the row stays in place.
        deleteCommentUseCase.execute(commentRequests[0], new DefaultDisposableObserver<CommentResponse>() {
            @Override
            public void onNext(CommentResponse commentResponse) {
                CustomizedToastUtil.showPrompt(R.string.delete_success, true);
                if (adapter instanceof ProfileFeedAdapter) {
                    ((ProfileFeedAdapter) adapter).notifyItemRemoved(commentItem.getCommentId());
                } else if (adapter instanceof INewsAdapter) {
                    ((INewsAdapter) adapter).removeRow(replyRoot);
                }
            }

            @Override
            public void onError(Throwable e) {
                CustomizedToastUtil.showPrompt(R.string.edit_info_error, false);
            }
        });
    }


    /**
     * The comment is flagged as a reply when it has a replyTo target.
     */
    private void accuseComment(ProfileCommentWrapper commentWrapper) {
        AccuseDialogHelper.showCommentDialog(context, commentWrapper.getReplyTo() != null, commentWrapper.getCommentId(), commentWrapper.getDocId());
    }

    /**
     * The card must implement IProfileInfo, or the cast throws ClassCastException. ugcId and docId
     * are captured before the sheet opens so the delete callback can use them. Non-owners are sent
     * to the feedback screen for card.id instead.
     */
    public void showProfileCardDialog(@NonNull View replyRoot, @NonNull com.wellatro.news.data.card.Card card) {
        if (!(context instanceof AppCompatActivity)) {
            return;
        }

        if (((Activity) context).isFinishing()) {
            return;
        }

        final AppCompatActivity activity = (AppCompatActivity) context;
        final String ugcId = ((IProfileInfo) card).getProfileInfo().feedId;
        final String docId = card.docid;

        String[] menus;
        ActionSheetOptionListener optionListener;
        if (mIsMyProfile) {
            menus = new String[]{context.getResources().getString(R.string.delete)};
            optionListener = new ActionSheetOptionListener() {
                @Override
                public void selectOption(int position) {
                    switch (position) {
                        case 0: {
                            removeItem(replyRoot, ugcId, docId);
                            break;
                        }
                        default:
                            break;
                    }
                }
            };
        } else {
            menus = new String[]{context.getResources().getString(R.string.comment_popup_accuse)};
            optionListener = new ActionSheetOptionListener() {
                @Override
                public void selectOption(int position) {
                    switch (position) {
                        case 0: {
                            showArticleFeedbackUI(activity, card.id);
                            break;
                        }
                        default:
                            break;
                    }
                }
            };
        }
        showActionSheet(activity, menus, optionListener);
    }

    /**
     * Forwards only position 0 to the listener, which matches the single-entry menus built by both
     * dialog methods. Cancel does nothing, and the fragment is shown without a tag.
     */
    private static void showActionSheet(@NonNull final AppCompatActivity activity, String[] menus, @NonNull final ActionSheetOptionListener optionListener) {
        ActionSheetDialogFragment.create(menus, new ActionSheetDialogFragment.OnActionClickListener() {
            @Override
            public void onActionClick(int position, String title) {
                switch (position) {
                    case 0: {
                        optionListener.selectOption(position);
                        break;
                    }
                    default:
                        break;
                }
            }


            @Override
            public void onCancel() {

            }
        }).show(activity.getSupportFragmentManager(), null);
    }

    /**
     * Sends single-element id lists to delete one UGC entry. Casting context to LifecycleOwner
     * holds because showProfileCardDialog already checked that it is an AppCompatActivity.
     */
    private void removeItem(View citem, String ugcId, String docId) {
        new Report.Builder(915).page(100).submit();
        List<String> ugcIds = new ArrayList<>(1);
        ugcIds.add(ugcId);
        List<String> docIds = new ArrayList<>(1);
        docIds.add(docId);
        DeleteUgcUseCase deleteUgcUseCase = new DeleteUgcUseCase((LifecycleOwner) context, Schedulers.io(), AndroidSchedulers.mainThread());
        deleteUgcUseCase.execute(DeleteUgcUseCase.Request.create(ugcIds, docIds), new DisposableObserver<DeleteUgcUseCase.Response>() {
            @Override
            public void onNext(DeleteUgcUseCase.Response response) {
                // A successful response removes the row and then posts UGCRemovedEvent so other
                // screens can drop the doc. A failed response shows the server message, or a
                // generic failure text when that message is empty.
                if (response.mbIsSuccessful) {
                    CustomizedToastUtil.showPrompt(R.string.delete_success, true);
                    if (adapter instanceof ProfileFeedAdapter) {
                        ((ProfileFeedAdapter) adapter).notifyItemRemoved(docId);
                    } else if (adapter instanceof INewsAdapter) {
                        ((INewsAdapter) adapter).removeRow(citem);
                    }
                    EventBus.getDefault().post(new UGCRemovedEvent(docId));
                } else {
                    String errMsg = response.mErrorMsg;
                    CustomizedToastUtil.showPrompt(TextUtils.isEmpty(errMsg) ? ResourceUtil.getString(R.string.delete_fail) : errMsg, false);
                }
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Asks the feedback screen to delete the card from its repository only when this is the user's
     * own profile, then plays a slide-out animation.
     */
    private void showArticleFeedbackUI(Activity a, String docId) {
        Intent i = new Intent(a, DocFeedbackActivity.class);
        i.putExtra("docid", docId);
        i.putExtra("need_delete_card_from_repo", mIsMyProfile);
        a.startActivity(i);
        a.overridePendingTransition(R.anim.slide_out_to_bot, R.anim.hold);
    }

    /**
     * Walks base contexts recursively and returns the first AppCompatActivity it finds. It returns
     * null on a null context or on a context that is not a ContextWrapper. For example, a
     * ContextThemeWrapper around an AppCompatActivity resolves to that activity after one step.
     */
    public static AppCompatActivity getActivity(Context mContext) {
        if (mContext == null) {
            return null;
        } else if (mContext instanceof ContextWrapper) {
            if (mContext instanceof AppCompatActivity) {
                return (AppCompatActivity) mContext;
            } else {
                return getActivity(((ContextWrapper) mContext).getBaseContext());
            }
        }

        return null;
    }

    /**
     * Does nothing when context is null. A guest first passes through the light login screen and
     * follows only after login succeeds; cancelling login drops the request.
     */
    public void followFriend(final String utk) {
        if (context != null) {
            HipuAccount activeAccount = GlobalDataCache.getInstance().getActiveAccount();
            if (activeAccount.isGuestAccount()) {
                OnLoginStateListener listener = new OnLoginStateListener() {
                    @Override
                    public void onLoginSuccess(Intent data) {
                        _followFriend(utk);
                    }

                    @Override
                    public void onLoginCancel() {

                    }
                };

                ApiServiceManager.get(AccountApiService.class).launchLightLoginActivityWithListener(
                        context,
                        listener,
                        -1,
                        NormalLoginPosition.USER_PROFILE);
            } else {
                _followFriend(utk);
            }
        }
    }

    /**
     * Posts state flags (true, false) before the request. On success it posts a fans count event
     * with 0 and then flags (false, true); on failure it posts flags (false, false) and shows an
     * error tip. Lifecycle disposal errors post nothing, so no state change is sent after the
     * screen ends.
     */
    private void _followFriend(String utk) {
        EventBus.getDefault().post(new UpdateFollowStateEvent(utk, true, false));
        CreateFollowingTask creatingFollowerTask = FollowTaskProvider.provideCreatingFollowerTask();
        creatingFollowerTask.setLifecycleOwner(lifecycleOwner);
        creatingFollowerTask.execute(new BaseUserRequest(utk),
                new DefaultDisposableObserver<List<UserFriend>>() {
                    @Override
                    public void onNext(List<UserFriend> userFriends) {
                        EventBus.getDefault().post(new UpdateFansCountEvent(utk, 0));
                        EventBus.getDefault().post(new UpdateFollowStateEvent(utk, false, true));
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof DisposeDueToReachEndLifecycleEventException) {
                            return;
                        }
                        EventBus.getDefault().post(new UpdateFollowStateEvent(utk, false, false));
                        FollowingErrorTipsUtil.showErrorTips(e);
                    }
                }
        );
    }

    /**
     * Mirrors _followFriend without a login check or error tip. It posts flags (true, true) before
     * the request, a fans count event with 1 plus flags (false, false) on success, and flags
     * (false, true) on failure. The report is submitted right away rather than after the task
     * result.
     */
    public void unFollowFriend(final String utk) {
        EventBus.getDefault().post(new UpdateFollowStateEvent(utk, true, true));
        DeleteFollowingTask deleteFollowingTask = FollowTaskProvider.provideDeleteFollowingTask();
        deleteFollowingTask.setLifecycleOwner(lifecycleOwner);
        deleteFollowingTask.execute(new BaseUserRequest(utk),
                new DefaultDisposableObserver<List<UserFriend>>() {
                    @Override
                    public void onNext(List<UserFriend> userFriends) {
                        EventBus.getDefault().post(new UpdateFansCountEvent(utk, 1));
                        EventBus.getDefault().post(new UpdateFollowStateEvent(utk, false, false));
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof DisposeDueToReachEndLifecycleEventException) {
                            return;
                        }
                        EventBus.getDefault().post(new UpdateFollowStateEvent(utk, false, true));
                    }
                }
        );

        new Report.Builder(923)
                .page(mPage)
                .submit();
    }

    /**
     * Only a ProfileFeedAdapter can report a cold boot; any other adapter type gives false.
     */
    public boolean isColdBoot(Context context) {
        if (adapter instanceof ProfileFeedAdapter) {
            return ((ProfileFeedAdapter) adapter).isColdBoot();
        }
        return false;
    }

    public boolean isMyProfile() {
        return mIsMyProfile;
    }

    /**
     * Opens a track directly from the card's full JSON content, using the same action-source-4
     * report element as showAlbumUI.
     */
    public void showAudio(ContentCard contentCard) {
        final MediaReportElement reportElement = MediaReportElement.newInstance().fromAudioCard(contentCard).actionSrc(4);
        AppCompatActivity a = getActivity(context);
        XimaRouterActivity.launchToTrackDirectly(a, contentCard.fullJsonContent, reportElement);
    }

    /**
     * Callback used by the action sheets, where position is the tapped menu index. showActionSheet
     * only ever passes 0.
     */
    interface ActionSheetOptionListener {
        void selectOption(int position);
    }
}
