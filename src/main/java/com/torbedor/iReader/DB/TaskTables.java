package com.torbedor.iReader.DB;

/**
 * The tables of task.db: the features used per day, the seconds read per day and book (what the
 * next upload sends), the read history per day, and today's running total.
 */
public class TaskTables {

    public static final String FEATURE_TASK = "featuretask";
    public static final String TODAY_READ_TASK = "todayReadTask";
    public static final String HISTORY_READ_TIME = "histroyReadTime";
    public static final String TODAY_READ_TIME = "todayAccumalateReadTime";
    public static final String COL_DATE = "date", COL_USER = "user", COL_BOOK = "bookId", COL_READ_TYPE = "readType",
            COL_BOOK_TYPE = "bookType", COL_DURATION = "duration", COL_FORMATTED = "formatted", COL_FEATURE = "feature";

    private static final TaskTables INSTANCE = new TaskTables();

    public static TaskTables getInstance() {
        return INSTANCE;
    }

    public String getCreateFeatureTaskSQL() {
        return "create table if not exists " + FEATURE_TASK + " (" + COL_DATE + " text, " + COL_FEATURE + " text, primary key ("
                + COL_DATE + ", " + COL_FEATURE + "))";
    }

    public String getCreateTodayReadTaskSQL() {
        return "create table if not exists " + TODAY_READ_TASK + " (" + COL_DATE + " text, " + COL_USER + " text, " + COL_BOOK
                + " text, " + COL_READ_TYPE + " text, " + COL_BOOK_TYPE + " text, " + COL_DURATION + " integer, " + COL_FORMATTED
                + " text, primary key (" + COL_DATE + ", " + COL_USER + ", " + COL_BOOK + ", " + COL_READ_TYPE + "))";
    }

    public String getCreateHistoryReadTimeSQL() {
        return "create table if not exists " + HISTORY_READ_TIME + " (" + COL_DATE + " text, " + COL_USER + " text, " + COL_DURATION
                + " integer, primary key (" + COL_DATE + ", " + COL_USER + "))";
    }

    public String getCreateTodayReadTimeSQL() {
        return "create table if not exists " + TODAY_READ_TIME + " (" + COL_DATE + " text, " + COL_USER + " text, " + COL_DURATION
                + " integer, primary key (" + COL_DATE + ", " + COL_USER + "))";
    }
}
