package com.torbedor.iReader.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * One of the reader's SQLite databases. Subclasses open mDB; every operation opens it first when
 * it is not open.
 */
public abstract class BaseDatabase {

    protected SQLiteDatabase mDB;

    public abstract void init();

    public abstract void open();

    public abstract void close();

    public boolean isOpen() {
        return mDB != null && mDB.isOpen();
    }

    protected SQLiteDatabase db() {
        if (!isOpen()) {
            open();
        }
        return mDB;
    }

    public void execSQL(String sql) {
        db().execSQL(sql);
    }

    public void execSQL(String sql, Object[] args) {
        db().execSQL(sql, args);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db().insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db().update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db().delete(table, whereClause, whereArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return db().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db().rawQuery(sql, selectionArgs);
    }

    public void beginTransaction() {
        db().beginTransaction();
    }

    public void setTransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    public void endTransaction() {
        db().endTransaction();
    }
}
