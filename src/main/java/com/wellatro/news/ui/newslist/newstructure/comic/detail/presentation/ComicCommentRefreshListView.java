/*
 * A refreshable list of comic comments. Dagger builds it through the Context constructor, then
 * calls two injected methods: one adds the item decoration and the other attaches the adapter. A
 * comment presenter is attached later with setCommentPresenter, which also registers the view with
 * the presenter's comment helper. addLatestComment can forward new comments only after that call.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.wellatro.news.data.Comment;
import com.wellatro.news.ui.comment.utils.UpdatableView;
import com.wellatro.news.ui.newslist.newstructure.common.list.CrashCatcherLinearLayoutManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshList;

import javax.inject.Inject;

@RefreshScope
public class ComicCommentRefreshListView extends RefreshRecyclerView
        implements IRefreshList, UpdatableView {
    private ComicCommentPresenter commentPresenter;

    /**
     * The presenter is stored even when it has no comment helper; in that case the view is not
     * registered with a helper.
     */
    public void setCommentPresenter(ComicCommentPresenter commentPresenter) {
        this.commentPresenter = commentPresenter;
        if (commentPresenter.getCommentHelper() != null) {
            commentPresenter.getCommentHelper()
                    .setCommentListView(this);
        }
    }

    @Inject
    public ComicCommentRefreshListView(Context context) {
        this(context, null);
    }

    public ComicCommentRefreshListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComicCommentRefreshListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor path ends here, so each instance has its linear layout manager before
        // any decoration or adapter is injected.
        setLayoutManager(new CrashCatcherLinearLayoutManager(getContext()));
    }

    @Inject
    public void getDecoration(ComicCommentItemDecoration decoration) {
        addItemDecoration(decoration);
    }

    @Inject
    public void setRefreshAdapter(ComicCommentAdapter adapter) {
        setAdapter(adapter);
    }

    @Override
    public void addLatestComment(Comment comment) {
        commentPresenter.addLatestMyComment(comment);
    }

    @Override
    public void notifyDataSetChanged() {
        getAdapter().notifyDataSetChanged();
    }
}
