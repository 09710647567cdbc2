package com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MIGU_MOVIE_HISTORY".
 */
public class MiguMovieHistoryDao extends AbstractDao<MiguMovieHistory, String> {

    public static final String TABLENAME = "MIGU_MOVIE_HISTORY";

    public static class Properties {
        public final static Property DocId = new Property(0, String.class, "docId", true, "DOC_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property H5Url = new Property(4, String.class, "h5Url", false, "H5_URL");
        public final static Property VideoPlayType = new Property(5, int.class, "videoPlayType", false, "VIDEO_PLAY_TYPE");
        public final static Property Favorite = new Property(6, boolean.class, "favorite", false, "FAVORITE");
        public final static Property Timestamp = new Property(7, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Ext1 = new Property(8, String.class, "ext1", false, "EXT1");
        public final static Property Ext2 = new Property(9, String.class, "ext2", false, "EXT2");
    }

    public MiguMovieHistoryDao(DaoConfig config) {
        super(config);
    }

    public MiguMovieHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MIGU_MOVIE_HISTORY\" (" + //
                "\"DOC_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: docId
                "\"TITLE\" TEXT," + // 1: title
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"IMAGE\" TEXT," + // 3: image
                "\"H5_URL\" TEXT," + // 4: h5Url
                "\"VIDEO_PLAY_TYPE\" INTEGER NOT NULL," + // 5: videoPlayType
                "\"FAVORITE\" INTEGER NOT NULL," + // 6: favorite
                "\"TIMESTAMP\" INTEGER NOT NULL," + // 7: timestamp
                "\"EXT1\" TEXT," + // 8: ext1
                "\"EXT2\" TEXT );"); // 9: ext2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MIGU_MOVIE_HISTORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MiguMovieHistory entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getDocId());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
        String h5Url = entity.getH5Url();
        if (h5Url != null) {
            stmt.bindString(5, h5Url);
        }
        stmt.bindLong(6, entity.getVideoPlayType());
        stmt.bindLong(7, entity.getFavorite() ? 1L : 0L);
        stmt.bindLong(8, entity.getTimestamp());
        String ext1 = entity.getExt1();
        if (ext1 != null) {
            stmt.bindString(9, ext1);
        }
        String ext2 = entity.getExt2();
        if (ext2 != null) {
            stmt.bindString(10, ext2);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MiguMovieHistory entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getDocId());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
        String h5Url = entity.getH5Url();
        if (h5Url != null) {
            stmt.bindString(5, h5Url);
        }
        stmt.bindLong(6, entity.getVideoPlayType());
        stmt.bindLong(7, entity.getFavorite() ? 1L : 0L);
        stmt.bindLong(8, entity.getTimestamp());
        String ext1 = entity.getExt1();
        if (ext1 != null) {
            stmt.bindString(9, ext1);
        }
        String ext2 = entity.getExt2();
        if (ext2 != null) {
            stmt.bindString(10, ext2);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }

    @Override
    public MiguMovieHistory readEntity(Cursor cursor, int offset) {
        return new MiguMovieHistory(
            cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.getInt(offset + 5),
            cursor.getShort(offset + 6) != 0,
            cursor.getLong(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    public void readEntity(Cursor cursor, MiguMovieHistory entity, int offset) {
        entity.setDocId(cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setH5Url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideoPlayType(cursor.getInt(offset + 5));
        entity.setFavorite(cursor.getShort(offset + 6) != 0);
        entity.setTimestamp(cursor.getLong(offset + 7));
        entity.setExt1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExt2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final String updateKeyAfterInsert(MiguMovieHistory entity, long rowId) {
        return entity.getDocId();
    }

    @Override
    public String getKey(MiguMovieHistory entity) {
        return entity != null ? entity.getDocId() : null;
    }

    @Override
    public boolean hasKey(MiguMovieHistory entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
