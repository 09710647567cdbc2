/*
 * String ids for the bottom tabs, each the value of one BottomTabType constant;
 * BottomTabType.fromString matches incoming text against these by exact, case-sensitive equality,
 * so editing one changes which input maps to that tab.
 */
package com.wellatro.news.ui.navibar.homebottom;

//Tab type
public class BottomTabConstant {
    public static final String HOME_PAGE_ID = "shouye";
    public static final String VIDEO_ID = "shipin";
    public static final String FOLLOW_ID = "guanzhu";
    public static final String SHORT_VIDEO_ID = "xiaoshipin";
    public static final String THEME_ID = "zhuti"; // 发现
    public static final String YOU_LIAO_ID = "youliao"; //有料
    public static final String PROFILE_ID = "wode"; //我的
    public static final String ID_REBOOT = "reboot";

    public static final String ID_NOVEL = "novel";
    public static final String ID_FM = "diantai";
    public static final String ID_TV = "tv";
}
