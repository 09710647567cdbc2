/*
 * Maps HybridAdLocalImage entities to rows of the four-column HYBRID_AD_LOCAL_IMAGE table through
 * greenDAO's AbstractDao. The base class calls bindValues when writing, readKey and readEntity
 * when reading a cursor, and updateKeyAfterInsert once SQLite has assigned a key. Column positions
 * must agree in four places: the Properties ordinals, the column order in createTable, the 1-based
 * bind indexes, and the 0-based cursor offsets.
 */
package com.wellatro.ad.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HybridAdLocalImageDao extends AbstractDao<HybridAdLocalImage, Long> {

    public static final String TABLENAME = "HYBRID_AD_LOCAL_IMAGE";

    public static class Properties {
        /**
         * The true flag marks COL_ID as the primary key; ordinals 0 to 3 are also the cursor
         * offsets that readEntity adds to its offset argument.
         */
        public final static Property ColId = new Property(0, Long.class, "colId", true, "COL_ID");
        public final static Property ImageUrl = new Property(1, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property LocalFilePath = new Property(2, String.class, "localFilePath", false, "LOCAL_FILE_PATH");
        /**
         * Typed as primitive long, which is why END_TIME is NOT NULL and is always bound and read
         * without a null check.
         */
        public final static Property EndTime = new Property(3, long.class, "endTime", false, "END_TIME");
    };


    public HybridAdLocalImageDao(DaoConfig config) {
        super(config);
    }
    
    public HybridAdLocalImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COL_ID is INTEGER PRIMARY KEY, so an insert that leaves it unbound gets a new key from
        // SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"HYBRID_AD_LOCAL_IMAGE\" (" +
                "\"COL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: colId
                "\"IMAGE_URL\" TEXT," + // 1: imageUrl
                "\"LOCAL_FILE_PATH\" TEXT," + // 2: localFilePath
                "\"END_TIME\" INTEGER NOT NULL );"); // 3: endTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HYBRID_AD_LOCAL_IMAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HybridAdLocalImage entity) {
        // Statements can be reused, and a null field leaves its slot unbound, so clearing first
        // makes a skipped slot NULL instead of holding the previous entity's value.
        stmt.clearBindings();
 
        Long colId = entity.getColId();
        // A null colId leaves slot 1 NULL, which lets an insert take a fresh key.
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
    protected final void bindValues(SQLiteStatement stmt, HybridAdLocalImage entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // must stay in step.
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
        // offset is where this entity's columns start in the cursor, and column 0 is the key, so a
        // NULL key comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HybridAdLocalImage readEntity(Cursor cursor, int offset) {
        // Constructor arguments are positional in column order 0 to 3.
        HybridAdLocalImage entity = new HybridAdLocalImage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // colId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imageUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localFilePath
            cursor.getLong(offset + 3) // endTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HybridAdLocalImage entity, int offset) {
        // Refills an existing instance in place instead of allocating a new one.
        entity.setColId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImageUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndTime(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HybridAdLocalImage entity, long rowId) {
        // The rowid SQLite returns is the COL_ID value, so it is written back and the entity is
        // keyed from then on.
        entity.setColId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HybridAdLocalImage entity) {
        if(entity != null) {
            return entity.getColId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HybridAdLocalImage entity) {
        // Unlike getKey, this dereferences entity, so the caller must pass a non-null entity.
        return entity.getColId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update calls that write changed fields back to an existing row.
        return true;
    }
    
}
