/*
 * Opens the local SQLite file hipu.db through Android's SQLiteOpenHelper and builds its schema
 * from SQL strings assembled out of the HipuDB name constants. On the first getWritableDatabase or
 * getReadableDatabase call, SQLiteOpenHelper compares the version stored in the file with
 * DATABASE_VERSION and calls onCreate for a new file, onUpgrade for an older one and onDowngrade
 * for a newer one, each inside one transaction. Both version-change paths drop every listed table
 * and rerun onCreate, so any version change discards all stored rows.
 */
package com.wellatro.news.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;

/**
 * Package-private, so only classes in com.wellatro.news.db can construct it. SQLiteOpenHelper
 * keeps one open database per helper instance, and it is the first get...Database call, not the
 * constructor, that triggers the schema callbacks below.
 */
class HipuDBHelper extends SQLiteOpenHelper {
    /**
     * Log tag for the failure message in onCreate; it resolves to HipuDBHelper.
     */
    private final static String            TAG                               = HipuDBHelper.class
                                                                                  .getSimpleName();
    /**
     * File name handed to SQLiteOpenHelper, which places it in the app's default database
     * directory; changing it makes the next open start a new, empty file while the old file stays
     * on disk.
     */
    private static final String            DATABASE_NAME                     = "hipu.db";
    /**
     * Written into the file's user_version once a create or upgrade succeeds. Raising it, say to
     * 57, sends existing files at 56 through onUpgrade, which here wipes and rebuilds every table;
     * lowering it sends them through onDowngrade, which does the same. A change to any CREATE
     * statement below reaches existing installs only through such a bump, because onCreate
     * otherwise runs only for new files.
     */
    private static final int               DATABASE_VERSION                  = 56;
    /**
     * Type suffixes start with a space so they can follow a column name directly: docid plus
     * TEXT_TYPE gives docid TEXT, which SQLite reads as TEXT affinity.
     */
    private final static String            TEXT_TYPE                         = " TEXT";
    /**
     * INTEGER affinity: numeric-looking text bound to such a column is stored as a number, so 42
     * sent as a string comes back as an integer.
     */
    private final static String            INT_TYPE                          = " INTEGER";
    private final static String            REAL_TYPE                         = " REAL";
    /**
     * No space follows the comma, which SQLite accepts, so statements read like _id INTEGER
     * PRIMARY KEY AUTOINCREMENT,docid TEXT,title TEXT.
     */
    private final static String            COMMA_SEP                         = ",";
    /**
     * Builds CREATE TABLE doc_meta (_id INTEGER PRIMARY KEY AUTOINCREMENT,docid TEXT,title
     * TEXT,...,ctype TEXT ). AUTOINCREMENT makes SQLite hand out ids above any ever used in this
     * table, so an id freed by a delete is not reused, at the cost of a tracking row in
     * sqlite_sequence. docid carries no constraint here; its uniqueness comes from the separate
     * doc_meta_data_index, which onCreate creates after all tables.
     */
    private static final String            SQL_CREATE_NEWS_META_TABLE        = "CREATE TABLE "
                                                                                     + HipuDB.DocMetaData.TABLE_NAME
                                                                                     + " (" + BaseColumns._ID
                                                                                     + INT_TYPE
                                                                                     + " PRIMARY KEY AUTOINCREMENT"
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocMetaData.COLUMN_DOC_ID
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocMetaData.COLUMN_TITLE
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocMetaData.COLUMN_CATEGORY
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocMetaData.COLUMN_COMMENT
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocMetaData.COLUMN_URL
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocMetaData.COLUMN_DATE
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocMetaData.COLUMN_SOURCE
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocMetaData.COLUMN_LIKE
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocMetaData.COLUMN_IS_LIKE
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocMetaData.COLUMN_IS_FAVORITE
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocMetaData.COLUMN_IMAGE
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocMetaData.COLUMN_SUMMARY
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocMetaData.COLUMN_CREATE_TIME
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocMetaData.COLUMN_MEDIA_TYPE
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocMetaData.COLUMN_DISPLAY_TYPE
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocMetaData.COLUMN_CONTENT_TYPE
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocMetaData.COLUMN_THUMB_UP
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocMetaData.COLUMN_IMPID
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocMetaData.COLUMN_CTYPE
                                                                                     + TEXT_TYPE + " )";

    /**
     * Builds doc_content with its own AUTOINCREMENT _id. full_json_content and web_content are
     * declared blob, and SQLite type names are case-insensitive, so both get BLOB affinity and
     * keep whatever bytes or strings are bound without conversion. extend1, mediaType and
     * save_time are INTEGER while extend2 and extend3 are TEXT, so numeric text written to the
     * first group is stored as a number and numbers written to the second are stored as text.
     */
    private static final String            SQL_CREATE_NEWS_CONTENT_TABLE     = "CREATE TABLE "
                                                                                     + HipuDB.DocContent.TABLE_NAME
                                                                                     + " (" + BaseColumns._ID
                                                                                     + INT_TYPE
                                                                                     + " PRIMARY KEY AUTOINCREMENT"
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocContent.COLUMN_DOC_ID
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocContent.COLUMN_RELATED_NEWS
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocContent.COLUMN_RECOMMEND_CHANNEL
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocContent.COLUMN_EXTEND_1
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocContent.COLUMN_EXTEND_2
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocContent.COLUMN_EXTEND_3
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocContent.COLUMN_CONTENT
                                                                                     + " blob"
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocContent.COLUMN_URL
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocContent.COLUMN_MEDIA_TYPE
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocContent.COLUMN_WEB_CONTENT
                                                                                     + " blob"
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.DocContent.COLUMN_SAVE_TIME
                                                                                     + INT_TYPE
                                                                                     + ")";

    /**
     * Unique index on doc_meta.docid: inserting a second row with an existing docid fails with a
     * constraint error unless the insert asks for a conflict policy such as replace. Under a
     * unique index SQLite still lets any number of rows hold a NULL docid. IF NOT EXISTS keeps the
     * statement harmless when the index is already there.
     */
    private static final String            SQl_CREATE_NEWS_META_TABLE_INDEX  = "CREATE UNIQUE INDEX IF NOT EXISTS "
                                                                                     + "doc_meta_data_index "
                                                                                     + " ON "
                                                                                     + HipuDB.DocMetaData.TABLE_NAME
                                                                                     + "( "
                                                                                     + HipuDB.DocMetaData.COLUMN_DOC_ID
                                                                                     + " )";
    /**
     * Same rule for doc_content, one row per docid; the index belongs to this table only, so a
     * docid can still appear once in doc_meta and once in doc_content.
     */
    private static final String            SQl_CREATE_NEWS_CONTENT_INDEX     = "CREATE UNIQUE INDEX IF NOT EXISTS "
                                                                                     + "doc_content_index "
                                                                                     + " ON "
                                                                                     + HipuDB.DocContent.TABLE_NAME
                                                                                     + "( " + HipuDB.DocContent.COLUMN_DOC_ID
                                                                                     + " )";
    /**
     * Unique on comment_id alone, which is stricter than the (doc_id, comment_id) primary key of
     * comment_up. With d1,c1 stored, inserting d2,c1 passes the primary key but fails on this
     * index, so each comment_id is held at most once whatever its doc_id.
     */
    private static final String            SQl_CREATE_COMMENT_UP_TABLE_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS "
                                                                                     + "comment_up_index "
                                                                                     + " ON "
                                                                                     + HipuDB.CommentUpMetaData.TABLE_NAME
                                                                                     + "( "
                                                                                     + HipuDB.CommentUpMetaData.COLUMN_COMMENT_ID
                                                                                     + " )";
    /**
     * Every DROP here uses IF EXISTS, so onUpgrade can run the whole list against a file in which
     * some tables were never created without raising an error. Dropping a table also drops each
     * index on it and its sqlite_sequence entry, so after the rebuild AUTOINCREMENT ids start
     * again from 1.
     */
    private static final String            SQL_DELETE_ALL_DOC_META_DATA      = "DROP TABLE IF EXISTS "
                                                                                     + HipuDB.DocMetaData.TABLE_NAME;
    private static final String            SQL_DELETE_ALL_DOC_CONTENT        = "DROP TABLE IF EXISTS "
                                                                                     + HipuDB.DocContent.TABLE_NAME;
    /**
     * Dropping comment_up removes comment_up_index with it, so onCreate rebuilds the composite-key
     * table and the comment_id index together; reply_up has no index of its own.
     */
    private static final String            SQL_DELETE_COMMENT_UP_TABLE       = "DROP TABLE IF EXISTS "
                                                                                     + HipuDB.CommentUpMetaData.TABLE_NAME;
    private static final String            SQL_DELETE_REPLY_UP_TABLE         = "DROP TABLE IF EXISTS "
                                                                                     + HipuDB.ReplyUpMetaData.TABLE_NAME;
    /**
     * favorite_docs repeats the doc_meta columns but is keyed on docid instead of _id, and WITHOUT
     * ROWID stores its rows in the primary key's own B-tree. SQLite requires a PRIMARY KEY for
     * such tables and enforces NOT NULL on it, so a favorite with a null docid is rejected and a
     * second one with the same docid conflicts. The table has no _id column.
     */
    private static final String            SQL_CREATE_FAVORITE_DOC_TABLE     = "CREATE TABLE "
                                                                                     + HipuDB.FavoriteDocMetaData.TABLE_NAME
                                                                                     + " ("
                                                                                     + HipuDB.FavoriteDocMetaData.COLUMN_DOC_ID
                                                                                     + TEXT_TYPE
                                                                                     + " PRIMARY KEY "
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.FavoriteDocMetaData.COLUMN_TITLE
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.FavoriteDocMetaData.COLUMN_CATEGORY
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.FavoriteDocMetaData.COLUMN_COMMENT
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.FavoriteDocMetaData.COLUMN_URL
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.FavoriteDocMetaData.COLUMN_DATE
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.FavoriteDocMetaData.COLUMN_SOURCE
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.FavoriteDocMetaData.COLUMN_LIKE
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.FavoriteDocMetaData.COLUMN_IS_LIKE
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.FavoriteDocMetaData.COLUMN_IS_FAVORITE
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.FavoriteDocMetaData.COLUMN_IMAGE
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.FavoriteDocMetaData.COLUMN_SUMMARY
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.FavoriteDocMetaData.COLUMN_CREATE_TIME
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.FavoriteDocMetaData.COLUMN_MEDIA_TYPE
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.FavoriteDocMetaData.COLUMN_DISPLAY_TYPE
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.FavoriteDocMetaData.COLUMN_CONTENT_TYPE
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.FavoriteDocMetaData.COLUMN_THUMB_UP
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.FavoriteDocMetaData.COLUMN_IMPID
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.FavoriteDocMetaData.COLUMN_CTYPE
                                                                                     + TEXT_TYPE
                                                                                     + " ) without rowid";

    /**
     * Dropping favorite_docs discards every locally stored favorite row; onUpgrade zeroes the
     * favourite sync stamps before this runs.
     */
    private static final String            SQL_DELETE_ALL_FAVORITE_DOCS_DATA = "DROP TABLE IF EXISTS "
                                                                                     + HipuDB.FavoriteDocMetaData.TABLE_NAME;
    /**
     * _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid: an insert without
     * an id normally gets one more than the current largest, and once the highest row is deleted
     * its id can be handed out again. date and retry are INTEGER, extension1 TEXT and extension2
     * INTEGER.
     */
    private static final String            SQL_CREATE_PENDING_OPERATION_TABLE = "CREATE TABLE "
                                                                                      + HipuDB.PendingOperationMetaData.TABLE_NAME
                                                                                      + " ("
                                                                                      + BaseColumns._ID
                                                                                      + INT_TYPE
                                                                                      + " PRIMARY KEY"
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.PendingOperationMetaData.COLUMN_OPERATION
                                                                                      + TEXT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.PendingOperationMetaData.COLUMN_REQUEST_URL
                                                                                      + TEXT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.PendingOperationMetaData.COLUMN_POST_PARAMS
                                                                                      + TEXT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.PendingOperationMetaData.COLOMN_DATE
                                                                                      + INT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.PendingOperationMetaData.COLUMN_RETRY_COUNT
                                                                                      + INT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.PendingOperationMetaData.COLUMN_EXT1
                                                                                      + TEXT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.PendingOperationMetaData.COLUMN_EXT2
                                                                                      + INT_TYPE + " )";
    /**
     * All pending_operation rows, with their retry counts, URLs and post parameters, go with the
     * table.
     */
    private static final String            SQL_DELETE_ALL_PENDING_OPERATION_DATA = "DROP TABLE IF EXISTS "
                                                                                         + HipuDB.PendingOperationMetaData.TABLE_NAME;

    /**
     * history_docs holds the doc_meta columns plus plus_v and videoDuration, keyed on docid with
     * WITHOUT ROWID, so recording a document already present conflicts on the key rather than
     * adding a second row. createTime is TEXT here, so ordering by it compares strings: 999 sorts
     * after 1000, and values order by time only when they share a width.
     */
    private static final String            SQL_CREATE_READING_HISTORY_TABLE  = "CREATE TABLE "
                                                                                     + HipuDB.ReadHistoryDocMetaData.TABLE_NAME
                                                                                     + " ("
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_DOC_ID
                                                                                     + TEXT_TYPE
                                                                                     + " PRIMARY KEY "
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_TITLE
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_CATEGORY
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_COMMENT
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_URL
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_DATE
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_SOURCE
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_LIKE
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_IS_LIKE
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_IS_FAVORITE
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_IMAGE
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_SUMMARY
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_CREATE_TIME
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_MEDIA_TYPE
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_DISPLAY_TYPE
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_CONTENT_TYPE
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_THUMB_UP
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_IMPID
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_CTYPE
                                                                                     + TEXT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_PLUS_V
                                                                                     + INT_TYPE
                                                                                     + COMMA_SEP
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_VIDEO_DURATION
                                                                                     + INT_TYPE
                                                                                     + " ) without rowid";

    /**
     * Dropping history_docs also removes any index built on it, so nothing from the old reading
     * history is left after the rebuild.
     */
    private static final String            SQL_DELETE_READING_HISTORY_TABLE  = "DROP TABLE IF EXISTS "
                                                                                     + HipuDB.ReadHistoryDocMetaData.TABLE_NAME;

    private static final String            SQL_CREATE_CREATE_TIME_INDEX      = "CREATE INDEX IF NOT EXISTS "
                                                                                     + "create_time_index "
                                                                                     + "ON "
                                                                                     + HipuDB.ReadHistoryDocMetaData.TABLE_NAME
                                                                                     + " ( "
                                                                                     + HipuDB.ReadHistoryDocMetaData.COLUMN_CREATE_TIME
                                                                                     + " )";

    /**
     * joke_favorite has the same columns and docid key as favorite_docs under its own name, so the
     * two tables hold their rows separately and one docid may appear in both.
     */
    private static final String            SQL_CREATE_JOKE_FAVORITE_DOC_TABLE = "CREATE TABLE "
                                                                                      + HipuDB.JokeFavoriteDocMeteData.TABLE_NAME
                                                                                      + " ("
                                                                                      + HipuDB.JokeFavoriteDocMeteData.COLUMN_DOC_ID
                                                                                      + TEXT_TYPE
                                                                                      + " PRIMARY KEY "
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.JokeFavoriteDocMeteData.COLUMN_TITLE
                                                                                      + TEXT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.JokeFavoriteDocMeteData.COLUMN_CATEGORY
                                                                                      + TEXT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.JokeFavoriteDocMeteData.COLUMN_COMMENT
                                                                                      + INT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.JokeFavoriteDocMeteData.COLUMN_URL
                                                                                      + TEXT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.JokeFavoriteDocMeteData.COLUMN_DATE
                                                                                      + TEXT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.JokeFavoriteDocMeteData.COLUMN_SOURCE
                                                                                      + TEXT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.JokeFavoriteDocMeteData.COLUMN_LIKE
                                                                                      + INT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.JokeFavoriteDocMeteData.COLUMN_IS_LIKE
                                                                                      + INT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.JokeFavoriteDocMeteData.COLUMN_IS_FAVORITE
                                                                                      + INT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.JokeFavoriteDocMeteData.COLUMN_IMAGE
                                                                                      + TEXT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.JokeFavoriteDocMeteData.COLUMN_SUMMARY
                                                                                      + TEXT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.JokeFavoriteDocMeteData.COLUMN_CREATE_TIME
                                                                                      + TEXT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.JokeFavoriteDocMeteData.COLUMN_MEDIA_TYPE
                                                                                      + INT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.JokeFavoriteDocMeteData.COLUMN_DISPLAY_TYPE
                                                                                      + INT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.JokeFavoriteDocMeteData.COLUMN_CONTENT_TYPE
                                                                                      + INT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.JokeFavoriteDocMeteData.COLUMN_THUMB_UP
                                                                                      + INT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.JokeFavoriteDocMeteData.COLUMN_IMPID
                                                                                      + INT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.JokeFavoriteDocMeteData.COLUMN_CTYPE
                                                                                      + TEXT_TYPE + " ) without rowid";

    /**
     * joke_favorite needs its own drop: it is a separate table that merely shares column names
     * with favorite_docs.
     */
    private static final String            SQL_DELETE_ALL_JOKE_FAVORITE_DOCS_DATA = "DROP TABLE IF EXISTS "
                                                                                          + HipuDB.JokeFavoriteDocMeteData.TABLE_NAME;
    /**
     * topic_vote keeps one row per docid, WITHOUT ROWID, with vote_value and vote_count as
     * INTEGER; writing a new vote for the same docid conflicts with the existing row unless the
     * write replaces or updates it.
     */
    private static final String            SQL_CREATING_YES_NO_QUESTION_TABLE = "CREATE TABLE "
                                                                                      + HipuDB.YesNoQuestionMetaData.TABLE_NAME
                                                                                      + " ("
                                                                                      + HipuDB.YesNoQuestionMetaData.COLUMN_DOC_ID
                                                                                      + TEXT_TYPE
                                                                                      + " PRIMARY KEY "
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.YesNoQuestionMetaData.VOTE_VALUE
                                                                                      + INT_TYPE
                                                                                      + COMMA_SEP
                                                                                      + HipuDB.YesNoQuestionMetaData.VOTE_COUNT
                                                                                      + INT_TYPE + " ) without rowid";

    /**
     * Discards every stored vote along with the table.
     */
    private static final String            SQL_DELETE_YES_NO_QUESTION_TABLE   = "DROP TABLE IF EXISTS "
                                                                                      + HipuDB.YesNoQuestionMetaData.TABLE_NAME;
    /**
     * Public, unlike the other statements, but the package-private class limits it to this
     * package. comment_up has no _id and a composite key on (doc_id, comment_id); both columns are
     * TEXT, and WITHOUT ROWID makes both NOT NULL.
     */
    public static final String             SQL_CREATING_COMMENT_UP_TABLE = "CREATE TABLE "
            + HipuDB.CommentUpMetaData.TABLE_NAME
            + " ("
            + HipuDB.CommentUpMetaData.DOC_ID
            + TEXT_TYPE + COMMA_SEP
            + HipuDB.CommentUpMetaData.COLUMN_COMMENT_ID
            + TEXT_TYPE
            + ", PRIMARY KEY ("
            + HipuDB.CommentUpMetaData.DOC_ID
            + COMMA_SEP
            + HipuDB.CommentUpMetaData.COLUMN_COMMENT_ID
            + ")) without rowid";

    /**
     * reply_up is keyed on (comment_id, reply_id) with no further index, so the same reply_id may
     * be stored under several comment_ids while each exact pair can exist once; WITHOUT ROWID
     * makes both columns NOT NULL.
     */
    private static final String SQL_CREATING_REPLY_UP_TABLE = "CREATE TABLE "
            + HipuDB.ReplyUpMetaData.TABLE_NAME
            + " ("
            + HipuDB.ReplyUpMetaData.COLUMN_COMMENT_ID
            + TEXT_TYPE + COMMA_SEP
            + HipuDB.ReplyUpMetaData.COLUMN_REPLY_ID
            + TEXT_TYPE
            + ", PRIMARY KEY ("
            + HipuDB.ReplyUpMetaData.COLUMN_COMMENT_ID
            + COMMA_SEP
            + HipuDB.ReplyUpMetaData.COLUMN_REPLY_ID
            + ")) without rowid";
    /**
     * feedback_message gives each row an AUTOINCREMENT _id and puts msgid last with NOT NULL
     * UNIQUE. A message without an id cannot be stored, and through SQLiteDatabase.insert a
     * repeated msgid makes the call return -1 instead of adding a row. type is INTEGER; date and
     * the user fields are TEXT.
     */
    private static final String SQL_CREATE_FEEDBACK_TABLE ="CREATE TABLE "
            + HipuDB.FeedbackMetaData.TABLE_NAME
            + " (" + BaseColumns._ID
            + INT_TYPE
            + " PRIMARY KEY AUTOINCREMENT"
            + COMMA_SEP
            + HipuDB.FeedbackMetaData.COLUMN_TYPE
            + INT_TYPE
            + COMMA_SEP
            + HipuDB.FeedbackMetaData.COLUMN_DATE
            + TEXT_TYPE
            + COMMA_SEP
            + HipuDB.FeedbackMetaData.COLUMN_UID
            + TEXT_TYPE
            + COMMA_SEP
            + HipuDB.FeedbackMetaData.COLUMN_PROFILE
            + TEXT_TYPE
            + COMMA_SEP
            + HipuDB.FeedbackMetaData.COLUMN_NICKNAME
            + TEXT_TYPE
            + COMMA_SEP
            + HipuDB.FeedbackMetaData.COLUMN_IMAGE
            + TEXT_TYPE
            + COMMA_SEP
            + HipuDB.FeedbackMetaData.COLUMN_TEXT
            + TEXT_TYPE
            + COMMA_SEP
            + HipuDB.FeedbackMetaData.COLUMN_MESSAGE_ID
            + TEXT_TYPE
            + " NOT NULL UNIQUE"           // ensure no duplicate message record in DB
            + " )";
    /**
     * Dropping feedback_message also removes the index SQLite builds for the UNIQUE msgid
     * constraint.
     */
    private static final String SQL_DELETE_FEEDBACK_TABLE = "DROP TABLE IF EXISTS "
            + HipuDB.FeedbackMetaData.TABLE_NAME;
    /**
     * Both this constant and the create statement below act on the webview_cache table.
     */
    private static final String SQL_DELETE_ALL_REQUEST_CACHE = "DROP TABLE IF EXISTS "
            + HipuDB.WebViewCache.TABLE_NAME;
    /**
     * url and data have no declared type, so both get BLOB affinity and keep values exactly as
     * bound, while time is INTEGER. The table keeps its rowid, and SQLite accepts NULL in a
     * non-integer PRIMARY KEY of such a table, so several rows with a null url can coexist while
     * equal non-null urls conflict.
     */
    private static final String SQL_CREATE_REQUEST_CACHE_TABLE = "CREATE TABLE "
            + HipuDB.WebViewCache.TABLE_NAME
            + " ("
            + HipuDB.WebViewCache.COLUMN_URL
            + " PRIMARY KEY "
            + COMMA_SEP
            + HipuDB.WebViewCache.COLUMN_DATE
            + INT_TYPE
            + COMMA_SEP
            + HipuDB.WebViewCache.COLUMN_DATA + " )";
    /**
     * Notices, messages and circle messages appear only in the drop list of onUpgrade; onCreate
     * issues no CREATE statement for these names.
     */
    private static final String SQL_DELETE_NOTICE_TABLE = "DROP TABLE IF EXISTS "
            + HipuDB.NoticeMetaData.TABLE_NAME;
    private static final String SQL_DELETE_MESSAGE_TABLE = "DROP TABLE IF EXISTS "
            + HipuDB.MessageMetaData.TABLE_NAME;
    private static final String SQL_DELETE_CIRCLE_MSG_TABLE = "DROP TABLE IF EXISTS "
            + HipuDB.CircleMsgMetaData.TABLE_NAME;

    /**
     * Only records name, version and a null CursorFactory, which selects SQLite's standard cursor.
     * No file is opened or created until the first getWritableDatabase or getReadableDatabase
     * call, so the schema callbacks run on that caller's thread.
     */
    public HipuDBHelper(Context context)
    {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when the file has no schema yet and again at the end of onUpgrade, each time inside the
     * transaction SQLiteOpenHelper opens around the callback. None of the tables declares a
     * foreign key, so their order among themselves does not matter.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // One try covers every statement, so the first failure skips all statements after it.
        // The exception is logged and thrown again, so SQLiteOpenHelper rolls back and does not
        // record version 56. The schema is then built again on the next open.
        try
        {
            // Plain CREATE TABLE without IF NOT EXISTS: if a table of that name already exists the
            // statement throws, which is why onUpgrade drops every table before calling back in
            // here.
            db.execSQL(SQL_CREATE_NEWS_META_TABLE);
            db.execSQL(SQL_CREATE_NEWS_CONTENT_TABLE);
            db.execSQL(SQL_CREATE_FAVORITE_DOC_TABLE);
            db.execSQL(SQL_CREATE_PENDING_OPERATION_TABLE);
            db.execSQL(SQL_CREATE_READING_HISTORY_TABLE);
            db.execSQL(SQL_CREATE_JOKE_FAVORITE_DOC_TABLE);
            db.execSQL(SQL_CREATING_YES_NO_QUESTION_TABLE);
            db.execSQL(SQL_CREATING_COMMENT_UP_TABLE);
            db.execSQL(SQL_CREATE_FEEDBACK_TABLE);
            db.execSQL(SQL_CREATING_REPLY_UP_TABLE);
            db.execSQL(SQL_CREATE_REQUEST_CACHE_TABLE);
            // The indexes come after all table statements because each needs its table present;
            // moving one above its CREATE TABLE would make it throw and abort the whole create.
            db.execSQL(SQl_CREATE_NEWS_META_TABLE_INDEX);
            db.execSQL(SQl_CREATE_NEWS_CONTENT_INDEX);
            db.execSQL(SQl_CREATE_COMMENT_UP_TABLE_INDEX);
        }
        catch (SQLException e)
        {
            // error occurs when creating tables
            LogUtils.printStackTrace(e);
            Log.e(TAG, "create table failed.");
            throw e;
        }
    }

    /**
     * Ignores oldVersion and newVersion: whether the step is from 55 or from 1 up to 56, it resets
     * two sync stamps, drops every table listed below and rebuilds through onCreate, so no row
     * from the old file survives.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Sets the favourite sync stamp to 0 for the second arguments 1 and 10 before any table is
        // dropped; because these calls go through UserConfig and come first, they have already run
        // even if a later statement in this method throws.
        UserConfig.getInstance().setFavouriteSyncStamp(0L, 1);
        UserConfig.getInstance().setFavouriteSyncStamp(0L, 10);
        // Each drop tolerates an absent table, and with no foreign keys between tables the order
        // of the drops has no effect on the result.
        db.execSQL(SQL_DELETE_ALL_DOC_META_DATA);
        db.execSQL(SQL_DELETE_ALL_DOC_CONTENT);
        db.execSQL(SQL_DELETE_ALL_FAVORITE_DOCS_DATA);
        db.execSQL(SQL_DELETE_ALL_PENDING_OPERATION_DATA);
        db.execSQL(SQL_DELETE_READING_HISTORY_TABLE);
        db.execSQL(SQL_DELETE_ALL_JOKE_FAVORITE_DOCS_DATA);
        db.execSQL(SQL_DELETE_YES_NO_QUESTION_TABLE);
        db.execSQL(SQL_DELETE_MESSAGE_TABLE);
        db.execSQL(SQL_DELETE_CIRCLE_MSG_TABLE);
        db.execSQL(SQL_DELETE_NOTICE_TABLE);
        db.execSQL(SQL_DELETE_COMMENT_UP_TABLE);
        db.execSQL(SQL_DELETE_REPLY_UP_TABLE);
        db.execSQL(SQL_DELETE_FEEDBACK_TABLE);
        db.execSQL(SQL_DELETE_ALL_REQUEST_CACHE);

        // Rebuilds the current schema on the same handle and in the same transaction; if it
        // throws, the exception leaves this method too, SQLiteOpenHelper rolls back the drops
        // above, user_version stays at the old value and the upgrade is tried again on the next
        // open.
        onCreate(db);
    }

    /**
     * SQLiteOpenHelper calls this when the file's version is above 56, for example 57 written by a
     * newer build; its default behaviour throws and the open fails. Delegating to onUpgrade
     * instead wipes and rebuilds the schema at 56, so the open succeeds with empty tables.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Passes both versions through, though onUpgrade does not read them.
        onUpgrade(db,oldVersion,newVersion);
    }

}
