/*
 * Opens the SQLite file "cloud.db" through the application-wide context, creating its single table
 * from CloudTableSchema's SQL on first use.
 */
package app.cloud;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torbedor.iReader.app.IreaderApplication;

public class CloudDbHelper extends SQLiteOpenHelper {

	public CloudDbHelper() {
		// Version 10 is checked against the stored version, and a higher value calls onUpgrade.
		super(IreaderApplication.getInstance(), "cloud.db", null, 10);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = CloudTableSchema.getCreateTableSql();
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
