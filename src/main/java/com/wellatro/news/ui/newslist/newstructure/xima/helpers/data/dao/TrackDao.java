/*
 * Maps Track entities to and from the SQLite table TRACK for greenDAO. createTable and dropTable
 * manage the schema, bindValues writes an entity's six fields into a prepared statement, and
 * readKey and readEntity rebuild keys and entities from a cursor row. Column order is shared by
 * four things: the Properties ordinals, the CREATE TABLE text, the 1-based statement indexes and
 * the 0-based cursor offsets. Changing one of them means changing all four together.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
* DAO for table "TRACK".
*/
public class TrackDao extends AbstractDao<Track, Long> {

    /**
     * Must match the quoted table name written into the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "TRACK";

    /**
     * Properties of entity Track.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) and uses primitive long; the other columns
         * use wrapper or reference types so they can hold null.
         */
        public final static Property TrackId = new Property(0, long.class, "trackId", true, "TRACK_ID");
        public final static Property InAlbumId = new Property(1, Long.class, "inAlbumId", false, "IN_ALBUM_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property OrderInAlbum = new Property(3, Integer.class, "orderInAlbum", false, "ORDER_IN_ALBUM");
        public final static Property TrackDuration = new Property(4, Integer.class, "trackDuration", false, "TRACK_DURATION");
        public final static Property ExtraInfo = new Property(5, String.class, "extraInfo", false, "EXTRA_INFO");
    }


    public TrackDao(DaoConfig config) {
        super(config);
    }
    
    public TrackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "TRACK" (...), which
        // leaves an existing table alone; with false it is a plain CREATE TABLE, which SQLite
        // rejects when TRACK already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRACK\" (" + //
                "\"TRACK_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: trackId
                "\"IN_ALBUM_ID\" INTEGER," + // 1: inAlbumId
                "\"TITLE\" TEXT NOT NULL ," + // 2: title
                "\"ORDER_IN_ALBUM\" INTEGER," + // 3: orderInAlbum
                "\"TRACK_DURATION\" INTEGER," + // 4: trackDuration
                "\"EXTRA_INFO\" TEXT);"); // 5: extraInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Track entity) {
        // The statement is reused across entities, and null fields below are simply left unbound;
        // clearing first makes those slots bind as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTrackId());
 
        Long inAlbumId = entity.getInAlbumId();
        if (inAlbumId != null) {
            stmt.bindLong(2, inAlbumId);
        }
        // Title has no null branch, in line with the NOT NULL TITLE column.
        stmt.bindString(3, entity.getTitle());
 
        Integer orderInAlbum = entity.getOrderInAlbum();
        if (orderInAlbum != null) {
            stmt.bindLong(4, orderInAlbum);
        }
 
        Integer trackDuration = entity.getTrackDuration();
        if (trackDuration != null) {
            stmt.bindLong(5, trackDuration);
        }
 
        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(6, extraInfo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Track entity) {
        // Same binding as the DatabaseStatement overload, but for the raw Android statement type;
        // both overloads must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTrackId());
 
        Long inAlbumId = entity.getInAlbumId();
        if (inAlbumId != null) {
            stmt.bindLong(2, inAlbumId);
        }
        stmt.bindString(3, entity.getTitle());
 
        Integer orderInAlbum = entity.getOrderInAlbum();
        if (orderInAlbum != null) {
            stmt.bindLong(4, orderInAlbum);
        }
 
        Integer trackDuration = entity.getTrackDuration();
        if (trackDuration != null) {
            stmt.bindLong(5, trackDuration);
        }
 
        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(6, extraInfo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset lets the row start partway into
        // the cursor, for example after another entity's columns in a join.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Track readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull so that SQL NULL becomes Java null rather
        // than whatever getLong or getInt return for it. With offset 3, trackId comes from column
        // 3 and extraInfo from column 8.
        Track entity = new Track( //
            cursor.getLong(offset + 0), // trackId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // inAlbumId
            cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // orderInAlbum
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // trackDuration
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // extraInfo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Track entity, int offset) {
        // Refills an existing Track in place, using the same column mapping as the constructing
        // readEntity.
        entity.setTrackId(cursor.getLong(offset + 0));
        entity.setInAlbumId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.getString(offset + 2));
        entity.setOrderInAlbum(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTrackDuration(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setExtraInfo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Track entity, long rowId) {
        // TRACK_ID is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid, so the
        // insert's rowId is the track's key.
        entity.setTrackId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Track entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getTrackId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Track entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
        
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that Track instances may be modified in place.
        return true;
    }
    
}
