/*
 * Builds analytics events for the reading page's bookmark, note and catalog panel and hands them
 * to Util as either a click or a show event.
 */
package app.reader;

import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.tools.Util;

public class CatalogEvents {
    public static void reportCatalogClick(String pageKey) {
        // Click events always report the catalog block with result type down.
        EventMapData data = new EventMapData();
        data.page_type = "read_note";
        data.page_name = "阅读页目录想法";
        data.page_key = pageKey;
        data.cli_res_type = "down";
        data.block_type = "catalog";
        data.block_name = "目录";
        Util.clickEvent(data);
    }

    public static void reportBlockShow(String pageKey, int mPageNum) {
        //childpage(0:书签、１:想法、2:目录)
        String blockType = "catalog";
        String blockName = "目录";

        // Any value other than 0 or 1, including 2, keeps the catalog type; for example, 1 gives
        // note.
        if (mPageNum == 0) {
            blockType = "mark";
            blockName = "书签";
        } else if (mPageNum == 1) {
            blockType = "note";
            blockName = "想法";
        }

        EventMapData data = new EventMapData();
        data.page_type = "read_note";
        data.page_name = "阅读页目录想法";
        data.page_key = pageKey;
        data.cli_res_type = "show";
        data.block_type = blockType;
        data.block_name = blockName;
        Util.showEvent(data);
    }
}
