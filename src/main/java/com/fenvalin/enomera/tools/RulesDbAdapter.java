/*
 * Gives read access, plus row deletion, to an SQLite database of rules and two category tables,
 * `categories` and `categories2`. `open()` must run before any query: it builds a
 * `DataBaseHelper`, calls `createDataBase` and `openDataBase`, and keeps the writable handle in
 * `database`, which every other method uses. Most fetch methods return a raw `Cursor` over the
 * same six rule columns (id, number, type, color, name, comment), and the caller is responsible
 * for closing it. `fetchRule` joins one rule to its `categories2` row, and `fetchCategoriesNames`
 * turns a type value's category ids into names.
 */
package com.fenvalin.enomera.tools;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

public class RulesDbAdapter {


	/**
	 * Column names shared by the queries below and by callers reading cursors via
	 * `getColumnIndex`.
	 */
	public static final String KEY_NUMBER = "Number";
	public static final String KEY_TYPE = "type";
	public static final String KEY_NAME = "Name";
	public static final String KEY_NAME_LAT = "Name_lat";
	public static final String KEY_COMMENT = "comment";
	public static final String KEY_WARNING = "warning";
	public static final String KEY_CATEGORY_NAME = "category_name";
	public static final String KEY_COLOR = "color";
	

	/**
	 * The `_id` column doubles as row key and default sort order.
	 */
	public static final String KEY_ROWID = "_id";

	private DataBaseHelper dbHelper;
	private SQLiteDatabase database;

	private static final String DATABASE_TABLE = "rules";
	private static final String DATABASE_CAT_TABLE = "categories";
	private static final String DATABASE_CAT2_TABLE = "categories2";


	private Context context;
	
	public RulesDbAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Returns `this` so construction and opening can be chained.
	 */
	public RulesDbAdapter open() throws SQLException {
		
		dbHelper = new DataBaseHelper(context);
		// An `IOException` from creating the database is rethrown as an unchecked `Error`, so
		// callers never see a checked failure here.
		try {
			dbHelper.createDataBase();
		} catch (IOException e1) {			
			throw new Error("Unable to create database");
		}
		try {
			dbHelper.openDataBase();			
		} catch (SQLException sqle) {
			throw sqle;
		}
		// Every later query and the delete run on this handle, so it must be set before any fetch
		// call.
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}



	/**
	 * Returns true only if at least one row matched the id and was removed.
	 */
	public boolean deleteRule(long rowId) {

		return database.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;

	}

	public Cursor fetchAllRules() {
		
		String query = "SELECT " + KEY_ROWID + ", " +KEY_NUMBER + ", " + KEY_TYPE +", " +KEY_COLOR +"," + KEY_NAME  + 
				"," + KEY_COMMENT + " FROM " + DATABASE_TABLE + " ORDER BY " + KEY_ROWID +" COLLATE UNICODE";
			
		Cursor mCursor = database.rawQuery(query,new String[] {});

		return mCursor;

	}
	
	/**
	 * Same columns as `fetchAllRules`, sorted by name instead of by id.
	 */
	public Cursor fetchAllRulesByName() {
		String query = "SELECT " + KEY_ROWID + ", " + KEY_NUMBER + ", " + KEY_TYPE +", " +KEY_COLOR +"," + KEY_NAME + "," + KEY_COMMENT + " FROM "
		+ DATABASE_TABLE + " ORDER BY " + KEY_NAME +" COLLATE UNICODE";
	
	Cursor mCursor = database.rawQuery(query,new String[] {});
		return mCursor;
	}
	
	/**
	 * Reads the `categories` table, whose ids `fetchRulesbyType` and `fetchCategoriesNames` work
	 * with.
	 */
	public Cursor fetchAllTypes() {
		String query = "SELECT " + KEY_ROWID + ", " + KEY_CATEGORY_NAME + " FROM "
		+ DATABASE_CAT_TABLE + " ORDER BY " + KEY_ROWID +" COLLATE UNICODE";
	
	Cursor mCursor = database.rawQuery(query,new String[] {});
		
		return mCursor;
	}
	public Cursor fetchAllCategories2() {
		String query = "SELECT " + KEY_ROWID + ", " + KEY_CATEGORY_NAME + " FROM "
		+ DATABASE_CAT2_TABLE + " ORDER BY " + KEY_ROWID +" COLLATE UNICODE";
	
	Cursor mCursor = database.rawQuery(query,new String[] {});
		
		return mCursor;
	}
	
	/**
	 * The color filters match by substring with `LIKE`, so any color value containing the hex text
	 * qualifies, and ASCII case is ignored.
	 */
	public Cursor fetchRedRules() {
		
		String query = "SELECT " + KEY_ROWID + ", " + KEY_NUMBER + ", " + KEY_TYPE +", " +KEY_COLOR +"," + KEY_NAME + "," + KEY_COMMENT + " FROM "
		+ DATABASE_TABLE + " where " + KEY_COLOR + " like '%ff0000%' ORDER BY " + KEY_ROWID +" COLLATE UNICODE";
 
	Cursor mCursor = database.rawQuery(query,new String[] {});
		
		return mCursor;
	}
	public Cursor fetchYellowRules() {

		String query = "SELECT " + KEY_ROWID + ", " + KEY_NUMBER + ", " + KEY_TYPE +", " +KEY_COLOR +"," + KEY_NAME + "," + KEY_COMMENT + " FROM "
		+ DATABASE_TABLE + " where " + KEY_COLOR + " like '%ffff00%' ORDER BY " + KEY_ROWID +" COLLATE UNICODE";
 
	Cursor mCursor = database.rawQuery(query,new String[] {});
		
		return mCursor;
	}
	
	public Cursor fetchGreenRules() {

		String query = "SELECT " + KEY_ROWID + ", " + KEY_NUMBER + ", " + KEY_TYPE +", " +KEY_COLOR +"," + KEY_NAME + "," + KEY_COMMENT + " FROM "
		+ DATABASE_TABLE + " where " + KEY_COLOR + " like '%00ff00%' ORDER BY " + KEY_ROWID +" COLLATE UNICODE";
 
	Cursor mCursor = database.rawQuery(query,new String[] {});
		
		return mCursor;
	}
	
	/**
	 * Example: constraint "Ab" becomes pattern "%ab%", bound three times, so a rule is kept when
	 * its lowercased number, name or Latin name contains "ab".
	 */
	public Cursor fetchFilteredRules(CharSequence constraint) {
		
		String search = "";
		String search_str = constraint.toString().toLowerCase();
		String pattern = "%" + search_str + "%";
		
			
		// Both sides are lowercased so matching ignores case regardless of input.
		search += "lower(" + KEY_NUMBER+")" + " like ? or "
		+ "lower(" + KEY_NAME+")" + " like ? or "
		+ "lower(" + KEY_NAME_LAT+")" + " like ? ";
		
			
			
		
		
		
		String query = "SELECT " + KEY_ROWID + ", " + KEY_NUMBER + ", " + KEY_TYPE +", " +KEY_COLOR +"," + KEY_NAME + "," + KEY_COMMENT + " FROM "
		+ DATABASE_TABLE + " where " + search + " ORDER BY " + KEY_ROWID +" COLLATE UNICODE";
 
	Cursor mCursor = database.rawQuery(query,new String[] { pattern, pattern, pattern });



		return mCursor;
	}
	
	/**
	 * The type column is matched as text with the id followed by a comma, e.g. category 3 gives
	 * `LIKE '%3,%'`.
	 */
	public Cursor fetchRulesbyType(long category) {
		
		String query = "SELECT " + KEY_ROWID + ", " + KEY_NUMBER + ", " + KEY_TYPE +", " +KEY_COLOR +"," + KEY_NAME + "," + KEY_COMMENT + " FROM "
		+ DATABASE_TABLE + " where " + KEY_TYPE + " like '%" + category + ",%' ORDER BY " + KEY_ROWID +" COLLATE UNICODE";
 
	Cursor mCursor = database.rawQuery(query,new String[] {});
		
		return mCursor;
		
	}
	
	/**
	 * Exact match on the `category` column, which is not among the returned columns.
	 */
	public Cursor fetchRulesbyCategory2(long category) {
		String query = "SELECT " + KEY_ROWID + ", " + KEY_NUMBER + ", "  + KEY_TYPE +", " +KEY_COLOR +"," + KEY_NAME + "," + KEY_COMMENT + " FROM "
				+ DATABASE_TABLE + " where " + " category = " + category 
				+ " ORDER BY " + KEY_ROWID +" COLLATE UNICODE";
		 
		Cursor mCursor = database.rawQuery(query,new String[] {});
		return mCursor;
	}

	

	public Cursor fetchRule(long rowId) throws SQLException {



		// The inner join drops a rule whose category has no `categories2` row, giving an empty
		// cursor.
		Cursor mCursor =
		database.rawQuery("select a." + KEY_ROWID + "," + "a." + KEY_NUMBER + ","+ "a." + KEY_TYPE+","+
				"cat" + "." +KEY_CATEGORY_NAME + "," +  
				"a." + KEY_COLOR+ ","+ "a." + KEY_NAME + ","+ "a." + KEY_WARNING+ ","+ "a." + KEY_COMMENT
				+ " from " + DATABASE_TABLE + " a " + "Inner join " +  "categories2 cat" + " on " + "cat." + "_id = a.category" + " where a."+
				KEY_ROWID + " = ?", new String[] { Long.toString(rowId) });
		
				if (mCursor != null) {
				
					// Positions on the single result so callers can read columns directly; on an
					// empty result `moveToFirst` returns false and the cursor stays unpositioned.
					mCursor.moveToFirst();
					
		}
				return mCursor;
	
	}
	/**
	 * Each category id found in the input is replaced with its name, in cursor order. Example:
	 * "2,5," with 2→"A" and 5→"B" becomes "A,B,". The id text is used as a regex pattern by
	 * `replaceAll`.
	 */
	public String fetchCategoriesNames(String stringToConvert) throws SQLException {
		//categories
		Cursor mCursor =
		database.rawQuery("select " + "_id" + "," + "category_name"
				+ " from " + "categories", new String[] {});
		

		if (mCursor != null) {
		
			mCursor.moveToFirst();

		
		mCursor.moveToFirst();
		while(mCursor.isAfterLast() == false ){		
			
			stringToConvert=stringToConvert.replaceAll(mCursor.getString(mCursor.getColumnIndex(RulesDbAdapter.KEY_ROWID)), 
					mCursor.getString(mCursor.getColumnIndex(RulesDbAdapter.KEY_CATEGORY_NAME)));
			mCursor.moveToNext();	    
	}
		// This cursor is closed here, unlike those returned by the fetch methods.
		mCursor.close();
		}
		return stringToConvert;
		
	}


	

}
