package emot;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.torbedor.iReader.DB.BaseDatabase;
import com.torbedor.iReader.DB.DBAdapter;

import app.idea.BaseDao;

import java.util.ArrayList;

/**
 * The editor's emoticon packs: each pack's id, name and version, and where its icon lies. A row is kept as its column values.
 */
public class EmotPackDao extends BaseDao<ContentValues> {

    public static final String TABLE_NAME = "emotPack";

    private static final EmotPackDao INSTANCE = new EmotPackDao();

    public static EmotPackDao getInstance() {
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
        columns.add(new DBAdapter.Column("iconPath", "text"));
        columns.add(new DBAdapter.Column("version", "integer"));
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

    /** A pack's row is found by its pack id. */
    @Override
    public long update2(ContentValues entry) {
        return getDatabase().update(TABLE_NAME, entry, "packId=?", new String[]{entry.getAsString("packId")});
    }

    @Override
    public long delete2(ContentValues entry) {
        return deleteWhere("packId=?", new String[]{entry.getAsString("packId")});
    }
}
