package com.torbedor.iReader.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.sign.SignData;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.Collection;

import app.chapterlist.UpdateItem;
import model.BookItemInfo;

/**
 * The reader's book database (iReader.db): the books (booklist), their places on the shelf
 * (shelfitem), bookmarks, highlights, the resource catalog of magazine-type books and the daily
 * sign-in records; the idea, channel and download tables of other classes live in it too.
 * <p>
 * A shelf item places one book or folder: type 1 a book on the shelf, 2 a folder, 3 a book in a
 * folder, 5 the magazine collection. Shelf-level items sort by shelfItemOrder, books in a folder
 * by shelfItemOrderInFolder; the smallest comes first. A book's class names its folder, or the
 * shelf itself ({@link #isFolderTypeBookShelf}).
 */
public class DBAdapter extends BaseDatabase {

    public static final String DB_NAME = "iReader.db";
    private static final int DB_VERSION = 1;

    public static final String TABLE_BOOK = "booklist";
    public static final String TABLE_SHELF_ITEM = "shelfitem";
    public static final String TABLE_BOOKMARK = "bookmark";
    public static final String TABLE_HIGHLIGHT = "highlight";
    public static final String TABLE_CATALOG = "catalog";
    public static final String TABLE_SIGN = "sign";

    /** The class of a book that lies on the shelf itself, in no folder. */
    public static final String SHELF_CLASS = "\u4e66\u67b6";

    public static final int SHELF_TYPE_BOOK = 1;
    public static final int SHELF_TYPE_FOLDER = 2;
    public static final int SHELF_TYPE_BOOK_IN_FOLDER = 3;
    public static final int SHELF_TYPE_MAGAZINE = 5;
    public static final int BOOK_TYPE_MAGAZINE = 13;
    /** The order of the magazine collection, behind every other shelf item. */
    public static final int MAGAZINE_ORDER = 100000000;
    /** The first order when a list is empty. */
    public static final int DEFAULT_ORDER = 1000000;

    /** One column of a table: its name and its SQL type with constraints. */
    public static class Column {
        public final String name;
        public final String type;

        public Column(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }

    private static volatile DBAdapter sInstance;

    private SQLiteOpenHelper mHelper;
    private Object mHelperContext;

    private DBAdapter() {
        init();
    }

    public static DBAdapter getInstance() {
        if (sInstance == null) {
            synchronized (DBAdapter.class) {
                if (sInstance == null) {
                    sInstance = new DBAdapter();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void init() {
        IreaderApplication app = IreaderApplication.getInstance();
        if (mHelper == null || mHelperContext != app) {
            mHelperContext = app;
            mHelper = new SQLiteOpenHelper(app, DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    createTables(db);
                }
            };
        }
    }

    @Override
    public synchronized void open() {
        if (!isOpen() || mHelperContext != IreaderApplication.getInstance()) {
            init();
            mDB = mHelper.getWritableDatabase();
        }
    }

    /** Opens again when the app was started anew (its database lives with the app). */
    @Override
    protected SQLiteDatabase db() {
        open();
        return mDB;
    }

    @Override
    public synchronized void close() {
        if (mDB != null) {
            mDB.close();
            mDB = null;
        }
    }

    private static void createTables(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + TABLE_BOOK + " (id integer primary key autoincrement,"
                + "name text, path text, coverpath text, type integer, class text, author text, bookid integer,"
                + "readposition text, readpercent text, readsummary text, readlasttime integer,"
                + "lastupdatedate integer, pinyin text, pinyinall text, newchapcount integer,"
                + "coverusedef integer default 0, ext_txt3 text, resourcetype integer, booksrc integer,"
                + "picurl text, downurl text, downstatus integer, downtotalsize integer, autoorder integer,"
                + "overstatus integer)");
        db.execSQL(getSQLCreateShelfItem());
        db.execSQL("create table if not exists " + TABLE_BOOKMARK + " (id integer primary key autoincrement,"
                + "bookid integer, position text, summary text, date integer)");
        db.execSQL("create table if not exists " + TABLE_HIGHLIGHT + " (id integer primary key autoincrement,"
                + "bookid integer, chapterId integer, chapterName text, positionS text, positionE text,"
                + "summary text, remark text, color integer, uniquecheck text, markTime integer)");
        db.execSQL("create table if not exists " + TABLE_CATALOG + " (id integer primary key,"
                + "resource_type integer, resource_name text, resource_id integer, resource_version integer)");
        db.execSQL(getSQLCreateSign());
    }

    private static String getSQLCreateShelfItem() {
        return "create table if not exists " + TABLE_SHELF_ITEM + " (_id integer primary key autoincrement,"
                + "shelfItemId integer, shelfItemType integer, shelfItemOrder integer,"
                + "shelfItemOrderInFolder integer, shelfItemClass text)";
    }

    public static String getSQLCreateSign() {
        return "create table if not exists " + TABLE_SIGN + " (id integer primary key autoincrement,"
                + "userid text, date text, signed integer, servertime integer, buttonicon text,"
                + "buttontext text, buttonurl text, tips text)";
    }

    // ---- tables

    public boolean isTBExist(String table) {
        Cursor cursor = null;
        try {
            cursor = rawQuery("select count(*) from sqlite_master where type='table' and name=?", new String[]{table});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (Exception e) {
            LOG.e(e);
            return false;
        } finally {
            Util.close(cursor);
        }
    }

    public void createTB(String sql) {
        execSQL(sql);
    }

    public Cursor execRawQuery(String sql) {
        return rawQuery(sql, null);
    }

    // ---- books

    private static ContentValues bookValues(BookItem item) {
        ContentValues values = new ContentValues();
        values.put("name", item.mName);
        values.put("path", item.mFile);
        values.put("coverpath", item.mCoverPath);
        values.put("type", item.mType);
        values.put("class", TextUtils.isEmpty(item.mClass) ? SHELF_CLASS : item.mClass);
        values.put("author", item.mAuthor);
        values.put("bookid", item.mBookID);
        values.put("readposition", item.mReadPosition);
        values.put("readlasttime", item.mReadTime);
        values.put("lastupdatedate", item.mLastUpdateDate);
        values.put("pinyin", item.mPinYin);
        values.put("pinyinall", item.mPinYinAll);
        values.put("newchapcount", item.mNewChapCount);
        values.put("resourcetype", item.mResourceType);
        values.put("booksrc", item.mBookSrc);
        values.put("picurl", item.mPicUrl);
        values.put("downurl", item.mDownUrl);
        values.put("downstatus", item.mDownStatus);
        values.put("downtotalsize", item.mDownTotalSize);
        values.put("autoorder", item.mAutoOrder);
        values.put("overstatus", item.mBookOverStatus);
        return values;
    }

    private static BookItem readBook(Cursor c) {
        BookItem item = new BookItem();
        item.mID = c.getLong(c.getColumnIndex("id"));
        item.mName = c.getString(c.getColumnIndex("name"));
        item.mFile = c.getString(c.getColumnIndex("path"));
        item.mCoverPath = c.getString(c.getColumnIndex("coverpath"));
        item.mType = c.getInt(c.getColumnIndex("type"));
        item.mClass = c.getString(c.getColumnIndex("class"));
        item.mAuthor = c.getString(c.getColumnIndex("author"));
        item.mBookID = c.getInt(c.getColumnIndex("bookid"));
        item.mReadPosition = c.getString(c.getColumnIndex("readposition"));
        item.mReadTime = c.getLong(c.getColumnIndex("readlasttime"));
        item.mLastUpdateDate = c.getLong(c.getColumnIndex("lastupdatedate"));
        item.mPinYin = c.getString(c.getColumnIndex("pinyin"));
        item.mPinYinAll = c.getString(c.getColumnIndex("pinyinall"));
        item.mNewChapCount = c.getInt(c.getColumnIndex("newchapcount"));
        item.mResourceType = c.getInt(c.getColumnIndex("resourcetype"));
        item.mBookSrc = c.getInt(c.getColumnIndex("booksrc"));
        item.mPicUrl = c.getString(c.getColumnIndex("picurl"));
        item.mDownUrl = c.getString(c.getColumnIndex("downurl"));
        item.mDownStatus = c.getInt(c.getColumnIndex("downstatus"));
        item.mDownTotalSize = c.getInt(c.getColumnIndex("downtotalsize"));
        item.mAutoOrder = c.getInt(c.getColumnIndex("autoorder"));
        item.mBookOverStatus = c.getInt(c.getColumnIndex("overstatus"));
        return item;
    }

    private BookItem queryOneBook(String where, String[] args) {
        Cursor cursor = null;
        try {
            cursor = query(TABLE_BOOK, null, where, args, null, null, "id desc");
            return cursor.moveToFirst() ? readBook(cursor) : null;
        } catch (Exception e) {
            LOG.e(e);
            return null;
        } finally {
            Util.close(cursor);
        }
    }

    public BookItem queryBook(long id) {
        return queryOneBook("id=?", new String[]{String.valueOf(id)});
    }

    public BookItem queryBook(String path) {
        return queryOneBook("path=?", new String[]{String.valueOf(path)});
    }

    /** The book at path, else the book with the store id bookId. */
    public BookItem queryBook(String path, String bookId) {
        BookItem item = queryBook(path);
        return item != null ? item : queryOneBook("bookid=?", new String[]{String.valueOf(bookId)});
    }

    public BookItem queryBookID(int bookId) {
        return queryOneBook("bookid=?", new String[]{String.valueOf(bookId)});
    }

    public BookItem queryBookID(int bookId, int type) {
        return queryOneBook("bookid=? and type=?", new String[]{String.valueOf(bookId), String.valueOf(type)});
    }

    /** The store book bookId whatever its file; a local book (bookId 0) is looked up by path. */
    public BookItem queryBookIDWithoutPath(int bookId, String path) {
        return bookId > 0 ? queryBookID(bookId) : queryBook(path);
    }

    public boolean queryBookIDIsExist(int bookId) {
        return queryBookID(bookId) != null;
    }

    /** The store ids of the shelf's books, joined by commas. */
    public String getBookShelfIds() {
        StringBuilder ids = new StringBuilder();
        Cursor cursor = null;
        try {
            cursor = rawQuery("select bookid from " + TABLE_BOOK + " where bookid>0", null);
            while (cursor.moveToNext()) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(cursor.getInt(0));
            }
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            Util.close(cursor);
        }
        return ids.toString();
    }

    /**
     * Adds the book and puts it first on the shelf (or first in its folder). Returns the new row
     * id, or -1 when it failed.
     */
    public synchronized long insertBook(BookItem item) {
        if (item == null) {
            return -1;
        }
        try {
            long id = insert(TABLE_BOOK, null, bookValues(item));
            if (id < 0) {
                return -1;
            }
            item.mID = id;
            if (isTBExist(TABLE_SHELF_ITEM)) {
                String cls = TextUtils.isEmpty(item.mClass) ? SHELF_CLASS : item.mClass;
                if (item.mType == BOOK_TYPE_MAGAZINE) {
                    insertShelfItem(id, SHELF_TYPE_MAGAZINE, MAGAZINE_ORDER, -1, cls);
                } else if (isFolderTypeBookShelf(cls)) {
                    insertShelfItem(id, SHELF_TYPE_BOOK, queryFirstOrder() - 1, -1, cls);
                } else {
                    insertShelfItem(id, SHELF_TYPE_BOOK_IN_FOLDER, -1, queryFirstInFolderOrder(cls) - 1, cls);
                }
            }
            return id;
        } catch (Exception e) {
            LOG.e(e);
            return -1;
        }
    }

    /** Updates the stored book with store id bookId, or adds it; returns its row id (-1 on failure). */
    public synchronized long insertUpdateBook(BookItem item, int bookId) {
        BookItem old = queryBookID(bookId);
        if (old == null) {
            return insertBook(item);
        }
        item.mID = old.mID;
        updateBook(item);
        return old.mID;
    }

    public int updateBook(BookItem item) {
        if (item == null) {
            return 0;
        }
        ContentValues values = bookValues(item);
        try {
            if (item.mID >= 0) {
                return update(TABLE_BOOK, values, "id=?", new String[]{String.valueOf(item.mID)});
            }
            return update(TABLE_BOOK, values, "path=?", new String[]{String.valueOf(item.mFile)});
        } catch (Exception e) {
            LOG.e(e);
            return 0;
        }
    }

    /** Removes the book with its shelf item, bookmarks and highlights. */
    public synchronized void deleteBook(long id) {
        try {
            String[] args = {String.valueOf(id)};
            delete(TABLE_BOOK, "id=?", args);
            delete(TABLE_SHELF_ITEM, "shelfItemId=? and shelfItemType<>" + SHELF_TYPE_FOLDER, args);
            delete(TABLE_BOOKMARK, "bookid=?", args);
            delete(TABLE_HIGHLIGHT, "bookid=?", args);
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    public void deleteBook(String path) {
        BookItem item = queryBook(path);
        if (item != null) {
            deleteBook(item.mID);
        }
    }

    public void deleteBookByBookId(int bookId) {
        BookItem item;
        while ((item = queryBookID(bookId)) != null) {
            deleteBook(item.mID);
        }
    }

    public void updateBookClass(long id, String className) {
        ContentValues values = new ContentValues();
        values.put("class", className);
        update(TABLE_BOOK, values, "id=?", new String[]{String.valueOf(id)});
    }

    public String queryBookListClassById(long id) {
        BookItem item = queryBook(id);
        return item == null ? null : item.mClass;
    }

    /** Puts the book first: first on the shelf, or first in its folder with the folder first. */
    public synchronized void pushBookToFirstOrder(long id) {
        String cls = queryShelfItemClassById(id);
        if (cls == null) {
            return;
        }
        if (isFolderTypeBookShelf(cls)) {
            ContentValues values = new ContentValues();
            values.put("shelfItemOrder", queryFirstOrder() - 1);
            update(TABLE_SHELF_ITEM, values, "shelfItemId=? and shelfItemType in (" + SHELF_TYPE_BOOK + ","
                    + SHELF_TYPE_MAGAZINE + ")", new String[]{String.valueOf(id)});
        } else {
            updateShelfOrderInFolder(id, queryFirstInFolderOrder(cls) - 1);
            pushFolderToFirstOrder(cls);
        }
    }

    /** The books on the shelf in no folder, most recently read first. */
    public Cursor queryAllBookWithoutCategory() {
        return rawQuery("select *, id as _id from " + TABLE_BOOK + " where class is null or class in ('', '0', ?, ?)"
                + " order by readlasttime desc", new String[]{SHELF_CLASS, "\u5168\u90e8\u56fe\u4e66"});
    }

    /** The books of a folder in their folder order; orderBy and limit may replace the defaults. */
    public Cursor queryShelfItemBooks(String className, String orderBy, String limit) {
        String sql = "select b.*, b.id as _id, s.shelfItemOrderInFolder from " + TABLE_BOOK + " b join "
                + TABLE_SHELF_ITEM + " s on s.shelfItemId=b.id and s.shelfItemType=" + SHELF_TYPE_BOOK_IN_FOLDER
                + " where s.shelfItemClass=? order by " + (TextUtils.isEmpty(orderBy) ? "s.shelfItemOrderInFolder" : orderBy)
                + (TextUtils.isEmpty(limit) ? "" : " limit " + Integer.parseInt(limit.trim()));
        return rawQuery(sql, new String[]{className});
    }

    /** The shelf's view of the book under the cursor. */
    public BookItemInfo creatHolder(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        BookItemInfo info = new BookItemInfo();
        info.id = cursor.getLong(cursor.getColumnIndex("id"));
        info.bookId = cursor.getInt(cursor.getColumnIndex("bookid"));
        info.bookType = cursor.getInt(cursor.getColumnIndex("type"));
        info.className = cursor.getString(cursor.getColumnIndex("class"));
        info.name = cursor.getString(cursor.getColumnIndex("name"));
        info.coverPath = cursor.getString(cursor.getColumnIndex("coverpath"));
        info.author = cursor.getString(cursor.getColumnIndex("author"));
        info.filePath = cursor.getString(cursor.getColumnIndex("path"));
        return info;
    }

    public Cursor queryCatalogItemById(long id) {
        return query(TABLE_CATALOG, null, "id=?", new String[]{String.valueOf(id)}, null, null, null);
    }

    /**
     * The shelf's magazines whose new issues are checked, most recently read first, at most
     * maxCount (0: none); the magazine's store id stands as its magic id.
     */
    public ArrayList<UpdateItem> queryMagazineUpdateBook(int maxCount) {
        ArrayList<UpdateItem> items = new ArrayList<UpdateItem>();
        Cursor cursor = null;
        try {
            cursor = rawQuery("select * from " + TABLE_BOOK + " where type=? and bookid>0 order by readlasttime desc limit ?",
                    new String[]{String.valueOf(BOOK_TYPE_MAGAZINE), String.valueOf(Math.max(maxCount, 0))});
            while (cursor.moveToNext()) {
                UpdateItem item = new UpdateItem();
                item.bookId = cursor.getInt(cursor.getColumnIndex("bookid"));
                item.newChapCount = cursor.getInt(cursor.getColumnIndex("newchapcount"));
                item.type = UpdateItem.UpdateType.MAGIC;
                item.putExtra(UpdateItem.MAGIC_ID_KEY, item.bookId);
                items.add(item);
            }
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            Util.close(cursor);
        }
        return items;
    }

    /** Gives every magazine-type book its place as the magazine collection (after a restore). */
    public synchronized void addOtherMagazine() {
        Cursor cursor = null;
        try {
            cursor = rawQuery("select id from " + TABLE_BOOK + " where type=?", new String[]{String.valueOf(BOOK_TYPE_MAGAZINE)});
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                if (!queryShelfItemIsExistById(id)) {
                    insertShelfItem(id, SHELF_TYPE_MAGAZINE, MAGAZINE_ORDER, -1, SHELF_CLASS);
                }
            }
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            Util.close(cursor);
        }
    }

    // ---- shelf items

    /** A class that names the shelf itself rather than a folder. */
    public static boolean isFolderTypeBookShelf(String className) {
        return TextUtils.isEmpty(className) || SHELF_CLASS.equals(className) || "0".equals(className)
                || "\u5168\u90e8\u56fe\u4e66".equals(className);
    }

    public boolean createShelfItem() {
        try {
            execSQL(getSQLCreateShelfItem());
            return true;
        } catch (Exception e) {
            LOG.e(e);
            return false;
        }
    }

    public boolean queryShelfItemTableExist() {
        return isTBExist(TABLE_SHELF_ITEM);
    }

    public boolean queryShelfItemIsExistById(long id) {
        Cursor cursor = null;
        try {
            cursor = rawQuery("select _id from " + TABLE_SHELF_ITEM + " where shelfItemId=? and shelfItemType<>"
                    + SHELF_TYPE_FOLDER, new String[]{String.valueOf(id)});
            return cursor.moveToFirst();
        } finally {
            Util.close(cursor);
        }
    }

    public long insertShelfItem(long id, int type, int order, int orderInFolder, String className) {
        ContentValues values = new ContentValues();
        values.put("shelfItemId", id);
        values.put("shelfItemType", type);
        values.put("shelfItemOrder", order);
        values.put("shelfItemOrderInFolder", orderInFolder);
        values.put("shelfItemClass", className);
        return insert(TABLE_SHELF_ITEM, null, values);
    }

    public long insertShelfItemFolder(String className, int order) {
        return insertShelfItem(-1L, SHELF_TYPE_FOLDER, order, -1, className);
    }

    /** Moves the book's shelf item: into a folder (type 3) or onto the shelf (type 1). */
    public int updateShelfItemAll(long id, String className, int orderInFolder, int order, int type) {
        ContentValues values = new ContentValues();
        values.put("shelfItemClass", className);
        values.put("shelfItemOrderInFolder", orderInFolder);
        values.put("shelfItemOrder", order);
        values.put("shelfItemType", type);
        return update(TABLE_SHELF_ITEM, values, "shelfItemId=? and shelfItemType<>" + SHELF_TYPE_FOLDER,
                new String[]{String.valueOf(id)});
    }

    public int updateShelfOrderInFolder(long id, int orderInFolder) {
        ContentValues values = new ContentValues();
        values.put("shelfItemOrderInFolder", orderInFolder);
        return update(TABLE_SHELF_ITEM, values, "shelfItemId=? and shelfItemType=" + SHELF_TYPE_BOOK_IN_FOLDER,
                new String[]{String.valueOf(id)});
    }

    private int queryInt(String sql, String[] args, int def) {
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, args);
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : def;
        } catch (Exception e) {
            LOG.e(e);
            return def;
        } finally {
            Util.close(cursor);
        }
    }

    private String queryString(String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, args);
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            LOG.e(e);
            return null;
        } finally {
            Util.close(cursor);
        }
    }

    public String queryShelfItemClassById(long id) {
        return queryString("select shelfItemClass from " + TABLE_SHELF_ITEM + " where shelfItemId=? and shelfItemType<>"
                + SHELF_TYPE_FOLDER, new String[]{String.valueOf(id)});
    }

    public int queryShelfOrderById(long id) {
        return queryInt("select shelfItemOrder from " + TABLE_SHELF_ITEM + " where shelfItemId=? and shelfItemType<>"
                + SHELF_TYPE_FOLDER, new String[]{String.valueOf(id)}, DEFAULT_ORDER);
    }

    /** The smallest order of the shelf's books and folders (the magazine collection aside). */
    public int queryFirstOrder() {
        return queryInt("select min(shelfItemOrder) from " + TABLE_SHELF_ITEM + " where shelfItemType in ("
                + SHELF_TYPE_BOOK + "," + SHELF_TYPE_FOLDER + ")", null, DEFAULT_ORDER);
    }

    public int queryFirstInFolderOrder(String className) {
        return queryInt("select min(shelfItemOrderInFolder) from " + TABLE_SHELF_ITEM + " where shelfItemType="
                + SHELF_TYPE_BOOK_IN_FOLDER + " and shelfItemClass=?", new String[]{className}, DEFAULT_ORDER);
    }

    public boolean queryIfExisClassNameFolder(String className) {
        return queryInt("select count(*) from " + TABLE_SHELF_ITEM + " where shelfItemType=" + SHELF_TYPE_FOLDER
                + " and shelfItemClass=?", new String[]{className}, 0) > 0;
    }

    public Cursor queryShelfInFolderItemsByClass(String className) {
        return rawQuery("select * from " + TABLE_SHELF_ITEM + " where shelfItemType=" + SHELF_TYPE_BOOK_IN_FOLDER
                + " and shelfItemClass=? order by shelfItemOrderInFolder", new String[]{className});
    }

    public void pushFolderToFirstOrder(String className) {
        ContentValues values = new ContentValues();
        values.put("shelfItemOrder", queryFirstOrder() - 1);
        update(TABLE_SHELF_ITEM, values, "shelfItemType=" + SHELF_TYPE_FOLDER + " and shelfItemClass=?",
                new String[]{className});
    }

    /** Removes the folder when no book is left in it. */
    public void deleteFolderIfIsEmpty(String className) {
        if (isFolderTypeBookShelf(className)) {
            return;
        }
        int books = queryInt("select count(*) from " + TABLE_SHELF_ITEM + " where shelfItemType="
                + SHELF_TYPE_BOOK_IN_FOLDER + " and shelfItemClass=?", new String[]{className}, 0);
        if (books == 0) {
            delete(TABLE_SHELF_ITEM, "shelfItemType=" + SHELF_TYPE_FOLDER + " and shelfItemClass=?",
                    new String[]{className});
        }
    }

    public void deleteFolderIfIsEmpty(Collection<String> classNames) {
        if (classNames == null) {
            return;
        }
        for (String className : classNames) {
            deleteFolderIfIsEmpty(className);
        }
    }

    /** Drops the folders among classNames that books have left empty. */
    public void clearInvalidClass(Collection<String> classNames) {
        deleteFolderIfIsEmpty(classNames);
    }

    // ---- bookmarks

    public long insertBookMark(BookMark mark) {
        if (mark == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("bookid", mark.mBookID);
        values.put("position", mark.mPositon);
        values.put("summary", mark.mSummary);
        values.put("date", mark.mDate);
        try {
            long id = insert(TABLE_BOOKMARK, null, values);
            mark.mID = id;
            return id;
        } catch (Exception e) {
            LOG.e(e);
            return -1;
        }
    }

    public ArrayList<BookMark> queryBookMarksA(long bookId) {
        ArrayList<BookMark> marks = new ArrayList<BookMark>();
        Cursor cursor = null;
        try {
            cursor = query(TABLE_BOOKMARK, null, "bookid=?", new String[]{String.valueOf(bookId)}, null, null, "date desc");
            while (cursor.moveToNext()) {
                BookMark mark = new BookMark();
                mark.mID = cursor.getLong(cursor.getColumnIndex("id"));
                mark.mBookID = cursor.getLong(cursor.getColumnIndex("bookid"));
                mark.mPositon = cursor.getString(cursor.getColumnIndex("position"));
                mark.mSummary = cursor.getString(cursor.getColumnIndex("summary"));
                mark.mDate = cursor.getLong(cursor.getColumnIndex("date"));
                marks.add(mark);
            }
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            Util.close(cursor);
        }
        return marks;
    }

    public boolean queryByUniQuecheckBookMarkExsit(long bookId, String position) {
        return queryInt("select count(*) from " + TABLE_BOOKMARK + " where bookid=? and position=?",
                new String[]{String.valueOf(bookId), String.valueOf(position)}, 0) > 0;
    }

    public boolean deleteBookMark(long id) {
        return delete(TABLE_BOOKMARK, "id=?", new String[]{String.valueOf(id)}) > 0;
    }

    public boolean deleteBookMark(long bookId, String position) {
        return delete(TABLE_BOOKMARK, "bookid=? and position=?",
                new String[]{String.valueOf(bookId), String.valueOf(position)}) > 0;
    }

    public boolean deleteBookMarkByBookId(long bookId) {
        return delete(TABLE_BOOKMARK, "bookid=?", new String[]{String.valueOf(bookId)}) > 0;
    }

    // ---- highlights

    private static BookHighLight readHighLight(Cursor c) {
        BookHighLight light = new BookHighLight();
        light.id = c.getLong(c.getColumnIndex("id"));
        light.bookId = c.getLong(c.getColumnIndex("bookid"));
        light.chapterId = c.getInt(c.getColumnIndex("chapterId"));
        light.chapterName = c.getString(c.getColumnIndex("chapterName"));
        light.positionS = c.getString(c.getColumnIndex("positionS"));
        light.positionE = c.getString(c.getColumnIndex("positionE"));
        light.summary = c.getString(c.getColumnIndex("summary"));
        light.remark = c.getString(c.getColumnIndex("remark"));
        light.color = c.getInt(c.getColumnIndex("color"));
        light.unique = c.getString(c.getColumnIndex("uniquecheck"));
        light.style = c.getLong(c.getColumnIndex("markTime"));
        return light;
    }

    private static ContentValues highLightValues(BookHighLight light) {
        ContentValues values = new ContentValues();
        values.put("bookid", light.bookId);
        values.put("chapterId", light.chapterId);
        values.put("chapterName", light.chapterName);
        values.put("positionS", light.positionS);
        values.put("positionE", light.positionE);
        values.put("summary", light.summary);
        values.put("remark", light.remark);
        values.put("color", light.color);
        values.put("uniquecheck", light.unique);
        values.put("markTime", light.style == 0 ? System.currentTimeMillis() : light.style);
        return values;
    }

    public long insertHighLight(BookHighLight light) {
        long id = insert(TABLE_HIGHLIGHT, null, highLightValues(light));
        light.id = id;
        return id;
    }

    public int updateHighLight(BookHighLight light) {
        if (light == null) {
            return 0;
        }
        return update(TABLE_HIGHLIGHT, highLightValues(light), "id=?", new String[]{String.valueOf(light.id)});
    }

    public BookHighLight queryHighLightByKeyID(long id) {
        Cursor cursor = null;
        try {
            cursor = query(TABLE_HIGHLIGHT, null, "id=?", new String[]{String.valueOf(id)}, null, null, null);
            return cursor.moveToFirst() ? readHighLight(cursor) : null;
        } catch (Exception e) {
            LOG.e(e);
            return null;
        } finally {
            Util.close(cursor);
        }
    }

    public ArrayList<BookHighLight> queryHighLightsList(long bookId) {
        ArrayList<BookHighLight> list = new ArrayList<BookHighLight>();
        Cursor cursor = null;
        try {
            cursor = query(TABLE_HIGHLIGHT, null, "bookid=?", new String[]{String.valueOf(bookId)}, null, null, "markTime desc");
            while (cursor.moveToNext()) {
                list.add(readHighLight(cursor));
            }
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            Util.close(cursor);
        }
        return list;
    }

    // ---- sign-in records

    public SignData querySignData(String userName, String date) {
        Cursor cursor = null;
        try {
            cursor = query(TABLE_SIGN, null, "userid=? and date=?", new String[]{String.valueOf(userName), String.valueOf(date)},
                    null, null, "id desc");
            if (!cursor.moveToFirst()) {
                return null;
            }
            SignData data = new SignData();
            data.userId = cursor.getString(cursor.getColumnIndex("userid"));
            data.dateStr = cursor.getString(cursor.getColumnIndex("date"));
            data.isSigned = cursor.getInt(cursor.getColumnIndex("signed")) == 1;
            data.serverTime = cursor.getLong(cursor.getColumnIndex("servertime"));
            data.buttonIconUrl = cursor.getString(cursor.getColumnIndex("buttonicon"));
            data.buttonText = cursor.getString(cursor.getColumnIndex("buttontext"));
            data.buttonUrl = cursor.getString(cursor.getColumnIndex("buttonurl"));
            data.tipListStr = cursor.getString(cursor.getColumnIndex("tips"));
            return data;
        } catch (Exception e) {
            LOG.e(e);
            return null;
        } finally {
            Util.close(cursor);
        }
    }

    /** Keeps one record per user and day: the new one replaces the old. */
    public synchronized long insertSignData(SignData data) {
        if (data == null) {
            return -1;
        }
        String[] args = {String.valueOf(data.userId), String.valueOf(data.dateStr)};
        delete(TABLE_SIGN, "userid=? and date=?", args);
        ContentValues values = new ContentValues();
        values.put("userid", data.userId);
        values.put("date", data.dateStr);
        values.put("signed", data.isSigned ? 1 : 0);
        values.put("servertime", data.serverTime);
        values.put("buttonicon", data.buttonIconUrl);
        values.put("buttontext", data.buttonText);
        values.put("buttonurl", data.buttonUrl);
        values.put("tips", data.tipListStr);
        return insert(TABLE_SIGN, null, values);
    }
}
