/*
 * Contract pairing a presenter for a refreshable Card list of related content with the view it
 * drives. The presenter is configured through setters, serves related cards and recommended
 * videos, and reports reads and viewed videos. The view receives the related list and strings to
 * load as JavaScript.
 */
package com.wellatro.news.ui.newsmain;

import android.support.v7.widget.RecyclerView;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.favorite.infrastructure.BaseView;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import java.util.List;

public interface NewsRelatedContract {

    interface Presenter extends IRefreshPagePresenter<Card> {

        void setChannelId(String channelId);

        void setNeedVideoAd(boolean needVideoAd);

        void setChannelFromId(String wemediaChannelId);

        void setCard(Card card);

        void setWemediaId(String wemediaId);

        void expandAllItems();

        void reportReadDoc(String docId);

        String getReqId();

        List<Card> getRecommendVideos();

        void reportRelatedVideoViewed(String docId);

        /**
         * Lets the presenter fill a related-video row at a given adapter position.
         */
        void updateRelateVideoHolder(RecyclerView.ViewHolder holder,int position);
    }

    interface View extends BaseView<Presenter> {
        /**
         * Related cards arrive wrapped as CommentViewItem entries.
         */
        void updateRelated(List<CommentViewItem<Card>> relateds);
        void loadJs(String jsBuilder);
    }

}
