/*
 * Registers movie cards with the core card category and maps every card of that type to the one
 * movie view holder class.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.MaoyanMovieCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class MaoyanMovieViewHolderFactory extends AbstractCardViewHolderFactory<MaoyanMovieCard> {

	@Override
	public Class<?> getItemClass() {
		return MaoyanMovieCard.class;
	}

	@Override
	public Class<?>[] getViewHolderClassList() {
		return new Class[]{MaoyanMovieViewHolder.class};
	}

	@Override
	public Class<?> getViewHolderClass(MaoyanMovieCard maoyanMovieCard) {
		// The card argument is ignored, so every card of this type gets the same holder.
		return MaoyanMovieViewHolder.class;
	}
}
