/*
 * Registers a card for "tv_personal_center" content that carries no data; createFrom ignores the
 * JSON and returns a new, empty instance.
 */
package com.wellatro.news.ui.migu;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "tv_personal_center")
public class MiguPersonalCenterCard extends Card {

    @Override
    public Card createFrom(@NonNull JSONObject obj) {
        return new MiguPersonalCenterCard();
    }

}
