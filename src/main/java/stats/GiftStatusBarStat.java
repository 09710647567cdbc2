/*
 * Sends a click statistics event for the gift entry in the reading page's status bar; the caller
 * supplies the page key and name, and the page type, resource type and block fields are fixed.
 */
package stats;

import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.tools.Util;

public class GiftStatusBarStat {
    public static void reportClick(String page_key, String page_name) {
        EventMapData eventMapData = new EventMapData();
        eventMapData.page_type = "reading";
        eventMapData.page_name = page_name;
        eventMapData.page_key = page_key;
        eventMapData.cli_res_type = "In_gift";
        eventMapData.block_type = "status_bar";
        eventMapData.block_name = "状态栏";
        // The filled-in event is passed to Util.clickEvent; this method returns nothing and keeps
        // no state.
        Util.clickEvent(eventMapData);
    }
}
