package com.wellatro.news.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  A Gif(image) code is used to display emotions.
 *  Gif emotion code format is like : #gif#...#gif#
 */
public class GifEmotionUtil {

    /**
     * Reluctant .*? ends each match at the nearest closing marker, so "#gif#a#gif#x#gif#b#gif#"
     * gives two matches and keeps "x". Without DOTALL, a code spanning a line break is not
     * matched.
     */
    private static final Pattern PATTERN_GIF_EMOTION = Pattern.compile("(#gif#.*?#gif#)");

    public static final String GIF_EMOTION_REGEX = "#gif#";

    /**
     * Clean all gif emotions in text, return the text which doesn't includes any gif emotions
     * @param text the origin text
     * @return text without gif emotions
     */
    public static String getTextWithoutGif(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        // Matching runs on lower-cased text, so "#GIF#" counts as a marker too.
        String lowerCaseText = text.toLowerCase();
        int indexStart = lowerCaseText.indexOf(GIF_EMOTION_REGEX);
        // Both indices come from the same search, so this test only checks whether a marker occurs
        // at all.
        int indexEnd = lowerCaseText.indexOf(GIF_EMOTION_REGEX);
        if (indexStart < 0 || indexEnd < 0 || indexStart > indexEnd) {
            //for non gif emotions code
            return text;
        } else {
            Matcher matcher = PATTERN_GIF_EMOTION.matcher(lowerCaseText);
            // copy the text between matches, using the match positions in the unchanged lower case text
            StringBuilder builder = new StringBuilder();
            int last = 0;
            while (matcher.find()) {
                builder.append(text, last, matcher.start());
                last = matcher.end();
            }
            // Keeps the text after the last match. A lone marker with no partner stays in the
            // result.
            builder.append(text, last, text.length());

            return builder.toString();
        }
    }

    /**
     * Get the content of the first gif emotion code in text.
     * If there is no gif emotion in the text, return null;
     * @param text the origin text
     * @return the content of the first gif emotion
     */
    public static String getGifContent(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        String lowerCaseText = text.toLowerCase();
        int indexStart = lowerCaseText.indexOf(GIF_EMOTION_REGEX);
        int indexEnd = lowerCaseText.indexOf(GIF_EMOTION_REGEX);
        if (indexStart < 0 || indexEnd < 0 || indexStart > indexEnd) {
            //for non gif emotions code
            return null;
        } else {
            Matcher matcher = PATTERN_GIF_EMOTION.matcher(lowerCaseText);
            if(matcher.find()) {//Only support 1 Gemotion at present, just find the first GImage
                String group = matcher.toMatchResult().group(0);
                // Returns lower-cased content without markers, e.g. "#gif#Smile#gif#" gives
                // "smile".
                return group.replace(GIF_EMOTION_REGEX, "");
            } else {
                return null;
            }
        }
    }


}
