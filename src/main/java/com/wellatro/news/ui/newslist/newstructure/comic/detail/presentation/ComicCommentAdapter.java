/*
 * Shows the comic detail page as one list: album info header, write-comment row, comments,
 * dividers, loading rows and error or empty states. For CommentViewItem entries the type picks the
 * holder in onCreateUserViewHolder and the bind step in onBindUserViewHolder; any other object
 * gets view type 1 and id 1. setViewItemList diffs a new list against the current one and then
 * shows or hides the list footer. Comment actions go back to the injected ComicCommentPresenter,
 * and the list view must be set through setRefreshListView before setViewItemList runs.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.comment.ItemType;
import com.wellatro.news.ui.comment.card.CommentCard;
import com.wellatro.news.ui.comment.card.CommentLoadingCard;
import com.wellatro.news.ui.comment.card.DividerCommentCard;
import com.wellatro.news.ui.comment.card.EmptyCommentCard;
import com.wellatro.news.ui.comment.card.ErrorCommentCard;
import com.wellatro.news.ui.comment.card.NextCommentLoadingCard;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.comment.data.Divider;
import com.wellatro.news.ui.common.ITwoSectionCommentAdapter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ui.ComicDetailAlbumInfoViewHolder;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ui.ComicDetailWriteCommentViewHolder;
import com.wellatro.news.ui.newslist.newstructure.comic.helper.ComicSingleCardActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.CommonDiffCallBack;
import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshAdapter;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class ComicCommentAdapter extends RefreshDiffRecyclerViewAdapter<Object>
        implements IRefreshAdapter<Object>, ITwoSectionCommentAdapter {
    private final static Object DUMMY_OBJECT = null;
    private final LayoutInflater mInflater;
    private Context context;
    /**
     * Field-injected after the constructor returns, so the constructor must not use it; holder
     * creation and binding read the album and comment helper from it.
     */
    @Inject
    ComicCommentPresenter presenter;
    /**
     * Created once in the constructor and handed to every ComicDetailAlbumInfoViewHolder, so all
     * those holders share one helper.
     */
    private ComicSingleCardActionHelper comicSingleCardActionHelper;
    /**
     * Read by setViewItemList without a null check; it must be set through setRefreshListView
     * before the first list update.
     */
    private RefreshRecyclerView refreshListView;
    private ComicReadingHistoryPresenter comicReadingHistoryPresenter;

    @Inject
    ComicCommentAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        comicSingleCardActionHelper = ComicSingleCardActionHelper.createFrom(context);
    }

    /**
     * Stores the reading-history presenter and forwards it to the shared action helper used by the
     * album info holders.
     */
    public void setPresenter(ComicReadingHistoryPresenter comicReadingHistoryPresenter) {
        this.comicReadingHistoryPresenter = comicReadingHistoryPresenter;
        this.comicSingleCardActionHelper.setComicReadingHistoryPresenter(comicReadingHistoryPresenter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ItemType.LOADING:
                holder = new CommentLoadingCard(parent);
                break;
            case ItemType.COMMENT:
                holder = new CommentCard(parent, presenter.getAlbum(), presenter.getCommentHelper());
                break;
            case ItemType.DIVIDER_COMMENT:
                holder = new DividerCommentCard(parent);
                break;
            case ItemType.FIRST_COMMENT_SECTION_NEXT_LOADING:
                holder = new NextCommentLoadingCard(parent);
                break;
            case ItemType.EMPTY_COMMENT:
                holder = new EmptyCommentCard(parent, presenter.getCommentHelper());
                break;
            // The three error types share ErrorCommentCard and differ in message, image and
            // refresh button: this one hides the refresh button, LOADING_COMMENT_ERROR keeps the
            // card's default image, and COMMENT_NOT_ALLOWED swaps the image but leaves the button
            // setting alone.
            case ItemType.COMMENT_IS_GOV_EMPTY:
                holder = new ErrorCommentCard(parent);
                ((ErrorCommentCard) holder).setErrorMsg(ResourceUtil.getString(R.string.is_gov_empty_comment));
                ((ErrorCommentCard) holder).setErrorImage(R.drawable.is_gov_close_comment);
                ((ErrorCommentCard) holder).setRefreshBtnVisibility(false);
                break;
            case ItemType.LOADING_COMMENT_ERROR:
                holder = new ErrorCommentCard(parent);
                ((ErrorCommentCard) holder).setErrorMsg(ResourceUtil.getString(R.string.comment_not_available));
                break;
            case ItemType.COMMENT_NOT_ALLOWED:
                holder = new ErrorCommentCard(parent);
                ((ErrorCommentCard) holder).setErrorMsg(ResourceUtil.getString(R.string.comment_not_allowed));
                ((ErrorCommentCard) holder).setErrorImage(R.drawable.article_comment_upgrade);
                break;
            case ItemType.COMIC_DETAIL:
                holder = new ComicDetailAlbumInfoViewHolder(parent, comicSingleCardActionHelper);
                break;
            // This holder gets its comment helper here; onBindUserViewHolder has no case for
            // COMIC_WRITE_COMMENT, so nothing is bound to it later.
            case ItemType.COMIC_WRITE_COMMENT:
                holder = new ComicDetailWriteCommentViewHolder(parent, presenter.getCommentHelper());
                break;
            default:
                holder = new BaseHolder(parent.getContext());
                break;
        }
        return holder;
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Objects that are not CommentViewItem get a plain BaseHolder, which has nothing to bind.
        final Object item = this.dataList.get(position);
        if (!(item instanceof CommentViewItem)) {
            return;
        }
        final CommentViewItem viewItem = (CommentViewItem) item;
        // LOADING and EMPTY_COMMENT need no binding because their holders take what they use at
        // creation.
        switch (viewItem.type) {
            case ItemType.LOADING:
                break;
            case ItemType.COMMENT:
                ((CommentCard) holder).onBind((Comment) viewItem.data, presenter.getAlbum());
                break;
            case ItemType.DIVIDER_COMMENT:
                ((DividerCommentCard) holder).onBind((Divider) viewItem.data);
                break;
            case ItemType.EMPTY_COMMENT:
                break;
            case ItemType.FIRST_COMMENT_SECTION_NEXT_LOADING:
                ((NextCommentLoadingCard) holder).onBind(this, 1);
                break;
            case ItemType.COMMENT_IS_GOV_EMPTY:
            case ItemType.LOADING_COMMENT_ERROR:
            case ItemType.COMMENT_NOT_ALLOWED:
                ((ErrorCommentCard) holder).onBind(this, viewItem.type == ItemType.LOADING_COMMENT_ERROR);
                break;
            case ItemType.COMIC_DETAIL:
                // The item's data is cast to ComicAlbum, so a COMIC_DETAIL item must carry an
                // album; the holder's second argument is passed as null.
                ComicAlbum comicAlbum = (ComicAlbum) viewItem.data;
                ((ComicDetailAlbumInfoViewHolder) holder).onBindViewHolder(comicAlbum, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void resetList(List<Object> list, boolean showFullScreenFailure) {
    }

    /**
     * The diff is computed against the list currently shown before updateData replaces it. The
     * footer check uses contains(), which compares by equals against the transformer's shared item
     * constants: a list holding EMPTY_COMMENT hides the footer, while a list of real comments
     * shows it. If the list view has no footer view, the data is still updated and only the
     * visibility step is skipped.
     */
    public void setViewItemList(List<Object> viewItemList) {
        DiffCallBack diffCallBack = new DiffCallBack(dataList, viewItemList);
        updateData(viewItemList, diffCallBack);
        // 评论为空、出错或不允许评论时隐藏footer
        if (refreshListView.findViewById(R.id.footer) == null) {
            return;
        }
        if (viewItemList.contains(ComicDetailAndCommentsToCommentItemViewTransformer.COMMENT_IS_GOV_EMPTY)
                || viewItemList.contains(ComicDetailAndCommentsToCommentItemViewTransformer.COMMENT_NOT_ALLOW)
                || viewItemList.contains(ComicDetailAndCommentsToCommentItemViewTransformer.LOADING_COMMENT_ERROR)
                || viewItemList.contains(ComicDetailAndCommentsToCommentItemViewTransformer.EMPTY_COMMENT)) {
            refreshListView.findViewById(R.id.footer).setVisibility(View.GONE);
        } else {
            refreshListView.findViewById(R.id.footer).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getUserItemCount() {
        return dataList.size();
    }

    @Override
    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    /**
     * Both comment-fetch entry points ignore showFullScreenFailure and leave the request to the
     * presenter; only the first section can load more.
     */
    @Override
    public void appendMoreCommentsToFirstSection(boolean showFullScreenFailure) {
        presenter.fetchMoreMyComments();
    }

    @Override
    public void appendMoreCommentsToSecondSection(boolean showFullScreenFailure) {

    }

    @Override
    public void fetchComments(boolean showFullScreenFailure) {
        presenter.sendRequestWhenReFetch();
    }

    /**
     * A comment's id comes from the hash of its id, a non-comment view item uses its type, and any
     * other object gets 1. Example: two DIVIDER_COMMENT items, whose data is not a Comment, both
     * report DIVIDER_COMMENT as their id.
     */
    @Override
    public long getUserItemId(int i) {
        final Object item = this.dataList.get(i);
        if (item instanceof CommentViewItem) {
            final CommentViewItem commentViewItem = (CommentViewItem) item;
            if (commentViewItem.data instanceof Comment) {
                return ((Comment) commentViewItem.data).id.hashCode();
            } else {
                return commentViewItem.type;
            }
        } else {
            return 1;
        }
    }

    /**
     * Returns the CommentViewItem type that onCreateUserViewHolder switches on; any other object
     * reports 1.
     */
    @Override
    public int getUserItemViewType(int i) {
        final Object item = this.dataList.get(i);
        if (item instanceof CommentViewItem) {
            return ((CommentViewItem) item).type;
        } else {
            return 1;
        }
    }

    public void setRefreshListView(RefreshRecyclerView refreshListView) {
        this.refreshListView = refreshListView;
    }

    /**
     * Same item means the same object, not an equal one, so a rebuilt list of fresh but equal
     * objects is reported as different items; reusing instances such as the transformer's
     * constants keeps rows matched. Content is then compared through equals.
     */
    public static class DiffCallBack extends CommonDiffCallBack<Object> {
        public DiffCallBack(List<Object> oldDataList, List<Object> newDataList) {
            super(oldDataList, newDataList);
        }

        @Override
        public boolean isItemTheSame(Object oldItem, Object newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean isContentTheSame(Object oldDetail, Object newDetail) {
            return oldDetail.equals(newDetail);
        }
    }
}
