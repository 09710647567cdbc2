/*
 * Shows one comment with its replies. The comment, doc id, card and source come from the
 * arguments, and the comment becomes the header row of a CommentRepliesAdapter. Replies load in
 * pages of 50 through GetCommentRepliesApi. Reply and article requests both report back through
 * MyListener, which sends each finished task to handleCommentReplies or handleNewsFetchResult.
 * updateCard keeps the card in step with CommentDetailHelper and any OnCardUpdateListener; the
 * card may come from the arguments, the reply response or a separate GetNewsContentApi fetch. The
 * first reply load runs from onResume until it succeeds, and later pages start from mLastReplyId
 * when queryReplyNextPage is called.
 */
package com.wellatro.news.ui.comment.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.doc.GetCommentRepliesApi;
import com.wellatro.news.api.doc.GetNewsContentApi;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.comment.CommentPopupMenu;
import com.wellatro.news.ui.comment.CommentRepliesAdapter;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.comment.utils.CommentDetailHelper;
import com.wellatro.news.ui.comment.utils.ICommentAction;
import com.wellatro.news.ui.comment.utils.OnCommentUpdateListener;
import com.wellatro.news.ui.comment.utils.OnReportExpandReplyListener;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;

import java.lang.ref.WeakReference;
import java.util.List;

public class CommentDetailFragment extends HipuBaseFragment implements CommentPopupMenu
        .PopupMenuActionListener, ICommentAction {
    /**
     * Page size of every reply request, for the first load and for next pages alike.
     */
    private static final int FETCH_COUNT = 50;
    private boolean isLaunchIputBox;
    private String highLightCommentId;
    public int source;
    private Comment reply;
    private Comment comment;
    /**
     * Id of the last reply received; it is sent as the cursor for the next page and is cleared
     * when a load fails.
     */
    private String mLastReplyId;
    private CommentRepliesAdapter adapter;

    private CommentDetailHelper commentDetailHelper;
    private RecyclerView vList;
    private View vLoading;
    private TextView vEmpty;
    private Card card;

    private BaseTaskListener baseTaskListener;
    private String docId;
    private String commentId;

    /**
     * True until a reply load succeeds. queryCommentDetailData does nothing while this is false,
     * and a failed load sets it back so the next onResume reloads from scratch.
     */
    private boolean isFirstLoadComment = true;

    /**
     * Request budgets: each dispatch spends one and stops once the count is below zero. Starting
     * from 4, five requests go out (at 4, 3, 2, 1, 0) before giving up, and a successful response
     * restores 4.
     */
    private int newsRetryCount = 4;
    private int commentRetryCount = 4;

    /**
     * Set from the response comment type; isTopicReply() also requires topicCommentId.
     */
    public boolean isTopicReply;
    private String topicCommentId;


    private boolean isAlbumComment;

    public boolean isComicComment;

    private OnCommentUpdateListener commentUpdateListener;
    private onExitListener exitListener;
    private OnCardUpdateListener cardUpdateListener;
    private OnReportExpandReplyListener onExpandReplayListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // MyListener holds the fragment weakly, so a request still running does not keep it
        // reachable.
        baseTaskListener = new MyListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isLaunchIputBox = bundle.getBoolean("comment_detail_launch_input_box", false);
            reply = (Comment) bundle.getSerializable("coment_reply_to_comment");
            highLightCommentId = bundle.getString("highlightId");
            source = bundle.getInt("coment_source_type", 0);
            docId = bundle.getString("docid");
            comment = (Comment) bundle.getSerializable("comment");
            commentId = bundle.getString("commentId");
            card = (Card) bundle.getSerializable("newsData");
            // At this point the helper exists only if it was injected through
            // setCommentDetailHelper; onViewCreated passes the card to it again.
            updateCard(this.card);
        }

        // With a doc id but no card, the article is fetched, except for sources 2 and 5, whose
        // reply response carries the card. Without a doc id, the id is taken from the card.
        if (!TextUtils.isEmpty(docId)) {
            if (this.card == null && source != 2 && source != 5) {
                queryNewsData(docId);
            }
        } else if (card != null) {
            docId = card.id;
        }

        // A comment in the arguments overrides the commentId argument.
        if (comment != null) {
            commentId = comment.id;
        }

        // An expand listener receives the card instead of the generic report. Otherwise event 911
        // is sent with the activity's page id, or 0 when the activity is not a ReportPage.
        if (onExpandReplayListener != null) {
            onExpandReplayListener.onExpand(this.card);
        } else {
            int page = 0;
            if (getActivity() instanceof ReportPage) {
                page = ((ReportPage) getActivity()).getPageEnumId();
            }
            new Report.Builder(911).docId(docId).page(page).submit();
        }
        return inflater.inflate(R.layout.fragment_comment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A helper injected before the view exists is kept; otherwise one is built on the host
        // activity, which must be a HipuBasedCommentActivity.
        if (commentDetailHelper == null) {
            commentDetailHelper = new CommentDetailHelper((HipuBasedCommentActivity) getActivity());
        }
        commentDetailHelper.setPopupMenuActionListener(this);
        commentDetailHelper.setCommentAction(this);
        commentDetailHelper.setSource(source);
        commentDetailHelper.setCard(card);
        commentDetailHelper.setDocId(docId);

        vList = (RecyclerView) view.findViewById(R.id.listView);
        vLoading = view.findViewById(R.id.loadingAnimation);
        vEmpty = (TextView) view.findViewById(R.id.txtEmpty);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        vList.setLayoutManager(linearLayoutManager);
        adapter = new CommentRepliesAdapter(getActivity(), card, docId, commentId);
        adapter.setCommentDetailHelper(commentDetailHelper);
        // Replies returned after the user sends a comment go through the same handler as loaded
        // pages.
        adapter.mCommentSentListener = new CommentRepliesAdapter.OnCommentSentListener() {
            @Override
            public void onCommentSent(GetCommentRepliesApi task) {
                handleCommentReplies(task);
            }
        };
        // Needs the adapter built above; an empty id leaves nothing highlighted.
        highlightComment(highLightCommentId);


        vList.setAdapter(adapter);
        // The comment from the arguments, if any, becomes row 0 at once. The list stays hidden
        // behind the loading view until the first response arrives.
        updateHeaderComment(comment);
        vLoading.setVisibility(View.VISIBLE);
        vList.setVisibility(View.GONE);

        // Comments posted through the helper are added to the adapter and the whole list is
        // redrawn.
        commentDetailHelper.setCommentUpdateListener(new OnCommentUpdateListener() {
            @Override
            public void onCommentUpdate(Comment comment) {
                adapter.add(comment);
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The input box opens only on the first resume: the flag is cleared before writing, so
        // returning to the screen does not reopen it.
        if (isLaunchIputBox && reply != null) {
            isLaunchIputBox = false;
            commentDetailHelper.onWriteComment(reply,
                    getString(R.string.comment_re, reply.nickname),
                    "CommentDetailActivity_inputbox",
                    false);
        }
        // Runs on each resume but only dispatches while no load has succeeded yet.
        queryCommentDetailData();
    }

    @Override
    public void onActionPerformed(int actionId, @Nullable Comment comment) {
        // Deleting the top-level comment (one without a parent) ends the screen through the exit
        // listener; deleting a reply removes just that row.
        if (R.id.deleteBtn == actionId && comment != null) {
            if (comment.parent == null) {
                if (this.exitListener != null) {
                    exitListener.onExit();
                }
            } else {
                adapter.remove(comment);
            }
            adapter.notifyDataSetChanged();
        }
    }


    public CommentDetailHelper getCommentDetailHelper() {
        return commentDetailHelper;
    }

    public void setCommentDetailHelper(CommentDetailHelper commentDetailHelper) {
        this.commentDetailHelper = commentDetailHelper;
    }

    public String getTopicCommentId() {
        return topicCommentId;
    }

    /**
     * True only when a response marked the comment as an answer and recorded its id.
     */
    public boolean isTopicReply() {
        return isTopicReply && !TextUtils.isEmpty(topicCommentId);
    }

    public boolean isAlbumComment() {
        return isAlbumComment;
    }

    public boolean isComicComment() {
        return isComicComment;
    }

    public void setCommentUpdateListener(OnCommentUpdateListener commentUpdateListener) {
        this.commentUpdateListener = commentUpdateListener;
    }

    public void setExitListener(onExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public void setCardUpdateListener(OnCardUpdateListener cardUpdateListener) {
        this.cardUpdateListener = cardUpdateListener;
    }

    /**
     * Replies go to the displayed comment, which also becomes the target kept in reply.
     */
    public void writeReply(boolean emoji) {
        reply = comment;
        commentDetailHelper.writeReply(comment, emoji);
    }

    /**
     * The one place where the card changes, so the helper and any card listener see the same card;
     * the helper is skipped while it does not exist yet.
     */
    private void updateCard(Card card) {
        this.card = card;
        if (commentDetailHelper != null) {
            commentDetailHelper.setCard(card);
        }
        if (cardUpdateListener != null) {
            cardUpdateListener.onCardUpdate(card);
        }
    }

    private void highlightComment(String commentId) {
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        adapter.setHighlightComment(commentId);
    }

    /**
     * Clears the adapter before requesting, so a reload replaces the rows instead of adding to
     * them. Sources 2 and 5 send the homepage_detail marker.
     */
    private void queryCommentDetailData() {
        if (isFirstLoadComment) {
            if (commentRetryCount < 0) {
                return;
            }
            --commentRetryCount;

            adapter.cleanData();
            GetCommentRepliesApi commentRepliesApi = new GetCommentRepliesApi(baseTaskListener);
            if (card != null) {
                commentRepliesApi.setShowGifEmotion(card.showGifEmotion);
            }
            commentRepliesApi.setQueryParameters(commentId, FETCH_COUNT, source == 2 || source == 5 ? "homepage_detail" : "");
            commentRepliesApi.dispatch();
        }
    }

    /**
     * Each failure is retried at once from handleNewsFetchResult, within the budget in
     * newsRetryCount.
     */
    private void queryNewsData(String docId) {
        if (newsRetryCount < 0) {
            return;
        }
        --newsRetryCount;

        GetNewsContentApi newsContentApi = new GetNewsContentApi(baseTaskListener);
        newsContentApi.setParamsForShare(docId);
        newsContentApi.dispatch();
    }

    /**
     * On success only the first card is used, and only when its id matches docId ignoring case;
     * row 0 of the adapter is then refreshed with it. A failed request is dispatched again.
     */
    public void handleNewsFetchResult(BaseTask task) {
        GetNewsContentApi api = (GetNewsContentApi) task;
        if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
            newsRetryCount = 4;
            List<Card> newList = api.getResultList();
            if (newList != null && !newList.isEmpty()) {
                Card card = newList.get(0);
                if (!TextUtils.isEmpty(this.docId) && docId.equalsIgnoreCase(card.id)) {
                    updateCard(card);
                    adapter.setData(card);
                    adapter.notifyItemChanged(0);
                }
            }
        } else {
            queryNewsData(docId);
        }
    }

    /**
     * Shares commentRetryCount with the first load and asks for the page after mLastReplyId; here
     * only source 2 sends homepage_detail.
     */
    @Override
    public void queryReplyNextPage() {
        if (commentRetryCount < 0) {
            return;
        }
        --commentRetryCount;
        GetCommentRepliesApi commentRepliesApi = new GetCommentRepliesApi(baseTaskListener);
        if (card != null) {
            commentRepliesApi.setShowGifEmotion(card.showGifEmotion);
        }
        commentRepliesApi.setQueryParameters(comment, FETCH_COUNT, mLastReplyId, source == 2 ? "homepage_detail" : "");
        commentRepliesApi.dispatch();
    }

    public void handleCommentReplies(BaseTask task) {
        // Responses that arrive after the activity is finishing or destroyed are dropped;
        // isDestroyed exists only from API 17.
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
        if (Build.VERSION.SDK_INT > 16 && getActivity().isDestroyed()) {
            return;
        }
        vList.setVisibility(View.VISIBLE);
        vLoading.setVisibility(View.GONE);
        vEmpty.setVisibility(View.GONE);
        GetCommentRepliesApi api = (GetCommentRepliesApi) task;
        // Both the transport result and the API result must succeed.
        if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
            commentRetryCount = 4;
            if (adapter.progressBarInView != null) {
                adapter.progressBarInView.setVisibility(View.GONE);
            }
            if (adapter.moreText != null) {
                adapter.moreText.setVisibility(View.VISIBLE);
            }
            Comment comment = api.getComment();
            // A success without a comment shows the empty view for sources 0, 2 and 5; other
            // sources keep the empty list.
            if (comment == null) {
                if (source == 0 || source == 5 || source == 2) {
                    vEmpty.setVisibility(View.VISIBLE);
                    vList.setVisibility(View.GONE);
                }
                return;
            }

            // The type flags are only set here and never cleared.
            if ("answer".equals(comment.type)
                    || "answer_reply".equals(comment.type)) {
                isTopicReply = true;
                topicCommentId = comment.id;
            } else if ("album".equals(comment.type)) {
                isAlbumComment = true;
            } else if ("comic".equals(comment.type)) {
                isComicComment = true;
            }
            // Sources 2 and 5 take the card from the response, keeping the cType of the card
            // already held. When the first response has no card, the article is fetched by docId
            // instead.
            if (source == 2 || source == 5) {
                Card apiCard = api.getCard();
                if (apiCard == null && isFirstLoadComment) {
                    if (!TextUtils.isEmpty(docId)) {
                        queryNewsData(docId);
                    }
                } else {
                    if (card != null && apiCard != null) {
                        apiCard.cType = card.cType;
                    }
                    updateCard(apiCard);
                }
            } else {
                // For other sources, when the response has no card, a card is built from docId and
                // the comment type. A card made before the article (queryNewsData) comes names the
                // doc too, so a reply written meanwhile is sent under it.
                if (card == null) {
                    card = new Card();
                    card.docid = docId;
                    card.id = docId;
                }
                if (api.getCard() == null) {
                    card.cType = comment.type;
                    card.docid = docId;
                    card.id = docId;
                } else {
                    card.cType = api.getCard().cType;
                }
                updateCard(card);
            }

            // Only the first successful load replaces the header row; later pages leave it alone.
            if (isFirstLoadComment) {
                isFirstLoadComment = false;
                updateHeaderComment(comment);
            }
            List<Comment> repliesList;
            // Example of the append path: with 10 rows and 50 new replies, row 9 is refreshed and
            // rows 10 to 59 are inserted.
            if (api.isFetchNextPage()) {
                int prevoiusCount = adapter.getItemCount();
                repliesList = api.getReplyFromNextPage();
                boolean hasUpdate = adapter.add(repliesList);
                if (hasUpdate) {
                    // The old last row is refreshed; the appended replies are inserted after it.
                    adapter.notifyItemChanged(prevoiusCount - 1);
                    adapter.notifyItemRangeInserted(prevoiusCount, adapter.getItemCount() - prevoiusCount);

                }
            } else {
                // A first page rebuilds the whole flat list from the comment's replies, using the
                // comment count of the header that updateHeaderComment just set.
                repliesList = comment.replies;
                adapter.buildFlattedList(repliesList, this.comment.commentCount);

                adapter.notifyDataSetChanged();

            }
            // The last reply's id becomes the cursor for queryReplyNextPage; an empty page keeps
            // the previous cursor.
            if (!repliesList.isEmpty()) {
                Comment lastComment = repliesList.get(repliesList.size() - 1);
                mLastReplyId = lastComment.id;
            }
        } else if (api.getAPIResult().getErrorCode() == 165) {
            vEmpty.setText(R.string.comments_is_deleted);
            vEmpty.setVisibility(View.VISIBLE);
            vList.setVisibility(View.GONE);
            adapter.cleanData();
            mLastReplyId = null;
            isFirstLoadComment = true;
        } else {
            Drawable commentError = ResourceUtil.getDrawable(R.drawable.comment_error);
            // setCompoundDrawables draws with the drawable's bounds, so they are set to its
            // minimum size first.
            commentError.setBounds(0, 0, commentError.getMinimumWidth(), commentError.getMinimumHeight());
            vEmpty.setCompoundDrawables(null, commentError, null, null);
            vEmpty.setText(R.string.fetch_comments_failed);
            vEmpty.setVisibility(View.VISIBLE);
            vList.setVisibility(View.GONE);
            // Same reset as above (rows, cursor and first-load flag), so the next resume retries.
            adapter.cleanData();
            mLastReplyId = null;
            isFirstLoadComment = true;
        }

    }


    /**
     * Swaps the header: a previous header held in this.comment is removed and the new one is
     * inserted at position 0. This is reported as a change when a row was replaced and as an
     * insert otherwise. The new comment is then stored and passed to the update listener.
     */
    private void updateHeaderComment(Comment comment) {
        if (comment == null) {
            return;
        }
        boolean isRemoved = false;
        if (adapter.contain(this.comment)) {
            isRemoved = adapter.remove(this.comment);
        }
        adapter.add(0, comment);
        if (isRemoved) {
            adapter.notifyItemChanged(0);
        } else {
            adapter.notifyItemInserted(0);
        }
        this.comment = comment;
        if (commentUpdateListener != null) {
            commentUpdateListener.onCommentUpdate(comment);
        }
    }


    /**
     * Routes finished tasks by type, and drops them once the fragment is collected or its activity
     * is gone or finishing.
     */
    private static class MyListener implements BaseTaskListener {
        private final WeakReference<CommentDetailFragment> fragmentWeakReference;

        MyListener(CommentDetailFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onAllFinish(BaseTask task) {
            CommentDetailFragment fragment = fragmentWeakReference.get();
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }
            if (fragment.getActivity().isFinishing()) {
                return;
            }
            if (task instanceof GetNewsContentApi) {
                fragment.handleNewsFetchResult(task);
            } else if (task instanceof GetCommentRepliesApi) {
                fragment.handleCommentReplies(task);
            }
        }
    }

    /**
     * Called when the top-level comment is deleted.
     */
    public interface onExitListener {
        void onExit();
    }

    /**
     * When set before onCreateView, the expand callback replaces the report event.
     */
    public void setOnReportExpandReplayListener(OnReportExpandReplyListener onExpandReplayListener) {
        this.onExpandReplayListener = onExpandReplayListener;
    }

}
