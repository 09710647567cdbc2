package com.wellatro.news.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.comment.datasource.CommentListRequest;
import com.wellatro.news.ui.comment.datasource.CommentListResponse;
import com.wellatro.news.ui.comment.datasource.ICommentListDataSource;
import com.wellatro.news.ui.widgets.listview.CommentRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rows the comment list shows for what the comment source answers: sections with their
 * dividers and load-more rows, the empty row, the retry row and the closed-comments row.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsContentListAdapterTest {

    private NewsContentListAdapter adapter(CommentActivity activity) {
        CommentRecyclerView list = new CommentRecyclerView(activity);
        return new NewsContentListAdapter(activity, list, new ICommentListDataSource() {
            @Override
            public Observable<CommentListResponse> fetchComment(CommentListRequest params) {
                return Observable.never();
            }

            @Override
            public Observable<CommentListResponse> fetchMoreCommentToFirstSection(CommentListRequest params) {
                return Observable.never();
            }

            @Override
            public Observable<CommentListResponse> fetchMoreCommentToSecondSection(CommentListRequest params) {
                return Observable.never();
            }
        }, Card.PageType.News);
    }

    private static List<Comment> comments(String... ids) {
        List<Comment> list = new ArrayList<>();
        for (String id : ids) {
            Comment c = new Comment();
            c.id = id;
            list.add(c);
        }
        return list;
    }

    private static List<Integer> types(NewsContentListAdapter adapter) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }

    private CommentActivity activity() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("docid", "doc1");
        return Robolectric.buildActivity(CommentActivity.class, intent).create().get();
    }

    @Test
    public void sectionsShowWithDividersAndLoadMoreRows() {
        NewsContentListAdapter adapter = adapter(activity());
        adapter.init("doc1", null, false, false);
        adapter.handleSetCommentsSuccess(comments("m1"), true, comments("c1", "c2"), true, 3);
        assertEquals(Arrays.asList(ItemType.DIVIDER_COMMENT, ItemType.COMMENT,
                ItemType.FIRST_COMMENT_SECTION_NEXT_LOADING, ItemType.DIVIDER_COMMENT, ItemType.COMMENT,
                ItemType.COMMENT, ItemType.SECOND_COMMENT_SECTION_NEXT_LOADING), types(adapter));
        assertEquals(0, adapter.getFirstCommentPosition());

        adapter.handleLoadMoreCommentsToSecondSectionSuccess(comments("c3"), false);
        assertTrue(adapter.indexOf(ItemType.SECOND_COMMENT_SECTION_NEXT_LOADING) < 0);
        assertEquals(adapter.getItemCount() - 1, adapter.indexOfComment(comments("c3").get(0)));
    }

    @Test
    public void noCommentsFailureAndClosedCommentsEachGetTheirRow() {
        NewsContentListAdapter adapter = adapter(activity());
        adapter.init("doc1", null, false, false);
        adapter.handleSetCommentsSuccess(null, false, null, false, 0);
        assertEquals(Arrays.asList(ItemType.EMPTY_COMMENT), types(adapter));

        adapter.handleSetCommentsFail(false);
        assertEquals(Arrays.asList(ItemType.LOADING_COMMENT_ERROR), types(adapter));

        adapter.handleSetCommentsFail(true);
        assertEquals(Arrays.asList(ItemType.COMMENT_NOT_ALLOWED), types(adapter));
    }

    @Test
    public void fromAPushTheOtherCommentsWaitBehindShowMore() {
        NewsContentListAdapter adapter = adapter(activity());
        adapter.init("doc1", null, true, false);
        adapter.handleSetCommentsSuccess(null, false, comments("c1", "c2"), false, 2);
        assertTrue(adapter.indexOf(ItemType.COMMENT) < 0);
        assertTrue(adapter.indexOf(ItemType.COMMENT_CLICK_SHOW_MORE) >= 0);

        adapter.removeClickShowMoreCommentData();
        adapter.removeClosePageData();
        adapter.handleLoadMoreCommentsToSecondSectionSuccess(comments("c1", "c2"), false);
        assertEquals(Arrays.asList(ItemType.DIVIDER_COMMENT, ItemType.COMMENT, ItemType.COMMENT), types(adapter));
    }
}
