/*
 * Keeps feedback conversation messages in the feedback_message table obtained from HipuDBUtil.
 * Writes use replace, either one message at a time or as a list inside one transaction, and
 * deletion is by message id. Reads return a cursor of all messages ordered by date.
 * readFeedbackMessageFromCursor maps that cursor row by row, and getFirstMessage and
 * getLatestMessage reduce it to its first or last row.
 */
package com.wellatro.news.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.FeedbackMessage;
import com.wellatro.news.util.LogUtils;

import java.util.List;

public final class FeedbackDBUtil {

    /**
     * readFeedbackMessageFromCursor reads these positions by index; profile is written before text
     * but selected after nickname, so the mapping follows this array, not the insert order, and
     * _id is selected but never read.
     */
    private static final String[] FEEDBACK_QUERY_COLUMNS = {"type", "date", "image", "text",
            "nickname", "profile", "msgid", "userid", "_id"};

    private FeedbackDBUtil() {

    }

    public static void clearAll() {
        SQLiteDatabase db = HipuDBUtil.getWritableDatabase();
        if (db == null) {
            return;
        }
        try {
            db.execSQL("delete from " + "feedback_message");
        } catch (SQLiteException e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * replace inserts, or overwrites the existing row on a constraint conflict, so saving a
     * message again updates it.
     */
    public static void saveFeedbackMessage(FeedbackMessage mess) {
        if (mess == null) {
            return;
        }

        SQLiteDatabase db = HipuDBUtil.getWritableDatabase();
        if (db == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("type", mess.mType);
        values.put("date", mess.mDate);
        values.put("image", mess.mImage);
        values.put("profile", mess.mProfile);
        values.put("text", mess.mText);
        values.put("msgid", mess.mMessageId);
        values.put("nickname", mess.mNickname);
        values.put("userid", mess.mUserId);
        db.replace("feedback_message", null, values);
    }

    /**
     * A null or empty id returns early, so the delete never runs with an empty argument.
     */
    public static void deleteMessage(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        SQLiteDatabase db = HipuDBUtil.getWritableDatabase();
        if (db == null) {
            return;
        }
        db.delete("feedback_message", "msgid=?", new String[]{msgId});
    }

    /**
     * All messages are written in one transaction: if the loop throws, setTransactionSuccessful is
     * skipped and endTransaction discards every row written so far. A null or empty list returns
     * before the database is opened.
     */
    public static void saveFeedbackMessageList(List<FeedbackMessage> messList) {
        if (messList == null || messList.isEmpty()) {
            return;
        }

        SQLiteDatabase db = HipuDBUtil.getWritableDatabase();
        if (db == null) {
            return;
        }

        try {
            db.beginTransaction();
            for (FeedbackMessage mess : messList) {
                ContentValues values = new ContentValues();
                values.put("type", mess.mType);
                values.put("date", mess.mDate);
                values.put("image", mess.mImage);
                values.put("profile", mess.mProfile);
                values.put("text", mess.mText);
                values.put("msgid", mess.mMessageId);
                values.put("nickname", mess.mNickname);
                values.put("userid", mess.mUserId);
                db.replace("feedback_message", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        } finally {
            db.endTransaction();
        }
    }

    public static Cursor readFeedbackMessages() {
        SQLiteDatabase db = HipuDBUtil.getReadableDatabase();
        if (db == null) {
            return null;
        }

        // Ordering is ascending on the stored date value, so the first row has the smallest date
        // and the last row the largest; the caller must close the cursor.
        String order_by = "date";
        Cursor cSor = db.query("feedback_message", FEEDBACK_QUERY_COLUMNS,
                null, null, null, null, order_by);

        return cSor;
    }

    @Nullable
    public static FeedbackMessage readFeedbackMessageFromCursor(Cursor cursor) {
        // Unlike the favorite and city readers, this also rejects a closed cursor; mType is the
        // only column read as an integer.
        if (cursor == null || cursor.isClosed() || cursor.isAfterLast()
                || cursor.isBeforeFirst()) {
            return null;
        }

        FeedbackMessage mess = new FeedbackMessage();
        mess.mType = cursor.getInt(0);
        mess.mDate = cursor.getString(1);
        mess.mImage = cursor.getString(2);
        mess.mText = cursor.getString(3);
        mess.mNickname = cursor.getString(4);
        mess.mProfile = cursor.getString(5);
        mess.mMessageId = cursor.getString(6);
        mess.mUserId = cursor.getString(7);

        return mess;
    }

    /**
     * Moves to the last row of the date-ordered cursor, and an empty table yields null; the cursor
     * is closed on both branches.
     */
    public static FeedbackMessage getLatestMessage() {
        Cursor cursor = readFeedbackMessages();
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToLast()) {
            FeedbackMessage item = readFeedbackMessageFromCursor(cursor);
            cursor.close();
            return item;
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * Mirrors getLatestMessage but takes the first row, the one with the smallest stored date.
     */
    public static FeedbackMessage getFirstMessage() {
        Cursor cursor = readFeedbackMessages();
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            FeedbackMessage item = readFeedbackMessageFromCursor(cursor);
            cursor.close();
            return item;
        } else {
            cursor.close();
            return null;
        }
    }
}
