/*
 * Stores notes anchored to a reading percentage within a chapter, as SyncItemFactory objects, in
 * the percentIdea table of the DBAdapter database. The uniquecheck column is the row key: update2
 * and delete2 match on it, so BaseDao.save updates the note with the same key or else inserts a
 * new one. Every query maps rows through readBean and every write through toValues. Queries return
 * one item, a list, or per-chapter counts grouped by percent. Errors are logged and reported as
 * null, 0, -1 or partial results rather than thrown.
 */
package app.idea;

import android.content.ContentValues;
import android.database.Cursor;

import com.torbedor.iReader.DB.BaseDatabase;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.idea.bean.IdeaCountInfo;
import com.torbedor.iReader.idea.bean.SyncItemFactory;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class PercentIdeaDao extends BaseDao<SyncItemFactory>
{
    
    public static final String TABLE_NAME = "percentIdea";
        
    public final static String COLUMN_BOOK_ID = "bookId";
   
    public final static String COLUMN_CHAPTER_ID = "chapterId";
    
    public final static String COLUMN_CHAPTER_NAME = "chapterName";
    
    public final static String COLUMN_REMARK = "remark";
    
    public final static String COLUMN_POSITION_START = "positionS";
    
    public final static String COLUMN_POSITION_END = "positionE";
    
    public final static String COLUMN_SUMMARY = "summary";
    
    public final static String COLUMN_UNIQUE = "uniquecheck";
    
    public final static String COLUMN_MARK_TIME = "markTime";
    
    public final static String COLUMN_PERCENT = "percent";
    
    public final static String COLUMN_NOTE_TYPE = "noteType";
    
    public final static String COLUMN_EXT1 = "ext1";
    
    public final static String COLUMN_EXT2 = "ext2";
    
    public final static String COLUMN_EXT3 = "ext3";


    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static PercentIdeaDao INSTANCE = new PercentIdeaDao();

    public static PercentIdeaDao getInstance()
    {
        return INSTANCE;
    }
    
    
    @Override
    protected BaseDatabase getDatabase()
    {
        return DBAdapter.getInstance();
    }

   
    @Override
    public String getTableName()
    {
        return TABLE_NAME;
    }

   
    /**
     * Builds a fresh list on each call, and its order sets the column order of the create
     * statement. uniquecheck carries a UNIQUE constraint, so a second row with the same key is
     * rejected rather than duplicated.
     */
    @Override
    public ArrayList<DBAdapter.Column> getColumns()
    {
         ArrayList<DBAdapter.Column> columns = new  ArrayList<DBAdapter.Column>(); 
         columns.add(new DBAdapter.Column(BaseDao.ID_COLUMN, BaseDao.ID_TYPE));
         columns.add(new DBAdapter.Column(COLUMN_BOOK_ID, "integer"));
         columns.add(new DBAdapter.Column(COLUMN_CHAPTER_ID, "integer"));
         columns.add(new DBAdapter.Column(COLUMN_CHAPTER_NAME, "text"));
         columns.add(new DBAdapter.Column(COLUMN_REMARK, "text"));
         columns.add(new DBAdapter.Column(COLUMN_POSITION_START, "text"));
         columns.add(new DBAdapter.Column(COLUMN_POSITION_END, "text"));
         columns.add(new DBAdapter.Column(COLUMN_SUMMARY, "text"));
         columns.add(new DBAdapter.Column(COLUMN_UNIQUE, "text UNIQUE"));
         columns.add(new DBAdapter.Column(COLUMN_MARK_TIME, "text"));
         columns.add(new DBAdapter.Column(COLUMN_PERCENT, "DOUBLE(0, 17)"));
         columns.add(new DBAdapter.Column(COLUMN_NOTE_TYPE, "integer"));
         columns.add(new DBAdapter.Column(COLUMN_EXT1, "text"));
         columns.add(new DBAdapter.Column(COLUMN_EXT2, "text"));
         columns.add(new DBAdapter.Column(COLUMN_EXT3, "text"));
         return columns;
    }

    @Override
    public SyncItemFactory fromCursor(Cursor cursor)
    {
        return readBean(cursor);
    }

    @Override
    public ContentValues toContentValues(SyncItemFactory entry)
    {
        return toValues(entry);
    }
    
    /**
     * Leaves _id out so the database assigns it, and writes nothing to ext2 or ext3; ext1 carries
     * floor. markTime takes style, or the current time in milliseconds when style is 0.
     */
    public ContentValues toValues(SyncItemFactory idea)
    {
        ContentValues values = new ContentValues();
        values.put(COLUMN_BOOK_ID, idea.bookId);
        values.put(COLUMN_CHAPTER_ID, idea.chapterId);
        values.put(COLUMN_CHAPTER_NAME, idea.chapterName);
        values.put(COLUMN_REMARK, idea.remark);
        values.put(COLUMN_POSITION_START, idea.positionS);
        values.put(COLUMN_POSITION_END, idea.positionE);
        values.put(COLUMN_SUMMARY, idea.summary);
        values.put(COLUMN_UNIQUE, idea.unique);
        values.put(COLUMN_MARK_TIME, idea.style == 0 ? System.currentTimeMillis() : idea.style);
        values.put(COLUMN_PERCENT, idea.percent);
        values.put(COLUMN_NOTE_TYPE, idea.noteType);
        values.put(COLUMN_EXT1, idea.floor);
        return values;
    }
    
    /**
     * Reverses toValues: markTime is read back into style and ext1 into floor. The cursor must
     * already sit on a row that includes every column of this table, since indexes are looked up
     * by name.
     */
    public SyncItemFactory readBean(Cursor cursor)
    {
        SyncItemFactory bean = new SyncItemFactory();
        bean.id = cursor.getInt(cursor.getColumnIndex(ID_COLUMN));
        bean.bookId = cursor.getInt(cursor.getColumnIndex(COLUMN_BOOK_ID));
        bean.chapterId = cursor.getInt(cursor.getColumnIndex(COLUMN_CHAPTER_ID));
        bean.chapterName = cursor.getString(cursor.getColumnIndex(COLUMN_CHAPTER_NAME));
        bean.remark = cursor.getString(cursor.getColumnIndex(COLUMN_REMARK));
        bean.positionS = cursor.getString(cursor.getColumnIndex(COLUMN_POSITION_START));
        bean.positionE = cursor.getString(cursor.getColumnIndex(COLUMN_POSITION_END));
        bean.summary = cursor.getString(cursor.getColumnIndex(COLUMN_SUMMARY));
        bean.unique = cursor.getString(cursor.getColumnIndex(COLUMN_UNIQUE));
        bean.style = cursor.getLong(cursor.getColumnIndex(COLUMN_MARK_TIME));
        bean.percent = cursor.getDouble(cursor.getColumnIndex(COLUMN_PERCENT));
        bean.noteType = cursor.getInt(cursor.getColumnIndex(COLUMN_NOTE_TYPE));
        bean.chapterName = cursor.getString(cursor.getColumnIndex(COLUMN_CHAPTER_NAME));
        bean.floor = cursor.getInt(cursor.getColumnIndex(COLUMN_EXT1));
        LOG.I("PercentIdeaBean", "PercentIdeaBean idea.floor:"+bean.floor);
        return bean;
    }
    
    /**
     * The id is appended as a number. Returns null when no row matches or the query throws.
     */
    public SyncItemFactory queryById(long id)
    {
        SyncItemFactory item = null;
        Cursor cursor = null;
        try
        {
            String sql = "select * from " + getTableName() + " where " + ID_COLUMN + "=" + id;
            cursor = getDatabase().rawQuery(sql, null);           
            if(cursor.moveToFirst())
            {                
                item = readBean(cursor);
            }
        }
        catch (Exception e)
        {
            LOG.e(e);
            return null;
        }
        finally
        {
            Util.close(cursor);
        }
        return item;        
    }
    
    /**
     * The key is bound as an argument. Returns the first matching row, or null when none matches
     * or on error.
     */
    public SyncItemFactory queryByUnique(String unique)
    {
        SyncItemFactory item = null;
        Cursor cursor = null;
        try
        {
            String sql = "select * from " + getTableName() + " where " + COLUMN_UNIQUE + "=?";
            cursor = getDatabase().rawQuery(sql, new String[]{unique});           
            if(cursor.moveToFirst())
            {                
                item = readBean(cursor);
            }
        }
        catch (Exception e)
        {
            LOG.e(e);
            return null;
        }
        finally
        {
            Util.close(cursor);
        }
        return item; 
    }
    
    /**
     * Fetches the matching rows only to count them; an error counts as not existing.
     */
    public boolean existsUnique(String unique)
    {
        Cursor cursor = null;
        int count = 0;
        try
        {
            String sql = "select * from " + getTableName() + " where " + COLUMN_UNIQUE + "=?";
           
            cursor = getDatabase().rawQuery(sql, new String[]{unique});
            count  = cursor.getCount();
        }
        catch (Exception e)
        {
            LOG.e(e);
            count = 0;
        }
        finally
        {
            Util.close(cursor);
        }
        return count > 0;                
    }
    
    
    /**
     * Newest first by markTime.
     */
    public ArrayList<SyncItemFactory> queryByBook(long bookId)
    {
    	String sql = "select * from " + getTableName() + " where " + COLUMN_BOOK_ID + "=" + bookId + " order by " + COLUMN_MARK_TIME + " desc";
        return queryList(sql);
    }

    /**
     * Both bounds are inclusive, and the upper bound goes into the SQL as
     * endPercent+0.0000000000000001, so SQLite adds the margin itself. For bookId 7, chapterId 3,
     * 0.2 and 0.5 the filter reads bookId=7 and chapterId=3 and percent>=0.2 and percent<=
     * 0.5+0.0000000000000001.
     */
    public ArrayList<SyncItemFactory> queryByChapterAndPercent(long bookId ,int chapterId, double startPercent,double endPercent )
    {
        String sql = "select * from " + getTableName() + " where " + COLUMN_BOOK_ID + "=" + bookId + " and "+COLUMN_CHAPTER_ID+"="+chapterId
        +" and "+COLUMN_PERCENT+">="+String.valueOf(startPercent)+" and "+COLUMN_PERCENT+"<= "+endPercent+"+0.0000000000000001";
        return queryList(sql);
    }
    
    // on error the rows read so far are returned
    private ArrayList<SyncItemFactory> queryList(String sql)
    {
        Cursor cursor = null;
        ArrayList<SyncItemFactory> list = null;
        try
        {
            // The list is created only after the query returns, so a failing query yields null
            // while an empty result yields an empty list.
            cursor = getDatabase().rawQuery(sql, null);
            list = new ArrayList<SyncItemFactory>();
            while (cursor.moveToNext())
            {
                SyncItemFactory bean = readBean(cursor);
                list.add(bean);
            }
        }
        catch (Exception e)
        {
            LOG.e(e);
        }
        finally
        {
            Util.close(cursor);
        }
        return list;        
    }
    
    
    /**
     * Rewrites every stored column of the row whose uniquecheck equals idea.unique. Returns the
     * number of rows changed, or 0 when none matched or on error; BaseDao.save relies on that 0 to
     * decide to insert.
     */
    public long update3(SyncItemFactory idea)
    {
        long result = 0;
        try
        {
            result = getDatabase().update(getTableName(), toValues(idea), COLUMN_UNIQUE + "=?", new String[]{idea.unique});
        }
        catch (Exception e)
        {
            LOG.e(e);
            result = 0;
        }        
        return result;

        
    }
    
    /**
     * Errors are logged and not reported to the caller.
     */
    public void deleteById(long id)
    {
        try
        {
             getDatabase().delete(getTableName(), ID_COLUMN + "=?", new String[]{String.valueOf(id)});

        }
        catch (Exception e)
        {
            LOG.e(e);
            
        }         
    }
    
    /**
     * Returns the number of rows deleted, or -1 on error, so callers can tell a failure from no
     * match.
     */
    public long deleteByUnique(SyncItemFactory idea)
    {
      
        long result = 0;
        try
        {
            result = getDatabase().delete(getTableName(), COLUMN_UNIQUE + "=?", new String[]{idea.getUnique()});

        }
        catch (Exception e)
        {
            LOG.e(e);
            result = -1;
        }
        return result;
       
    }
    
    /**
     * Removes every note of the book; errors are only logged.
     */
    public void deleteByBook(long _bookId)
    {
        try
        {
            getDatabase().delete(getTableName(), COLUMN_BOOK_ID + "=?", new String[]{String.valueOf(_bookId)});
            
        }
        catch (Exception e)
        {
            LOG.e(e);

        }
    }
    
    /**
     * Builds a map from chapterId to a map from percent to counts, walking the book's rows in
     * chapter and then percent order. totalCount counts every note, and noteCount counts those
     * whose noteType is not 2. Rows (1,0.1,type 1), (1,0.1,type 2), (1,0.3,type 1), (2,0.1,type 1)
     * give {1:{0.1:total 2, notes 1; 0.3:total 1, notes 1}, 2:{0.1:total 1, notes 1}}. On error
     * the maps built so far are returned.
     */
    public HashMap<Integer,HashMap<Double,IdeaCountInfo.Item>> getPercentCounts(long bookId)
    {
        HashMap<Integer,HashMap<Double,IdeaCountInfo.Item>> result = new HashMap<Integer,HashMap<Double,IdeaCountInfo.Item>>();
        Cursor cursor = null;
        try
        {
            String sql = "select * from " + getTableName() + " where " + COLUMN_BOOK_ID + "= " + bookId + " order by " + COLUMN_CHAPTER_ID + "," + COLUMN_PERCENT;
            cursor = getDatabase().rawQuery(sql, null);
            int chapterId;
            double percent;
            int type;
            int preChapter = -1;
            double prePercent = 0;
            HashMap<Double,IdeaCountInfo.Item> chapterPercent = null;
            IdeaCountInfo.Item info = null;
            // rows are sorted by chapter and percent, so equal keys come one after another
            while (cursor.moveToNext())
            {
                chapterId = cursor.getInt(cursor.getColumnIndex(COLUMN_CHAPTER_ID));
                percent = cursor.getDouble(cursor.getColumnIndex(COLUMN_PERCENT));
                type = cursor.getInt(cursor.getColumnIndex(COLUMN_NOTE_TYPE));
                if(chapterId != preChapter)
                {
                    preChapter = chapterId;
                    chapterPercent = new HashMap<Double,IdeaCountInfo.Item>();
                    result.put(chapterId, chapterPercent);
                    // Clearing info forces a new Item for the first percent of each chapter, even
                    // when it equals the last percent of the previous chapter.
                    info = null;
                }
                
                // Percent is compared exactly, so values that differ only in their last bits get
                // separate entries.
                if(info == null || percent != prePercent)
                {
                    prePercent = percent;
                    info = new IdeaCountInfo.Item();
                    chapterPercent.put(percent, info);
                }
                
                info.totalCount++;
                // Rows with noteType 2 count toward the total only.
                if(type != 2)
                {
                    info.noteCount++;
                }
            }
            
        }
        catch (Throwable e)
        {
            LOG.e(e);
        } 
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
            
        }
        return result;
    }

    /**
     * delete2 and update2 route BaseDao's abstract delete and update to the uniquecheck-based
     * methods, so save and saveAll match rows by that key.
     */
    @Override
    public long delete2(SyncItemFactory hw) {
        return deleteByUnique(hw);
    }

    @Override
    public long update2(SyncItemFactory hw) {
        return update3(hw);
    }

}
