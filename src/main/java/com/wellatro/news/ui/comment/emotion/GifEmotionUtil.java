/*
 * Parses the gif emotion list from a JSON response and keeps two static caches of it, the full
 * list and the subset marked for display. Tag text is resolved to an image path from the full
 * cache, and when it is missing there the list is fetched again from the comment API. Separate
 * helpers find "#gif#...#gif#" tags in comment text without regard to case, and either strip them
 * or return the first tag's inner text.
 */
package com.wellatro.news.ui.comment.emotion;

import android.text.TextUtils;

import com.wellatro.apidatasource.api.comment.CommentApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class GifEmotionUtil {
    public static final String GIF_EMOTION_REGEX = "#gif#";
    public static final String GIF_EMOTION_REGEX_UPPERCASE = "#GIF#";
    /**
     * The lazy quantifier matches from one "#gif#" to the next; it is lowercase only, so callers
     * match it against a lowercased copy.
     */
    private static final Pattern PATTERN_GIF_EMOTION = Pattern.compile("(#gif#.*?#gif#)");

    /**
     * Returns null when there is no object or no "expressions" array; entries for which
     * Emotion.fromJson returns null are skipped, and an empty array gives an empty list.
     */
    public static List<Emotion> parseEmotionList(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        if (jsonObject.optJSONArray("expressions") == null) {
            return null;
        }
        List<Emotion> emotionList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("expressions");
        for (int i = 0; i < jsonArray.length(); i++) {
            Emotion emotion = Emotion.fromJson(jsonArray.optJSONObject(i));
            if (emotion != null) {
                emotionList.add(emotion);
            }
        }
        return emotionList;
    }


    /**
     * imagePath is null when no emotion matches the text.
     */
    public static interface GetImageUrlListener {
        void getImageUrl(String imagePath, boolean isDisplay);
    }

    private static List<Emotion> emotions = new ArrayList<>();//仅有效表情列表
    /**
     * The full list, including entries not marked for display, is used for lookups; both caches
     * are replaced whole on each successful fetch.
     */
    private static List<Emotion> allEmotions = new ArrayList<>();

    /**
     * Returns the live cached list, which stays empty until a fetch succeeds.
     */
    public static List<Emotion> getGifEmotions() {
        return emotions;
    }

    //传入content，返回图片url；本地列表中没有时重新请求表情列表
    public static void getImageUrl(final String content, @NonNull final GetImageUrlListener imageUrlListener) {
        // The first emotion whose desc equals the text is used. On a miss the list is fetched
        // again, and the retry searches only the displayable list handed to emotionUpdate, so a
        // hit there always reports isDisplay true. If the request fails, the listener is not
        // called.
        Emotion emotion = filterEmotionWithContent(content, allEmotions);
        if (emotion != null) {
            imageUrlListener.getImageUrl(emotion.getRes(), emotion.isDisplay());
        } else {
            requestGifEmotions(new EmotionUpdateListener() {
                @Override
                public void emotionUpdate(List<Emotion> emotionList) {
                    Emotion emotion = filterEmotionWithContent(content, emotionList);
                    String imagePath = null;
                    if (emotion != null) {
                        imagePath = emotion.getRes();
                    }
                    imageUrlListener.getImageUrl(imagePath, emotion != null && emotion.isDisplay());
                }
            });
        }
    }

    /**
     * TextUtils.equals accepts null content, and the first match wins.
     */
    private static Emotion filterEmotionWithContent(String content, List<Emotion> emotions) {
        if (emotions == null) {
            return null;
        }
        if (emotions.isEmpty()) {
            return null;
        }
        for (Emotion emotion : emotions) {
            if (TextUtils.equals(content, emotion.getDesc())) {
                return emotion;
            }
        }
        return null;
    }

    /**
     * Requires a non-null list.
     */
    private static List<Emotion> filterValidEmotions(List<Emotion> emotionList) {
        List<Emotion> emotions = new ArrayList<>();
        for (Emotion emotion : emotionList) {
            if (emotion.isDisplay()) {
                emotions.add(emotion);
            }
        }
        return emotions;
    }

    public interface EmotionUpdateListener {
        void emotionUpdate(List<Emotion> emotions);
    }

    /**
     * A null result from parseEmotionList cannot pass through RxJava 2's map and ends in onError,
     * which leaves both caches unchanged. The Disposable is not kept, so the request cannot be
     * cancelled.
     */
    public static void requestGifEmotions(final EmotionUpdateListener updateListener) {
        ApiGenerator.createApi(CommentApi.class)
                .getGifEmotions()
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(null))
                .map(new Function<JSONObject, List<Emotion>>() {
                    @Override
                    public List<Emotion> apply(JSONObject jsonObject) throws Exception {
                        return parseEmotionList(jsonObject);
                    }
                })
                .subscribe(new Observer<List<Emotion>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Emotion> emotionList) {
                        // Both caches are replaced before the listener runs, so it sees the new
                        // state.
                        allEmotions = emotionList;
                        emotions = filterValidEmotions(emotionList);
                        if (updateListener != null) {
                            updateListener.emotionUpdate(emotions);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    public static String getTextWithoutGif(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return origin;
        }
        String content = origin.toLowerCase();

        // Both indexes come from the same search, so the checks below return origin unchanged only
        // when no "#gif#" appears at all.
        int indexStart = content.indexOf(GIF_EMOTION_REGEX);

        int indexEnd = content.indexOf(GIF_EMOTION_REGEX);


        if (indexStart < 0 || indexEnd < 0) {
            return origin;
        }
        if (indexStart > indexEnd) {
            return origin;
        }

        Matcher matcher = PATTERN_GIF_EMOTION.matcher(content);

        // Matches are found in the unchanged lowercased copy while origin shrinks. A lone "#gif#"
        // with no closing tag does not match and is kept.
        while (matcher.find()) {
            MatchResult matchResult = matcher.toMatchResult();
            String result = matchResult.group(0);

            // The match is located in the lowercased copy, and the same span, less what earlier
            // matches cut, is cut from origin. Example: "hi #GIF#Smile#GIF#" becomes "hi ".
            int reStart = matchResult.start() - (content.length() - origin.length());
            origin = origin.substring(0, reStart) + origin.substring(reStart + result.length());
        }

        return origin;
    }


    /**
     * Returns the inner text of the first tag, taken from the lowercased copy, so
     * "#GIF#Smile#GIF#" gives "smile"; it returns null for empty input or when there is no
     * complete tag.
     */
    public static String getGifContent(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return null;
        }

        String content = origin.toLowerCase();

        int indexStart = content.indexOf(GIF_EMOTION_REGEX);

        int indexEnd = content.indexOf(GIF_EMOTION_REGEX);

        if (indexStart < 0 || indexEnd < 0) {
            return null;
        }

        if (indexStart > indexEnd) {
            return null;
        }

        Matcher matcher = PATTERN_GIF_EMOTION.matcher(content);

        if (matcher.find()) {
            MatchResult matchResult = matcher.toMatchResult();
            String result = matchResult.group(0);
            // Because the match is lazy it holds exactly two "#gif#" markers, and replace removes
            // both.
            return result.replace(GIF_EMOTION_REGEX, "");
        }

        return null;
    }
}
