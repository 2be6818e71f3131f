/*
 * Opens or creates an SQLite database at a path, creates a leaf table in it, then closes the
 * database.
 */
package utils;

import android.database.sqlite.SQLiteDatabase;

public class DBUtils {
	public static void createDB(String path) {

		SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(path,null);
		String sql = "create table leaf(leaf_id integer primary key, leaf_name varchar(255), leaf_des varchar(255))";
		try {
			sqLiteDatabase.execSQL(sql);
		} finally {
			sqLiteDatabase.close();
		}
	}

}
