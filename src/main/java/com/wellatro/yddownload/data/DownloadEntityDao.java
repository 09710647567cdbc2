/*
 * Maps DownloadEntity objects to and from rows of the DOWNLOAD_ENTITY table through greenDAO's
 * AbstractDao, keyed by the url string. The Properties ordinals, the CREATE TABLE column order,
 * the 1-based bind indexes in bindValues and the 0-based cursor offsets in readEntity describe the
 * same ten columns in the same order, so a column change has to be made in all four places
 * together. Booleans are stored as INTEGER 1 or 0, and null fields travel as SQL NULL in both
 * directions. The url is both the primary key and the entity key, so no generated row id is used.
 */
package com.wellatro.yddownload.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_ENTITY".
 */
public class DownloadEntityDao extends AbstractDao<DownloadEntity, String> {

    /**
     * createTable and dropTable spell this name out literally, so renaming it here alone would not
     * rename the table.
     */
    public static final String TABLENAME = "DOWNLOAD_ENTITY";

    /**
     * Properties of entity DownloadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, flagged by the true argument; each ordinal equals the
         * cursor offset used in readEntity and is one less than the bind index, e.g. Path is
         * ordinal 1, cursor offset 1, bind index 2.
         */
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Boolean properties are backed by INTEGER columns holding 1 or 0.
         */
        public final static Property AbsolutePath = new Property(3, Boolean.class, "absolutePath", false, "ABSOLUTE_PATH");
        public final static Property ProxyUrl = new Property(4, String.class, "proxyUrl", false, "PROXY_URL");
        public final static Property IsCache = new Property(5, Boolean.class, "isCache", false, "IS_CACHE");
        public final static Property Proxy = new Property(6, Boolean.class, "proxy", false, "PROXY");
        public final static Property MaxLength = new Property(7, Long.class, "maxLength", false, "MAX_LENGTH");
        public final static Property Validate = new Property(8, Long.class, "validate", false, "VALIDATE");
        public final static Property Date = new Property(9, Long.class, "date", false, "DATE");
    }


    public DownloadEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning session to AbstractDao along with the table configuration.
     */
    public DownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must stay aligned with the Properties ordinals and with the cursor
        // offsets read back in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_ENTITY\" (" + //
                "\"URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: url
                "\"PATH\" TEXT," + // 1: path
                "\"NAME\" TEXT," + // 2: name
                "\"ABSOLUTE_PATH\" INTEGER," + // 3: absolutePath
                "\"PROXY_URL\" TEXT," + // 4: proxyUrl
                "\"IS_CACHE\" INTEGER," + // 5: isCache
                "\"PROXY\" INTEGER," + // 6: proxy
                "\"MAX_LENGTH\" INTEGER," + // 7: maxLength
                "\"VALIDATE\" INTEGER," + // 8: validate
                "\"DATE\" INTEGER);"); // 9: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadEntity entity) {
        // Bindings are cleared so that any parameter skipped below, because its field is null,
        // reaches SQL as NULL instead of a value left from an earlier use of the statement.
        stmt.clearBindings();
 
        // The url is bound without a null check because it is the NOT NULL primary key, and it
        // always occupies parameter 1.
        stmt.bindString(1, entity.getUrl());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Boolean absolutePath = entity.getAbsolutePath();
        if (absolutePath != null) {
            // A Boolean becomes 1L or 0L, e.g. true binds 1 into ABSOLUTE_PATH; readEntity turns
            // any non-zero value back into true.
            stmt.bindLong(4, absolutePath ? 1L: 0L);
        }
 
        String proxyUrl = entity.getProxyUrl();
        if (proxyUrl != null) {
            stmt.bindString(5, proxyUrl);
        }
 
        Boolean isCache = entity.getIsCache();
        if (isCache != null) {
            stmt.bindLong(6, isCache ? 1L: 0L);
        }
 
        Boolean proxy = entity.getProxy();
        if (proxy != null) {
            stmt.bindLong(7, proxy ? 1L: 0L);
        }
 
        Long maxLength = entity.getMaxLength();
        if (maxLength != null) {
            // The null check comes first because unboxing a null Long here would throw.
            stmt.bindLong(8, maxLength);
        }
 
        Long validate = entity.getValidate();
        if (validate != null) {
            stmt.bindLong(9, validate);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(10, date);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement, so the
     * two overloads have to change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadEntity entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getUrl());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Boolean absolutePath = entity.getAbsolutePath();
        if (absolutePath != null) {
            stmt.bindLong(4, absolutePath ? 1L: 0L);
        }
 
        String proxyUrl = entity.getProxyUrl();
        if (proxyUrl != null) {
            stmt.bindString(5, proxyUrl);
        }
 
        Boolean isCache = entity.getIsCache();
        if (isCache != null) {
            stmt.bindLong(6, isCache ? 1L: 0L);
        }
 
        Boolean proxy = entity.getProxy();
        if (proxy != null) {
            stmt.bindLong(7, proxy ? 1L: 0L);
        }
 
        Long maxLength = entity.getMaxLength();
        if (maxLength != null) {
            stmt.bindLong(8, maxLength);
        }
 
        Long validate = entity.getValidate();
        if (validate != null) {
            stmt.bindLong(9, validate);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(10, date);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the url in the first of this entity's columns, found at offset.
        return cursor.getString(offset + 0);
    }    
 
    /** @inheritdoc */
    @Override
    public DownloadEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's ten columns start in the cursor row; each nullable column
        // is tested with isNull first so that a NULL becomes a null field rather than a number or
        // false.
        DownloadEntity entity = new DownloadEntity( //
            cursor.getString(offset + 0), // url
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // absolutePath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // proxyUrl
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isCache
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // proxy
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // maxLength
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // validate
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadEntity entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructor-based readEntity above.
        entity.setUrl(cursor.getString(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAbsolutePath(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setProxyUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsCache(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setProxy(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setMaxLength(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setValidate(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDate(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DownloadEntity entity, long rowId) {
        // The key is the url already set on the entity, so the SQLite rowId returned by the insert
        // is not used.
        return entity.getUrl();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DownloadEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadEntity entity) {
        // Any call ends in UnsupportedOperationException; getKey supplies the url key instead.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that stored DownloadEntity instances can be updated in place.
        return true;
    }
    
}
