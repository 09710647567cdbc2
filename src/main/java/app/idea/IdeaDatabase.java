/*
 * Process-wide handle to the idea database, created lazily with double-checked locking on a
 * volatile field. The constructor opens the database at once. openDatabase keeps the file in the
 * idea directory when external storage is ready, otherwise in the app's database directory, and
 * deletes any file at the other place. close drops the singleton, so the next getInstance builds
 * and opens a fresh one.
 */
package app.idea;

import com.torbedor.iReader.DB.BaseDatabase;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.BookPathUtil;
import com.torbedor.iReader.tools.LOG;

import java.io.File;

public class IdeaDatabase extends BaseDatabase
{

    private static volatile IdeaDatabase instance;

    private IdeaDbHelper helper;

    private IdeaDatabase()
    {
        init();
    }

    public static IdeaDatabase getInstance()
    {
        if (instance == null)
        {
            synchronized (IdeaDatabase.class)
            {
                if (instance == null)
                {
                    instance = new IdeaDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Opens only when no helper exists yet, so once a helper is in place this does nothing.
     */
    @Override
    public void init()
    {
        if (helper == null)
            openDatabase(true);
    }

    /**
     * When the connection is closed, the existing helper is reused to reopen it, since init skips
     * opening once a helper exists.
     */
    @Override
    public void open()
    {
        if (!isOpen())
        {
            init();
            mDB = helper.openDatabase();
        }
    }

    @Override
    public void close()
    {
        if (mDB != null)
        {
            mDB.close();
            instance = null;
        }
    }

    /**
     * When storage is not ready, path stays empty and IdeaDbHelper falls back to the bare database
     * name. With temp true a new helper is built even if the file exists; with temp false an
     * existing file is not opened here. Open failures are logged, and mDB keeps its previous
     * value.
     */
    public void openDatabase(boolean temp)
    {
        File dbFile = null;
        File oldFile = null;
        String path = "";
        if (BookPathUtil.isExternalStorageReady(false))
        {
            path = PATH.getIdeaDir();
            dbFile = new File(path + IdeaDbHelper.DB_NAME);

            try
            {
                IreaderApplication iReader = IreaderApplication.getInstance();
                oldFile = iReader.getDatabasePath(IdeaDbHelper.DB_NAME);
            }
            catch (Exception e)
            {
                LOG.e(e);
            }

        }
        else
        {
            IreaderApplication iReader = IreaderApplication.getInstance();
            dbFile = iReader.getDatabasePath(IdeaDbHelper.DB_NAME);
            oldFile = new File(PATH.getIdeaDir() + IdeaDbHelper.DB_NAME);
        }
        // a copy in the location not in use is removed
        if (oldFile != null && oldFile.exists())
        {
            oldFile.delete();
        }
        synchronized (this)
        {
            if (!dbFile.exists() || temp)
            {
                try
                {
                    helper = new IdeaDbHelper(path);
                    mDB = helper.openDatabase();
                }
                catch (Throwable e)
                {
                    if (e != null)
                    {
                        LOG.e(e);
                    }
                }
            }
        }
    }
}
