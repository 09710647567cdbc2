/*
 * Marker interface with no methods; implementing it only tags a class's type.
 */
package com.wellatro.news.data.card;

public interface ISaveToFavorite {
}
