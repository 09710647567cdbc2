/*
 * Stores favorited articles in two tables obtained from HipuDBUtil: jokes go in joke_favorite with
 * an extra summary column, and everything else goes in favorite_docs. Saving uses replace, so a
 * row that conflicts with an existing one overwrites it, and removal deletes by docid. Reads go
 * through readFavoriteNews, which returns a cursor filtered by search words and sorted by
 * createTime. readFavoriteNewsList pages that cursor into News objects via
 * readFavoriteNewsItemFromCursor. The table is chosen by Card.isJoke on a display type, by
 * ContentCard.isJoke, or by whether the card is a JokeCard, depending on the method.
 */
package com.wellatro.news.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.FavoriteNews;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.util.TimeUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class FavoriteDBUtil {
    /**
     * Both projections share their first eleven positions, which readFavoriteNewsItemFromCursor
     * reads by index; only the joke projection has summary at index 11, while in the normal one
     * that slot holds createTime.
     */
    private static final String[] FAVORITE_QUERY_COLUMNS = {"docid", "title", "date", "source", "image", "comment_count", "like_count", "is_like", "dtype", "mediaType", "url", "createTime", "contentType", "_id"};
    private static final String[] JOKE_FAVORITE_QUERY_COLUMNS = {"docid", "title", "date", "source", "image", "comment_count", "like_count", "is_like", "dtype", "mediaType", "url", "summary", "createTime", "contentType", "_id"};

    private FavoriteDBUtil() {

    }

    /**
     * Each delete catches its own SQLiteException, so such a failure on the normal table does not
     * stop the joke table from being cleared.
     */
    public static void clearAllFavoriteDocs() {
        clearAllNormalFavoriteDocs();
        clearAllJokeFavoriteDocs();
    }

    public static void clearAllNormalFavoriteDocs() {
        SQLiteDatabase db = HipuDBUtil.getWritableDatabase();
        if (db == null) {
            return;
        }

        try {
            db.execSQL("delete from " + "favorite_docs");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public static void clearAllJokeFavoriteDocs() {
        SQLiteDatabase db = HipuDBUtil.getWritableDatabase();
        if (db == null) {
            return;
        }
        try {
            db.execSQL("delete from " + "joke_favorite");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts by selecting every row of the table chosen by displayType and taking the cursor's row
     * count; the cursor is closed before returning.
     */
    public static int countDocs(int displayType) {
        String countQuery = "SELECT  * FROM ";
        if (Card.isJoke(displayType)) {
            countQuery += "joke_favorite";
        } else {
            countQuery += "favorite_docs";
        }
        SQLiteDatabase db = HipuDBUtil.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    public static void saveFavoriteDoc(Card card) {
        if (card == null) {
            return;
        }
        SQLiteDatabase db = HipuDBUtil.getWritableDatabase();
        if (db == null) {
            return;
        }
        // ContentCard subclasses also carry source, mediaType and displayType, and go to
        // joke_favorite with summary when isJoke() is true. Any other Card is written to
        // favorite_docs without those fields. replace inserts, or overwrites a row on a constraint
        // conflict, and createTime is always set to the current time.
        if (ContentCard.class.isAssignableFrom(card.getClass())) {
            ContentCard contentCard = (ContentCard) card;
            boolean mbIsNewJoke = false;
            if (contentCard.isJoke()) {
                mbIsNewJoke = true;
            }

            ContentValues values = new ContentValues();
            values.put("docid", contentCard.id);
            values.put("title", contentCard.title);
            values.put("comment_count", contentCard.commentCount);
            values.put("date", contentCard.date);
            values.put("source", contentCard.source);
            values.put("image", contentCard.image);
            values.put("like_count", contentCard.likeCount);
            values.put("is_like", contentCard.isLike);
            values.put("createTime", TimeUtil.getCurrentTimeString());
            values.put("mediaType", contentCard.mediaType);
            values.put("url", contentCard.url);
            values.put("dtype", contentCard.displayType);
            // here I use single item insert.
            if (mbIsNewJoke) {
                values.put("summary", contentCard.summary);
                db.replace("joke_favorite", null, values);
            } else {
                db.replace("favorite_docs", null, values);
            }
        } else {
            ContentValues values = new ContentValues();
            values.put("docid", card.id);
            values.put("title", card.title);
            values.put("comment_count", card.commentCount);
            values.put("date", card.date);
            values.put("image", card.image);
            values.put("like_count", card.likeCount);
            values.put("is_like", card.isLike);
            values.put("createTime", TimeUtil.getCurrentTimeString());
            values.put("url", card.url);
            db.replace("favorite_docs", null, values);
        }


    }

    /**
     * The table is picked by whether the card is a JokeCard rather than by isJoke(); the row is
     * matched on docid bound as an argument, and errors are printed and swallowed.
     */
    public static void removeFavoriteDoc(@NonNull Card card) {
        SQLiteDatabase db = HipuDBUtil.getWritableDatabase();
        if (db == null) {
            return;
        }
        String tableName;
        if (card instanceof JokeCard) {
            tableName = "joke_favorite";
        } else {
            tableName = "favorite_docs";
        }
        String sql = String.format("delete from %s where %s = ?", tableName, "docid");
        try {
            db.execSQL(sql, new Object[]{card.id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same delete as above for callers that only hold the document id; isJoke selects
     * joke_favorite.
     */
    public static void removeFavoriteDoc(@NonNull String docId, boolean isJoke) {
        SQLiteDatabase db = HipuDBUtil.getWritableDatabase();
        if (db == null) {
            return;
        }
        String tableName;
        if (isJoke) {
            tableName = "joke_favorite";
        } else {
            tableName = "favorite_docs";
        }
        String sql = String.format("delete from %s where %s = ?", tableName, "docid");
        try {
            db.execSQL(sql, new Object[]{docId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an AND of LIKE clauses, one per space-separated word, on summary for jokes and on
     * title otherwise. For example "foo  bar" splits into foo, an empty piece that is dropped, and
     * bar, giving "title LIKE ? AND title LIKE ?" with "%foo%" and "%bar%". A null, empty or
     * all-space matcher returns every row. Rows come newest first by createTime, and the caller
     * must close the cursor.
     */
    public static Cursor readFavoriteNews(String strMather, int displayType) {
        SQLiteDatabase db = HipuDBUtil.getReadableDatabase();
        if (db == null) {
            return null;
        }

        String[] queryColumns;
        if (Card.isJoke(displayType)) {
            queryColumns = JOKE_FAVORITE_QUERY_COLUMNS;
        } else {
            queryColumns = FAVORITE_QUERY_COLUMNS;
        }

        String selectString = null;
        String[] selectParam = null;
        if (strMather != null && !"".equals(strMather)) {
            String[] split = TextUtils.split(strMather, " ");
            List<String> splitList = new ArrayList<String>();
            for (int i = 0; i < split.length; i++) {
                String ms = split[i].trim();
                if (!"".equals(ms)) {
                    splitList.add(ms);
                }
            }
            if (!splitList.isEmpty()) {
                StringBuilder queryBuilder = new StringBuilder();
                List<String> selectArgumentList = new ArrayList<String>();
                for (int i = 0; i < splitList.size(); i++) {
                    String clause = null;
                    // Only the last clause omits the trailing AND, so the joined selection stays
                    // valid SQL.
                    if (i != splitList.size() - 1) {
                        if (Card.isJoke(displayType)) {
                            clause = "summary LIKE ? AND ";
                        } else {
                            clause = "title LIKE ? AND ";
                        }
                    } else {
                        if (Card.isJoke(displayType)) {
                            clause = "summary LIKE ?";
                        } else {
                            clause = "title LIKE ?";
                        }
                    }
                    queryBuilder.append(clause);
                    String arg = "%" + splitList.get(i) + "%";
                    selectArgumentList.add(arg);
                }
                selectString = queryBuilder.toString();

                selectParam = new String[selectArgumentList.size()];
                selectArgumentList.toArray(selectParam);
            }
        }
        String order_by = "createTime DESC";
        Cursor cSor;
        if (Card.isJoke(displayType)) {
            cSor = db.query("joke_favorite", queryColumns, selectString, selectParam,
                    null, null, order_by);
        } else {
            cSor = db.query("favorite_docs", queryColumns, selectString, selectParam,
                    null, null, order_by);
        }


        return cSor;
    }

    /**
     * Pages through the full query result in memory: rows before offsetDbNum are skipped and at
     * most totalnum rows after them are kept. For example, offset 10 and total 20 return rows 10
     * through 29 when that many exist. The cursor is closed on every path where it is open, and an
     * empty list comes back when nothing is available.
     */
    public static ArrayList<Card> readFavoriteNewsList(String str_matcher,
                                                       int offsetDbNum, int totalnum, int displayType) {
        Cursor cSor = readFavoriteNews(str_matcher, displayType);
        ArrayList<Card> resultList = new ArrayList<Card>();
        if (cSor == null) {
            return resultList;
        }
        if (cSor.isClosed()) {
            return resultList;
        }

        if (!cSor.moveToFirst()) {
            cSor.close();
            return resultList;
        }

        int i = 0;
        while (!cSor.isAfterLast() && resultList.size() < totalnum) {
            if (i >= offsetDbNum) {
                News item = readFavoriteNewsItemFromCursor(cSor);
                resultList.add(item);
            }

            cSor.moveToNext();
            i++;
        }

        cSor.close();
        return resultList;
    }

    /**
     * Fields are read by position and work with either favorite projection; the caller must have
     * moved the cursor onto a row, otherwise null is returned.
     */
    @Nullable
    public static News readFavoriteNewsItemFromCursor(Cursor cursor) {
        if (cursor == null || cursor.isAfterLast() || cursor.isBeforeFirst()) {
            return null;
        }

        News item;
        item = new News();
        item.id = cursor.getString(0);
        item.title = cursor.getString(1);
        item.date = cursor.getString(2);
        item.source = cursor.getString(3);
        item.image = cursor.getString(4);
        item.commentCount = cursor.getInt(5);
        item.likeCount = cursor.getInt(6);
        item.isLike = cursor.getInt(7) == 1;
        item.displayType = cursor.getInt(8);
        item.mediaType = cursor.getInt(9);
        item.url = cursor.getString(10);
        if (item.isJoke()) {
            // summary 只在 joke 收藏表的查询列中
            item.summary = cursor.getString(11);
        }
        if (cursor.getColumnCount() > 18) {
            item.weMediaPlusV = cursor.getInt(18);
        }
        // Non-joke display types other than 0, 6, 20, 21, 22 and 23 are folded to 1, so a stored
        // dtype of 5 comes back as 1; jokes keep their stored type.
        if (!item.isJoke() && item.displayType != 20 && item.displayType != 0 &&
                item.displayType != 6 && item.displayType != 21 &&
                item.displayType != 23 && item.displayType != 22) {
            item.displayType = 1;
        }

        return item;
    }

    /**
     * Writes the whole list in one transaction: if the loop throws, setTransactionSuccessful is
     * skipped and endTransaction rolls every row back. Unlike saveFavoriteDoc, createTime comes
     * from each item, so readFavoriteNews orders these rows by their stored times.
     */
    public static void saveFavoriteNewsList(LinkedList<FavoriteNews> list) {
        SQLiteDatabase db = HipuDBUtil.getWritableDatabase();
        if (db == null) {
            return;
        }

        db.beginTransaction();
        try {

            for (int i = 0; i < list.size(); i++) {
                FavoriteNews item = list.get(i);

                ContentValues values = new ContentValues();
                values.put("docid", item.id);
                values.put("title", item.title);
                values.put("comment_count", item.commentCount);
                values.put("date", item.date);
                values.put("source", item.source);
                values.put("image", item.image);
                values.put("like_count", item.likeCount);
                values.put("is_like", item.isLike);
                values.put("createTime", item.createTime);
                values.put("mediaType", item.mediaType);
                values.put("url", item.url);
                values.put("dtype", item.displayType);

                if (item.isJoke()) {
                    values.put("summary", item.summary);
                    db.replace("joke_favorite", null, values);
                } else {
                    db.replace("favorite_docs", null, values);
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * favorite_docs is checked for every card, and joke_favorite only for JokeCard instances. The
     * first cursor is closed before the variable is reused, and finally closes whichever cursor is
     * still open. Any query error is reported as not favorited.
     */
    public static boolean hasFavoriteDoc(Card card) {
        boolean hasDoc = false;
        SQLiteDatabase db = HipuDBUtil.getReadableDatabase();
        if (db == null) {
            return false;
        }

        Cursor c = null;
        try {
            String query = "docid=?";
            c = db.query("favorite_docs", new String[]{"docid"}, query,
                    new String[]{card.id}, null, null, null);
            if (c != null && c.moveToFirst()) {
                return true;
            }
            if (c != null) {
                c.close();
            }
            if (card instanceof JokeCard) {
                c = db.query("joke_favorite", new String[]{"docid"}, query,
                        new String[]{card.id}, null, null, null);
                if (c != null) {
                    hasDoc = c.moveToFirst();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return hasDoc;
    }
}
