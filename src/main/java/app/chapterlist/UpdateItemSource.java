/*
 * Supplies the update items that MagazineUpdateChecker sends to the server.
 */
package app.chapterlist;

import java.util.ArrayList;

public interface UpdateItemSource {

    /**
     * 查询需要检查更新的书籍
     */
    public ArrayList<UpdateItem> queryUpdateItems(int maxCount);

}
