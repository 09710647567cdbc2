/*
 * Names int codes for kinds of action; the numbers fall in separate ranges (0–4, 11–15, 21–30,
 * 51–52) rather than running on, and with source retention only the compiler sees these names.
 */
package com.wellatro.news.report.protoc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActionType {
    int CLICK = 0;
    int START = 1;
    int STOP = 2;
    int RESTART = 3;
    int CLOSE = 4;
    int INFO = 15;
    int UPDATE = 14;
    int CREATE = 11;
    int DELETE = 12;
    int QUERY = 13;
    int LIKE = 21;
    int DISLIKE = 22;
    int THUMBS_UP = 23;
    int THUMBS_DOWN = 24;
    int BLOCK = 25;
    int SHARE = 26;
    int SKIP = 27;
    int VIEW = 28;
    int REPLY = 29;
    int MORE = 30;
    int BIND = 51;
    int UNBIND = 52;
}
