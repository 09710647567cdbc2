/*
 * Loads the next batch of related audios for an AudioCard and passes them to a Callback. The
 * callback gets null when the card is null, when nothing more is left to load, on request failure,
 * or when the response is null or has a non-zero code. Otherwise it gets a list, which may be
 * empty. The request sends the card id, the number of related audios already loaded as the offset,
 * and 8.
 */
package com.wellatro.news.extensions.audio;

import android.text.TextUtils;

import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.ui.newslist.data.AudioCard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAudioFetcher {

    public interface Callback {
        void afterFetchContent(List<AudioCard.RelatedAudio> items);
    }

    /**
     * callback must be non-null. It is called directly for the early exits and later from
     * APIExecutor's callback once a request has been made.
     */
    public static void fetchContent(final AudioCard audioNews, final Callback callback) {

        if (audioNews == null) {
            callback.afterFetchContent(null);
            return;
        }


        if (audioNews.mRelatedAudios == null) {

        }
        // mRelatedAudios must be non-null here; its size is the number already loaded.
        int loadedRelatedAudioCount = audioNews.mRelatedAudios.size();
        int totalRelatedAudioCount = audioNews.mTotalRelatedAudioCount;
        // For example, offset 0 with 1 loaded and a total of 2 gives 1 < 2, so a request is made;
        // offset 0 with 2 loaded and a total of 2 stops here.
        if (audioNews.mMainAudioOffset + loadedRelatedAudioCount >= totalRelatedAudioCount) {
            callback.afterFetchContent(null);
            return;
        }
        // The offset sent is the loaded count only, without mMainAudioOffset.
        int offset = audioNews.mRelatedAudios.size();
        APIExecutor.Fetch_More_Audio(audioNews.id, offset, 8
                , new APIExecutor.CallbackWithJson() {

                    @Override
                    public void onSuccess(int statuscode, JSONObject result) {
                        if (result == null) {
                            callback.afterFetchContent(null);
                            return;
                        }
                        // A missing code reads as -1 and counts as failure.
                        if (result.optInt("code", -1) != 0) {
                            callback.afterFetchContent(null);
                            return;
                        }
                        JSONArray jsonArray = result.optJSONArray("related_audios");
                        List<AudioCard.RelatedAudio> result2 = new ArrayList<>();
                        if (jsonArray != null) {
                            try {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String title = temp.optString("title");
                                    String audiourl = temp.optString("audio_url");
                                    // Skipped entries still advance i, so indices can have gaps:
                                    // with 3 already loaded and entry 1 skipped, the kept entries
                                    // get 3 and 5.
                                    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(audiourl)) {
                                        continue;
                                    }
                                    String audioSrc = temp.optString(AudioCard.AUDIO_SOURCE);
                                    String audioInfo = temp.optString(AudioCard.AUIDO_INFO);
                                    AudioCard.RelatedAudio relatedAudio = new AudioCard.RelatedAudio(title, audiourl
                                            , i + audioNews.mRelatedAudios.size(), audioSrc, audioInfo);
                                    result2.add(relatedAudio);

                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // A parse error discards the whole batch and yields an empty list
                                // rather than null.
                                result2.clear();
                            }
                        }

                        callback.afterFetchContent(result2);
                    }

                    @Override
                    public void onFailure(int statuscode, String error) {
                        callback.afterFetchContent(null);
                    }
                });
    }
}
