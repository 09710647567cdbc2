/*
 * Maps UnpublishTuWen objects to rows of the UNPUBLISH_TU_WEN table through greenDAO's
 * AbstractDao, which calls the methods here when it stores or loads entities. createTable and
 * dropTable manage the schema. The bindValues methods write an entity's four fields into statement
 * parameters 1 to 4. The readEntity methods read them back from cursor columns offset+0 to
 * offset+3 in the same order. The table has no key column, so the key methods report no key for
 * any entity.
 */
package com.wellatro.news.ui.publishjoke.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UnpublishTuWenDao extends AbstractDao<UnpublishTuWen, Void> {

    public static final String TABLENAME = "UNPUBLISH_TU_WEN";

    public static class Properties {
        /**
         * Each ordinal (0 to 3) is the column's position in createTable, its cursor offset in
         * readEntity and one less than its bind index in bindValues; all four places must change
         * together.
         */
        public final static Property Update_ts = new Property(0, long.class, "update_ts", false, "UPDATE_TS");
        public final static Property Order = new Property(1, int.class, "order", false, "ORDER");
        public final static Property Data = new Property(2, byte[].class, "data", false, "DATA");
        public final static Property Extra_info = new Property(3, String.class, "extra_info", false, "EXTRA_INFO");
    }


    public UnpublishTuWenDao(DaoConfig config) {
        super(config);
    }

    public UnpublishTuWenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so the call succeeds
        // when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only UPDATE_TS and ORDER are NOT NULL because they come from primitive fields and are
        // always bound; DATA and EXTRA_INFO accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"UNPUBLISH_TU_WEN\" (" +
                "\"UPDATE_TS\" INTEGER NOT NULL ," + // 0: update_ts
                "\"ORDER\" INTEGER NOT NULL ," + // 1: order
                "\"DATA\" BLOB," + // 2: data
                "\"EXTRA_INFO\" TEXT);"); // 3: extra_info
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UNPUBLISH_TU_WEN\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UnpublishTuWen entity) {
        // Clearing first resets every parameter to NULL, so a null data or extra_info, whose bind
        // is skipped below, stores NULL instead of a value left from the previous entity bound to
        // a reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUpdate_ts());
        stmt.bindLong(2, entity.getOrder());

        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(3, data);
        }

        String extra_info = entity.getExtra_info();
        if (extra_info != null) {
            stmt.bindString(4, extra_info);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UnpublishTuWen entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; the
        // two must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUpdate_ts());
        stmt.bindLong(2, entity.getOrder());

        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(3, data);
        }

        String extra_info = entity.getExtra_info();
        if (extra_info != null) {
            stmt.bindString(4, extra_info);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key can be read from the cursor.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public UnpublishTuWen readEntity(Cursor cursor, int offset) {
        // The isNull checks turn SQL NULL into Java null for the two nullable columns; the NOT
        // NULL columns are read directly.
        UnpublishTuWen entity = new UnpublishTuWen(
                cursor.getLong(offset + 0), // update_ts
                cursor.getInt(offset + 1), // order
                cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2), // data
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // extra_info
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, UnpublishTuWen entity, int offset) {
        // Refills an existing entity in place, using the same column order as the
        // constructor-based readEntity.
        entity.setUpdate_ts(cursor.getLong(offset + 0));
        entity.setOrder(cursor.getInt(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
        entity.setExtra_info(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(UnpublishTuWen entity, long rowId) {
        // The SQLite rowId is discarded because the entity has no key property to store it in.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(UnpublishTuWen entity) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(UnpublishTuWen entity) {
        // Consistent with getKey returning null, no entity is ever reported as having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
