package com.torbedor.iReader.Platform.Collection.behavior;

import java.util.Map;

/**
 * The reader's page events in the shape the behavior log keeps them (EventMapData): where they
 * happened (page type, name, key, block) and on what (resource type, name, id), sent through
 * BEvent.
 */
public final class BehaviorLogger {

    private BehaviorLogger() {
    }

    /** The Mine page was shown. */
    public static void onMineShow() {
        EventMapData data = new EventMapData();
        data.page_type = "mine";
        data.page_name = "我的";
        BEvent.showEvent(data, false, null);
    }

    /** A menu item of the Mine page was clicked. */
    public static void logMenuClick(String id, String title) {
        EventMapData data = new EventMapData();
        data.page_type = "mine";
        data.page_name = "我的";
        data.cli_res_type = "menu";
        data.cli_res_id = id;
        data.cli_res_name = title;
        BEvent.clickEvent(data, false, null);
    }

    /** A page (numbered from 1) of the reading settings was chosen in the book. */
    public static void onSettingPageSelected(String bookName, String bookId, String page) {
        EventMapData data = new EventMapData();
        data.page_type = "reading";
        data.page_name = bookName;
        data.page_key = bookId;
        data.cli_res_type = "setting";
        data.cli_res_pos = page;
        BEvent.clickEvent(data, false, null);
    }

    public static void logEvent(String pageType, String pageName, String pageKey, String resType) {
        logEventWithExtra(pageType, pageName, pageKey, resType, null, null, null, null, null);
    }

    public static void logEvent(String pageType, String pageName, String pageKey, String resType, String resName,
                                String blockType, String blockName, String resId) {
        logEventWithExtra(pageType, pageName, pageKey, resType, resName, blockType, blockName, resId, null);
    }

    /** A click on a page, with extra values. */
    public static void logEventWithExtra(String pageType, String pageName, String pageKey, String resType,
                                         String resName, String blockType, String blockName, String resId,
                                         Map<String, String> extra) {
        EventMapData data = new EventMapData();
        data.page_type = pageType;
        data.page_name = pageName;
        data.page_key = pageKey;
        data.cli_res_type = resType;
        data.cli_res_name = resName;
        data.block_type = blockType;
        data.block_name = blockName;
        data.cli_res_id = resId;
        data.ext = extra;
        BEvent.clickEvent(data, false, null);
    }

    /** The user's phone was bound to the account. */
    public static void logBindPhone() {
        EventMapData data = new EventMapData();
        data.page_type = "account";
        data.cli_res_type = "bind_phone";
        BEvent.clickEvent(data, false, null);
    }
}
