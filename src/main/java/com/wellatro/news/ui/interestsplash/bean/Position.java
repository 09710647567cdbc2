/*
 * Source-retained IntDef for where the interest choice appears: -1 default, 0 dialog, 1 card, 2
 * WEB_MORE_TAKES.
 */
package com.wellatro.news.ui.interestsplash.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({Position.DEFAULT, Position.DIALOG, Position.CARD, Position.WEB_MORE_TAKES})
public @interface Position {
    int DEFAULT = -1;
    int DIALOG = 0;
    int CARD = 1;
    int WEB_MORE_TAKES = 2;
}
