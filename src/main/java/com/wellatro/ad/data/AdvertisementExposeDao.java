/*
 * Maps AdvertisementExpose objects to the ADVERTISEMENT_EXPOSE SQLite table through greenDAO's
 * AbstractDao, keyed by the Long colId. Several places use the same field order: colId, aid,
 * expireTime, remainingViewNum. These are the Properties indices, the columns in createTable, the
 * bind positions and the cursor offsets, so changing one means changing all. An insert with a null
 * colId lets SQLite assign the key, and updateKeyAfterInsert writes that key back into the entity.
 */
package com.wellatro.ad.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AdvertisementExposeDao extends AbstractDao<AdvertisementExpose, Long> {

    public static final String TABLENAME = "ADVERTISEMENT_EXPOSE";

    /**
     * Properties of entity AdvertisementExpose.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index and the fourth marks the primary key; the indices
         * match the cursor offsets read in readEntity.
         */
        public final static Property ColId = new Property(0, Long.class, "colId", true, "COL_ID");
        public final static Property Aid = new Property(1, long.class, "aid", false, "AID");
        public final static Property ExpireTime = new Property(2, long.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property RemainingViewNum = new Property(3, int.class, "remainingViewNum", false, "REMAINING_VIEW_NUM");
    }


    public AdvertisementExposeDao(DaoConfig config) {
        super(config);
    }
    
    public AdvertisementExposeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on an existing database does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADVERTISEMENT_EXPOSE\" (" +
                "\"COL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: colId
                "\"AID\" INTEGER NOT NULL ," + // 1: aid
                "\"EXPIRE_TIME\" INTEGER NOT NULL ," + // 2: expireTime
                "\"REMAINING_VIEW_NUM\" INTEGER NOT NULL );"); // 3: remainingViewNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVERTISEMENT_EXPOSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdvertisementExpose entity) {
        // Clears earlier bindings first because the statement is reused; otherwise a null colId
        // would keep the previous entity's key.
        stmt.clearBindings();
 
        Long colId = entity.getColId();
        if (colId != null) {
            // Bind positions are 1-based, unlike the 0-based cursor offsets below. A null colId is
            // left unbound, and so NULL, letting AUTOINCREMENT assign the key.
            stmt.bindLong(1, colId);
        }
        stmt.bindLong(2, entity.getAid());
        stmt.bindLong(3, entity.getExpireTime());
        stmt.bindLong(4, entity.getRemainingViewNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdvertisementExpose entity) {
        // Same binding for the platform SQLiteStatement as for greenDAO's DatabaseStatement; the
        // two methods must stay identical.
        stmt.clearBindings();
 
        Long colId = entity.getColId();
        if (colId != null) {
            stmt.bindLong(1, colId);
        }
        stmt.bindLong(2, entity.getAid());
        stmt.bindLong(3, entity.getExpireTime());
        stmt.bindLong(4, entity.getRemainingViewNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AdvertisementExpose readEntity(Cursor cursor, int offset) {
        // The key column may be NULL and then gives a null colId. The other three columns are NOT
        // NULL in the schema and are read directly.
        AdvertisementExpose entity = new AdvertisementExpose(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // colId
            cursor.getLong(offset + 1), // aid
            cursor.getLong(offset + 2), // expireTime
            cursor.getInt(offset + 3) // remainingViewNum
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AdvertisementExpose entity, int offset) {
        // Fills an existing object in place instead of allocating a new one, using the same
        // offsets as above.
        entity.setColId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAid(cursor.getLong(offset + 1));
        entity.setExpireTime(cursor.getLong(offset + 2));
        entity.setRemainingViewNum(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AdvertisementExpose entity, long rowId) {
        // Stores the SQLite row id as colId, so a later update or delete of the same object finds
        // its row.
        entity.setColId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AdvertisementExpose entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getColId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AdvertisementExpose entity) {
        // True once the entity carries a colId, as it does after an insert or a load.
        return entity.getColId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows to be updated in place by key.
        return true;
    }
    
}
