/*
 * Defines and maintains the SQLite schema of the local database hipu.db: the cached news,
 * favourites, reading history, pending requests, votes, likes, feedback messages and web cache.
 * SQLiteOpenHelper decides which callback to run when the database is first opened: onCreate for a
 * new file, onUpgrade or onDowngrade when the stored version differs from DATABASE_VERSION. There
 * is no per-version migration, so any version change, up or down, drops every table and rebuilds
 * the schema empty. The favourite sync stamps held in UserConfig are reset at the same moment, so
 * that shared state starts from zero along with the emptied tables.
 */
package com.wellatro.news.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;

public class HipuDBHelperLess21 extends SQLiteOpenHelper {

	/**
	 * The log tag is taken from HipuDBHelper's simple name rather than this class's, so messages
	 * from this helper appear under that tag.
	 */
	private static final String TAG = HipuDBHelper.class.getSimpleName();
	private static final String TEXT_TYPE = " TEXT";
	private static final String REAL_TYPE = " REAL";
	private static final String INT_TYPE = " INTEGER";
	private static final String COMMA_SEP = ",";

	/**
	 * circleMsgID is declared unique, so inserting a second row with the same ID fails unless the
	 * caller uses a conflict strategy such as replace or ignore.
	 */
	private static final String SQL_CREATE_CIRCLE_MSG_TABLE = "CREATE TABLE circleMsgs (_id INTEGER PRIMARY KEY AUTOINCREMENT,circleMsgID TEXT not null unique,userID TEXT,date INTEGER,type TEXT,circleMsg TEXT,status INTEGER,ext1 TEXT,ext2 TEXT )";

	private static final String SQL_CREATE_FAVORITE_DOC_TABLE = "CREATE TABLE favorite_docs (_id INTEGER PRIMARY KEY AUTOINCREMENT,docid TEXT not null unique,title TEXT,category TEXT,comment_count INTEGER,url TEXT,date TEXT,source TEXT,like_count INTEGER,is_like INTEGER,is_favorite INTEGER,image TEXT,summary TEXT,createTime TEXT,mediaType INTEGER,dtype INTEGER,contentType INTEGER,thumb INTEGER,impId INTEGER,ctype TEXT )";

	/**
	 * Unlike the favourite and history tables, docid has no unique constraint here; uniqueness for
	 * doc_content comes only from the unique index created in onCreate.
	 */
	private static final String SQL_CREATE_NEWS_CONTENT_TABLE = "CREATE TABLE doc_content (_id INTEGER PRIMARY KEY AUTOINCREMENT,docid TEXT,related_news TEXT,recommend_channels TEXT,extend1 INTEGER,extend2 TEXT,extend3 TEXT,full_json_content blob,url TEXT,mediaType INTEGER,web_content blob,save_time INTEGER)";

	private static final String SQL_CREATE_NEWS_META_TABLE = "CREATE TABLE doc_meta (_id INTEGER PRIMARY KEY AUTOINCREMENT,docid TEXT,title TEXT,category TEXT,comment_count INTEGER,url TEXT,date TEXT,source TEXT,like_count INTEGER,is_like INTEGER,is_favorite INTEGER,image TEXT,summary TEXT,createTime TEXT,mediaType INTEGER,dtype INTEGER,contentType INTEGER,thumb INTEGER,impId INTEGER,ctype TEXT )";

	private static final String SQL_CREATE_PENDING_OPERATION_TABLE = "CREATE TABLE pending_operation (_id INTEGER PRIMARY KEY AUTOINCREMENT,operation TEXT,request_url TEXT,post_params TEXT,date INTEGER,retry INTEGER,extension1 TEXT,extension2 INTEGER )";

	private static final String SQL_CREATE_READING_HISTORY_TABLE = "CREATE TABLE history_docs (_id INTEGER PRIMARY KEY AUTOINCREMENT,docid TEXT not null unique,title TEXT,category TEXT,comment_count INTEGER,url TEXT,date TEXT,source TEXT,like_count INTEGER,is_like INTEGER,is_favorite INTEGER,image TEXT,summary TEXT,createTime TEXT,mediaType INTEGER,dtype INTEGER,contentType INTEGER,thumb INTEGER,impId INTEGER,ctype TEXT,plus_v INTEGER,videoDuration INTEGER )";

	private static final String SQL_CREATE_JOKE_FAVORITE_DOC_TABLE = "CREATE TABLE joke_favorite (_id INTEGER PRIMARY KEY AUTOINCREMENT,docid TEXT not null unique,title TEXT,category TEXT,comment_count INTEGER,url TEXT,date TEXT,source TEXT,like_count INTEGER,is_like INTEGER,is_favorite INTEGER,image TEXT,summary TEXT,createTime TEXT,mediaType INTEGER,dtype INTEGER,contentType INTEGER,thumb INTEGER,impId INTEGER,ctype TEXT )";

	
	/**
	 * doc_meta also declares docid without a unique constraint, so this index is what rejects
	 * duplicate docids in that table.
	 */
	private static final String SQl_CREATE_NEWS_META_TABLE_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS doc_meta_data_index  ON doc_meta( docid )";

	private static final String SQl_CREATE_NEWS_CONTENT_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS doc_content_index  ON doc_content( docid )";

	private static final String SQl_CREATE_FAVORITE_DOC_TABLE_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS recommend_docs_index  ON favorite_docs( docid )";

	private static final String SQl_CREATE_JOKE_FAVORITE_DOC_TABLE_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS joke_favorite_docs_index  ON joke_favorite( docid )";
	
	/**
	 * _id is already the INTEGER PRIMARY KEY, so this index adds no new uniqueness rule.
	 */
	private static final String SQL_CREATE_PENDING_OPERATION_TABLE_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS pending_opt_index  ON pending_operation( _id )";
	
	private static final String SQl_CREATE_CIRCLE_MSG_TABLE_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS circlemsg_index  ON circleMsgs( circleMsgID )";

	private static final String SQL_DELETE_CIRCLE_MSG_TABLE = "DROP TABLE IF EXISTS circleMsgs";

	private static final String SQL_DELETE_ALL_DOC_META_DATA = "DROP TABLE IF EXISTS doc_meta";

	private static final String SQL_DELETE_ALL_DOC_CONTENT = "DROP TABLE IF EXISTS doc_content";

	private static final String SQL_DELETE_ALL_FAVORITE_DOCS_DATA = "DROP TABLE IF EXISTS favorite_docs";

	private static final String SQL_DELETE_ALL_JOKE_FAVORITE_DOCS_DATA = "DROP TABLE IF EXISTS joke_favorite";

	private static final String SQL_DELETE_ALL_PENDING_OPERATION_DATA = "DROP TABLE IF EXISTS pending_operation";
	
	private static final String SQL_DELETE_READING_HISTORY_TABLE = "DROP TABLE IF EXISTS history_docs";
	
	private static final String SQL_CREATING_YES_NO_QUESTION_TABLE = "CREATE TABLE topic_vote (_id INTEGER PRIMARY KEY AUTOINCREMENT,docid TEXT not null unique,vote_value INTEGER,vote_count INTEGER )";
	
	private static final String SQL_DELETE_YES_NO_QUESTION_TABLE = "DROP TABLE IF EXISTS topic_vote";
	
	private static final String SQl_CREATE_COMMENT_UP_TABLE_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS comment_up_index  ON comment_up( comment_id )";
	
	private static final String SQL_CREATING_COMMENT_UP_TABLE = "CREATE TABLE comment_up (_id INTEGER PRIMARY KEY AUTOINCREMENT,doc_id TEXT,comment_id TEXT not null unique)";
	
	private static final String SQL_DELETE_COMMENT_UP_TABLE = "DROP TABLE IF EXISTS comment_up";
	
	private static final String SQl_CREATE_REPLY_UP_TABLE_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS reply_up_index  ON reply_up( reply_id )";
	
	private static final String SQL_CREATING_REPLY_UP_TABLE = "CREATE TABLE reply_up (_id INTEGER PRIMARY KEY AUTOINCREMENT,comment_id TEXT,reply_id TEXT not null unique)";
	
	private static final String SQL_DELETE_REPLY_UP_TABLE = "DROP TABLE IF EXISTS reply_up";

	private static final String SQL_DELETE_FEEDBACK_TABLE = "DROP TABLE IF EXISTS feedback_message";

	private static final String SQL_CREATE_FEEDBACK_TABLE =
			"CREATE TABLE feedback_message (_id INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,date TEXT,userid TEXT,profile TEXT,nickname TEXT,image TEXT,text TEXT,msgid TEXT not null unique )";

	/**
	 * Any change to this number, in either direction, sends existing installs through onUpgrade or
	 * onDowngrade, which discards all stored rows.
	 */
	private static final int DATABASE_VERSION = 56;
	private static final String DATABASE_NAME = "hipu.db";
	
	/**
	 * url and data have no declared type, which SQLite accepts; because url is a non-INTEGER
	 * primary key, it is a separate unique key rather than an alias of the rowid.
	 */
	private static final String SQL_CREATE_REQUEST_CACHE_TABLE = "CREATE TABLE webview_cache (url PRIMARY KEY ,time INTEGER,data )";
	
	private static final String SQL_DELETE_ALL_REQUEST_CACHE = "DROP TABLE IF EXISTS webview_cache";
	
	/**
	 * A null cursor factory selects SQLite's default cursors. The file is not opened here; create
	 * or upgrade runs on the first getReadableDatabase or getWritableDatabase call.
	 */
	public HipuDBHelperLess21(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every table is created before any index, because CREATE INDEX fails on a table that does
		// not yet exist.
		try {
			db.execSQL(SQL_CREATE_NEWS_META_TABLE);
			db.execSQL(SQL_CREATE_NEWS_CONTENT_TABLE);
			db.execSQL(SQL_CREATE_FAVORITE_DOC_TABLE);
			db.execSQL(SQL_CREATE_PENDING_OPERATION_TABLE);
			db.execSQL(SQL_CREATE_READING_HISTORY_TABLE);
			db.execSQL(SQL_CREATE_JOKE_FAVORITE_DOC_TABLE);
			db.execSQL(SQL_CREATING_YES_NO_QUESTION_TABLE);
			db.execSQL(SQL_CREATE_CIRCLE_MSG_TABLE);
			db.execSQL(SQL_CREATING_COMMENT_UP_TABLE);
			db.execSQL(SQL_CREATE_FEEDBACK_TABLE);
			db.execSQL(SQL_CREATING_REPLY_UP_TABLE);
			db.execSQL(SQL_CREATE_REQUEST_CACHE_TABLE);
			db.execSQL(SQl_CREATE_NEWS_META_TABLE_INDEX);
			db.execSQL(SQl_CREATE_NEWS_CONTENT_INDEX);
			db.execSQL(SQl_CREATE_FAVORITE_DOC_TABLE_INDEX);
			db.execSQL(SQL_CREATE_PENDING_OPERATION_TABLE_INDEX);
			db.execSQL(SQl_CREATE_JOKE_FAVORITE_DOC_TABLE_INDEX);
			db.execSQL(SQl_CREATE_CIRCLE_MSG_TABLE_INDEX);
			db.execSQL(SQl_CREATE_COMMENT_UP_TABLE_INDEX);
			db.execSQL(SQl_CREATE_REPLY_UP_TABLE_INDEX);
		} catch (SQLException e) {
			// If one statement throws, the statements after it are skipped and the exception is
			// swallowed, so the caller receives an open database that may lack some tables or
			// indexes.
			LogUtils.printStackTrace(e);
			Log.e(TAG, "create table failed.");
		}
	}

	// Resets the favourite sync stamps, drops every table and rebuilds the schema from scratch.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The stamps for keys 1 and 10 are set to 0 before any drop runs; the meaning of the two
		// keys is defined in UserConfig.
		UserConfig.getInstance().setFavouriteSyncStamp(0L, 1);
        UserConfig.getInstance().setFavouriteSyncStamp(0L, 10);
		// Every drop uses IF EXISTS, so a table that is already absent does not abort the upgrade.
		// There is no try/catch here, so any other SQLException propagates out of the helper.
		db.execSQL(SQL_DELETE_ALL_DOC_META_DATA);
		db.execSQL(SQL_DELETE_ALL_DOC_CONTENT);
		db.execSQL(SQL_DELETE_ALL_FAVORITE_DOCS_DATA);
		db.execSQL(SQL_DELETE_ALL_PENDING_OPERATION_DATA);
		db.execSQL(SQL_DELETE_READING_HISTORY_TABLE);
		db.execSQL(SQL_DELETE_ALL_JOKE_FAVORITE_DOCS_DATA);
		db.execSQL(SQL_DELETE_YES_NO_QUESTION_TABLE);
		// The messages table, and the notices table dropped below, are not created by onCreate, so
		// they are removed if present and never rebuilt.
		db.execSQL(SQL_DELETE_MESSAGE_TABLE);
		db.execSQL(SQL_DELETE_CIRCLE_MSG_TABLE);
		db.execSQL(SQL_DELETE_NOTICE_TABLE);
		db.execSQL(SQL_DELETE_COMMENT_UP_TABLE);
		db.execSQL(SQL_DELETE_REPLY_UP_TABLE);
		db.execSQL(SQL_DELETE_FEEDBACK_TABLE);
		db.execSQL(SQL_DELETE_ALL_REQUEST_CACHE);
		// Recreates the tables and indexes on the same connection once every drop has completed.
		onCreate(db);
	}
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// SQLiteOpenHelper's default onDowngrade throws. Routing to onUpgrade instead lets an
		// older build open a newer file, at the cost of wiping it.
		onUpgrade(db, oldVersion, newVersion);
	}
	/**
	 * Declared after the methods that use it, which is legal because static final fields are
	 * resolved at class level.
	 */
	private static final String SQL_DELETE_MESSAGE_TABLE = "DROP TABLE IF EXISTS messages";
	private static final String SQL_DELETE_NOTICE_TABLE = "DROP TABLE IF EXISTS notices";
}
