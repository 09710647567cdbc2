/*
 * Answers the update-item query from the database through DBAdapter.queryMagazineUpdateBook,
 * passing maxCount straight through; the stored fetcher plays no part in the query.
 */
package app.chapterlist;

import com.torbedor.iReader.DB.DBAdapter;

import java.util.ArrayList;

class UpdateItemSourceImpl implements UpdateItemSource {

    final MagazineUpdateFetcher fetcher;

    UpdateItemSourceImpl(MagazineUpdateFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public ArrayList<UpdateItem> queryUpdateItems(int maxCount) {
        DBAdapter adapter = DBAdapter.getInstance();
        return adapter.queryMagazineUpdateBook(maxCount);
    }
}
