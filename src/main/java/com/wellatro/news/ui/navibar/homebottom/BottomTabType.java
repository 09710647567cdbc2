/*
 * Lists the bottom tab kinds, each tied to one string id from BottomTabConstant, with NONE holding
 * an empty id and serving as the fallback. fromString turns an id sent as text into a constant by
 * scanning values() for an exact match. getValue gives the reverse mapping, which
 * getBottomTabApiIcons uses to join ids. Each isX helper compares against exactly one constant.
 */
package com.wellatro.news.ui.navibar.homebottom;

import com.wellatro.thor.util.TextUtils;

//Tab type
public enum BottomTabType {
    NONE(""),
    HOME_PAGE(BottomTabConstant.HOME_PAGE_ID),
    VIDEO(BottomTabConstant.VIDEO_ID),
    FOLLOW(BottomTabConstant.FOLLOW_ID),
    THEME(BottomTabConstant.THEME_ID), // 发现
    YOU_LIAO(BottomTabConstant.YOU_LIAO_ID), //有料
    PROFILE(BottomTabConstant.PROFILE_ID), //我的
    SHORT_VIDEO(BottomTabConstant.SHORT_VIDEO_ID),
    REBOOT(BottomTabConstant.ID_REBOOT),
    NOVEL(BottomTabConstant.ID_NOVEL),
    FM(BottomTabConstant.ID_FM),
    TV(BottomTabConstant.ID_TV);

    private final String value;

    BottomTabType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }


    public boolean isHomePage() {
        return equals(HOME_PAGE);
    }

    public boolean isVideo() {
        return equals(VIDEO);
    }

    public boolean isFollow() {
        return equals(FOLLOW);
    }

    public boolean isTheme() {
        return equals(THEME);
    }

    public boolean isFm() {
        return equals(FM);
    }

    public boolean isYouLiao() {
        return equals(YOU_LIAO);
    }

    public boolean isProfile() {
        return equals(PROFILE);
    }

    public boolean isShortVideo() {
        return equals(SHORT_VIDEO);
    }

    public boolean isTV() {
        return equals(TV);
    }

    /**
     * Null, empty or unknown text yields NONE, and the first match wins. For example,
     * BottomTabConstant.ID_FM gives FM, while "FM" gives NONE because the match is case-sensitive.
     */
    public static BottomTabType fromString(String str) {
        BottomTabType result = NONE;
        if (!TextUtils.isEmpty(str)) {
            BottomTabType[] list = BottomTabType.values();
            for (BottomTabType bottomTabType : list) {
                if (bottomTabType.getValue().equals(str)) {
                    result = bottomTabType;
                    break;
                }
            }
        }
        return result;
    }
}
