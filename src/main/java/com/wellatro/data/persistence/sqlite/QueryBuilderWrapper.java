package com.wellatro.data.persistence.sqlite;

import android.database.sqlite.SQLiteException;
import android.util.Log;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.Collections;
import java.util.List;

/**
 * A greenDAO query builder whose list() logs a database error under the DAO's name and gives an
 * empty list.
 */
public class QueryBuilderWrapper<T> {

    private static final String TAG = "QueryBuilderWrapper";

    private final QueryBuilder<T> queryBuilder;
    private final String name;

    public QueryBuilderWrapper(QueryBuilder<T> queryBuilder, String name) {
        this.queryBuilder = queryBuilder;
        this.name = name;
    }

    public QueryBuilderWrapper<T> where(WhereCondition cond, WhereCondition... condMore) {
        queryBuilder.where(cond, condMore);
        return this;
    }

    public QueryBuilderWrapper<T> whereOr(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        queryBuilder.whereOr(cond1, cond2, condMore);
        return this;
    }

    public WhereCondition or(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        return queryBuilder.or(cond1, cond2, condMore);
    }

    public WhereCondition and(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        return queryBuilder.and(cond1, cond2, condMore);
    }

    public <J> Join<T, J> join(Class<J> destinationEntityClass, Property destinationProperty) {
        return queryBuilder.join(destinationEntityClass, destinationProperty);
    }

    public QueryBuilderWrapper<T> orderAsc(Property... properties) {
        queryBuilder.orderAsc(properties);
        return this;
    }

    public QueryBuilderWrapper<T> orderDesc(Property... properties) {
        queryBuilder.orderDesc(properties);
        return this;
    }

    public QueryBuilderWrapper<T> limit(int limit) {
        queryBuilder.limit(limit);
        return this;
    }

    public QueryBuilderWrapper<T> offset(int offset) {
        queryBuilder.offset(offset);
        return this;
    }

    public DeleteQuery<T> buildDelete() {
        return queryBuilder.buildDelete();
    }

    public List<T> list() {
        try {
            return queryBuilder.list();
        } catch (SQLiteException e) {
            Log.e(TAG, name + " query failed", e);
            return Collections.emptyList();
        }
    }
}
