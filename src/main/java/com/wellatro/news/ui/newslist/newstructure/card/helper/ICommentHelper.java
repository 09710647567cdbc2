/*
 * Card-typed contract for comment helpers that declares no methods.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import com.wellatro.news.data.card.Card;

public interface ICommentHelper<GenericCard extends Card> {
}
