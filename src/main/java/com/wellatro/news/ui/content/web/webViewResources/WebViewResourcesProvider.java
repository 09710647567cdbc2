/*
 * Serves cached JS and CSS bodies from the local web view resource table and keeps that table in
 * step with a resource list received as JSON. getWebResource answers lookups by URL and drops rows
 * that lack content or a content type. processResourcesListFromOutSide compares the stored url,
 * version and info of each row against the new list and deletes rows that no longer match. It then
 * fetches the remaining new entries one at a time, inserting each body as it arrives. Both methods
 * work through the single DAO captured when the singleton is created.
 */
package com.wellatro.news.ui.content.web.webViewResources;

import android.database.Cursor;
import android.text.TextUtils;

import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.news.api.ThirdPartyAPI;
import com.wellatro.news.api.misc.resourcessupplier.WebViewResource;
import com.wellatro.news.api.misc.resourcessupplier.WebViewResourceDao;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/*
*This class provides web view resources, such as JS and CSS files, stored in an SQLite DB.
 *It also syncs the DB with a list of the latest resources, downloading the ones that are missing or outdated.
*/
public class WebViewResourcesProvider {
    /**
     * Volatile, so threads that skip the lock in getInstance see a fully set instance.
     */
    private static volatile WebViewResourcesProvider sInstance;

    /**
     * Captured once at creation. If the database could not be opened it stays null, so every
     * lookup returns null and every sync returns at once.
     */
    private AbstractDaoWrapper mWebViewResourcesDao;

    /**
     * @return the instance of WebViewResourcesProvider, will create one if not exists.
     */
    public static WebViewResourcesProvider getInstance() {
        if (sInstance == null) {
            synchronized (WebViewResourcesProvider.class) {
                if (sInstance == null) {
                    WebViewResourcesProvider instance = new WebViewResourcesProvider();
                    instance.mWebViewResourcesDao = WebViewResourcesDBHelper.getWebViewResourceDao();
                    sInstance = instance;
                }
            }
        }
        return sInstance;
    }

    public WebViewResource getWebResource(String url) {
        if (mWebViewResourcesDao == null || TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.endsWith(".js") || url.endsWith(".css")) {

        }

        // A stored row that lacks content or a content type is deleted, so the next list sync sees
        // it as absent and downloads it again.
        WebViewResource webViewResourceInDB = (WebViewResource) mWebViewResourcesDao.load(url);

        if (webViewResourceInDB != null) {
            if (webViewResourceIsValid(webViewResourceInDB)) {
                return webViewResourceInDB;
            } else {
                mWebViewResourcesDao.deleteByKey(url);
            }
        }

        return null;
    }

    private boolean webViewResourceIsValid(WebViewResource webViewResource) {
        return !TextUtils.isEmpty(webViewResource.getContent()) && !TextUtils.isEmpty(webViewResource.getContentType());
    }

    /*
    Expects json like this:
    {..., resources: [{url: , contentType: , version: , info: }, ...]}
     */
    public void processResourcesListFromOutSide(JSONObject jsonObject) {
        if (mWebViewResourcesDao == null) {
            return;
        }
        if (jsonObject == null) {
            mWebViewResourcesDao.deleteAll();
            return;
        }

        List<WebViewResource> resourcesLatest = getLatestResourcesList(jsonObject);

        // A list with no usable entries clears the table. When parsing produced an empty list
        // rather than null, the method carries on, but with the table emptied there is nothing
        // left to compare, delete or download.
        if (resourcesLatest == null || resourcesLatest.size() == 0) {
            mWebViewResourcesDao.deleteAll();
            if (resourcesLatest == null) {
                return;
            }
        }

        //Delete resources in DB that do not match any of the latest resources.
        //Latest resources that match ones in DB need no download.
        List<WebViewResource> resourcesInDB = new ArrayList<>();
        Database db = mWebViewResourcesDao.getDatabase();
        if (db == null) {
            mWebViewResourcesDao.deleteAll();
            return;
        }
        Cursor c = null;
        String urlColumn = WebViewResourceDao.Properties.Url.columnName;
        String versionColumn = WebViewResourceDao.Properties.Version.columnName;
        String infoColumn = WebViewResourceDao.Properties.Info.columnName;
        // Only url, version and info are read, which is all the comparison needs, so stored bodies
        // are not loaded.
        String sql = "select " + urlColumn + ", " + versionColumn + ", " + infoColumn + " from WEB_VIEW_RESOURCE";

        // A failure here is ignored, and the comparison goes on with whatever rows were read
        // before it.
        try {
            c = db.rawQuery(sql, (String[]) null);

            if (c != null && c.moveToFirst()) {
                do {
                    String key = c.getString(0);
                    String version = c.getString(1);
                    String info = c.getString(2);
                    WebViewResource webViewResourceInDb = new WebViewResource(key);
                    webViewResourceInDb.setVersion(version);
                    webViewResourceInDb.setInfo(info);

                    resourcesInDB.add(webViewResourceInDb);
                } while(c.moveToNext());
            }
        } catch (Exception e) {
        }
        if (c != null) {
            c.close();
        }

        // Each stored row is matched against at most one new entry, and a matched entry is removed
        // from the new list so it is not downloaded. For example, with A v1 and B v1 stored and a
        // new list of A v1 and B v2, A v1 is kept and dropped from the list, B v1 is deleted, and
        // only B v2 is downloaded.
        List<WebViewResource> toBeDeleted = new ArrayList<>();
        for (WebViewResource webViewResourceInDBLoop : resourcesInDB) {
            boolean found = false;
            for (Iterator <WebViewResource> iter = resourcesLatest.iterator(); iter.hasNext(); ) {
                WebViewResource webViewResourceLatestLoop = iter.next();
                if (compareWebViewResource(webViewResourceInDBLoop, webViewResourceLatestLoop)) {
                    found = true;
                    iter.remove();//remove the latest resource that are exactly same as ones in DB thus save download work
                    break;
                }
            }
            if (!found) {
                toBeDeleted.add(webViewResourceInDBLoop);
            }
        }


        //Delete resources in DB that is not in the latest list
        if (toBeDeleted.size() != 0) {
            // Builds one placeholder per URL and binds the URLs as arguments; for three rows the
            // clause becomes IN ( ?, ?, ? ).
            String uidList = "?";
            Object[] urls = new Object[toBeDeleted.size()];
            urls[0] = toBeDeleted.get(0).getUrl();
            for (int i = 1; i < toBeDeleted.size(); i++) {
                uidList += ", ?";
                urls[i] = toBeDeleted.get(i).getUrl();
            }
            sql = "delete from WEB_VIEW_RESOURCE where " + WebViewResourceDao.Properties.Url.columnName + " IN ( " + uidList + " )";
            db.execSQL(sql, urls);
        }

        if (resourcesLatest.size() != 0) {
            // Each request asks for a single item, and the next request is made only from the
            // download callback, so downloads run one after another rather than all at once.
            Flowable <WebViewResource> webViewResourceFlowable = Flowable.fromIterable(resourcesLatest);
            webViewResourceFlowable.subscribe(new Subscriber <WebViewResource>() {
                Subscription subscription;
                @Override
                public void onSubscribe(Subscription s) {
                    subscription = s;
                    subscription.request(1);
                }

                @Override
                public void onNext(final WebViewResource webViewResource) {
                    ThirdPartyAPI thirdPartyAPI = new ThirdPartyAPI(null, new ThirdPartyAPI.StringProcessor() {
                        @Override
                        public void onGetResponseAsString(String url, String content) {
                            // An empty response is not stored, but the next resource is still
                            // requested, so one empty reply does not stop the rest. The stored
                            // length is the string's character count.
                            if (!TextUtils.isEmpty(content)) {
                                webViewResource.setContent(content);
                                webViewResource.setContentLength(content.length());
                                mWebViewResourcesDao.insertOrReplace(webViewResource);
                            }
                            subscription.request(1);
                        }
                    });
                    thirdPartyAPI.setParameters(webViewResource.getUrl(), false, false);
                    thirdPartyAPI.dispatch();
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Each entry needs a non-empty url, contentType, version and info. An entry missing a key
     * throws inside the loop and is skipped like an empty one, so the result can be an empty list
     * even when the array was not.
     */
    private List<WebViewResource> getLatestResourcesList(JSONObject jsonObject) {
        JSONArray resourcesList = null;
        try {
            resourcesList = jsonObject.getJSONArray("resources");
        } catch (JSONException e) {
        }
        //a missing or empty resources list yields null
        if (resourcesList == null) {
            return null;
        } else {
            if (resourcesList.length() == 0) {
                return null;
            }
            List <WebViewResource> resourcesLatest = new ArrayList<>();
            for (int i = 0; i < resourcesList.length(); i++) {
                try {
                    JSONObject oneResource = resourcesList.getJSONObject(i);
                    String url = oneResource.getString("url");
                    String contentType = oneResource.getString("contentType");
                    String version = oneResource.getString("version");
                    String info = oneResource.getString("info");

                    if (!TextUtils.isEmpty(url)
                            && !TextUtils.isEmpty(contentType)
                            && !TextUtils.isEmpty(version)
                            && !TextUtils.isEmpty(info)) {
                        WebViewResource webViewResourceToBeCreated = new WebViewResource();
                        webViewResourceToBeCreated.setUrl(url);
                        webViewResourceToBeCreated.setContentType(contentType);
                        webViewResourceToBeCreated.setVersion(version);
                        webViewResourceToBeCreated.setInfo(info);
                        resourcesLatest.add(webViewResourceToBeCreated);
                    }
                } catch (JSONException e) {
                    continue;
                }
            }
            return resourcesLatest;
        }
    }


    /**
     * Compare two WebViewResources
     * WebViewResources are considered the same if their non-empty infos match ignoring case and their urls and versions are equal
     */
    private static boolean compareWebViewResource(WebViewResource r1, WebViewResource r2) {
        if (r1 == null || r2 == null) {
            return false;
        }
        if (TextUtils.isEmpty(r1.getInfo()) || TextUtils.isEmpty(r2.getInfo())) {
            return false;
        }
        // For example, infos "Main" and "main" match, but versions "2" and "2.0" do not, since
        // only info is compared ignoring case.
        return r1.getInfo().equalsIgnoreCase(r2.getInfo()) && TextUtils.equals(r1.getUrl(), r2.getUrl()) && TextUtils.equals(r1.getVersion(), r2.getVersion());
    }

}
