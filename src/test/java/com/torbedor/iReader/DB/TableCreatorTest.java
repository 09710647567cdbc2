package com.torbedor.iReader.DB;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import relation.RelationDao;

/** A table is made once; the made-flag is set only by the call that finds it there. */
@RunWith(RobolectricTestRunner.class)
public class TableCreatorTest {

    @Test
    public void relationTableIsMadeAndThenMarked() {
        DBAdapter db = DBAdapter.getInstance();
        String table = RelationDao.getInstance().getTableName();
        SPHelperTemp.getInstance().setBoolean(TableCreator.relationCreatedKey, false);

        TableCreator.createRelationTable();
        assertTrue(db.isTBExist(table));
        assertFalse(SPHelperTemp.getInstance().getBoolean(TableCreator.relationCreatedKey, false));

        TableCreator.createRelationTable();
        assertTrue(SPHelperTemp.getInstance().getBoolean(TableCreator.relationCreatedKey, false));
    }
}
