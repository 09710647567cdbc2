/*
 * SQLite helper for the idea database, opened at the given directory plus idea.db, or at idea.db
 * alone when the directory is empty. On creation it runs the create and extra statements of
 * IdeaTable and then IdeaDao. upgradeTables leaves the schema as it is.
 */
package app.idea;

import android.database.sqlite.SQLiteDatabase;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.idea.bean.BaseSQLiteHelper;
import com.torbedor.iReader.tools.StringUtil;

public class IdeaDbHelper extends BaseSQLiteHelper
{

    public static final String DB_NAME = "idea.db";
    private static final int DB_VERSION = 3;

    public IdeaDbHelper(String path)
    {
        super(IreaderApplication.getInstance(), StringUtil.isEmpty(path) ? DB_NAME : path + DB_NAME, null,
                DB_VERSION);
    }

    @Override
    public void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    @Override
    public void createTables(SQLiteDatabase db)
    {
        db.execSQL(IdeaTable.getInstance().buildCreateTableSql());
        db.execSQL(IdeaTable.getInstance().getExtraSql());
        db.execSQL(IdeaDao.getInstance().buildCreateTableSql());
        db.execSQL(IdeaDao.getInstance().getExtraSql());
    }

}
