package com.wellatro.data.persistence.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wellatro.yddownload.data.DaoMaster;
import com.wellatro.yddownload.data.DaoSession;
import com.wellatro.yddownload.data.DownloadEntity;
import com.wellatro.yddownload.data.DownloadEntityDao;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A DAO as the screens use it: through the wrapper, which keeps a broken table from ending the
 * app.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractDaoWrapperTest {

    private static DownloadEntity entity(String url, String name) {
        DownloadEntity entity = new DownloadEntity();
        entity.setUrl(url);
        entity.setName(name);
        return entity;
    }

    @Test
    public void storesQueriesAndSurvivesABrokenTable() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "wrapper-test.db", null);
        DaoSession session = new DaoMaster(helper.getWritableDatabase()).newSession();
        AbstractDaoWrapper<DownloadEntity, String> dao =
                new AbstractDaoWrapper<>(session.getDownloadEntityDao(), "DownloadEntityDao");

        dao.insertOrReplace(entity("http://a/1", "one"));
        dao.insertOrReplace(entity("http://a/2", "two"));
        dao.insertOrReplace(entity("http://a/1", "one again"));
        assertEquals(2, dao.loadAll().size());
        List<DownloadEntity> found = dao.queryBuilder()
                .where(DownloadEntityDao.Properties.Name.eq("one again")).list();
        assertEquals("http://a/1", found.get(0).getUrl());

        DownloadEntityDao.dropTable(dao.getDatabase(), false);
        session.clear();
        assertTrue(dao.loadAll().isEmpty());
        assertTrue(dao.queryBuilder().where(DownloadEntityDao.Properties.Name.eq("two")).list().isEmpty());
        assertNull(dao.load("http://a/2"));
        assertEquals(-1, dao.insert(entity("http://a/3", "three")));
    }
}
