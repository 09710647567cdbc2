/*
 * Tags where a guest login was started. Each constant carries a position string, which toString
 * prefixes with "position= ". COOKIE_POSITION reuses the string of
 * NormalLoginPosition.COOKIE_FRFRESH, so both report the same value.
 */
package com.wellatro.news.ui.guide;

public enum GuestLoginPosition {
    APPLICATION("application"),
    DEEPLINK("deeplink"),
    USEGUIDE("userGuide"),
    NEWS_ACTIVITY("newsActivity"),
    COOKIE_POSITION(NormalLoginPosition.COOKIE_FRFRESH.position),
    OPPO_PUSH("oppo_push"),
    SEARCH_ACTIVITY("searPageActivity"),
    YD_APP_PROVIDER("ydAppProvider"),
    YD_SURPRISE("wellatroSurprise"),
    EXPORT_WEB_VIEW_ACTIVITY("ExportWebViewActivity"),
    NAVI_PFOFIEL_LINE_LAYOUT("naviprofilelinelayout"),
    ;

    public final String position;

    GuestLoginPosition(String position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "position= " + position;
    }

    public String getPosition() {
        return position;
    }
}
