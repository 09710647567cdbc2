/*
 * Lazily opens the greenDAO database that holds cached web view resources and hands out wrapped
 * DAOs for it. All state is static. The first DAO request opens the writable database, and closeDb
 * drops the session so that the next request reopens it.
 */
package com.wellatro.news.ui.content.web.webViewResources;

import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.news.api.misc.resourcessupplier.DaoMaster;
import com.wellatro.news.api.misc.resourcessupplier.DaoSession;
import com.wellatro.news.api.misc.resourcessupplier.WebViewResourceDao;
import com.wellatro.news.util.ContextUtil;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/*
*This class provides utilities for the web view resources DB, including its initialization and access to its DAO
*/
public class WebViewResourcesDBHelper {
    private static final String DB_NAME = "webviewresources.db";

    private static DaoMaster.DevOpenHelper dbHelper;
    private static DaoMaster daoMaster;
    private static DaoSession writableSession;

    /**
     * Initializes greenDAO and opens a session on the writable database.
     */
    private static void init() {
        // Any failure is swallowed and leaves writableSession null, which makes
        // getWebViewResourceDao return null.
        try {
            dbHelper = new DaoMaster.DevOpenHelper(ContextUtil.getContext(), DB_NAME, null);
            daoMaster = new DaoMaster(dbHelper.getWritableDatabase());
            // A session-scoped identity scope makes repeated loads of the same key within this
            // session return the same entity object.
            writableSession = daoMaster.newSession(IdentityScopeType.Session);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static DaoSession getDaoSession() {
        if (writableSession == null) {
            init();
        }
        return writableSession;
    }

    /**
     * close DB.
     */
    public static void closeDb() {
        if (dbHelper != null) {
            dbHelper.close();
            writableSession = null;
        }
    }

    /**
     * Wraps the DAO in a new AbstractDaoWrapper on each call, tagged with the DAO's name; returns
     * null when the database could not be opened.
     */
    public static AbstractDaoWrapper getWebViewResourceDao() {
        AbstractDaoWrapper daoWrapper = null;
        if (getDaoSession() != null) {
            WebViewResourceDao dao = getDaoSession().getWebViewResourceDao();
            if (dao != null) {
                daoWrapper = new AbstractDaoWrapper(dao, "WebViewResourceDao");
            }
        }

        return daoWrapper;
    }

}
