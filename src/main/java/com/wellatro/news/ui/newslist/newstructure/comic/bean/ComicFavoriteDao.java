package com.wellatro.news.ui.newslist.newstructure.comic.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMIC_FAVORITE".
 */
public class ComicFavoriteDao extends AbstractDao<ComicFavorite, String> {

    public static final String TABLENAME = "COMIC_FAVORITE";

    /**
     * Properties of entity ComicFavorite.
     */
    public static class Properties {
        public final static Property AlbumId = new Property(0, String.class, "albumId", true, "ALBUM_ID");
        public final static Property Favorite_time = new Property(1, long.class, "favorite_time", false, "FAVORITE_TIME");
    }

    public ComicFavoriteDao(DaoConfig config) {
        super(config);
    }

    public ComicFavoriteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMIC_FAVORITE\" (" + //
                "\"ALBUM_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: albumId
                "\"FAVORITE_TIME\" INTEGER NOT NULL );"); // 1: favorite_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMIC_FAVORITE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ComicFavorite entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getAlbumId());
        stmt.bindLong(2, entity.getFavorite_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ComicFavorite entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getAlbumId());
        stmt.bindLong(2, entity.getFavorite_time());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }

    @Override
    public ComicFavorite readEntity(Cursor cursor, int offset) {
        return new ComicFavorite(cursor.getString(offset + 0), cursor.getLong(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, ComicFavorite entity, int offset) {
        entity.setAlbumId(cursor.getString(offset + 0));
        entity.setFavorite_time(cursor.getLong(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(ComicFavorite entity, long rowId) {
        return entity.getAlbumId();
    }

    @Override
    public String getKey(ComicFavorite entity) {
        return entity != null ? entity.getAlbumId() : null;
    }

    @Override
    public boolean hasKey(ComicFavorite entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
