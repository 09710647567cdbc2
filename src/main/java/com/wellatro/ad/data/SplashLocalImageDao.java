package com.wellatro.ad.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps SplashLocalImage rows to the SPLASH_LOCAL_IMAGE table. The Properties ordinals, the CREATE TABLE
 * list, both bindValues methods and readEntity follow the same column order.
 */
public class SplashLocalImageDao extends AbstractDao<SplashLocalImage, Long> {

    public static final String TABLENAME = "SPLASH_LOCAL_IMAGE";

    /**
     * Properties of entity SplashLocalImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ColId = new Property(0, Long.class, "colId", true, "COL_ID");
        public final static Property ImageUrl = new Property(1, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property LocalFilePath = new Property(2, String.class, "localFilePath", false, "LOCAL_FILE_PATH");
        public final static Property EndTime = new Property(3, long.class, "endTime", false, "END_TIME");
    }

    public SplashLocalImageDao(DaoConfig config) {
        super(config);
    }

    public SplashLocalImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPLASH_LOCAL_IMAGE\" (" +
                "\"COL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: colId
                "\"IMAGE_URL\" TEXT," + // 1: imageUrl
                "\"LOCAL_FILE_PATH\" TEXT," + // 2: localFilePath
                "\"END_TIME\" INTEGER NOT NULL );"); // 3: endTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPLASH_LOCAL_IMAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SplashLocalImage entity) {
        stmt.clearBindings();
        Long colId = entity.getColId();
        if (colId != null) {
            stmt.bindLong(1, colId);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(2, imageUrl);
        }
        String localFilePath = entity.getLocalFilePath();
        if (localFilePath != null) {
            stmt.bindString(3, localFilePath);
        }
        stmt.bindLong(4, entity.getEndTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SplashLocalImage entity) {
        stmt.clearBindings();
        Long colId = entity.getColId();
        if (colId != null) {
            stmt.bindLong(1, colId);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(2, imageUrl);
        }
        String localFilePath = entity.getLocalFilePath();
        if (localFilePath != null) {
            stmt.bindString(3, localFilePath);
        }
        stmt.bindLong(4, entity.getEndTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SplashLocalImage readEntity(Cursor cursor, int offset) {
        SplashLocalImage entity = new SplashLocalImage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SplashLocalImage entity, int offset) {
        entity.setColId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImageUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(SplashLocalImage entity, long rowId) {
        entity.setColId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SplashLocalImage entity) {
        if (entity != null) {
            return entity.getColId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SplashLocalImage entity) {
        return entity.getColId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
