/*
 * Maps ComicReadingHistory objects to rows of the COMIC_READING_HISTORY SQLite table for greenDAO,
 * keyed by the String albumId. Properties fixes each column's ordinal, which is used three ways:
 * as the cursor column offset when reading, as the bind position minus one when writing, and as
 * the column order in createTable. createTable also builds a descending index on
 * LAST_READING_TIME. The base AbstractDao drives the calls: it binds values for inserts and
 * updates and reads rows back through readKey and readEntity, while DaoSession supplies the config
 * and session.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMIC_READING_HISTORY".
*/
public class ComicReadingHistoryDao extends AbstractDao<ComicReadingHistory, String> {

    /**
     * The table name is also written out literally in the SQL of createTable and dropTable, so a
     * rename must touch all three places.
     */
    public static final String TABLENAME = "COMIC_READING_HISTORY";

    /**
     * Properties of entity ComicReadingHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks albumId as the primary key. Ordinals 0 to 10 match the column order
         * in createTable, so a new column must take the next ordinal and also be added to both
         * bindValues methods and both readEntity methods.
         */
        public final static Property AlbumId = new Property(0, String.class, "albumId", true, "ALBUM_ID");
        public final static Property DocId = new Property(1, String.class, "docId", false, "DOC_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Cover_h = new Property(3, String.class, "cover_h", false, "COVER_H");
        public final static Property Cover_v = new Property(4, String.class, "cover_v", false, "COVER_V");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Author = new Property(6, String.class, "author", false, "AUTHOR");
        public final static Property Reading_chapter_id = new Property(7, String.class, "reading_chapter_id", false, "READING_CHAPTER_ID");
        public final static Property Reading_chapter_url = new Property(8, String.class, "reading_chapter_url", false, "READING_CHAPTER_URL");
        /**
         * Stored as INTEGER but read with getInt, so order numbers are limited to int range, while
         * last_reading_time is read as a long.
         */
        public final static Property Reading_chapter_order_num = new Property(9, int.class, "reading_chapter_order_num", false, "READING_CHAPTER_ORDER_NUM");
        public final static Property Last_reading_time = new Property(10, long.class, "last_reading_time", false, "LAST_READING_TIME");
    }


    public ComicReadingHistoryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor and passes itself, so the DAO belongs to that session.
     */
    public ComicReadingHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the clause is omitted and the CREATE fails if the table already
        // exists; the same clause also guards the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMIC_READING_HISTORY\" (" + //
                "\"ALBUM_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: albumId
                "\"DOC_ID\" TEXT NOT NULL ," + // 1: docId
                "\"TITLE\" TEXT NOT NULL ," + // 2: title
                "\"COVER_H\" TEXT," + // 3: cover_h
                "\"COVER_V\" TEXT," + // 4: cover_v
                "\"TYPE\" TEXT," + // 5: type
                "\"AUTHOR\" TEXT," + // 6: author
                "\"READING_CHAPTER_ID\" TEXT NOT NULL ," + // 7: reading_chapter_id
                "\"READING_CHAPTER_URL\" TEXT NOT NULL ," + // 8: reading_chapter_url
                "\"READING_CHAPTER_ORDER_NUM\" INTEGER NOT NULL ," + // 9: reading_chapter_order_num
                "\"LAST_READING_TIME\" INTEGER NOT NULL );"); // 10: last_reading_time
        // The descending index on reading time backs queries that list history with the most
        // recent reading first.
        db.execSQL("CREATE INDEX " + constraint + "last_reading_time_index ON COMIC_READING_HISTORY (\"LAST_READING_TIME\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMIC_READING_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ComicReadingHistory entity) {
        // The statement is reused across entities, and positions 4 to 7 are bound only when their
        // values are non-null; clearing first leaves them NULL instead of carrying over the
        // previous entity's values.
        stmt.clearBindings();
 
        // Bind positions are one-based, so each is the property ordinal plus one; for example
        // Cover_h, ordinal 3, binds at position 4. AlbumId, docId, title and the chapter id and
        // url fill NOT NULL columns and are bound without a null check, so callers must set them.
        stmt.bindString(1, entity.getAlbumId());
        stmt.bindString(2, entity.getDocId());
        stmt.bindString(3, entity.getTitle());
 
        String cover_h = entity.getCover_h();
        if (cover_h != null) {
            stmt.bindString(4, cover_h);
        }
 
        String cover_v = entity.getCover_v();
        if (cover_v != null) {
            stmt.bindString(5, cover_v);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(7, author);
        }
        stmt.bindString(8, entity.getReading_chapter_id());
        stmt.bindString(9, entity.getReading_chapter_url());
        stmt.bindLong(10, entity.getReading_chapter_order_num());
        stmt.bindLong(11, entity.getLast_reading_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ComicReadingHistory entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getAlbumId());
        stmt.bindString(2, entity.getDocId());
        stmt.bindString(3, entity.getTitle());
 
        String cover_h = entity.getCover_h();
        if (cover_h != null) {
            stmt.bindString(4, cover_h);
        }
 
        String cover_v = entity.getCover_v();
        if (cover_v != null) {
            stmt.bindString(5, cover_v);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(7, author);
        }
        stmt.bindString(8, entity.getReading_chapter_id());
        stmt.bindString(9, entity.getReading_chapter_url());
        stmt.bindLong(10, entity.getReading_chapter_order_num());
        stmt.bindLong(11, entity.getLast_reading_time());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the albumId column, which is the first of this entity's columns starting at
        // offset.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ComicReadingHistory readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so a cursor that carries other columns first
        // still works: with offset 11, albumId is read from column 11 and last_reading_time from
        // column 21. Only the four nullable text columns are checked with isNull.
        ComicReadingHistory entity = new ComicReadingHistory( //
            cursor.getString(offset + 0), // albumId
            cursor.getString(offset + 1), // docId
            cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cover_h
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover_v
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // author
            cursor.getString(offset + 7), // reading_chapter_id
            cursor.getString(offset + 8), // reading_chapter_url
            cursor.getInt(offset + 9), // reading_chapter_order_num
            cursor.getLong(offset + 10) // last_reading_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ComicReadingHistory entity, int offset) {
        // Refills an existing entity from the row, using the same offsets and null checks as the
        // readEntity that builds a new object.
        entity.setAlbumId(cursor.getString(offset + 0));
        entity.setDocId(cursor.getString(offset + 1));
        entity.setTitle(cursor.getString(offset + 2));
        entity.setCover_h(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover_v(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuthor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReading_chapter_id(cursor.getString(offset + 7));
        entity.setReading_chapter_url(cursor.getString(offset + 8));
        entity.setReading_chapter_order_num(cursor.getInt(offset + 9));
        entity.setLast_reading_time(cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ComicReadingHistory entity, long rowId) {
        // The primary key is the entity's own albumId rather than the SQLite rowId, so rowId is
        // ignored and the key is returned unchanged.
        return entity.getAlbumId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ComicReadingHistory entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getAlbumId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ComicReadingHistory entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Allows existing rows to be changed through update calls.
        return true;
    }
    
}
