/*
 * Shows a video topic profile card by placing the shared news video topic holder inside the
 * profile card frame. Unlike the other profile news holders, it extends
 * BaseHeaderProfileViewHolder and reuses the news list layout rather than a profile-specific
 * content layout.
 */
package com.wellatro.news.profile.viewholder.news;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.News;
import com.wellatro.news.profile.viewholder.BaseHeaderProfileViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.news.NewsVideoTopicCardViewHolder;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.profile.data.ProfileNewsCard;

public class NewsVideoTopicCardProfileViewHolder extends BaseHeaderProfileViewHolder<ProfileNewsCard> {

    public NewsVideoTopicCardProfileViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected BaseItemViewHolderWithExtraData<? super ProfileNewsCard, ?> provideContentViewHolder(
            View contentView) {
        // The return type requires an element type that is a supertype of ProfileNewsCard, so the
        // shared holder with a News-typed helper can bind profile cards directly.
        return new NewsVideoTopicCardViewHolder(contentView,
                new CommonNewsCardViewHelper<News>());
    }

    @Override
    protected int provideContentLayoutId() {
        return R.layout.card_video_item_topic;
    }
}
