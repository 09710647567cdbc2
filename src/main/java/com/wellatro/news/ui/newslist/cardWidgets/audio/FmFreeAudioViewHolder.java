/*
 * Declares only a constructor: AudioBaseViewHolder does all the binding, given the audio_card_ns
 * layout and a helper from FmPayCardViewActionHelper.createFrom().
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.FMPayAudioCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.FmPayCardViewActionHelper;

/**
 * 通用音频卡片，displayType = 29
 */
public class FmFreeAudioViewHolder extends AudioBaseViewHolder<FMPayAudioCard,
        FmPayCardViewActionHelper> {

    public FmFreeAudioViewHolder(ViewGroup parent) {
        super(parent, R.layout.audio_card_ns, FmPayCardViewActionHelper.createFrom());
    }
}
