/*
 * Pairs a feed Card with an int that says which theme card layout should display it. The allowed
 * values are the DisplayCard constants, which run from -1 to 8; no constant uses 5.
 */
package com.wellatro.news.ui.newthememode;

import android.support.annotation.IntDef;

import com.wellatro.news.data.card.Card;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ThemeItemData {

    /**
     * Starts as -1, the same value as THEME_SPECIAL_DEFAULT, until the constructor assigns it.
     */
    @DisplayCard
    public int displayCard = - 1;

    public Card data;

    public ThemeItemData(@DisplayCard int displayCard, Card data) {
        this.displayCard = displayCard;
        this.data = data;
    }

    /**
     * With SOURCE retention the annotation only guides lint checks on int arguments and leaves no
     * trace at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            THEME_SPECIAL_DEFAULT,
            THEME_SPECIAL_ARTICLE_AND_PICTURE,
            THEME_SPECIAL_COMPLEX_GRAPHIC,
            THEME_SPECIAL_KUAISHOU,
            THEME_SPECIAL_JOKE_AND_BEAUTY,
            THEME_SPECIAL_FIND_MORE,
            ThEME_CENTER_BIG,
            THEME_SPECIAL_KUAISHOU2,
            THEME_SPECIAL_COMPLEX_GRAPHIC2,
    })
    public @interface DisplayCard {

    }

    //默认值
    public static final int THEME_SPECIAL_DEFAULT = -1;
    //文章和图片
    public static final int THEME_SPECIAL_ARTICLE_AND_PICTURE = 0;
    //复杂图文
    public static final int THEME_SPECIAL_COMPLEX_GRAPHIC = 1;
    //快手
    public static final int THEME_SPECIAL_KUAISHOU = 2;
    //笑话和美图
    public static final int THEME_SPECIAL_JOKE_AND_BEAUTY = 3;
    //看看其他
    public static final int THEME_SPECIAL_FIND_MORE = 4;
    //居中大图
    public static final int ThEME_CENTER_BIG = 6;
    // 快手样式2
    public static final int THEME_SPECIAL_KUAISHOU2 = 7;
    // 复杂图文样式2
    public static final int THEME_SPECIAL_COMPLEX_GRAPHIC2 = 8;
}
