/*
 * Maps Album objects to the ALBUM SQLite table through greenDAO's AbstractDao, with albumId as the
 * Long primary key. Properties gives each field its column index and name, and createTable
 * declares the columns in that same order. On writes, bindValues fills the statement's 1-based
 * parameters 1 to 9 from the entity and skips nullable fields that are null, so they stay NULL. On
 * reads, readEntity takes the 0-based columns from a cursor starting at an offset. Every one of
 * these places depends on one shared column order: moving a Property or column in one place and
 * not the others shifts values into the wrong fields.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AlbumDao extends AbstractDao<Album, Long> {

    public static final String TABLENAME = "ALBUM";

    /**
     * Properties of entity Album.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position that readEntity reads as offset plus index;
         * the true flag marks ALBUM_ID as the primary key.
         */
        public final static Property AlbumId = new Property(0, long.class, "albumId", true, "ALBUM_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property LastTrackId = new Property(2, long.class, "lastTrackId", false, "LAST_TRACK_ID");
        /**
         * Column names double the underscore that already sits before a capital, so imageUrl_Small
         * becomes IMAGE_URL__SMALL; createTable uses these same spellings.
         */
        public final static Property ImageUrl_Small = new Property(3, String.class, "imageUrl_Small", false, "IMAGE_URL__SMALL");
        public final static Property ImageUrl_Median = new Property(4, String.class, "imageUrl_Median", false, "IMAGE_URL__MEDIAN");
        public final static Property ImageUrl_Large = new Property(5, String.class, "imageUrl_Large", false, "IMAGE_URL__LARGE");
        public final static Property Wellatro_DocId = new Property(6, String.class, "wellatro_DocId", false, "WELLATRO__DOC_ID");
        public final static Property Album_Is_Paid = new Property(7, Boolean.class, "album_Is_Paid", false, "ALBUM__IS__PAID");
        public final static Property ExtraInfo = new Property(8, String.class, "extraInfo", false, "EXTRA_INFO");
    }


    /**
     * This form has no session; DaoSession uses the two-argument form.
     */
    public AlbumDao(DaoConfig config) {
        super(config);
    }

    public AlbumDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "ALBUM" (...), so
        // running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ALBUM_ID declared INTEGER PRIMARY KEY makes it the SQLite rowid alias, so the row id an
        // insert returns equals the album id; TITLE and LAST_TRACK_ID reject NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ALBUM\" (" + //
                "\"ALBUM_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: albumId
                "\"TITLE\" TEXT NOT NULL ," + // 1: title
                "\"LAST_TRACK_ID\" INTEGER NOT NULL ," + // 2: lastTrackId
                "\"IMAGE_URL__SMALL\" TEXT," + // 3: imageUrl_Small
                "\"IMAGE_URL__MEDIAN\" TEXT," + // 4: imageUrl_Median
                "\"IMAGE_URL__LARGE\" TEXT," + // 5: imageUrl_Large
                "\"WELLATRO__DOC_ID\" TEXT," + // 6: wellatro_DocId
                "\"ALBUM__IS__PAID\" INTEGER," + // 7: album_Is_Paid
                "\"EXTRA_INFO\" TEXT);"); // 8: extraInfo
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALBUM\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Album entity) {
        // clearBindings resets every parameter to NULL, which is why the nullable fields below can
        // simply be skipped; without it, a reused statement would keep the previous entity's value
        // for a field that is now null.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAlbumId());
        // Title is bound with no null check, to match its NOT NULL column.
        stmt.bindString(2, entity.getTitle());
        stmt.bindLong(3, entity.getLastTrackId());

        String imageUrl_Small = entity.getImageUrl_Small();
        if (imageUrl_Small != null) {
            stmt.bindString(4, imageUrl_Small);
        }

        String imageUrl_Median = entity.getImageUrl_Median();
        if (imageUrl_Median != null) {
            stmt.bindString(5, imageUrl_Median);
        }

        String imageUrl_Large = entity.getImageUrl_Large();
        if (imageUrl_Large != null) {
            stmt.bindString(6, imageUrl_Large);
        }

        String wellatro_DocId = entity.getWellatro_DocId();
        if (wellatro_DocId != null) {
            stmt.bindString(7, wellatro_DocId);
        }

        Boolean album_Is_Paid = entity.getAlbum_Is_Paid();
        if (album_Is_Paid != null) {
            // For example, TRUE binds 1, FALSE binds 0, and null leaves parameter 8 NULL.
            stmt.bindLong(8, album_Is_Paid ? 1L : 0L);
        }

        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(9, extraInfo);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Album entity) {
        // Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; the
        // two must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAlbumId());
        stmt.bindString(2, entity.getTitle());
        stmt.bindLong(3, entity.getLastTrackId());

        String imageUrl_Small = entity.getImageUrl_Small();
        if (imageUrl_Small != null) {
            stmt.bindString(4, imageUrl_Small);
        }

        String imageUrl_Median = entity.getImageUrl_Median();
        if (imageUrl_Median != null) {
            stmt.bindString(5, imageUrl_Median);
        }

        String imageUrl_Large = entity.getImageUrl_Large();
        if (imageUrl_Large != null) {
            stmt.bindString(6, imageUrl_Large);
        }

        String wellatro_DocId = entity.getWellatro_DocId();
        if (wellatro_DocId != null) {
            stmt.bindString(7, wellatro_DocId);
        }

        Boolean album_Is_Paid = entity.getAlbum_Is_Paid();
        if (album_Is_Paid != null) {
            stmt.bindLong(8, album_Is_Paid ? 1L : 0L);
        }

        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(9, extraInfo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first Album column, counted from offset, so the Album columns may start
        // anywhere in the cursor row.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Album readEntity(Cursor cursor, int offset) {
        // With offset 0, column 7 holding 1 gives album_Is_Paid true, 0 gives false and NULL gives
        // null; the title and both ids are read with no null check because their columns are NOT
        // NULL.
        Album entity = new Album( //
                cursor.getLong(offset + 0), // albumId
                cursor.getString(offset + 1), // title
                cursor.getLong(offset + 2), // lastTrackId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imageUrl_Small
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageUrl_Median
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imageUrl_Large
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // wellatro_DocId
                cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // album_Is_Paid
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // extraInfo
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Album entity, int offset) {
        // Fills an existing entity in place instead of creating one, with the same column reads as
        // the constructor form above.
        entity.setAlbumId(cursor.getLong(offset + 0));
        entity.setTitle(cursor.getString(offset + 1));
        entity.setLastTrackId(cursor.getLong(offset + 2));
        entity.setImageUrl_Small(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageUrl_Median(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageUrl_Large(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWellatro_DocId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAlbum_Is_Paid(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setExtraInfo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(Album entity, long rowId) {
        // Because ALBUM_ID aliases the rowid, the new row id is the album id, and it is written
        // back into the entity.
        entity.setAlbumId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Album entity) {
        // Null comes back only for a null entity; otherwise the primitive id is boxed, so an unset
        // id gives 0, not null.
        if (entity != null) {
            return entity.getAlbumId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(Album entity) {
        // Always throws: the key is a primitive long with no unset state, so this check is not
        // offered.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place.
        return true;
    }

}
