package app.cloud;

/**
 * The table of cloud.db: the books of the cloud shelf, one row per account and store book.
 */
public final class CloudTableSchema {

    public static final String TABLE = "cloudbook";
    public static final String COLUMN_BOOK_ID = "bookId";
    public static final String COLUMN_BOOK_NAME = "bookName";
    public static final String COLUMN_AUTHOR = "author";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_BUY_TIME = "buyTime";
    public static final String COLUMN_PINYIN = "pinyin";
    public static final String COLUMN_SHELF_STATUS = "shelfStatus";
    /** The account (its user name) whose cloud shelf holds the book. */
    public static final String COLUMN_USER = "user";

    private CloudTableSchema() {
    }

    public static String getCreateTableSql() {
        return "create table if not exists " + TABLE + " (" + COLUMN_BOOK_ID + " integer,"
                + COLUMN_BOOK_NAME + " text," + COLUMN_AUTHOR + " text," + COLUMN_TYPE + " integer,"
                + COLUMN_BUY_TIME + " integer," + COLUMN_PINYIN + " text," + COLUMN_SHELF_STATUS + " integer,"
                + COLUMN_USER + " text, primary key (" + COLUMN_USER + "," + COLUMN_BOOK_ID + "))";
    }
}
