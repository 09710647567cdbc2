package com.wellatro.news.report.protoc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * EntityType type is used to describe the subject (e.g. Channel, Doc) of a
 passive Action.
 */

@Retention(RetentionPolicy.SOURCE)
public @interface EntityType {
    /**
     * Values are compile-time constants inlined into callers. 13 and 14 have no name here, and
     * existing numbers must not change.
     */
    int APP = 0;
    int DOC = 1;
    int CHANNEL = 2;
    int CHANNEL_GROUP = 3;
    // Entity is word
    int WORD = 4;
    int COMMENT = 5;
     // User
    int USER = 6;
    // ad
    int AD = 7;
    // splash
    int SPLASH = 8;
    // h5 page
    int H5PAGE = 9;
    // url
    int URL = 10;
    // SocialMedia
    int SOCIAL_MEDIA = 11;
    // Widget
    int WIDGET = 12;
    // Audio
    int AUDIO = 15;
    int CHANNEL_CATEGORY = 16;

    int GIF = 17;

    int GROUP = 18;

    int IMAGE = 19;

    int VIDEO = 20;

    int COMMENT_DETAILS=21;

}
