package com.wellatro.data.persistence.sqlite;

import android.database.sqlite.SQLiteException;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

import java.util.Collections;
import java.util.List;

/**
 * A greenDAO DAO whose database errors are logged under the DAO's name instead of ending the
 * app: a failed read gives null or an empty list, a failed write leaves the table as it was.
 */
public class AbstractDaoWrapper<T, K> {

    private static final String TAG = "AbstractDaoWrapper";

    private final AbstractDao<T, K> dao;
    private final String name;

    public AbstractDaoWrapper(AbstractDao<T, K> dao, String name) {
        this.dao = dao;
        this.name = name;
    }

    private void onError(String operation, SQLiteException e) {
        Log.e(TAG, name + "." + operation + " failed", e);
    }

    public QueryBuilderWrapper<T> queryBuilder() {
        return new QueryBuilderWrapper<>(dao.queryBuilder(), name);
    }

    public Database getDatabase() {
        return dao.getDatabase();
    }

    public T load(K key) {
        try {
            return dao.load(key);
        } catch (SQLiteException e) {
            onError("load", e);
            return null;
        }
    }

    public List<T> loadAll() {
        try {
            return dao.loadAll();
        } catch (SQLiteException e) {
            onError("loadAll", e);
            return Collections.emptyList();
        }
    }

    /**
     * Returns the new row id, or -1 when the insert failed.
     */
    public long insert(T entity) {
        try {
            return dao.insert(entity);
        } catch (SQLiteException e) {
            onError("insert", e);
            return -1;
        }
    }

    public long insertOrReplace(T entity) {
        try {
            return dao.insertOrReplace(entity);
        } catch (SQLiteException e) {
            onError("insertOrReplace", e);
            return -1;
        }
    }

    public void insertInTx(Iterable<T> entities) {
        try {
            dao.insertInTx(entities);
        } catch (SQLiteException e) {
            onError("insertInTx", e);
        }
    }

    @SafeVarargs
    public final void insertInTx(T... entities) {
        try {
            dao.insertInTx(entities);
        } catch (SQLiteException e) {
            onError("insertInTx", e);
        }
    }

    public void insertOrReplaceInTx(Iterable<T> entities) {
        try {
            dao.insertOrReplaceInTx(entities);
        } catch (SQLiteException e) {
            onError("insertOrReplaceInTx", e);
        }
    }

    @SafeVarargs
    public final void insertOrReplaceInTx(T... entities) {
        try {
            dao.insertOrReplaceInTx(entities);
        } catch (SQLiteException e) {
            onError("insertOrReplaceInTx", e);
        }
    }

    public void update(T entity) {
        try {
            dao.update(entity);
        } catch (SQLiteException e) {
            onError("update", e);
        }
    }

    public void updateInTx(Iterable<T> entities) {
        try {
            dao.updateInTx(entities);
        } catch (SQLiteException e) {
            onError("updateInTx", e);
        }
    }

    @SafeVarargs
    public final void updateInTx(T... entities) {
        try {
            dao.updateInTx(entities);
        } catch (SQLiteException e) {
            onError("updateInTx", e);
        }
    }

    public void deleteByKey(K key) {
        try {
            dao.deleteByKey(key);
        } catch (SQLiteException e) {
            onError("deleteByKey", e);
        }
    }

    public void deleteByKeyInTx(Iterable<K> keys) {
        try {
            dao.deleteByKeyInTx(keys);
        } catch (SQLiteException e) {
            onError("deleteByKeyInTx", e);
        }
    }

    public void deleteInTx(Iterable<T> entities) {
        try {
            dao.deleteInTx(entities);
        } catch (SQLiteException e) {
            onError("deleteInTx", e);
        }
    }

    @SafeVarargs
    public final void deleteInTx(T... entities) {
        try {
            dao.deleteInTx(entities);
        } catch (SQLiteException e) {
            onError("deleteInTx", e);
        }
    }

    public void deleteAll() {
        try {
            dao.deleteAll();
        } catch (SQLiteException e) {
            onError("deleteAll", e);
        }
    }
}
