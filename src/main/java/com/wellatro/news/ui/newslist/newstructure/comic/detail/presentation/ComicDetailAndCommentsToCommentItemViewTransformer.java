/*
 * Turns a comic album plus two comment lists, my comments and all comments, into the ordered items
 * of the detail page. Every public method returns a new list that starts with the album's detail
 * item; most then add the write-comment row, dividers, comment rows or placeholders. Copies of the
 * last shown lists and the my-comments has-more flag are kept, so load-more, add and remove
 * rebuild the whole page through setLoadMyAndAllCommentsSuccess.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.comment.data.Divider;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.util.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ComicDetailAndCommentsToCommentItemViewTransformer {
    /**
     * Placeholder rows are public static instances shared by every transformer, so each list built
     * here reuses these same objects.
     */
    public static CommentViewItem<Object> COMMENT_ALL_LOADING
            = new CommentViewItem<>(21, null);

    public static CommentViewItem<Object> MY_COMMENT_LOAD_MORE
            = new CommentViewItem<>(41, null);

    public static CommentViewItem<Object> MY_COMMENT_DIVIDER
            = new CommentViewItem<>(18, new Divider(
            ResourceUtil.getString(R.string.comic_my_comments),
            R.drawable.shape_vertical_rectangle_ffbe43,
            -1));

    public static CommentViewItem<Object> ALL_COMMENT_DIVIDER
            = new CommentViewItem<>(18, new Divider(
            ResourceUtil.getString(R.string.comic_all_comments),
            R.drawable.shape_vertical_rectangle_ffbe43,
            -1));


    public static CommentViewItem<Object> EMPTY_COMMENT = new CommentViewItem<>(20, null);

    public static CommentViewItem<Object> LOADING_COMMENT_ERROR = new CommentViewItem<>(24, null);

    public static CommentViewItem<Object> COMMENT_NOT_ALLOW = new CommentViewItem<>(42, null);

    public static CommentViewItem<Object> COMMENT_IS_GOV_EMPTY
            = new CommentViewItem<>(53, null);

    public static CommentViewItem<Object> WRITE_COMMENT
            = new CommentViewItem<>(56, null);

    private ComicAlbum album;

    /**
     * These hold the comments last passed to setLoadMyAndAllCommentsSuccess; that method clears
     * and refills them on every call.
     */
    private List<Comment> myComments;
    private List<Comment> allComments;
    /**
     * This flag is stored on every successful build, even when no my-comments section is shown.
     */
    private boolean hasMoreMyComments;

    private CommentViewItem<ComicAlbum> detailViewItem;

    public ComicDetailAndCommentsToCommentItemViewTransformer(ComicAlbum album) {
        this.album = album;
        myComments = new ArrayList<>();
        allComments = new ArrayList<>();
        // The detail item is created once per transformer, so every list it returns begins with
        // the same object.
        detailViewItem = new CommentViewItem<>(55, album);
    }

    public List<Object> initLoadingComments() {
        List<Object> viewItems = new ArrayList<>();
        viewItems.add(detailViewItem);
        viewItems.add(COMMENT_ALL_LOADING);
        return viewItems;
    }

    public List<Object> setLoadMyAndAllCommentsSuccess(List<Comment> myComments, boolean hasMore,
                                                       List<Comment> allComments) {
        // Clearing first is why callers pass copies: if a caller passed the stored lists
        // themselves, they would be emptied before they are read.
        clearData();
        List<Object> viewItems = new ArrayList<>();
        viewItems.add(detailViewItem);
        viewItems.add(WRITE_COMMENT);
        // For example, both lists null or empty gives detail, write, all-comments divider, then
        // the gov empty row when album.isGov is true and the plain empty row otherwise.
        if ((myComments == null || myComments.isEmpty()) && (allComments == null || allComments.isEmpty())) {
            viewItems.add(ALL_COMMENT_DIVIDER);
            viewItems.add(isGovCard() ? COMMENT_IS_GOV_EMPTY : EMPTY_COMMENT);
        } else {
            if (myComments != null && !myComments.isEmpty()) {
                viewItems.add(MY_COMMENT_DIVIDER);
                viewItems.addAll(getViewItemsForComments(myComments));
                // The load-more row appears only inside a non-empty my-comments section. For my =
                // [m1], hasMore = true and all = [], the result is detail, write, my divider, m1
                // row, load-more.
                if (hasMore) {
                    viewItems.add(MY_COMMENT_LOAD_MORE);
                }
                this.myComments.addAll(myComments);
            }

            if (allComments != null && !allComments.isEmpty()) {
                viewItems.add(ALL_COMMENT_DIVIDER);
                viewItems.addAll(getViewItemsForComments(allComments));
                this.allComments.addAll(allComments);
            }
        }
        this.hasMoreMyComments = hasMore;
        return viewItems;
    }

    public List<Object> setLoadMyAndAllCommentFailedDueToNotAllowed() {
        List<Object> viewItems = new ArrayList<>();
        viewItems.add(detailViewItem);
        viewItems.add(COMMENT_NOT_ALLOW);
        return viewItems;
    }

    public List<Object> setLoadMyAndAllCommentFailedDueToGovCard() {
        List<Object> viewItems = new ArrayList<>();
        viewItems.add(detailViewItem);
        viewItems.add(WRITE_COMMENT);
        viewItems.add(COMMENT_IS_GOV_EMPTY);
        return viewItems;
    }

    public List<Object> setLoadMyAndAllCommentFailedDueToGeneralError() {
        List<Object> viewItems = new ArrayList<>();
        viewItems.add(detailViewItem);
        viewItems.add(WRITE_COMMENT);
        viewItems.add(LOADING_COMMENT_ERROR);
        return viewItems;
    }

    /**
     * Stored comments are prepended into the caller's list, so that list is modified in place:
     * stored [a, b] plus [c] becomes [a, b, c]. A null or empty page rebuilds from the stored
     * comments with the new flag.
     */
    public List<Object> setLoadMoreMyComments(List<Comment> additionalMyComments, boolean hasMoreMyComments) {
        if (additionalMyComments != null && !additionalMyComments.isEmpty()) {
            additionalMyComments.addAll(0, myComments);
        } else {
            additionalMyComments = getCopyOfMyComments();
        }
        return setLoadMyAndAllCommentsSuccess(additionalMyComments, hasMoreMyComments, getCopyOfAllComments());
    }

    /**
     * Uses the same prepend step for all comments and keeps the stored my-comments flag unchanged.
     */
    public List<Object> setLoadMoreAllComments(List<Comment> additionalAllComments) {
        if (additionalAllComments != null && !additionalAllComments.isEmpty()) {
            additionalAllComments.addAll(0, allComments);
        } else {
            additionalAllComments = getCopyOfAllComments();
        }
        return setLoadMyAndAllCommentsSuccess(getCopyOfMyComments(), hasMoreMyComments, additionalAllComments);
    }

    /**
     * The new comment is appended, so stored [a] becomes [a, new]; this also replaces the
     * empty-state rows with a my-comments section.
     */
    public List<Object> setAddMyComment(Comment myComment) {
        List<Comment> myComments = getCopyOfMyComments();
        myComments.add(myComment);
        return setLoadMyAndAllCommentsSuccess(myComments, hasMoreMyComments, getCopyOfAllComments());
    }

    /**
     * My comments are searched first, and all comments only if nothing matched there, so a comment
     * present in both lists is removed only from my comments.
     */
    public List<Object> removeComment(Comment deletedComment) {
        boolean isFound = deleteCommentOrReplyFromList(myComments, deletedComment);
        if (!isFound) {
            deleteCommentOrReplyFromList(allComments, deletedComment);
        }
        return setLoadMyAndAllCommentsSuccess(getCopyOfMyComments(), hasMoreMyComments,
                getCopyOfAllComments());
    }

    // Top-level comments are matched by id in the list; replies are searched in each comment's replies.
    private boolean deleteCommentOrReplyFromList(List<Comment> list, Comment commentOrReply) {
        // A non-null parent marks a reply, which skips top-level id matching. Only the first match
        // is removed, and false means no list changed.
        boolean isReply = commentOrReply.parent != null;
        for (Iterator<Comment> commentIterator = list.iterator(); commentIterator.hasNext(); ) {
            Comment cInList = commentIterator.next();
            if (!isReply && TextUtils.equals(cInList.id, commentOrReply.id)) {
                commentIterator.remove();
                return true;
            } else if (isReply && cInList.replies != null) {
                for (Iterator<Comment> replyIterator = cInList.replies.iterator(); replyIterator.hasNext(); ) {
                    Comment reply = replyIterator.next();
                    if (TextUtils.equals(reply.id, commentOrReply.id)) {
                        replyIterator.remove();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private List<Comment> getCopyOfMyComments() {
        List<Comment> list = new ArrayList<>();
        if (!myComments.isEmpty()) {
            list.addAll(myComments);
        }
        return list;
    }

    private List<Comment> getCopyOfAllComments() {
        List<Comment> list = new ArrayList<>();
        if (!allComments.isEmpty()) {
            list.addAll(allComments);
        }
        return list;
    }


    private CommentViewItem getViewItemForComment(Comment comment) {
        return new CommentViewItem<>(16, comment);
    }

    private List<Object> getViewItemsForComments(List<Comment> comments) {
        List<Object> viewItems = new ArrayList<>();
        for (Comment comment : comments) {
            viewItems.add(getViewItemForComment(comment));
        }
        return viewItems;
    }

    private boolean isGovCard() {
        return album.isGov;
    }

    private void clearData() {
        myComments.clear();
        allComments.clear();
    }
}
