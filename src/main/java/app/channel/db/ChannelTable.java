/*
 * Stores the channel management row for the current account in one table, reached through a single
 * eagerly built instance. Writing, updating, deleting and querying all use the account's user
 * name: it is stored into each written row and used as the filter for updates, deletes and
 * queries. load and save convert between the stored ChannelData row and ChannelData2. In that
 * conversion, ext1 carries the channel order and ext2 carries activityInMore.
 */
package app.channel.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.BaseDatabase;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.bookLibrary.model.ChannelData;
import com.torbedor.iReader.bookLibrary.model.ChannelData2;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;

import app.idea.BaseDao;

/**
 * 频道管理信息存储
 */
public class ChannelTable extends BaseDao<ChannelData> {
    /**
     * USER_ID holds the account user name and is the column every query, update and delete filters
     * on.
     */
    private final static String userIdColumn = "USER_ID";
    private final static String myChannelColumn = "myChannel";
    private final static String moreChannelColumn = "moreChannel";
    private final static String activityColumn = "activity";
    private final static String preferenceKeyColumn = "preferenceKey";
    private final static String timestampColumn = "timestamp";
    private final static String ext1Column = "ext1";
    private final static String ext2Column = "ext2";
    private final static String ext3Column = "ext3";
    private final static String ext4Column = "ext4";

    /**
     * Created at class load, so getInstance always returns this same object.
     */
    private static ChannelTable INSTANCE = new ChannelTable();

    public static ChannelTable getInstance() {
        return INSTANCE;
    }

    @Override
    protected BaseDatabase getDatabase() {
        return DBAdapter.getInstance();
    }

    @Override
    public String getTableName() {
        return "channel";
    }

    @Override
    public ArrayList<DBAdapter.Column> getColumns() {
        ArrayList<DBAdapter.Column> columns = new ArrayList<DBAdapter.Column>();
        // timestamp is declared text but written and read as a long. SQLite's text affinity stores
        // the number as text, and getLong converts it back.
        columns.add(new DBAdapter.Column("_id", "integer primary key autoincrement"));
        columns.add(new DBAdapter.Column(userIdColumn, "text"));
        columns.add(new DBAdapter.Column(myChannelColumn, "text"));
        columns.add(new DBAdapter.Column(moreChannelColumn, "text"));
        columns.add(new DBAdapter.Column(activityColumn, "text"));
        columns.add(new DBAdapter.Column(preferenceKeyColumn, "text"));
        columns.add(new DBAdapter.Column(timestampColumn, "text"));
        columns.add(new DBAdapter.Column(ext1Column, "text"));
        columns.add(new DBAdapter.Column(ext2Column, "text"));
        columns.add(new DBAdapter.Column(ext3Column, "text"));
        columns.add(new DBAdapter.Column(ext4Column, "text"));
        return columns;
    }

    @Override
    protected ContentValues toContentValues(ChannelData record) {
        ContentValues values = new ContentValues();
        // The user id comes from the account at write time, not from the record, so a row is
        // stored under whoever is logged in at that moment.
        values.put(userIdColumn, Account.getInstance().getUserName());
        values.put(myChannelColumn, record.myChannel);
        values.put(moreChannelColumn, record.moreChannel);
        values.put(activityColumn, record.activity);
        values.put(ext1Column, record.ext1);
        values.put(preferenceKeyColumn, record.preferenceKey);
        values.put(timestampColumn, record.timestamp);
        values.put(ext2Column, record.ext2);
        return values;
    }

    @Override
    protected ChannelData fromCursor(Cursor cursor) {
        ChannelData result = null;
        try {
            // The object is created before any column is read. If a column lookup fails part way,
            // the partly filled object is returned rather than null.
            result = new ChannelData();
            result.myChannel = cursor.getString(cursor.getColumnIndex(myChannelColumn));
            result.moreChannel = cursor.getString(cursor.getColumnIndex(moreChannelColumn));
            result.activity = cursor.getString(cursor.getColumnIndex(activityColumn));
            result.ext1 = cursor.getString(cursor.getColumnIndex(ext1Column));
            result.preferenceKey = cursor.getString(cursor.getColumnIndex(preferenceKeyColumn));
            result.timestamp = cursor.getLong(cursor.getColumnIndex(timestampColumn));
            result.ext2 = cursor.getString(cursor.getColumnIndex(ext2Column));
        } catch (Exception e) {
            LOG.e(e);
        }
        return result;
    }

    @Override
    public long update2(ChannelData record) {
        long updateCount = 0;
        try {
            if (null == record) {
                return updateCount;
            }
            ContentValues cv = toContentValues(record);
            updateCount = getDatabase().update(getTableName(), cv, userIdColumn + "=?", new String[]{Account.getInstance().getUserName()});
        } catch (Exception e) {
            LOG.e(e);
        }
        return updateCount;
    }

    @Override
    public long delete2(ChannelData record) {
        long updateCount = 0;
        try {
            updateCount = getDatabase().delete(getTableName(), userIdColumn + "=?", new String[]{Account.getInstance().getUserName()});
        } catch (Exception e) {
            LOG.e(e);
        }
        return updateCount;
    }

    /**
     * Returns the first row for the current user, or null when there is no row, no cursor or the
     * query throws. The cursor is closed in every case.
     */
    public ChannelData queryCurrent() {
        ChannelData data = null;
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(getTableName(), null, userIdColumn + "=?", new String[]{Account.getInstance().getUserName()}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                data = fromCursor(cursor);
            }
        } catch (Exception e) {
            data = null;
        } finally {
            Util.close(cursor);
        }
        return data;
    }

    /** The current user's channels as the channel manager holds them; null when none are stored. */
    public ChannelData2 load() {
        // The field mapping here is the exact inverse of save below, so a saved ChannelData2 loads
        // back with the same values.
        ChannelData row = queryCurrent();
        if (row == null) {
            return null;
        }
        ChannelData2 data = new ChannelData2();
        data.myChannels = row.myChannel;
        data.moreChannels = row.moreChannel;
        data.activityChannels = row.activity;
        data.channelOrder = row.ext1;
        data.activityInMore = row.ext2;
        data.preferenceKey = row.preferenceKey;
        data.updateTime = row.timestamp;
        return data;
    }

    /** Stores the channels as the current user's row (updating it, or adding it when absent). */
    public long save(ChannelData2 data) {
        // Null input returns -1 without touching the database, which is distinct from the 0
        // returned by a failed update.
        if (data == null) {
            return -1;
        }
        ChannelData row = new ChannelData();
        row.myChannel = data.myChannels;
        row.moreChannel = data.moreChannels;
        row.activity = data.activityChannels;
        row.ext1 = data.channelOrder;
        row.ext2 = data.activityInMore;
        row.preferenceKey = data.preferenceKey;
        row.timestamp = data.updateTime;
        // row is a ChannelData, so this resolves to the inherited overload rather than recursing
        // into this method.
        return save(row);
    }

    /** Drops the current user's row. */
    public long remove(ChannelData2 data) {
        // delete2 never reads its argument, so passing null still removes all of the current
        // user's rows, and data has no effect on which rows go.
        return delete2(null);
    }
}
