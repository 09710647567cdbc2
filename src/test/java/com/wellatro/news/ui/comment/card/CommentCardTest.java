package com.wellatro.news.ui.comment.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.customwidgets.imagetextview.TextWithLottieBaseImageView;
import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.comment.CommentActivity;
import com.wellatro.news.ui.comment.ItemType;
import com.wellatro.news.ui.comment.NewsContentListAdapter;
import com.wellatro.news.ui.comment.datasource.CommentListRequest;
import com.wellatro.news.ui.comment.datasource.CommentListResponse;
import com.wellatro.news.ui.comment.datasource.ICommentListDataSource;
import com.wellatro.news.ui.widgets.listview.CommentRecyclerView;
import com.wellatro.standin.StandInGuest;

import io.reactivex.Observable;

import java.time.Duration;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A comment row of the comment screen: its replies under it, the mark of a comment put on top, and its like when the row is reused. */
@RunWith(RobolectricTestRunner.class)
public class CommentCardTest {
    private ActivityController<CommentActivity> screen;

    @After
    public void closeScreen() {
        // A screen left open would still take the app's later events in other tests
        screen.destroy();
    }

    private CommentCard bind(String commentJson) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("docid", "doc1");
        screen = Robolectric.buildActivity(CommentActivity.class, intent).create();
        CommentRecyclerView list = new CommentRecyclerView(screen.get());
        list.setLayoutManager(new LinearLayoutManager(screen.get()));
        NewsContentListAdapter adapter = new NewsContentListAdapter(screen.get(), list, new ICommentListDataSource() {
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
        list.setAdapter(adapter);
        adapter.init("doc1", null, false, false);
        Comment comment = Comment.fromJSON(new JSONObject(commentJson.replace('\'', '"')));
        adapter.handleSetCommentsSuccess(null, false, Collections.singletonList(comment), false, 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (CommentCard) list.findViewHolderForAdapterPosition(adapter.indexOf(ItemType.COMMENT));
    }

    @Test
    public void commentWithRepliesShowsThemUnderIt() throws Exception {
        CommentCard card = bind("{'comment_id':'c1','comment':'Nice read','nickname':'Ann',"
                + "'replies':[{'comment_id':'r1','reply_id':'r1','reply_to':'c1','comment':'Agreed','nickname':'Bo'}]}");

        TextView firstReply = card.itemView.findViewById(R.id.tvReply1);
        assertEquals(View.VISIBLE, firstReply.getVisibility());
        assertTrue(firstReply.getText().toString(), firstReply.getText().toString().contains("Agreed"));
        assertEquals(View.GONE, card.itemView.findViewById(R.id.tvReply2).getVisibility());
    }

    @Test
    public void commentPutOnTopShowsItsMark() throws Exception {
        CommentCard card = bind("{'comment_id':'c2','comment':'First!','nickname':'Cy','wonderful_type':3}");

        assertTrue(card.itemView.findViewById(R.id.top_icon) == null);
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.image).getVisibility());
    }

    @Test
    public void rowReboundToASelectedCommentDropsTheTopMark() throws Exception {
        CommentCard card = bind("{'comment_id':'c3','comment':'First!','nickname':'Cy','wonderful_type':3}");

        card.onBind(Comment.fromJSON(new JSONObject("{\"comment_id\":\"c4\",\"comment\":\"Well put\",\"nickname\":\"Di\",\"wonderful_type\":1}")), new Card());

        // the mark's picture lies in the inflated stub's frame
        assertEquals(View.GONE, ((View) card.itemView.findViewById(R.id.image).getParent()).getVisibility());
    }

    @Test
    public void rowReboundWhileItsLikePlaysShowsTheNewCommentNotLiked() throws Exception {
        CommentCard card = bind("{'comment_id':'c5','comment':'Nice read','nickname':'Ann','like':3}");
        TextWithLottieBaseImageView thumb = card.itemView.findViewById(R.id.thumb_up_button);
        LottieAnimationView animation = thumb.getLottieAnimationView();
        StandInGuest.waitFor(() -> animation.getComposition() != null);
        thumb.performClick();
        assertTrue(animation.isAnimating());

        // the row is reused for another comment before the like's animation ends
        card.onBind(Comment.fromJSON(new JSONObject("{\"comment_id\":\"c6\",\"comment\":\"Well put\",\"nickname\":\"Di\"}")), new Card());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(0f, animation.getProgress(), 0f);
        assertFalse(thumb.getTextView().isSelected());
    }
}
