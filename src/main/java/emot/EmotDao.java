package emot;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.torbedor.iReader.DB.BaseDatabase;
import com.torbedor.iReader.DB.DBAdapter;

import app.idea.BaseDao;

import java.util.ArrayList;

/**
 * The editor's emoticons: each one's pack, name and image file. A row is kept as its column values.
 */
public class EmotDao extends BaseDao<ContentValues> {

    public static final String TABLE_NAME = "emot";

    private static final EmotDao INSTANCE = new EmotDao();

    public static EmotDao getInstance() {
        return INSTANCE;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public ArrayList<DBAdapter.Column> getColumns() {
        ArrayList<DBAdapter.Column> columns = new ArrayList<DBAdapter.Column>();
        columns.add(new DBAdapter.Column(ID_COLUMN, ID_TYPE));
        columns.add(new DBAdapter.Column("packId", "integer"));
        columns.add(new DBAdapter.Column("name", "text"));
        columns.add(new DBAdapter.Column("path", "text"));
        return columns;
    }

    @Override
    protected BaseDatabase getDatabase() {
        return DBAdapter.getInstance();
    }

    @Override
    protected ContentValues fromCursor(Cursor cursor) {
        ContentValues values = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        return values;
    }

    @Override
    protected ContentValues toContentValues(ContentValues entry) {
        return entry;
    }

    /** An emoticon's row is found by its pack and name. */
    @Override
    public long update2(ContentValues entry) {
        return getDatabase().update(TABLE_NAME, entry, "packId=? and name=?",
                new String[]{entry.getAsString("packId"), entry.getAsString("name")});
    }

    @Override
    public long delete2(ContentValues entry) {
        return deleteWhere("packId=? and name=?", new String[]{entry.getAsString("packId"), entry.getAsString("name")});
    }
}
