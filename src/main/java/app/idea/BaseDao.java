/*
 * Abstract base for a data access object backed by one table. Subclasses supply the table name,
 * the column list, the database handle and the mapping between an entity and a row. The base
 * builds and runs the create statement, then runs any extra statement from getExtraSql. Saving
 * rests on the subclass update2: save tries an update first, and each saveAll overload runs its
 * loop inside one transaction. Failures are logged and turned into return values instead of being
 * thrown.
 */
package app.idea;

import android.content.ContentValues;
import android.database.Cursor;

import com.torbedor.iReader.DB.BaseDatabase;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T>
{

	public static final String ID_COLUMN = "_id";
    public static final String ID_TYPE = "integer primary key autoincrement";

    public static final int MODE_PLAIN = 0;
    public static final int MODE_UNIQUE = 1;
    
	public abstract String getTableName();

	public abstract ArrayList<DBAdapter.Column> getColumns();

	protected abstract BaseDatabase getDatabase();

	protected abstract T fromCursor(Cursor cursor);

	protected abstract ContentValues toContentValues(T entry);
    /**
     * Exceptions from either statement are logged and swallowed, so the caller gets no sign that
     * the table was not created. The extra statement runs only after the create statement went
     * through.
     */
    public void createTable()
    {
        try
        {
            BaseDatabase db = getDatabase();

            db.execSQL(buildCreateTableSql());

            String extraSql = getExtraSql();
            if (!StringUtil.isEmpty(extraSql))
            {
                db.execSQL(extraSql);
            }
        }
        catch (Exception e)
        {
            LOG.e(e);
        }
    }

	/**
	 * Returns null when getColumns does. Otherwise it joins each column's name and type with
	 * commas. For example, _id/integer primary key autoincrement and bookId/integer give create
	 * table if not exists T (_id integer primary key autoincrement,bookId integer);.
	 */
	public String buildCreateTableSql()
	{
		
		ArrayList<DBAdapter.Column> columns = getColumns();

		if (columns == null)
		{
			return null;
		}
		else
		{
			StringBuilder sb = new StringBuilder();
			sb.append("create table if not exists ");
			sb.append(getTableName());
			sb.append(" (");
			int size = columns.size();
			for (int i = 0; i < size; i++)
			{
				DBAdapter.Column column = columns.get(i);
				if (column != null)
				{
				    sb.append(column.name);
				    sb.append(" ");
				    sb.append(column.type);
				    if(i != size -1)
				    {
				        sb.append(",");
				    }
				}
			}
			sb.append(");");
			return sb.toString();
		}
	}

	/**
	 * Hook for a second statement run after table creation; the base returns null, which
	 * createTable skips.
	 */
	public String getExtraSql()
	{
		return null;
	}

	
	public long save(T entry)
	{
	    long id = -1;
        try
        {
	        // inserts only when no row was updated; an updated row is reported as -1
	        if(update2(entry) == 0){
	            id = getDatabase().insert(getTableName(), null, toContentValues(entry));
	        }
        }
        catch (Exception e)
        {
            LOG.e(e);
        }
	    
        return id;
	}
	
	
    /**
     * Each entry goes through save, so each one is updated or inserted. The transaction is marked
     * successful only if the loop finishes, and the result is -1 on every path.
     */
    public long saveAll(ArrayList<T> entrys)
    {
        BaseDatabase db = getDatabase();
        if (entrys == null || entrys.size() == 0 || db == null)
        {
            return -1;
        }
        try
        {
            db.beginTransaction();
            for (int i = 0; i < entrys.size(); i++)
            {
                final T entity = entrys.get(i);
                this.save(entity);
            }
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            LOG.e(e);
            return -1;
        }
        finally
        {
            db.endTransaction();
        }
        return -1;
    }
    /**
     * Unlike the ArrayList overload, entries only go through update2, so entries matching no row
     * are not inserted. An argument whose static type is ArrayList reaches the other overload
     * instead.
     */
    public long saveAll(List<T> entrys)
    {
        BaseDatabase db = getDatabase();
        if (entrys == null || entrys.size() == 0 || db == null)
        {
            return -1;
        }
        try
        {
            db.beginTransaction();
            for (int i = 0; i < entrys.size(); i++)
            {
                final T entity = entrys.get(i);
                this.update2(entity);
            }
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            LOG.e(e);
            return -1;
        }
        finally
        {
            db.endTransaction();
        }
        return -1;
    }
	/**
	 * Returns the number of rows deleted, or 0 when there is no database or the delete throws.
	 */
	public long deleteWhere(String whereClause, String whereArgs[])
	{
	    BaseDatabase db = getDatabase();
	    if(db == null)
	    {
	        return 0;
	    }
		int count = 0;
		try
        {
            count = db.delete(getTableName(), whereClause, whereArgs);
        }
        catch (Exception e)
        {
            LOG.e(e);
            return 0;
        }
		return count;
	}
	
	 public abstract long delete2(T hw);

	 public abstract long update2(T hw);

}
