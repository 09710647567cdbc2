package com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MIGU_CHANNEL_HISTORY".
 */
public class MiguChannelHistoryDao extends AbstractDao<MiguChannelHistory, String> {

    public static final String TABLENAME = "MIGU_CHANNEL_HISTORY";

    public static class Properties {
        public final static Property PrdCount = new Property(0, String.class, "prdCount", true, "PRD_COUNT");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property H5Url = new Property(2, String.class, "h5Url", false, "H5_URL");
        public final static Property VideoPlayType = new Property(3, String.class, "videoPlayType", false, "VIDEO_PLAY_TYPE");
        public final static Property Image = new Property(4, String.class, "image", false, "IMAGE");
        public final static Property Favorite = new Property(5, boolean.class, "favorite", false, "FAVORITE");
        public final static Property Timestamp = new Property(6, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Ext1 = new Property(7, String.class, "ext1", false, "EXT1");
        public final static Property Ext2 = new Property(8, String.class, "ext2", false, "EXT2");
    }

    public MiguChannelHistoryDao(DaoConfig config) {
        super(config);
    }

    public MiguChannelHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MIGU_CHANNEL_HISTORY\" (" + //
                "\"PRD_COUNT\" TEXT PRIMARY KEY NOT NULL," + // 0: prdCount
                "\"TITLE\" TEXT," + // 1: title
                "\"H5_URL\" TEXT," + // 2: h5Url
                "\"VIDEO_PLAY_TYPE\" TEXT," + // 3: videoPlayType
                "\"IMAGE\" TEXT," + // 4: image
                "\"FAVORITE\" INTEGER NOT NULL," + // 5: favorite
                "\"TIMESTAMP\" INTEGER NOT NULL," + // 6: timestamp
                "\"EXT1\" TEXT," + // 7: ext1
                "\"EXT2\" TEXT );"); // 8: ext2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MIGU_CHANNEL_HISTORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MiguChannelHistory entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getPrdCount());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String h5Url = entity.getH5Url();
        if (h5Url != null) {
            stmt.bindString(3, h5Url);
        }
        String videoPlayType = entity.getVideoPlayType();
        if (videoPlayType != null) {
            stmt.bindString(4, videoPlayType);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
        stmt.bindLong(6, entity.getFavorite() ? 1L : 0L);
        stmt.bindLong(7, entity.getTimestamp());
        String ext1 = entity.getExt1();
        if (ext1 != null) {
            stmt.bindString(8, ext1);
        }
        String ext2 = entity.getExt2();
        if (ext2 != null) {
            stmt.bindString(9, ext2);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MiguChannelHistory entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getPrdCount());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String h5Url = entity.getH5Url();
        if (h5Url != null) {
            stmt.bindString(3, h5Url);
        }
        String videoPlayType = entity.getVideoPlayType();
        if (videoPlayType != null) {
            stmt.bindString(4, videoPlayType);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
        stmt.bindLong(6, entity.getFavorite() ? 1L : 0L);
        stmt.bindLong(7, entity.getTimestamp());
        String ext1 = entity.getExt1();
        if (ext1 != null) {
            stmt.bindString(8, ext1);
        }
        String ext2 = entity.getExt2();
        if (ext2 != null) {
            stmt.bindString(9, ext2);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }

    @Override
    public MiguChannelHistory readEntity(Cursor cursor, int offset) {
        return new MiguChannelHistory(
            cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.getShort(offset + 5) != 0,
            cursor.getLong(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    public void readEntity(Cursor cursor, MiguChannelHistory entity, int offset) {
        entity.setPrdCount(cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setH5Url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoPlayType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFavorite(cursor.getShort(offset + 5) != 0);
        entity.setTimestamp(cursor.getLong(offset + 6));
        entity.setExt1(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExt2(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final String updateKeyAfterInsert(MiguChannelHistory entity, long rowId) {
        return entity.getPrdCount();
    }

    @Override
    public String getKey(MiguChannelHistory entity) {
        return entity != null ? entity.getPrdCount() : null;
    }

    @Override
    public boolean hasKey(MiguChannelHistory entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
