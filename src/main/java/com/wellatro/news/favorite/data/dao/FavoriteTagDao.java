/*
 * Maps the FavoriteTag link entity, which pairs a favorite id with a tag id for one user, to the
 * FAVORITE_TAG table for greenDAO. The table has no primary key, so the key type is Void and every
 * key method returns null or false. Rows can only be found or deleted through queries on their
 * columns. Nothing in the schema stops the same pairing from being stored twice.
 */
package com.wellatro.news.favorite.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FAVORITE_TAG".
 */
public class FavoriteTagDao extends AbstractDao<FavoriteTag, Void> {

    public static final String TABLENAME = "FAVORITE_TAG";

    /**
     * Properties of entity FavoriteTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match bind indexes 1 to 3 and cursor columns offset to offset + 2.
         */
        public final static Property UserId = new Property(0, long.class, "userId", false, "USER_ID");
        public final static Property FavoriteId = new Property(1, String.class, "favoriteId", false, "FAVORITE_ID");
        public final static Property TagId = new Property(2, String.class, "tagId", false, "TAG_ID");
    }


    public FavoriteTagDao(DaoConfig config) {
        super(config);
    }
    
    public FavoriteTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All three columns are NOT NULL, and none is a key or unique.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_TAG\" (" + //
                "\"USER_ID\" INTEGER NOT NULL ," + // 0: userId
                "\"FAVORITE_ID\" TEXT NOT NULL ," + // 1: favoriteId
                "\"TAG_ID\" TEXT NOT NULL );"); // 2: tagId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteTag entity) {
        stmt.clearBindings();
        // Every field is bound with no null check, so the entity must supply both strings for the
        // NOT NULL columns.
        stmt.bindLong(1, entity.getUserId());
        stmt.bindString(2, entity.getFavoriteId());
        stmt.bindString(3, entity.getTagId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteTag entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
        stmt.bindString(2, entity.getFavoriteId());
        stmt.bindString(3, entity.getTagId());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is no key to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public FavoriteTag readEntity(Cursor cursor, int offset) {
        FavoriteTag entity = new FavoriteTag( //
            cursor.getLong(offset + 0), // userId
            cursor.getString(offset + 1), // favoriteId
            cursor.getString(offset + 2) // tagId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FavoriteTag entity, int offset) {
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setFavoriteId(cursor.getString(offset + 1));
        entity.setTagId(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(FavoriteTag entity, long rowId) {
        // Without a key there is nothing to set from the SQLite rowId.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(FavoriteTag entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FavoriteTag entity) {
        // Returning false tells greenDAO that no entity of this type carries a key.
        return false;
    }
}
