/*
 * Shows the comment list for one news card. The card, comment source, channel id and push flag
 * come from the arguments. onViewCreated wires a CommentHelper and a NewsContentListAdapter, whose
 * data source CommentDataSourceFactory picks from the source, and starts the comment fetch.
 * updateCard shares the card with the helper and any OnCardUpdateListener, and an incomplete card
 * is replaced once GetNewsContentApi returns its full content. Comments posted through the helper
 * make the adapter fetch again.
 */
package com.wellatro.news.ui.comment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.api.doc.GetNewsContentApi;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.comment.NewsContentListAdapter;
import com.wellatro.news.ui.comment.datasource.CommentDataSourceFactory;
import com.wellatro.news.ui.comment.utils.CommentHelper;
import com.wellatro.news.ui.comment.utils.OnCommentUpdateListener;
import com.wellatro.news.ui.widgets.listview.CommentRecyclerView;

import java.util.List;

public class CommentFragment extends HipuBaseFragment {
    private int commentSource;
    private String channelFromId;
    private CommentHelper commentHelper;
    private NewsContentListAdapter adapter;

    private boolean isFromPush;


    private Card card;

    private OnCardUpdateListener cardUpdateListener;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            card = (Card) bundle.getSerializable("card");
            commentSource = bundle.getInt("source");
            channelFromId = bundle.getString("channelid");
            isFromPush = bundle.getBoolean("is_from_push");
        }
        return inflater.inflate(R.layout.fragment_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A helper set through setCommentHelper before this point is kept; otherwise a new one is
        // built on the host activity, which must be a HipuBasedCommentActivity.
        if (commentHelper == null) {
            commentHelper = new CommentHelper((HipuBasedCommentActivity) getActivity());
        }
        CommentRecyclerView vList = (CommentRecyclerView) view.findViewById(R.id.list);
        // Predictive item animations are turned off for this list.
        vList.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });


        // The arguments are expected to carry a card, since its id is read here without a check.
        commentHelper.setDocId(card.id);
        adapter = new NewsContentListAdapter((HipuBasedCommentActivity) getActivity(), vList, CommentDataSourceFactory.create(commentSource), Card.PageType.News);
        adapter.setCommentHelper(commentHelper);
        vList.setAdapter(adapter);

        // The adapter gets the card's id and gif setting before the first fetch is requested, and
        // disableFetchComment is called only after that request.
        adapter.init(card.id, channelFromId, isFromPush, card.showGifEmotion);
        adapter.fetchComments();
        adapter.disableFetchComment();

        commentHelper.setCommentListView(vList);
        initCard();
        // Each comment posted through the helper triggers a new fetch and a full redraw.
        commentHelper.setCommentUpdateListener(new OnCommentUpdateListener() {
            @Override
            public void onCommentUpdate(Comment comment1) {
                adapter.fetchComments();
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setCommentHelper(CommentHelper commentHelper) {
        this.commentHelper = commentHelper;
    }

    private void initCard(){
        // The card is published as it is. An incomplete one then has its full content requested
        // by id, and the response replaces it only when the ids match.
        updateCard(card);
        if(!card.isIntegral()){
            GetNewsContentApi newsContentApi = new GetNewsContentApi(new GetNewsContentListener());
            newsContentApi.docId(card.id);
            newsContentApi.dispatch();
        }
    }

    /**
     * Keeps the field, the helper and any card listener on the same card.
     */
    private void updateCard(Card card){
        this.card = card;
        commentHelper.setCard(card);
        if(cardUpdateListener != null) {
            cardUpdateListener.onCardUpdate(card);
        }
    }

    public void setCardUpdateListener(OnCardUpdateListener cardUpdateListener) {
        this.cardUpdateListener = cardUpdateListener;
    }

    /**
     * An inner class so it can read this fragment's card; a failed or empty response is ignored
     * and not retried.
     */
    private class GetNewsContentListener implements BaseTaskListener {

        @Override
        public void onCancel() {

        }

        @Override
        public void onAllFinish(BaseTask task) {
            if (task instanceof GetNewsContentApi) {
                GetNewsContentApi api = (GetNewsContentApi) task;
                if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                    List<Card> newList = api.getResultList();
                    if (newList != null && !newList.isEmpty()) {
                        Card card = newList.get(0);
                        // A case-sensitive, null-safe match against the card currently held.
                        if (TextUtils.equals(CommentFragment.this.card.id, card.id)) {
                            updateCard(card);
                        }

                    }
                }
            }
        }
    }
}
