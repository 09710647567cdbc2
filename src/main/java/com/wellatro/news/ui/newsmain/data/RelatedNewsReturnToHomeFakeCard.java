/*
 * A card that carries nothing of its own beyond a preset id.
 */
package com.wellatro.news.ui.newsmain.data;

import com.wellatro.news.data.card.Card;

public class RelatedNewsReturnToHomeFakeCard extends Card {
    private static final long serialVersionUID = 6437512728865336626L;
    public String presetId;
}
