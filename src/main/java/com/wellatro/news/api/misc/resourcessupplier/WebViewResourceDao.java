/*
 * Maps WebViewResource objects to the WEB_VIEW_RESOURCE table, keyed by the URL string. Properties
 * fixes the column order 0 to 6. bindValues writes fields into statement slots one higher than
 * each ordinal, and readEntity reads them back at cursor offset plus ordinal. createTable and
 * dropTable manage the schema. Since the URL is supplied by the caller, inserting never assigns a
 * key.
 */
package com.wellatro.news.api.misc.resourcessupplier;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WEB_VIEW_RESOURCE".
 */
public class WebViewResourceDao extends AbstractDao<WebViewResource, String> {

    public static final String TABLENAME = "WEB_VIEW_RESOURCE";

    /**
     * Properties of entity WebViewResource.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor column past the offset and one less than the bind slot.
         * Reordering means changing createTable, both bindValues and both readEntity methods
         * together.
         */
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
        public final static Property ContentType = new Property(1, String.class, "contentType",
                false, "CONTENT_TYPE");
        public final static Property Version = new Property(2, String.class, "version", false,
                "VERSION");
        public final static Property Info = new Property(3, String.class, "info", false, "INFO");
        public final static Property OtherInfo = new Property(4, String.class, "otherInfo", false, "OTHER_INFO");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        /**
         * A primitive int, so never null; it is stored as INTEGER and widened to long when bound.
         */
        public final static Property ContentLength = new Property(6, int.class, "contentLength",
                false, "CONTENT_LENGTH");
    }


    public WebViewResourceDao(DaoConfig config) {
        super(config);
    }

    public WebViewResourceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the SQL becomes CREATE TABLE IF NOT EXISTS "WEB_VIEW_RESOURCE" (...), so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEB_VIEW_RESOURCE\" (" +//
                "\"URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: url
                "\"CONTENT_TYPE\" TEXT NOT NULL ," + // 1: contentType
                "\"VERSION\" TEXT NOT NULL ," + // 2: version
                "\"INFO\" TEXT," + // 3: info
                "\"OTHER_INFO\" TEXT," + // 4: otherInfo
                "\"CONTENT\" TEXT NOT NULL ," + // 5: content
                "\"CONTENT_LENGTH\" INTEGER NOT NULL );"); // 6: contentLength
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEB_VIEW_RESOURCE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WebViewResource entity) {
        // Clearing first makes slots 4 and 5, which are skipped when info or otherInfo is null,
        // bind as SQL NULL rather than keeping a value bound earlier.
        stmt.clearBindings();
        // url, contentType, version and content are bound with no null check, matching their NOT
        // NULL columns, so they must be set before insert or update.
        stmt.bindString(1, entity.getUrl());
        stmt.bindString(2, entity.getContentType());
        stmt.bindString(3, entity.getVersion());

        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(4, info);
        }

        String otherInfo = entity.getOtherInfo();
        if (otherInfo != null) {
            stmt.bindString(5, otherInfo);
        }
        stmt.bindString(6, entity.getContent());
        stmt.bindLong(7, entity.getContentLength());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WebViewResource entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getUrl());
        stmt.bindString(2, entity.getContentType());
        stmt.bindString(3, entity.getVersion());

        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(4, info);
        }

        String otherInfo = entity.getOtherInfo();
        if (otherInfo != null) {
            stmt.bindString(5, otherInfo);
        }
        stmt.bindString(6, entity.getContent());
        stmt.bindLong(7, entity.getContentLength());
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 because Url has ordinal 0. With offset 3, as when entity columns
        // follow three others, it reads column 3.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public WebViewResource readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the ordinals. Only info and otherInfo are checked with
        // isNull, since they are the only nullable columns.
        WebViewResource entity = new WebViewResource( //
                cursor.getString(offset + 0), // url
                cursor.getString(offset + 1), // contentType
                cursor.getString(offset + 2), // version
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // info
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // otherInfo
                cursor.getString(offset + 5), // content
                cursor.getInt(offset + 6) // contentLength
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, WebViewResource entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the readEntity
        // above.
        entity.setUrl(cursor.getString(offset + 0));
        entity.setContentType(cursor.getString(offset + 1));
        entity.setVersion(cursor.getString(offset + 2));
        entity.setInfo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOtherInfo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.getString(offset + 5));
        entity.setContentLength(cursor.getInt(offset + 6));

    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(WebViewResource entity, long rowId) {
        // rowId is ignored; the URL key is set by the caller before insert, so it is returned
        // unchanged.
        return entity.getUrl();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(WebViewResource entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getUrl();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(WebViewResource entity) {
        // Every call throws, so any greenDAO path that relies on hasKey fails for this entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh on these entities.
        return true;
    }

}
