/*
 * Profile-feed holder for GIF joke cards, picked by ProfileJokeCardViewHolderFactory for
 * displayType 313. It overrides the two hooks of BaseHeaderProfileViewHolder: one returns the
 * card_joke_gif_ns content layout id, and the other returns a JokeGifCardViewHolder wrapping the
 * content view.
 */
package com.wellatro.news.profile.viewholder.joke;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.profile.viewholder.BaseHeaderProfileViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.joke.JokeGifCardViewHolder;
import com.wellatro.news.ui.newslist.newstructure.card.helper.JokeCardViewHelper;
import com.wellatro.news.ui.profile.data.ProfileJokeCard;

public class JokeGifCardProfileViewHolder extends BaseHeaderProfileViewHolder<ProfileJokeCard> {

    /**
     * Passed to JokeCardViewHelper.createFrom; the picture and multi-picture holders pass "joke"
     * instead.
     */
    private static final String NAME = "gif";

    public JokeGifCardProfileViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected BaseItemViewHolderWithExtraData<? super ProfileJokeCard, ?> provideContentViewHolder(View contentView) {
        return new JokeGifCardViewHolder(contentView, JokeCardViewHelper.createFrom(NAME));
    }

    @Override
    protected int provideContentLayoutId() {
        return R.layout.card_joke_gif_ns;
    }
}
