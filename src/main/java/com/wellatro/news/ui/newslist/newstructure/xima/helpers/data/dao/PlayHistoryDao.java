/*
 * Maps PlayHistory objects to the PLAY_HISTORY table through greenDAO's AbstractDao, keyed by
 * trackId, so the table holds at most one row per track and a plain insert of a second row for the
 * same trackId fails on the primary key. All five columns are NOT NULL and back primitive fields,
 * so binding and reading need no null handling. Each field keeps one index across Properties,
 * createTable, bindValues and readEntity, and changing it in one place and not the others would
 * shift values between fields.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PlayHistoryDao extends AbstractDao<PlayHistory, Long> {

    public static final String TABLENAME = "PLAY_HISTORY";

    /**
     * Properties of entity PlayHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * TRACK_ID is the primary key, not a generated id; ALBUM_ID is an ordinary column, and
         * this table enforces no link to ALBUM.
         */
        public final static Property TrackId = new Property(0, long.class, "trackId", true, "TRACK_ID");
        public final static Property AlbumId = new Property(1, long.class, "albumId", false, "ALBUM_ID");
        /**
         * The only int field: it is bound as a long and read back with getInt.
         */
        public final static Property BreakSecond = new Property(2, int.class, "breakSecond", false, "BREAK_SECOND");
        public final static Property PlayBeginAt = new Property(3, long.class, "playBeginAt", false, "PLAY_BEGIN_AT");
        public final static Property PlayEndAt = new Property(4, long.class, "playEndAt", false, "PLAY_END_AT");
    }


    public PlayHistoryDao(DaoConfig config) {
        super(config);
    }

    public PlayHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TRACK_ID declared INTEGER PRIMARY KEY aliases the rowid, so row ids here are track ids.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_HISTORY\" (" + //
                "\"TRACK_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: trackId
                "\"ALBUM_ID\" INTEGER NOT NULL ," + // 1: albumId
                "\"BREAK_SECOND\" INTEGER NOT NULL ," + // 2: breakSecond
                "\"PLAY_BEGIN_AT\" INTEGER NOT NULL ," + // 3: playBeginAt
                "\"PLAY_END_AT\" INTEGER NOT NULL );"); // 4: playEndAt
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_HISTORY\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayHistory entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTrackId());
        stmt.bindLong(2, entity.getAlbumId());
        // The int is widened to long for binding, and reading it back with getInt gives the same
        // value.
        stmt.bindLong(3, entity.getBreakSecond());
        stmt.bindLong(4, entity.getPlayBeginAt());
        stmt.bindLong(5, entity.getPlayEndAt());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayHistory entity) {
        // Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; keep
        // the two in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTrackId());
        stmt.bindLong(2, entity.getAlbumId());
        stmt.bindLong(3, entity.getBreakSecond());
        stmt.bindLong(4, entity.getPlayBeginAt());
        stmt.bindLong(5, entity.getPlayEndAt());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PlayHistory readEntity(Cursor cursor, int offset) {
        // For example, a row (42, 7, 90, b, e) read at offset 0 gives trackId 42, albumId 7,
        // breakSecond 90, playBeginAt b and playEndAt e.
        PlayHistory entity = new PlayHistory( //
                cursor.getLong(offset + 0), // trackId
                cursor.getLong(offset + 1), // albumId
                cursor.getInt(offset + 2), // breakSecond
                cursor.getLong(offset + 3), // playBeginAt
                cursor.getLong(offset + 4) // playEndAt
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PlayHistory entity, int offset) {
        entity.setTrackId(cursor.getLong(offset + 0));
        entity.setAlbumId(cursor.getLong(offset + 1));
        entity.setBreakSecond(cursor.getInt(offset + 2));
        entity.setPlayBeginAt(cursor.getLong(offset + 3));
        entity.setPlayEndAt(cursor.getLong(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(PlayHistory entity, long rowId) {
        // The row id from the insert equals the track id because of the rowid alias, and it is
        // written back into the entity.
        entity.setTrackId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(PlayHistory entity) {
        // Null comes back only for a null entity; an unset trackId gives 0.
        if (entity != null) {
            return entity.getTrackId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(PlayHistory entity) {
        // Always throws, because the primitive trackId has no unset state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
