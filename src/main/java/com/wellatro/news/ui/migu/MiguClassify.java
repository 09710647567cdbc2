/*
 * Describes one classification tab, with its id, tab type and display name, and tells whether the
 * tab type stands for long-form video. The tab type is compared with the string constants in
 * MiguClassifyEnum.
 */
package com.wellatro.news.ui.migu;

import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MiguClassify extends Card {
    public static final String MIGUCLASSIFY_DATA = "miguclassify";

    public String classifyId;
    public String tabType;
    public String channelClassifyName;

    /**
     * Returns true for tvserie, movie, anime, documentary and show. It returns false for channel,
     * program, all_program, any unknown value, and a null or empty tabType.
     */
    public boolean isLongVideoType() {
        if (!TextUtils.isEmpty(tabType)) {
            if (TextUtils.equals(tabType, MiguClassifyEnum.MiguSerie) ||
                    TextUtils.equals(tabType, MiguClassifyEnum.MiguMovie) ||
                    TextUtils.equals(tabType, MiguClassifyEnum.MiguAnime) ||
                    TextUtils.equals(tabType, MiguClassifyEnum.MiguDocumentary)) {
                return true;
            } else if (TextUtils.equals(tabType, MiguClassifyEnum.MiguShow)) {
                return true;
            }
        }
        return false;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MiguClassifyEnum {
        String MiguChannel = "channel";
        String MiguProgram = "program";
        String MiguAllProgram = "all_program";
        String MiguSerie = "tvserie";
        String MiguMovie = "movie";
        String MiguAnime = "anime";
        String MiguDocumentary = "documentary";
        String MiguShow = "show";
    }
}
