/*
 * Profile-feed holder for multi-picture joke cards, picked by ProfileJokeCardViewHolderFactory for
 * displayType 312. It fills the two hooks of BaseHeaderProfileViewHolder: the
 * card_joke_multi_pic_ns content layout id, and a JokeMultiPicCardViewHolder wrapping the content
 * view with a helper created from the name "joke".
 */
package com.wellatro.news.profile.viewholder.joke;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.profile.viewholder.BaseHeaderProfileViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.joke.JokeMultiPicCardViewHolder;
import com.wellatro.news.ui.newslist.newstructure.card.helper.JokeCardViewHelper;
import com.wellatro.news.ui.profile.data.ProfileJokeCard;

public class JokeMultiPicCardProfileViewHolder extends BaseHeaderProfileViewHolder<ProfileJokeCard> {

    private static final String NAME = "joke";

    public JokeMultiPicCardProfileViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected BaseItemViewHolderWithExtraData<? super ProfileJokeCard, ?> provideContentViewHolder(View contentView) {
        return new JokeMultiPicCardViewHolder(contentView, JokeCardViewHelper.createFrom(NAME));
    }

    @Override
    protected int provideContentLayoutId() {
        return R.layout.card_joke_multi_pic_ns;
    }
}
