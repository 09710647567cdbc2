/*
 * Chooses which of two holders renders an FMPayAudioCard, based on its displayType field.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.FMPayAudioCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

/**
 * 音频卡片的工厂类，包括收费和免费音频
 */
@Verified
@ViewHolderFactory(category = "CoreCard")
public class FmPayCardViewHolderFactory extends AbstractCardViewHolderFactory<FMPayAudioCard> {

    @Override
    public Class<?> getItemClass() {
        return FMPayAudioCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // The list names both classes that getViewHolderClass can return.
        return new Class<?>[]{
                FmFreeAudioViewHolder.class,
                FMPayAudioViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(FMPayAudioCard data) {
        Class<?> holderClass;
        // Only displayType 29 selects FmFreeAudioViewHolder. The value -1 and every other value,
        // such as 0 or 240, fall to FMPayAudioViewHolder, so the -1 case gives the same result as
        // default.
        switch (data.displayType) {
            case -1:
                holderClass = FMPayAudioViewHolder.class;
                break;

            case 29:
                holderClass = FmFreeAudioViewHolder.class;
                break;

            default:
                holderClass = FMPayAudioViewHolder.class;
        }
        return holderClass;
    }
}
