package com.wellatro.ad.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps PTRImageConfig rows to the PTRIMAGE_CONFIG table. The Properties ordinals, the CREATE TABLE
 * list, both bindValues methods and readEntity follow the same column order.
 */
public class PTRImageConfigDao extends AbstractDao<PTRImageConfig, Long> {

    public static final String TABLENAME = "PTRIMAGE_CONFIG";

    /**
     * Properties of entity PTRImageConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ImageUrl = new Property(1, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property ImageLocalPath = new Property(2, String.class, "imageLocalPath", false, "IMAGE_LOCAL_PATH");
        public final static Property ExpireTime = new Property(3, long.class, "expireTime", false, "EXPIRE_TIME");
    }

    public PTRImageConfigDao(DaoConfig config) {
        super(config);
    }

    public PTRImageConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PTRIMAGE_CONFIG\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IMAGE_URL\" TEXT," + // 1: imageUrl
                "\"IMAGE_LOCAL_PATH\" TEXT," + // 2: imageLocalPath
                "\"EXPIRE_TIME\" INTEGER NOT NULL );"); // 3: expireTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PTRIMAGE_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PTRImageConfig entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(2, imageUrl);
        }
        String imageLocalPath = entity.getImageLocalPath();
        if (imageLocalPath != null) {
            stmt.bindString(3, imageLocalPath);
        }
        stmt.bindLong(4, entity.getExpireTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PTRImageConfig entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(2, imageUrl);
        }
        String imageLocalPath = entity.getImageLocalPath();
        if (imageLocalPath != null) {
            stmt.bindString(3, imageLocalPath);
        }
        stmt.bindLong(4, entity.getExpireTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PTRImageConfig readEntity(Cursor cursor, int offset) {
        PTRImageConfig entity = new PTRImageConfig();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PTRImageConfig entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImageUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageLocalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExpireTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(PTRImageConfig entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PTRImageConfig entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PTRImageConfig entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
