package relation;

import android.content.ContentValues;
import android.database.Cursor;

import com.torbedor.iReader.DB.BaseDatabase;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.voice.entity.Relation;

import app.idea.BaseDao;

import java.util.ArrayList;

/**
 * The relation table: for a book, the audio book or fine edition it is related to, and when that
 * was fetched.
 */
public class RelationDao extends BaseDao<Relation> {

    public static final String TABLE_NAME = "relation";
    public static final String COLUMN_BOOK_ID = "bookId";
    public static final String COLUMN_RELATION_BOOK_ID = "relationBookId";
    public static final String COLUMN_RELATION_FINE_BOOK_ID = "relationFineBookId";
    public static final String COLUMN_RELATION_BOOK_TYPE = "relationBookType";
    public static final String COLUMN_RELATION_TYPE = "relationType";
    public static final String COLUMN_TIME = "time";

    private static final RelationDao INSTANCE = new RelationDao();

    public static RelationDao getInstance() {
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
        columns.add(new DBAdapter.Column(COLUMN_BOOK_ID, "integer"));
        columns.add(new DBAdapter.Column(COLUMN_RELATION_BOOK_ID, "integer"));
        columns.add(new DBAdapter.Column(COLUMN_RELATION_FINE_BOOK_ID, "integer"));
        columns.add(new DBAdapter.Column(COLUMN_RELATION_BOOK_TYPE, "integer"));
        columns.add(new DBAdapter.Column(COLUMN_RELATION_TYPE, "integer"));
        columns.add(new DBAdapter.Column(COLUMN_TIME, "integer"));
        return columns;
    }

    @Override
    protected BaseDatabase getDatabase() {
        return DBAdapter.getInstance();
    }

    @Override
    protected Relation fromCursor(Cursor cursor) {
        Relation relation = new Relation();
        relation.id = cursor.getLong(cursor.getColumnIndex(ID_COLUMN));
        relation.bookId = cursor.getInt(cursor.getColumnIndex(COLUMN_BOOK_ID));
        relation.relationBookId = cursor.getInt(cursor.getColumnIndex(COLUMN_RELATION_BOOK_ID));
        relation.relationFineBookId = cursor.getInt(cursor.getColumnIndex(COLUMN_RELATION_FINE_BOOK_ID));
        relation.relationBookType = cursor.getInt(cursor.getColumnIndex(COLUMN_RELATION_BOOK_TYPE));
        relation.relationType = cursor.getInt(cursor.getColumnIndex(COLUMN_RELATION_TYPE));
        relation.time = cursor.getLong(cursor.getColumnIndex(COLUMN_TIME));
        return relation;
    }

    @Override
    protected ContentValues toContentValues(Relation relation) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_BOOK_ID, relation.bookId);
        values.put(COLUMN_RELATION_BOOK_ID, relation.relationBookId);
        values.put(COLUMN_RELATION_FINE_BOOK_ID, relation.relationFineBookId);
        values.put(COLUMN_RELATION_BOOK_TYPE, relation.relationBookType);
        values.put(COLUMN_RELATION_TYPE, relation.relationType);
        values.put(COLUMN_TIME, relation.time);
        return values;
    }

    /** A book has one relation: its row is found by the book id. */
    @Override
    public long update2(Relation relation) {
        return getDatabase().update(TABLE_NAME, toContentValues(relation), COLUMN_BOOK_ID + "=?",
                new String[]{String.valueOf(relation.bookId)});
    }

    @Override
    public long delete2(Relation relation) {
        return deleteWhere(COLUMN_BOOK_ID + "=?", new String[]{String.valueOf(relation.bookId)});
    }
}
