/*
 * Builds the rules SQLite database on first run from a tab-separated asset file, then reuses it on
 * later runs. createDataBase reads every line of the asset into memory and then asks for a
 * writable database. The database file is missing at that point, so SQLiteOpenHelper calls
 * onCreate, which makes three tables and inserts the buffered lines. The buffered lines are the
 * only state the two steps share, so the reading must finish before the open.
 */
package com.fenvalin.enomera.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes the rules database from the data file in the assets on first open; later opens reuse it.
 * The data file holds tab-separated lines: a line "[table]" followed by the table's column names
 * starts a table, and each line after it is one row of that table.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "enomera.db";
	private static final String DATA_FILE = "rules.txt";

	private Context myContext;
	/**
	 * Filled by createDataBase and read by onCreate; it stays empty if the database is first
	 * opened some other way.
	 */
	private List<String> dataLines = new ArrayList<String>();

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		myContext = context;
	}

	/**
	 * Reads the data file and makes the database from it, unless the database is there already.
	 */
	public void createDataBase() throws IOException {
		if (myContext.getDatabasePath(DB_NAME).exists()) {
			return;
		}
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(myContext.getAssets().open(DATA_FILE), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				dataLines.add(line);
			}
		} finally {
			reader.close();
		}
		// The open runs onCreate on the buffered lines, so createDataBase must be called before
		// openDataBase on a fresh install. If openDataBase comes first, the three tables are made
		// but stay empty.
		getWritableDatabase();
	}

	public void openDataBase() throws SQLException {
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE categories (_id INTEGER PRIMARY KEY, category_name TEXT)");
		db.execSQL("CREATE TABLE categories2 (_id INTEGER PRIMARY KEY, category_name TEXT)");
		db.execSQL("CREATE TABLE rules (_id INTEGER PRIMARY KEY, Number TEXT, Name TEXT, Name_lat TEXT, "
				+ "color TEXT, type TEXT, category INTEGER, warning TEXT, comment TEXT)");
		String table = null;
		String[] columns = null;
		for (String line : dataLines) {
			String[] fields = line.split("\t");
			if (line.startsWith("[")) {
				// Strips the brackets from the first field, so a header such as "[rules]" names
				// the table "rules".
				table = fields[0].substring(1, fields[0].length() - 1);
				// The whole header line is kept, so columns[0] is the bracketed table name and the
				// column names start at index 1.
				columns = fields;
			} else if (line.length() > 0) {
				ContentValues values = new ContentValues();
				for (int i = 0; i < fields.length; i++) {
					// Field i goes to column i + 1. For example, header "[rules]\t_id\tNumber" and
					// row "2\tE102" give _id=2 and Number=E102. split drops trailing empty fields,
					// so those columns are simply not put.
					values.put(columns[i + 1], fields[i]);
				}
				// Throws SQLException on a failed insert, such as a duplicate _id, and no later
				// rows are inserted.
				db.insertOrThrow(table, null, values);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
