package com.wellatro.ad.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps FloatingAdExposeRecord rows to the FLOATING_AD_EXPOSE_RECORD table. The Properties ordinals, the CREATE TABLE
 * list, both bindValues methods and readEntity follow the same column order.
 */
public class FloatingAdExposeRecordDao extends AbstractDao<FloatingAdExposeRecord, Long> {

    public static final String TABLENAME = "FLOATING_AD_EXPOSE_RECORD";

    /**
     * Properties of entity FloatingAdExposeRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Aid = new Property(1, Long.class, "aid", false, "AID");
        public final static Property Tid = new Property(2, String.class, "tid", false, "TID");
        public final static Property ExposeTime = new Property(3, long.class, "exposeTime", false, "EXPOSE_TIME");
    }

    public FloatingAdExposeRecordDao(DaoConfig config) {
        super(config);
    }

    public FloatingAdExposeRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FLOATING_AD_EXPOSE_RECORD\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AID\" INTEGER," + // 1: aid
                "\"TID\" TEXT," + // 2: tid
                "\"EXPOSE_TIME\" INTEGER NOT NULL );"); // 3: exposeTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLOATING_AD_EXPOSE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FloatingAdExposeRecord entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long aid = entity.getAid();
        if (aid != null) {
            stmt.bindLong(2, aid);
        }
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(3, tid);
        }
        stmt.bindLong(4, entity.getExposeTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FloatingAdExposeRecord entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long aid = entity.getAid();
        if (aid != null) {
            stmt.bindLong(2, aid);
        }
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(3, tid);
        }
        stmt.bindLong(4, entity.getExposeTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FloatingAdExposeRecord readEntity(Cursor cursor, int offset) {
        FloatingAdExposeRecord entity = new FloatingAdExposeRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FloatingAdExposeRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExposeTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(FloatingAdExposeRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FloatingAdExposeRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FloatingAdExposeRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
