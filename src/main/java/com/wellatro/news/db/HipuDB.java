/*
 * Holds the table and column names that HipuDBHelper concatenates into its CREATE, DROP and index
 * statements, one nested interface per table. Each constant in an interface is implicitly public,
 * static and final, and the interfaces can only be reached inside this package because the
 * enclosing class is package-private. Sub-interfaces inherit their parent's column names and
 * declare their own TABLE_NAME, which hides the parent's, so one column list serves several
 * tables.
 */
package com.wellatro.news.db;

import android.provider.BaseColumns;

/**
 * Declares no fields or methods outside its nested interfaces, so it serves only as a namespace
 * for them.
 */
abstract class HipuDB {

    /**
     * Inherits every doc_meta column name and adds plus_v and videoDuration; HipuDBHelper keys
     * history_docs on docid and gives it no _id column, although _ID is inherited through
     * BaseColumns.
     */
    public interface ReadHistoryDocMetaData extends DocMetaData {
        String TABLE_NAME = "history_docs";
        String COLUMN_PLUS_V = "plus_v";
        String COLUMN_VIDEO_DURATION = "videoDuration";
    }

    /**
     * Column names shared by doc_meta and, through inheritance, by history_docs, favorite_docs and
     * joke_favorite; of these four tables only doc_meta has the _id column that BaseColumns names.
     */
    public interface DocMetaData extends BaseColumns {
        String TABLE_NAME = "doc_meta";
        String COLUMN_DOC_ID = "docid";
        String COLUMN_TITLE = "title";
        String COLUMN_CATEGORY = "category";
        String COLUMN_COMMENT = "comment_count";
        String COLUMN_URL = "url";
        String COLUMN_DATE = "date";
        String COLUMN_SOURCE = "source";
        String COLUMN_LIKE = "like_count";
        String COLUMN_IS_LIKE = "is_like";
        String COLUMN_IS_FAVORITE = "is_favorite";
        String COLUMN_IMAGE = "image";
        String COLUMN_SUMMARY = "summary";
        String COLUMN_CREATE_TIME = "createTime";
        String COLUMN_MEDIA_TYPE = "mediaType";
        String COLUMN_DISPLAY_TYPE = "dtype";
        String COLUMN_CONTENT_TYPE = "contentType";
        String COLUMN_THUMB_UP = "thumb";
        String COLUMN_IMPID = "impId";
        String COLUMN_CTYPE = "ctype";
    }

    /**
     * Adds no columns, so favorite_docs carries exactly the doc_meta column list under its own
     * table name.
     */
    public interface FavoriteDocMetaData extends DocMetaData {
        String TABLE_NAME = "favorite_docs";
    }

    /**
     * The _ID from BaseColumns is the INTEGER PRIMARY KEY of pending_operation in HipuDBHelper.
     */
    public interface PendingOperationMetaData extends BaseColumns {
        String COLUMN_RETRY_COUNT = "retry";
        String COLUMN_OPERATION = "operation";
        String COLUMN_REQUEST_URL = "request_url";
        String COLUMN_POST_PARAMS = "post_params";
        String COLOMN_DATE = "date";
        String TABLE_NAME = "pending_operation";
        String COLUMN_EXT1 = "extension1";
        String COLUMN_EXT2 = "extension2";
    }

    /**
     * docid here shares its name with doc_meta, and HipuDBHelper gives each of the two tables its
     * own unique index on it.
     */
    public interface DocContent extends BaseColumns {
        String TABLE_NAME = "doc_content";
        String COLUMN_DOC_ID = "docid";
        String COLUMN_CONTENT = "full_json_content";
        String COLUMN_URL = "url";
        String COLUMN_RELATED_NEWS = "related_news";
        String COLUMN_WEB_CONTENT = "web_content";
        String COLUMN_RECOMMEND_CHANNEL = "recommend_channels";
        String COLUMN_EXTEND_1 = "extend1";
        String COLUMN_EXTEND_2 = "extend2";
        String COLUMN_EXTEND_3 = "extend3";
        String COLUMN_MEDIA_TYPE = "mediaType";
        String COLUMN_SAVE_TIME = "save_time";
    }

    /**
     * Inherits the full doc_meta column list through FavoriteDocMetaData; only the table name
     * differs.
     */
    public interface JokeFavoriteDocMeteData extends FavoriteDocMetaData {
        String TABLE_NAME = "joke_favorite";
    }

    /**
     * HipuDBHelper keys topic_vote on docid alone, so it keeps one vote_value and vote_count pair
     * per document.
     */
    public interface YesNoQuestionMetaData extends BaseColumns {
        String TABLE_NAME = "topic_vote";
        String COLUMN_DOC_ID = "docid";
        String VOTE_VALUE = "vote_value";
        String VOTE_COUNT = "vote_count";
    }

    /**
     * The document column here is doc_id, not docid as in the document tables, so joins must name
     * each side explicitly.
     */
    public interface CommentUpMetaData extends BaseColumns {
        String TABLE_NAME = "comment_up";
        String COLUMN_COMMENT_ID = "comment_id";
        String DOC_ID = "doc_id";
    }

    public interface ReplyUpMetaData extends BaseColumns {
        String TABLE_NAME = "reply_up";
        String COLUMN_COMMENT_ID = "comment_id";
        String COLUMN_REPLY_ID = "reply_id";
    }

    public interface FeedbackMetaData extends BaseColumns {
        String TABLE_NAME = "feedback_message";
        String COLUMN_TYPE = "type";
        String COLUMN_DATE = "date";
        String COLUMN_MESSAGE_ID = "msgid";
        String COLUMN_UID = "userid";
        String COLUMN_PROFILE = "profile";
        String COLUMN_NICKNAME = "nickname";
        String COLUMN_IMAGE = "image";
        String COLUMN_TEXT = "text";
    }

    /**
     * Does not extend BaseColumns, and webview_cache is keyed on url, so there is no _ID constant
     * for it.
     */
    public interface WebViewCache {
        String TABLE_NAME = "webview_cache";
        String COLUMN_URL = "url";
        String COLUMN_DATE = "time";
        String COLUMN_DATA = "data";
    }

    public interface NoticeMetaData extends BaseColumns {
        String TABLE_NAME = "notices";
        String COLUMN_NOTICE_ID = "noticeID";
        String COLUMN_NOTICE = "notice";
        String COLUMN_NOTICE_DATE = "date";
        String COLUMN_NOTICE_USERID = "userID";
        String COLUMN_NOTICE_TYPE = "type";
        String COLUMN_EXT1 = "ext1";
        String COLUMN_EXT2 = "ext2";
        String COLUMN_STATUS = "status";
    }

    public interface MessageMetaData extends BaseColumns {
        String TABLE_NAME = "messages";
        String COLUMN_MESSAGE_ID = "messageId";
        String COLUMN_MESSAGE = "message";
        String COLUMN_EXT1 = "ext1";
        String COLUMN_EXT2 = "ext2";
        String COLUMN_STATUS = "status";
    }

    public interface CircleMsgMetaData extends BaseColumns {
        String TABLE_NAME = "circleMsgs";
        String COLUMN_CIRCLE_MSG_ID = "circleMsgID";
        String COLUMN_CIRCLE_MSG = "circleMsg";
        String COLUMN_CIRCLE_MSG_DATE = "date";
        String COLUMN_CIRCLE_MSG_USERID = "userID";
        String COLUMN_CIRCLE_MSG_TYPE = "type";
        String COLUMN_EXT1 = "ext1";
        String COLUMN_EXT2 = "ext2";
        String COLUMN_STATUS = "status";
    }
}
