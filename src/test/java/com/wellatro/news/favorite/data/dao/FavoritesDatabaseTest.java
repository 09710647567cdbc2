package com.wellatro.news.favorite.data.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.wellatro.news.api.misc.resourcessupplier.WebViewResource;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The favorites database keeps a user's tags and which favorite carries which tag; the web view
 * resource database keeps page resources by url, a newer version replacing the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesDatabaseTest {

    @Test
    public void tagsOfAFavoriteAreKept() {
        DaoMaster master = new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(),
                "favorites.db", null).getWritableDatabase());
        DaoSession session = master.newSession(IdentityScopeType.None);
        session.getTagDao().insert(new Tag("t1", 7L, "2020-01-01", "Travel"));
        session.getFavoriteTagDao().insert(new FavoriteTag(7L, "f1", "t1"));
        session.getFavoriteTagDao().insert(new FavoriteTag(7L, "f2", "t1"));

        assertEquals("Travel", session.getTagDao().load("t1").getName());
        List<FavoriteTag> links = session.getFavoriteTagDao().queryBuilder()
                .where(FavoriteTagDao.Properties.FavoriteId.eq("f2")).list();
        assertEquals(1, links.size());
        assertEquals("t1", links.get(0).getTagId());
        assertNull(session.getTagDao().load("t2"));
    }

    @Test
    public void webViewResourcesAreKeptByUrl() {
        com.wellatro.news.api.misc.resourcessupplier.DaoMaster master =
                new com.wellatro.news.api.misc.resourcessupplier.DaoMaster(
                        new com.wellatro.news.api.misc.resourcessupplier.DaoMaster.DevOpenHelper(
                                RuntimeEnvironment.getApplication(), "webview_resources.db", null).getWritableDatabase());
        com.wellatro.news.api.misc.resourcessupplier.DaoSession session = master.newSession();
        session.getWebViewResourceDao().insert(new WebViewResource("http://s/app.js", "text/javascript", "1", null, null, "a()", 3));
        session.getWebViewResourceDao().insertOrReplace(new WebViewResource("http://s/app.js", "text/javascript", "2", null, null, "b()", 3));
        session.clear();

        WebViewResource stored = session.getWebViewResourceDao().load("http://s/app.js");
        assertEquals("2", stored.getVersion());
        assertEquals("b()", stored.getContent());
        assertEquals(1, session.getWebViewResourceDao().count());
    }
}
