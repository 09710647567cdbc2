/*
 * Handles actions on audio cards. startAudio builds page info for the audio from the current
 * channel name, gathers the card's logmeta, impid and itemid into ContentValues, and bumps the
 * popup-tips click counter. It then sends both a ReadDocReportApi click report and a
 * CardClickReporter event keyed by the refresh's unique id. openDoc is overridden so opening an
 * audio card only shows a prompt that the audio is offline.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.content.ContentValues;
import android.content.Context;

import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.extensions.audio.service.Audio;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.thor.util.TextUtils;

public class AudioCardViewActionHelper extends NewsBaseCardViewHelper<AudioCard> {

    public AudioCardViewActionHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    public AudioCardViewActionHelper() {
    }

    public static AudioCardViewActionHelper createFrom(){
        return new AudioCardViewActionHelper();
    }

    /**
     * A null card is ignored. refreshData must already be set, since its channel name and uniqueId
     * are read.
     */
    public void startAudio(AudioCard audioCard){
        if(audioCard==null){
            return ;
        }
        Audio.PageInfo.generatePageInfo(audioCard.mAudioInfo, refreshData.channel.name, "ch");
        ContentValues contentValues = new ContentValues();
        // Empty log_meta and impId are left out of the values instead of being stored as empty
        // entries; itemid is always put.
        if (!TextUtils.isEmpty(audioCard.log_meta)) {
            contentValues.put("logmeta", audioCard.log_meta);
        }
        if (!TextUtils.isEmpty(audioCard.impId)) {
            contentValues.put("impid", audioCard.impId);
        }
        contentValues.put("itemid", audioCard.id);
        PopupTipsManager.getInstance().increaseClickDoc();

        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(audioCard.id,audioCard.cType,audioCard.impId, audioCard.pageId);
        readDocReportApi.dispatch();

        // This second report goes through CardClickReporter and is tied to the current refresh via
        // uniqueId, alongside the click report already dispatched above.
        CardClickReporter.getInstance().reportClickEvent(refreshData.uniqueId,audioCard);

    }

    @Override
    public void openDoc(AudioCard audioCard) {
        if(audioCard==null){
            return ;
        }
        CustomizedToastUtil.showPrompt("音频已经下线",false);
    }
}
