package idea;

import android.content.ContentValues;
import android.database.Cursor;

import com.torbedor.iReader.DB.BaseDatabase;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.idea.bean.IdeaBean2;

import app.idea.BaseDao;

import java.util.ArrayList;

/**
 * The paragraph idea table: where a note stands in its chapter (paragraph and offset) and the
 * highlight it is written on.
 */
public class ParagraphIdeaDao extends BaseDao<IdeaBean2> {

    public static final String TABLE_NAME = "paragrahIdea";
    public static final String COLUMN_CHAPTER_ID = "chapterId";
    public static final String COLUMN_CHAPTER_NAME = "chapterName";
    public static final String COLUMN_PARAGRAPH_ID = "paragraphId";
    public static final String COLUMN_PARAGRAPH_OFFSET = "paragraphOffset";
    public static final String COLUMN_HIGHLIGHT_ID = "highlightId";
    public static final String COLUMN_IDEA_TYPE = "ideaType";

    private static final ParagraphIdeaDao INSTANCE = new ParagraphIdeaDao();

    public static ParagraphIdeaDao getInstance() {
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
        columns.add(new DBAdapter.Column(COLUMN_CHAPTER_ID, "integer"));
        columns.add(new DBAdapter.Column(COLUMN_CHAPTER_NAME, "text"));
        columns.add(new DBAdapter.Column(COLUMN_PARAGRAPH_ID, "integer"));
        columns.add(new DBAdapter.Column(COLUMN_PARAGRAPH_OFFSET, "integer"));
        columns.add(new DBAdapter.Column(COLUMN_HIGHLIGHT_ID, "integer"));
        columns.add(new DBAdapter.Column(COLUMN_IDEA_TYPE, "integer"));
        return columns;
    }

    @Override
    protected BaseDatabase getDatabase() {
        return DBAdapter.getInstance();
    }

    @Override
    protected IdeaBean2 fromCursor(Cursor cursor) {
        IdeaBean2 idea = new IdeaBean2();
        idea.chapterId = cursor.getInt(cursor.getColumnIndex(COLUMN_CHAPTER_ID));
        idea.chapterName = cursor.getString(cursor.getColumnIndex(COLUMN_CHAPTER_NAME));
        idea.paragraphId = cursor.getInt(cursor.getColumnIndex(COLUMN_PARAGRAPH_ID));
        idea.paragraphOffset = cursor.getInt(cursor.getColumnIndex(COLUMN_PARAGRAPH_OFFSET));
        idea.highlightId = cursor.getLong(cursor.getColumnIndex(COLUMN_HIGHLIGHT_ID));
        idea.ideaType = cursor.getInt(cursor.getColumnIndex(COLUMN_IDEA_TYPE));
        return idea;
    }

    @Override
    protected ContentValues toContentValues(IdeaBean2 idea) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CHAPTER_ID, idea.chapterId);
        values.put(COLUMN_CHAPTER_NAME, idea.chapterName);
        values.put(COLUMN_PARAGRAPH_ID, idea.paragraphId);
        values.put(COLUMN_PARAGRAPH_OFFSET, idea.paragraphOffset);
        values.put(COLUMN_HIGHLIGHT_ID, idea.highlightId);
        values.put(COLUMN_IDEA_TYPE, idea.ideaType);
        return values;
    }

    /** A paragraph idea's row is found by the highlight it is written on. */
    @Override
    public long update2(IdeaBean2 idea) {
        return getDatabase().update(TABLE_NAME, toContentValues(idea), COLUMN_HIGHLIGHT_ID + "=?",
                new String[]{String.valueOf(idea.highlightId)});
    }

    @Override
    public long delete2(IdeaBean2 idea) {
        return deleteWhere(COLUMN_HIGHLIGHT_ID + "=?", new String[]{String.valueOf(idea.highlightId)});
    }
}
