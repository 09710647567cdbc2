/*
 * Picks the holder for an AudioCard based on its display scope. Cards whose scope is "fm" go to
 * FMContentViewHolder, and all others go to AudioCardViewHolder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import android.text.TextUtils;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class AudioCardViewHolderFactory extends AbstractCardViewHolderFactory<AudioCard> {

    @Override
    public Class<?> getItemClass() {
        return AudioCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // Both possible results of getViewHolderClass are listed here.
        return new Class<?>[]{AudioCardViewHolder.class, FMContentViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(AudioCard card) {
        // TextUtils.equals handles null, so a null displayScope also falls through to
        // AudioCardViewHolder. The comparison is case-sensitive, so "FM" is not matched.
        return TextUtils.equals(card.displayScope, "fm") ?
                FMContentViewHolder.class : AudioCardViewHolder.class;
    }
}
