package com.wellatro.ad.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ChannelFloatingAdExposeRecord rows to the CHANNEL_FLOATING_AD_EXPOSE_RECORD table. The Properties ordinals, the CREATE TABLE
 * list, both bindValues methods and readEntity follow the same column order.
 */
public class ChannelFloatingAdExposeRecordDao extends AbstractDao<ChannelFloatingAdExposeRecord, Long> {

    public static final String TABLENAME = "CHANNEL_FLOATING_AD_EXPOSE_RECORD";

    /**
     * Properties of entity ChannelFloatingAdExposeRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ChannelId = new Property(1, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property GroupId = new Property(2, String.class, "groupId", false, "GROUP_ID");
        public final static Property ExposeTime = new Property(3, long.class, "exposeTime", false, "EXPOSE_TIME");
        public final static Property ExposeCount = new Property(4, int.class, "exposeCount", false, "EXPOSE_COUNT");
    }

    public ChannelFloatingAdExposeRecordDao(DaoConfig config) {
        super(config);
    }

    public ChannelFloatingAdExposeRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_FLOATING_AD_EXPOSE_RECORD\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHANNEL_ID\" TEXT," + // 1: channelId
                "\"GROUP_ID\" TEXT," + // 2: groupId
                "\"EXPOSE_TIME\" INTEGER NOT NULL ," + // 3: exposeTime
                "\"EXPOSE_COUNT\" INTEGER NOT NULL );"); // 4: exposeCount
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_FLOATING_AD_EXPOSE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelFloatingAdExposeRecord entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }
        stmt.bindLong(4, entity.getExposeTime());
        stmt.bindLong(5, entity.getExposeCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelFloatingAdExposeRecord entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }
        stmt.bindLong(4, entity.getExposeTime());
        stmt.bindLong(5, entity.getExposeCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChannelFloatingAdExposeRecord readEntity(Cursor cursor, int offset) {
        ChannelFloatingAdExposeRecord entity = new ChannelFloatingAdExposeRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChannelFloatingAdExposeRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExposeTime(cursor.getLong(offset + 3));
        entity.setExposeCount(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChannelFloatingAdExposeRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChannelFloatingAdExposeRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChannelFloatingAdExposeRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
