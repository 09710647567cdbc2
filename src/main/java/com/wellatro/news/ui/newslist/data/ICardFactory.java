/*
 * Contract for turning one JSON document into a card instance.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;

import org.json.JSONObject;

public interface ICardFactory {


	/**
	 * 根据json生成card
	 */
	Card createFrom(@NonNull JSONObject doc);

}
