/*
 * Static text helpers that read NightModeConfig at call time to pick day or night colors and
 * compound drawables, plus a formatter for counts.
 */
package com.wellatro.news.ui.newslist.cardWidgets.util;

import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.wellatro.customwidgets.textview.ExpandableTextView;
import com.wellatro.news.R;
import com.wellatro.nightmode.preference.NightModeConfig;

public final class ViewHolderTextViewUtil {

    /**
     * Unread text uses the title colors and read text uses the content-read colors, each in its
     * night or day variant.
     */
    public static void changeExpandableTextViewReadState(ExpandableTextView ev, boolean readed) {
        boolean mbNightMode = NightModeConfig.getInstance().getNightMode();
        int textColor = mbNightMode ? R.color.title_text_nt : R.color.title_text;

        if (readed) {
            textColor = mbNightMode ? R.color.content_text_readed_nt : R.color.content_text_readed;
        }
        ev.setTextColor(getColor(ev, textColor));
    }

    /**
     * Unread text uses the content colors here, not the title colors as in the expandable version.
     */
    public static void changeTextViewReadState(TextView tv, boolean readed) {
        boolean mbNightMode = NightModeConfig.getInstance().getNightMode();
        int textColor = mbNightMode ? R.color.content_text_nt : R.color.content_text;

        if (readed) {
            textColor = mbNightMode ? R.color.content_text_readed_nt : R.color.content_text_readed;
        }
        tv.setTextColor(getColor(tv, textColor));
    }

    /**
     * flag picks the positive or negative pair and night mode picks the night member; the other
     * three sides are set to 0, which clears any drawable there.
     */
    public static void updateTextViewWithLeftImage(@NonNull TextView v, boolean flag, @DrawableRes int positive, @DrawableRes int positiveNight,
                                                   @DrawableRes int negative, @DrawableRes int negativeNight) {
        boolean mbNightMode = NightModeConfig.getInstance().getNightMode();
        if(flag){
            if(mbNightMode){
                v.setCompoundDrawablesWithIntrinsicBounds(positiveNight, 0, 0, 0);
            }else {
                v.setCompoundDrawablesWithIntrinsicBounds(positive, 0, 0, 0);
            }
        }else{
            if(mbNightMode) {
                v.setCompoundDrawablesWithIntrinsicBounds(negativeNight, 0, 0, 0);
            }else {
                v.setCompoundDrawablesWithIntrinsicBounds(negative, 0, 0, 0);
            }
        }
    }

    /**
     * Works like the left-image version but puts the drawable on the right and clears the other
     * three sides.
     */
    public static void updateTextViewWithRightImage(@NonNull TextView v, boolean flag, @DrawableRes int positive, @DrawableRes int positiveNight,
                                                    @DrawableRes int negative, @DrawableRes int negativeNight) {
        boolean mbNightMode = NightModeConfig.getInstance().getNightMode();
        if(flag){
            if(mbNightMode){
                v.setCompoundDrawablesWithIntrinsicBounds(0, 0, positiveNight, 0);
            }else {
                v.setCompoundDrawablesWithIntrinsicBounds(0, 0, positive, 0);
            }
        }else{
            if(mbNightMode) {
                v.setCompoundDrawablesWithIntrinsicBounds(0, 0, negativeNight, 0);
            }else {
                v.setCompoundDrawablesWithIntrinsicBounds(0, 0, negative, 0);
            }
        }
    }

    /**
     * Zero or negative gives an empty string and 1 to 10000 gives plain digits, so 10000 stays
     * "10000". Above that, one decimal plus 万 is used, e.g. 12345 gives "1.2万", and the default
     * locale sets the decimal separator.
     */
    public static String formatCount(int comment_count) {
        String newCount = "";
        if (comment_count > 0) {
            if (comment_count > 10000) {
                newCount = String.format("%.1f万", comment_count / 10000f);
            } else {
                newCount = String.valueOf(comment_count);
            }
        }
        return newCount;
    }

    @ColorInt
    private static int getColor(View v, @ColorRes int id) {
        // Uses the single-argument Resources.getColor, which applies no theme.
        return v.getResources().getColor(id);
    }

}
