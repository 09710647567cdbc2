/*
 * Feeds a RecyclerView from one flat list: the main comment at index 0, then a reply-count summary
 * row, the replies, and a trailing load-more row. The summary and load-more rows are two static
 * placeholder Comment objects, recognized by identity in getItemViewType(), and the add and build
 * methods take them out and put them back so they stay at index 1 and at the end.
 * buildFlattedList() records the total reply count, which onBindViewHolder() compares with the
 * list size to decide whether the load-more row still offers more; an empty page passed to
 * add(Collection) marks loading as finished. Detail and reply holders are registered on EventBus
 * only while attached, and a holder whose comment matches the highlight id plays a background
 * animation.
 */
package com.wellatro.news.ui.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.wellatro.news.R;
import com.wellatro.news.api.doc.GetCommentRepliesApi;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.comment.card.BackgroundAnimationCard;
import com.wellatro.news.ui.comment.card.detail.CommentDetailCard;
import com.wellatro.news.ui.comment.card.detail.CommentReplyCard;
import com.wellatro.news.ui.comment.card.detail.MoreCommentCard;
import com.wellatro.news.ui.comment.card.detail.ReplyCountSummaryCard;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.comment.utils.CommentDetailHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter for displaying a main comment followed by its replies
 */

public class CommentRepliesAdapter extends Adapter<ViewHolder> {

    /**
     * Static, so both placeholders and REPLY_SUMMARY.commentCount are shared by every adapter
     * instance; only their identity decides view types.
     */
    private static final Comment COMMENT_MORE = new Comment();
    private static final Comment REPLY_SUMMARY = new Comment();

    private final List<Comment> replyList = new ArrayList<>();
    private final Context       context;
    private final String        mCommentId;
    private final String        mDocId;
    private       Card  mCard;
    /**
     * Set when add(Collection) receives an empty or null page; cleared only by cleanData().
     */
    private boolean mbHasFinishLoading = false;
    /**
     * Total reply count from the last buildFlattedList(); cleanData() does not reset it.
     */
    private int mTotalCount;
    private String mHighlightCommentId;
    private CommentDetailHelper commentDetailHelper;
    private int backgroundColor;
    /**
     * Overwritten on each new load-more holder, so these point at the most recently created
     * load-more row.
     */
    public ProgressBar progressBarInView;
    public View moreText;
    public OnCommentSentListener mCommentSentListener;

    public CommentRepliesAdapter(Context context, Card card, String docId, String commentId) {
        this.context = context;
        this.mCommentId = commentId;
        this.mDocId = docId;
        this.mCard = card;
        COMMENT_MORE.id = "comment_more";
        REPLY_SUMMARY.id = "reply_summary";
    }

    public void setCommentDetailHelper(CommentDetailHelper commentDetailHelper) {
        this.commentDetailHelper = commentDetailHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an ordinal produced by getItemViewType(), so it indexes the cached values
        // array directly.
        ItemType itemType = ItemType.values[viewType];
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder holder;
        switch (itemType) {
            case COMMENT:
                View commentView;
                commentView = inflater.inflate(R.layout.card_comment_detail, parent, false);
                holder = new CommentDetailCard(commentView, commentDetailHelper);
                break;
            case REPLY:
                View replyView = inflater.inflate(R.layout.card_comment_reply, parent, false);
                holder = new CommentReplyCard(replyView, commentDetailHelper);
                break;
            case COMMENT_MORE:
                View moreView = inflater.inflate(R.layout.comment_detail_item_more_layout, parent, false);
                holder = new MoreCommentCard(moreView, commentDetailHelper);
                progressBarInView = ((MoreCommentCard) holder).progressBarInView;
                moreText = ((MoreCommentCard) holder).moreText;
                break;
            case REPLY_SUMMARY:
                View summaryView = inflater.inflate(R.layout.card_reply_summary_layout, parent, false);
                holder = new ReplyCountSummaryCard(summaryView);
                break;
            default:
                BaseHolder dummyHolder = new BaseHolder(parent.getContext());
                holder = dummyHolder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Comment item = getItem(position);
        if (holder instanceof CommentDetailCard) {
            CommentDetailCard commentDetailCard = (CommentDetailCard) holder;
            commentDetailCard.getActionHelper().onBind(item, this.mCard, this.mDocId);
            // Only sources 2 and 5 pass true to the detail card.
            int source = commentDetailHelper.getSource();
            commentDetailCard.onBind(source == 2 || source == 5);
        } else if (holder instanceof CommentReplyCard) {
            CommentReplyCard commentReplyCard = (CommentReplyCard) holder;
            commentReplyCard.getActionHelper().onBind(item, mCard, mDocId);
            commentReplyCard.onBind();
        } else if (holder instanceof ReplyCountSummaryCard) {
            ReplyCountSummaryCard replyCountSummaryCard = (ReplyCountSummaryCard) holder;
            // The count comes from the main comment at index 0, not from
            // REPLY_SUMMARY.commentCount.
            replyCountSummaryCard.onBind(getItem(0).commentCount);
        } else if (holder instanceof MoreCommentCard) {
            MoreCommentCard moreCommentCard = (MoreCommentCard) holder;
            moreCommentCard.getActionHelper().onBind(item, mCard, mDocId);
            // Three rows are not replies (main comment, summary, load-more), hence the - 3; more
            // is offered while fewer replies are loaded than mTotalCount and no empty page has
            // come. Example: mTotalCount 10 and a list of main, summary, 8 replies and more (size
            // 11) give 8 >= 10 false, so true is passed.
            moreCommentCard.onBind(!((replyList.size() - 3 >= mTotalCount) || mbHasFinishLoading));
        }
        if (holder instanceof BackgroundAnimationCard) {
            BackgroundAnimationCard backgroundAnimationCard = (BackgroundAnimationCard) holder;
            // Holders are recycled, so cancelling on non-matching items stops an animation started
            // for the highlighted comment from carrying over to the next comment bound there.
            if (item != null && TextUtils.equals(item.id, mHighlightCommentId)) {
                backgroundAnimationCard.animateBackground();
            } else {
                backgroundAnimationCard.cancelAnimation();
            }
        }
    }

    public void setHighlightComment(String highlightCommentId) {
        this.mHighlightCommentId = highlightCommentId;
    }

    /**
     * Inserts directly without touching the placeholders; the caller must keep the row order.
     */
    public void add(int position, Comment item) {
        replyList.add(position, item);
    }

    public boolean add(Comment item) {
        // The load-more row comes off first so the new reply lands before it; only a list longer
        // than one entry can contain it.
        if (replyList.size() > 1) {
            replyList.remove(COMMENT_MORE);
        }
        boolean result = replyList.add(item);
        if (result) {
            // Copies the parent's reply count onto every list entry with the parent's id, so the
            // main comment row shows the updated count.
            Comment parent = item.parent;
            if (parent != null) {
                for (Comment comment : replyList) {
                    if (comment != null && TextUtils.equals(parent.id, comment.id)) {
                        comment.commentCount = parent.commentCount;
                    }
                }
            }
        }
        // Re-appended whenever the list has more than one entry, even if it was absent before.
        // Example: a list holding only the main comment plus one reply becomes main, reply, more,
        // and after the next step main, summary, reply, more.
        if (replyList.size() > 1) {
            replyList.add(COMMENT_MORE);
        }
        if (!replyList.contains(REPLY_SUMMARY)) {
            replyList.add(1, REPLY_SUMMARY);
        }
        return result;
    }

    public boolean add(Collection<Comment> collection) {
        if (collection != null && !collection.isEmpty()) {
            // Same placeholder handling as add(Comment), except that no summary row is inserted
            // here.
            if (replyList.size() > 1) {
                replyList.remove(COMMENT_MORE);
            }
            boolean result = replyList.addAll(collection);
            if (replyList.size() > 1) {
                replyList.add(COMMENT_MORE);
            }
            return result;
        } else {
            // An empty or null page means no more replies; rebinding the last row, normally the
            // load-more row, lets it show that state.
            mbHasFinishLoading = true;
            notifyItemChanged(getItemCount() - 1);
            return false;
        }
    }

    /**
     * Appends without adjusting placeholders or the finished flag.
     */
    public boolean addAll(Collection<Comment> collection) {
        return replyList.addAll(collection);
    }

    public boolean remove(Comment item) {
        // Also removes the reply from its parent's own replies by id and sets the parent's count
        // to what remains; the loop stops at the first match because iterating on after remove
        // would throw ConcurrentModificationException.
        if (item.parent != null) {
            List<Comment> replies = item.parent.replies;
            if (replies != null) {
                for (Comment c : replies) {
                    if (TextUtils.equals(item.id, c.id)) {
                        replies.remove(c);
                        item.parent.commentCount = replies.size();
                        break;
                    }
                }
            }
        }
        // The adapter list itself is matched through equals on item.
        return replyList.remove(item);
    }

    public boolean contain(Comment comment) {
        return replyList.contains(comment);
    }

    @Override
    public int getItemViewType(int position) {
        // Index 0 is always the main comment; other rows are typed by reference comparison with
        // the placeholders.
        if (position == 0) {
            return ItemType.COMMENT.ordinal();
        } else {
            Comment comment = getItem(position);
            ItemType type;
            if (comment == COMMENT_MORE) {
                type = ItemType.COMMENT_MORE;
            } else if (comment == REPLY_SUMMARY) {
                type = ItemType.REPLY_SUMMARY;
            } else {
                type = ItemType.REPLY;
            }
            return type.ordinal();
        }
    }

    /**
     * Returns null out of range instead of throwing, which the null check before highlighting in
     * onBindViewHolder covers.
     */
    public Comment getItem(int position) {
        if (position >= 0 && position < replyList.size()) {
            return replyList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return replyList.size();
    }

    public void setData(Card card) {
        this.mCard = card;
    }

    public void buildFlattedList(Collection<Comment> collection, int count) {
        // Placeholders are removed before adding the page so they can be re-inserted at index 1
        // and at the end.
        if (replyList.size() > 1) {
            replyList.remove(COMMENT_MORE);
            replyList.remove(REPLY_SUMMARY);
        }
        // add(1, ...) needs at least one entry already in the list, normally the main comment.
        if (replyList.size() > 1 || !collection.isEmpty()) {
            REPLY_SUMMARY.commentCount = count;
            replyList.add(1, REPLY_SUMMARY);
        }
        replyList.addAll(collection);
        // The load-more row is added when this page is smaller than the total. Example: count 25
        // with 10 replies adds it; count 10 with 10 replies does not.
        if (!replyList.isEmpty() && collection.size() < count) {
            replyList.add(COMMENT_MORE);
        }
        mTotalCount = count;
    }

    public void cleanData() {
        // Clears the finished flag so the next pages can offer more again.
        replyList.clear();
        mbHasFinishLoading = false;
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        if (holder instanceof CommentDetailCard || holder instanceof CommentReplyCard) {
            // The isRegistered guard matters because EventBus throws when the same subscriber is
            // registered twice, as happens when a holder is re-attached.
            if (!EventBus.getDefault().isRegistered(holder)) {
                EventBus.getDefault().register(holder);
            }
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        if (holder instanceof CommentDetailCard || holder instanceof CommentReplyCard) {
            // Unregistering on detach keeps holders that scrolled off screen or await reuse from
            // receiving events.
            if (EventBus.getDefault().isRegistered(holder)) {
                EventBus.getDefault().unregister(holder);
            }
        }
        super.onViewDetachedFromWindow(holder);
    }

    public interface OnCommentSentListener {
        void onCommentSent(GetCommentRepliesApi mGetCommentReplies);
    }

    public enum ItemType {
        COMMENT, REPLY, COMMENT_MORE, REPLY_SUMMARY;

        /**
         * values() returns a fresh array on each call, so the array is cached once for lookups in
         * onCreateViewHolder.
         */
        public static final ItemType[] values = values();
    }
}
