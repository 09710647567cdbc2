/*
 * Base activity for comment-bearing screens that connects a CommentDetailHelper to the current
 * card and document and opens the share and "more" bottom sheets. onCreate builds the helper and
 * registers listeners so that each write attempt copies mCard and a document id into it, while
 * subclasses supply getActionSrc and set mCard, mDocId and mSourceType. onShareClicked and
 * onMoreClicked build a share data adapter from a card, show a ShareFragment and submit a report;
 * commands picked in the "more" sheet come back through processCommand. Opening a share sheet, a
 * "more" sheet or the add-comment dialog sets the shared popupWindowShow flag and notifies the
 * registered listener, and closing the add-comment dialog clears it. Two breadth-first helpers
 * walk a view tree.
 */
package com.wellatro.news.ui.comment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.comment.utils.CommentDetailHelper;
import com.wellatro.news.ui.comment.utils.CommentHelper;
import com.wellatro.news.ui.comment.utils.UpdatableView;
import com.wellatro.news.ui.content.FontDialogFragment;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newslist.data.IReviewState;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XimaAudioCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.pay.PayFmLoginEvent;
import com.wellatro.news.ui.share.WeiboEditActivity;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.DefaultShareListener;
import com.wellatro.news.ui.share2.business.adapter.BaseCardShareDataAdapter;
import com.wellatro.news.ui.share2.business.adapter.BaseShareDataAdapter;
import com.wellatro.news.ui.share2.business.adapter.ImageShareDataAdapter;
import com.wellatro.news.ui.share2.popupInList.PopupFromBottomMoreThanShareItem;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.UserActionUtil;
import com.wellatro.news.webapp.WebAppManager;
import com.wellatro.report.Report;
import com.wellatro.share2.IShareDataAdapter;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdSocialMedia;
import com.wellatro.share2.business.ShareItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Abstract because subclasses must name their action source; it also receives comment-send
 * callbacks, which onSendFinish ignores by default.
 */
@SuppressWarnings("ALL")
public abstract class HipuBasedCommentActivity extends HipuBaseAppCompatActivity implements CommentHelper.CommentSendFinishListener {
    public static final int REQUEST_CODE_COMMENT_ACTIVITY = 1010;

    public static final int REQUEST_SHARE = 109;
    /**
     * Compared in onActivityResult; an OK result for this code posts a PayFmLoginEvent when the
     * current card is an AudioCard.
     */
    public static final int REQUEST_CODE_LOGIN = 113;

    /**
     * Created in onCreate, so any method that delegates to it must not run before onCreate.
     */
    protected CommentDetailHelper commentDetailHelper;


    /**
     * Document id; when it is empty, the write listener falls back to mCard.id.
     */
    public String mDocId;
    /**
     * Forwarded to share fragments and like actions; the values 11, 16, 17 and 30 also flag the
     * share adapter in onShareClicked.
     */
    public int mSourceType = 0;
    public Card mCard;
    public AdvertisementCard mShardAd;
    public String presetId;

    protected boolean isMyProfile = true;
    protected FontDialogFragment fontFragment;
    protected ShareFragment shareFragment;
    /**
     * Only setPopupWindowShow writes this flag, and the listener is told of every write.
     */
    private boolean popupWindowShow;
    private OnPopupWindowShowListener onPopupWindowShowListener;

    public interface OnPopupWindowShowListener {
        public void show(boolean show);
    }

    /**
     * Set by setShareWithSid and never cleared here, so once on it applies to every later card
     * share from this activity.
     */
    private boolean mbShareWithSid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commentDetailHelper = new CommentDetailHelper(this);
        commentDetailHelper.setActionSrc(getActionSrc());
        commentDetailHelper.setCommentSendFinishListener(this);
        // Closing the add-comment dialog is the only path in this class that sets the popup flag
        // back to false.
        commentDetailHelper.setAddCommentDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setPopupWindowShow(false);
            }
        });
        // Runs at each write attempt rather than once, so the helper sees the card and id current
        // at that moment even if a subclass assigned them after onCreate. Example: mDocId "" and
        // mCard.id "abc" gives docId "abc"; an empty mDocId with a null mCard passes the empty
        // value on.
        commentDetailHelper.setCommentWriteListener(new CommentHelper.CommentWriteListener() {
            @Override
            public void onWrite() {
                commentDetailHelper.setCard(mCard);
                String docId = mDocId;
                if (TextUtils.isEmpty(docId) && mCard != null) {
                    docId = mCard.id;
                }
                commentDetailHelper.setDocId(docId);
            }
        });
    }

    public abstract String getActionSrc();

    public CommentDetailHelper getCommentDetailHelper() {
        return this.commentDetailHelper;
    }

    public void setShareWithSid() {
        this.mbShareWithSid = true;
    }

    /**
     * Shares either a Card or an ImageShareDataAdapter for selected text; any other object leaves
     * adapter null and returns without showing anything. For a card the adapter is built first,
     * then a fetched card with an empty cType stops with a share-failed toast, before any fragment
     * is shown or report sent.
     */
    public void onShareClicked(final View view, Object shareObj) {
        if (isFinishing()) {
            return;
        }

        if (shareObj == null) {
            return;
        }

        Channel channel = null;
        if (shareObj instanceof Card) {
            Card card = (Card) shareObj;
            channel = GroupDataManager.getInstance().getUserChannel(card.channelFromId);
        }

        BaseShareDataAdapter adapter = null;
        boolean autoReport = true;
        if (shareObj instanceof Card) {
            Card card = (Card) shareObj;
            adapter = BaseCardShareDataAdapter.create(card, channel);
            if (card.isFetched() && TextUtils.isEmpty(card.cType)) {
                CustomizedToastUtil.showPrompt(getString(R.string.share_fail), true);
                return;
            }
            if (mbShareWithSid) {
                String sessionId = null;
                // The session id is the cookie with a leading "JSESSIONID=" removed, or the whole
                // cookie otherwise; with no cookie nothing is appended.
                String cookie = GlobalDataCache.getInstance().getCookie();
                if (cookie != null) {
                    if (cookie.startsWith("JSESSIONID=")) {
                        sessionId = cookie.substring("JSESSIONID=".length());
                    } else {
                        sessionId = cookie;
                    }
                }
                // The session goes only into links to the app's own sites, over https.
                if (sessionId != null && card.url != null && card.url.startsWith("https://")
                        && WebAppManager.getInstance().getThirdPartyManager().isInternalUrl(card.url)
                        && !card.url.contains("?sid=") && !card.url.contains("&sid=")) {
                    card.url = card.url + (card.url.contains("?") ? "&" : "?") + "sid=" + sessionId;
                }
            }
            int scenario = ShareFragment.SCENARIO_SHARING;
            // Only when the view's context is a NewsActivity does the scenario change, to the Xima
            // one for Xima audio cards and the news one otherwise; all other screens keep
            // SCENARIO_SHARING.
            if (view.getContext() != null && view.getContext() instanceof NewsActivity) {
                scenario = shareObj instanceof XimaAudioCard ? ShareFragment.SCENARIO_XIMA_NEW : ShareFragment.SCENARIO_NEWS_SHARING;
            }
            shareFragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder().shareDataAdapter(adapter).cardType(116).actionSrc(getActionSrc()).srcType(mSourceType).isMyProfile(isMyProfile).scenario(scenario).card(card));
            // Xima audio shares report on page 302 here and skip the page-34 report at the end, so
            // each share is reported once.
            if (shareObj instanceof XimaAudioCard) {
                autoReport = false;
                new Report.Builder(801).page(302).actionId("share").docId(card.id).submit();
            }
        } else if (shareObj instanceof ImageShareDataAdapter) {
            adapter = (BaseShareDataAdapter) shareObj;
            shareFragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder().shareDataAdapter(adapter).cardType(116).actionSrc("select_text").srcType(mSourceType).isMyProfile(isMyProfile).scenario(ShareFragment.SCENARIO_CONTEXT_WORDS));
        }

        if (adapter == null) {
            return;
        }

        // these source types mark the share as coming from a push
        if (mSourceType == 11
                || mSourceType == 17
                || mSourceType == 16
                || mSourceType == 30) {
            adapter.setFromPush(true);
        }

        // shareFragment is non-null here because both branches that set adapter also create the
        // fragment.
        shareFragment.show(getSupportFragmentManager(), null);
        if (autoReport) {
            new Report.Builder(801).page(34).actionId("share").submit();
        }
        setPopupWindowShow(true);
    }

    public void onRefresh(final View view) {
        //DO NOTHING.
    }

    /**
     * Opens the share sheet with extra commands for the current card. A card whose review failed
     * or is still pending shows its prompt and stops; each check returns at once, so at most one
     * prompt appears.
     */
    public void onMoreClicked(View view) {
        if (mCard == null) {
            return;
        }

        // check 不通过审核的ugc weMedia内容
        if (this.ugcCardFailReview()) {
            return;
        }

        // 审核中的ugc weMedia内容, 不让分享
        if (this.ugcCardUnderReview()) {
            return;
        }

        IShareDataAdapter adapter = generateShareAdapter();
        if (adapter == null) {
            return;
        }
        // Sheet commands go to processCommand, which dereferences mCard; this sheet only opens
        // when mCard was non-null.
        ShareFragment dialog = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder().shareDataAdapter(adapter).cardType(0).scenario(onMoreClickShareFragmentScenario()).isMyProfile(isMyProfile).from(this instanceof NewsActivity ? NewsActivity.class.getSimpleName() : "").card(mCard).channelId(mCard.channelFromId).srcType(mSourceType).needReleaseVideo(needReleaseVideo()));
        dialog.show(getSupportFragmentManager(), null);
        dialog.setItemProcessor(new ShareFragment.Host() {
            @Override
            public void doCommand(int cmd) {
                processCommand(cmd);
            }
        });
        reportClickMoreWidget();
        setPopupWindowShow(true);
    }

    /**
     * Subclasses may override these hooks to change the sheet scenario, the adapter, the report
     * and whether video is released; a null from generateShareAdapter cancels the sheet.
     */
    protected int onMoreClickShareFragmentScenario() {
        return ShareFragment.SCENARIO_MORE_NEWS_ACTIVITY;
    }

    protected IShareDataAdapter generateShareAdapter() {
        if(mCard == null) {
            return null;
        }
        return BaseCardShareDataAdapter.create(mCard, GroupDataManager.getInstance().getUserChannel(mCard.channelFromId));
    }

    protected void reportClickMoreWidget() {
        new Report.Builder(801).page(34).actionId("more").submit();
    }

    protected boolean needReleaseVideo() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login code and request 202 get handling here; every request code still reaches
        // the superclass first.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == RESULT_OK) {
                if (mCard instanceof AudioCard) {
                    EventBus.getDefault().post(new PayFmLoginEvent());
                    // Returning here skips the request-202 check below, which cannot match this
                    // request code anyway.
                    return;
                }
            }
        }

        if (requestCode == 202) {
            // The null check covers the case where no font dialog was ever created.
            if (resultCode == RESULT_OK && fontFragment != null) {
                fontFragment.dismiss();
            }
        }


    }

    public void saveComment(String id, Object obj) {
        commentDetailHelper.saveComment(id, obj);
    }

    public void onWriteComment(Comment replyToComment, String preContent, String commentfrom) {
        commentDetailHelper.onWriteComment(replyToComment, preContent, commentfrom, false);
    }

    /**
     * 审核失败的ugc weMedia内容, 无法评论
     */
    private boolean ugcCardFailReview() {
        // Only cards that implement IReviewState can fail this check; for any other card, or a
        // null mCard, it returns false and shows nothing.
        if (mCard instanceof IReviewState) {
            IReviewState ugcCard = (IReviewState) mCard;
            if (ugcCard.isReviewFailed()) {
                CustomizedToastUtil.showPrompt(R.string.ugc_review_fail_prompt, false);
                return true;
            }
        }
        return false;
    }

    /**
     * 审核中的ugc weMedia内容, 无法评论和分享
     */
    private boolean ugcCardUnderReview() {
        // Same shape as the failed-review check, but tests isUnderReview and shows the
        // under-review prompt.
        if (mCard instanceof IReviewState) {
            IReviewState ugcCard = (IReviewState) mCard;
            if (ugcCard.isUnderReview()) {
                CustomizedToastUtil.showPrompt(R.string.ugc_under_review_prompt, false);
                return true;
            }
        }
        return false;
    }

    public void onWriteComment(View view) {
        //审核中
        if (this.ugcCardUnderReview()) {
            return;
        }
        // check 不通过审核的ugc weMedia内容
        if (this.ugcCardFailReview()) {
            return;
        }
        // The emoji picker opens only when the clicked view's id is comment_emoji; any other view
        // opens the plain editor.
        onWriteComment(view.getId() == R.id.comment_emoji);
    }

    public void onWriteComment(boolean launchEmoji) {
        commentDetailHelper.onWriteComment(launchEmoji);
    }

    public void launchAddCommentUi(String docId, String commentFrom) {
        launchAddCommentUi(docId, commentFrom, false);
    }

    @Override
    public void onSendFinish(Intent data) {
        //pass
    }

    private void launchAddCommentUi(String docId, String commentFrom, boolean launchEmoji) {
        // The popup flag is set only when the helper reports that the add-comment UI opened.
        if (commentDetailHelper.launchAddCommentUi(docId, commentFrom, launchEmoji)) {
            setPopupWindowShow(true);
        }
    }

    public boolean isPopupWindowShow() {
        return popupWindowShow;
    }

    private void setPopupWindowShow(boolean popupWindowShow) {
        // Stores the flag and notifies the listener on every call, even when the value has not
        // changed.
        this.popupWindowShow = popupWindowShow;
        if (this.onPopupWindowShowListener != null) {
            this.onPopupWindowShowListener.show(popupWindowShow);
        }
    }

    public void setOnPopupWindowShowListener(OnPopupWindowShowListener listener) {
        this.onPopupWindowShowListener = listener;
    }

    public void setCommentListView(UpdatableView listView) {
        commentDetailHelper.setCommentListView(listView);
    }

    private boolean specialCheckForPaidFMFailed() {
        if (mCard instanceof AudioCard) {
            AudioCard card = (AudioCard) mCard;
            for (AudioCard.RelatedAudio oneRelatedAudio : card.mRelatedAudios) {
                if (TextUtils.equals(oneRelatedAudio.docId, mDocId)) {
                    if (!oneRelatedAudio.isFree && !oneRelatedAudio.wasBought) {
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Maps a sheet command to one action: most commands pick a social target and share through
     * YdShare with a fresh card adapter, Sina Weibo opens WeiboEditActivity with target 0,
     * favorite and unfavorite both go to onLikeClick, and refresh calls onRefresh with a null
     * view, which does nothing unless a subclass overrides it. Unknown commands do nothing.
     */
    private void processCommand(int cmd) {
        boolean needShare = false;
        YdSocialMedia socialMedia = null;
        switch (cmd) {
            case PopupFromBottomMoreThanShareItem.COMMAND_SHARE_WECHAT:
                socialMedia = ShareItem.WECHAT.convert2YdSocialMedia();
                needShare = true;
                break;
            case PopupFromBottomMoreThanShareItem.COMMAND_SHARE_WECHAT_FRIENDS:
                socialMedia = ShareItem.MOMENTS.convert2YdSocialMedia();
                needShare = true;
                break;
            case PopupFromBottomMoreThanShareItem.COMMAND_SHARE_QQ:
                socialMedia = ShareItem.QQ.convert2YdSocialMedia();
                needShare = true;
                break;
            case PopupFromBottomMoreThanShareItem.COMMAND_SHARE_QQ_ZONE:
                socialMedia = ShareItem.QQ_ZONE.convert2YdSocialMedia();
                needShare = true;
                break;
            case PopupFromBottomMoreThanShareItem.COMMAND_SHARE_SINA_WEIBO:
                Intent intent = new Intent(this, WeiboEditActivity.class);
                intent.putExtra("target", 0);
                intent.putExtra("shareData", BaseCardShareDataAdapter.create(mCard, GroupDataManager.getInstance().getUserChannel(mCard.channelFromId)));
                startActivity(intent);
                break;
            case PopupFromBottomMoreThanShareItem.COMMAND_SHARE_DINGDING:
                socialMedia = ShareItem.DINGDING.convert2YdSocialMedia();
                needShare = true;
                break;
            case PopupFromBottomMoreThanShareItem.COMMAND_COPY_LINK:
                socialMedia = ShareItem.SHARE_COPY_URL_TO_CLIPBOARD.convert2YdSocialMedia();
                needShare = true;
                break;
            case PopupFromBottomMoreThanShareItem.COMMAND_FAVORITE:
            case PopupFromBottomMoreThanShareItem.COMMAND_FAVORITE_CANCEL:
                UserActionUtil.onLikeClick(this, mCard, "viewName", mCard.channelId, mSourceType, null, null, 0);
                break;
            case PopupFromBottomMoreThanShareItem.COMMAND_REFRESH:
                onRefresh(null);
                break;
        }

        // The Weibo, favorite and refresh commands leave needShare false, so only the social
        // targets reach YdShare.
        if (needShare) {
            BaseCardShareDataAdapter adapter = BaseCardShareDataAdapter.create(mCard, GroupDataManager.getInstance().getUserChannel(mCard.channelFromId));
            YdShare.getInstance().share(this, adapter, socialMedia, new DefaultShareListener(this, adapter, socialMedia, false, null));
        }
    }

    /**
     * Null default; subclasses may override this and getAudioAdInfo to supply a theme or audio ad
     * info.
     */
    public Resources.Theme getSpecificTheme() {
        return null;
    }

    public AudioCard.AdInfo getAudioAdInfo() {
        return null;
    }


    /**
     * 获取所有的子viewgroup的子view
     */
    public List<View> getAllChildrenBFS(View view) {
        List<View> visited = new ArrayList<>();
        List<View> unvisited = new ArrayList<>();
        unvisited.add(view);

        // Breadth-first: remove(0) takes the oldest queued view, so the result lists the root,
        // then its children, then grandchildren, each level in child order. Example: root R with
        // children A (holding C) and B gives R, A, B, C. The root is always included, even when it
        // is not a ViewGroup.
        while (!unvisited.isEmpty()) {
            View child = unvisited.remove(0);
            visited.add(child);
            if (!(child instanceof ViewGroup)) continue;
            ViewGroup group = ((ViewGroup) child);
            final int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) unvisited.add(group.getChildAt(i));
        }

        return visited;
    }

    /**
     * 是否存在ViewStub
     */
    public boolean hasViewStub(View view) {
        List<View> unvisited = new ArrayList<>();
        unvisited.add(view);

        // The same breadth-first walk, returning true at the first ViewStub found, the root
        // included; false only after the whole tree has been visited.
        while (!unvisited.isEmpty()) {
            View child = unvisited.remove(0);
            if (child instanceof ViewStub) {
                return true;
            }
            if (!(child instanceof ViewGroup)) {
                continue;
            }
            ViewGroup group = ((ViewGroup) child);
            final int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                unvisited.add(group.getChildAt(i));
            }
        }

        return false;
    }
}
