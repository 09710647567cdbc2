/*
 * Maps the Favorite entity to the FAVORITE SQLite table for greenDAO. It creates and drops the
 * table, binds an entity's fields to insert or update statements, and rebuilds entities from
 * cursor rows. Column order is shared by Properties, the CREATE statement, the bind indexes and
 * the cursor offsets: ordinal n in Properties is bind index n+1 and cursor column offset+n. The
 * String ID column is the primary key and is supplied by the entity, not generated by SQLite.
 * Nullable columns are skipped when binding and read back as null.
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
 * DAO for table "FAVORITE".
 */
public class FavoriteDao extends AbstractDao<Favorite, String> {

    /**
     * Table name; createTable and dropTable also spell it out literally in their SQL.
     */
    public static final String TABLENAME = "FAVORITE";

    /**
     * Properties of entity Favorite.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only property flagged as primary key (fourth argument true); its ordinal 0 matches bind
         * index 1 and cursor column offset + 0.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property DocId = new Property(1, String.class, "docId", false, "DOC_ID");
        /**
         * Primitive long maps to a NOT NULL column that is always bound; LocalDataSource filters
         * on it to scope favorites to one user.
         */
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property CreateTs = new Property(3, String.class, "createTs", false, "CREATE_TS");
        public final static Property UpdateTs = new Property(4, String.class, "updateTs", false, "UPDATE_TS");
        public final static Property DisplayTemplate = new Property(5, int.class, "displayTemplate", false, "DISPLAY_TEMPLATE");
        public final static Property DisplayImage = new Property(6, String.class, "displayImage", false, "DISPLAY_IMAGE");
        public final static Property DisplayTitle = new Property(7, String.class, "displayTitle", false, "DISPLAY_TITLE");
        public final static Property ExtraInfo = new Property(8, String.class, "extraInfo", false, "EXTRA_INFO");
        /**
         * Boxed Integer marks IMAGE_COUNT as nullable, so it is bound only when non-null and read
         * back through an isNull check; VIDEO_DURATION works the same way.
         */
        public final static Property ImageCount = new Property(9, Integer.class, "imageCount", false, "IMAGE_COUNT");
        public final static Property CoverV = new Property(10, String.class, "coverV", false, "COVER_V");
        public final static Property AlbumId = new Property(11, String.class, "albumId", false, "ALBUM_ID");
        public final static Property VideoDuration = new Property(12, Integer.class, "videoDuration", false, "VIDEO_DURATION");
    }


    public FavoriteDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession to AbstractDao, unlike the one-argument constructor.
     */
    public FavoriteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "FAVORITE" (...),
        // so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"DOC_ID\" TEXT," + // 1: docId
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"CREATE_TS\" TEXT NOT NULL ," + // 3: createTs
                "\"UPDATE_TS\" TEXT NOT NULL ," + // 4: updateTs
                "\"DISPLAY_TEMPLATE\" INTEGER NOT NULL ," + // 5: displayTemplate
                "\"DISPLAY_IMAGE\" TEXT," + // 6: displayImage
                "\"DISPLAY_TITLE\" TEXT," + // 7: displayTitle
                "\"EXTRA_INFO\" TEXT," + // 8: extraInfo
                "\"IMAGE_COUNT\" INTEGER," + // 9: imageCount
                "\"COVER_V\" TEXT," + // 10: coverV
                "\"ALBUM_ID\" TEXT," + // 11: albumId
                "\"VIDEO_DURATION\" INTEGER);"); // 12: videoDuration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists false yields DROP TABLE "FAVORITE", which fails if the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Favorite entity) {
        // Clears earlier bindings because the statement is reused; a nullable field skipped below
        // must end up NULL, not the previous entity's value.
        stmt.clearBindings();
 
        // ID, CREATE_TS and UPDATE_TS are NOT NULL, so they are bound without a null check and the
        // entity must supply them.
        stmt.bindString(1, entity.getId());
 
        String docId = entity.getDocId();
        if (docId != null) {
            stmt.bindString(2, docId);
        }
        stmt.bindLong(3, entity.getUserId());
        stmt.bindString(4, entity.getCreateTs());
        stmt.bindString(5, entity.getUpdateTs());
        // The int template is widened to long for binding.
        stmt.bindLong(6, entity.getDisplayTemplate());
 
        String displayImage = entity.getDisplayImage();
        if (displayImage != null) {
            stmt.bindString(7, displayImage);
        }
 
        String displayTitle = entity.getDisplayTitle();
        if (displayTitle != null) {
            stmt.bindString(8, displayTitle);
        }
 
        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(9, extraInfo);
        }
 
        Integer imageCount = entity.getImageCount();
        if (imageCount != null) {
            // The Integer is unboxed and widened; a null count leaves index 10 unbound, which
            // stores NULL.
            stmt.bindLong(10, imageCount);
        }
 
        String coverV = entity.getCoverV();
        if (coverV != null) {
            stmt.bindString(11, coverV);
        }
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(12, albumId);
        }
 
        Integer videoDuration = entity.getVideoDuration();
        if (videoDuration != null) {
            stmt.bindLong(13, videoDuration);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement; both
     * must stay in step with each other and with createTable's column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Favorite entity) {
        stmt.clearBindings();
 
        // SQLiteStatement.bindString throws IllegalArgumentException on null, so a Favorite
        // without an id cannot be saved through this path.
        stmt.bindString(1, entity.getId());
 
        String docId = entity.getDocId();
        if (docId != null) {
            stmt.bindString(2, docId);
        }
        stmt.bindLong(3, entity.getUserId());
        stmt.bindString(4, entity.getCreateTs());
        stmt.bindString(5, entity.getUpdateTs());
        stmt.bindLong(6, entity.getDisplayTemplate());
 
        String displayImage = entity.getDisplayImage();
        if (displayImage != null) {
            stmt.bindString(7, displayImage);
        }
 
        String displayTitle = entity.getDisplayTitle();
        if (displayTitle != null) {
            stmt.bindString(8, displayTitle);
        }
 
        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(9, extraInfo);
        }
 
        Integer imageCount = entity.getImageCount();
        if (imageCount != null) {
            stmt.bindLong(10, imageCount);
        }
 
        String coverV = entity.getCoverV();
        if (coverV != null) {
            stmt.bindString(11, coverV);
        }
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(12, albumId);
        }
 
        Integer videoDuration = entity.getVideoDuration();
        if (videoDuration != null) {
            stmt.bindLong(13, videoDuration);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the ID column; offset is where this table's columns start in the cursor, e.g.
        // 0 for a plain query on this table.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Favorite readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 5 docId comes from column
        // 6 and videoDuration from column 17. Nullable columns are tested with isNull first so the
        // boxed fields get null rather than a default.
        Favorite entity = new Favorite( //
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // docId
            cursor.getLong(offset + 2), // userId
            cursor.getString(offset + 3), // createTs
            cursor.getString(offset + 4), // updateTs
            cursor.getInt(offset + 5), // displayTemplate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // displayImage
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // displayTitle
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // extraInfo
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // imageCount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // coverV
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // albumId
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // videoDuration
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Favorite entity, int offset) {
        // Refills an existing entity in place, using the same column layout as the
        // constructor-based readEntity above.
        entity.setId(cursor.getString(offset + 0));
        entity.setDocId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setCreateTs(cursor.getString(offset + 3));
        entity.setUpdateTs(cursor.getString(offset + 4));
        entity.setDisplayTemplate(cursor.getInt(offset + 5));
        entity.setDisplayImage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDisplayTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtraInfo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImageCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCoverV(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAlbumId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVideoDuration(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Favorite entity, long rowId) {
        // The rowId SQLite assigns is ignored because the caller's String id is the key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Favorite entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO update rows of this table by key.
        return true;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Favorite entity) {
        // Always throws, so this DAO offers no way to ask whether an entity already has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
}
