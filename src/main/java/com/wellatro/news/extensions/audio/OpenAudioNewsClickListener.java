/*
 * Click listener that, when the entry's service is connected and its current Audio has a non-empty
 * document id, passes that id and the audio's channel id to entry.openAudioNews.
 */
package com.wellatro.news.extensions.audio;

import android.text.TextUtils;
import android.view.View;

import com.wellatro.news.extensions.audio.service.Audio;

class OpenAudioNewsClickListener implements View.OnClickListener {

    final AudioPlayerEntry entry;

    OpenAudioNewsClickListener(AudioPlayerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // Each guard returns quietly, so a click before connection does nothing.
        if (entry.mAudioPlayerService == null) {
            return;
        }
        Audio audioSource = entry.mAudioPlayerService.getAudio();
        if (audioSource == null) {
            return;
        }
        if (TextUtils.isEmpty(audioSource.mBelongsToDocId)) {
            return;
        }
        entry.openAudioNews(audioSource.mBelongsToDocId, audioSource.mChannelId);
    }

}
