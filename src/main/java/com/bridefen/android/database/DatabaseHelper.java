/*
 * Creates the SQLite file and all of its tables in one pass the first time the database is opened,
 * and hands the open database to its callers through SQLiteOpenHelper.
 */
package com.bridefen.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens bridefen.db (version 1) for DBAccess and creates the tables its statements use. */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(DBAccess access, Context context) {
		// The name and version are fixed, so onCreate runs only when bridefen.db does not exist
		// yet; a table added here later never reaches a device that already has the file.
		super(context, "bridefen.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table T_CHANNEL(code TEXT, name TEXT, type TEXT, parent TEXT, fee REAL)");
		// The column names are the ones the queries elsewhere must use; renaming a table or column
		// here without changing those statements makes them fail at run time.
		db.execSQL("create table T_CONENT(packageid INTEGER, channelcode TEXT, name TEXT, author TEXT,"
				+ " description TEXT, cover TEXT, type TEXT, score REAL, scorecount INTEGER, hit TEXT,"
				+ " comment TEXT, publishdate TEXT)");
		db.execSQL("create table T_SHELF(packageid INTEGER, name TEXT, author TEXT, description TEXT, cover TEXT,"
				+ " key TEXT, isUpzip INTEGER, updateTime TEXT, contentid TEXT, index_location INTEGER,"
				+ " last_read_time TEXT, defaultmark INTEGER DEFAULT 0, userbookmark INTEGER DEFAULT 0)");
		db.execSQL("create table T_DOWNLOAD_TASK(packageid INTEGER, title TEXT, description TEXT, filesize INTEGER,"
				+ " currentsize INTEGER, status INTEGER, contentid TEXT)");
		db.execSQL("create table T_MAGAZINE_CHANNEL(CODE TEXT, NAME TEXT, TYPE TEXT, PARENT_CODE TEXT, FEE REAL,"
				+ " COVER TEXT, URL TEXT)");
		db.execSQL("create table T_MAGAZINE_CONTENT(ID INTEGER, NAME TEXT, AUTHOR TEXT, DESC TEXT, ICON TEXT,"
				+ " COVER TEXT, TYPE TEXT, CHANNELS TEXT, SCORE REAL, SCORECOUNT INTEGER, HIT TEXT, COMMENT TEXT,"
				+ " DATE TEXT, REMARK TEXT, PAK_ID INTEGER, PAK_FEE REAL, PAK_URL TEXT, PAK_SIZE INTEGER,"
				+ " CONTENTS_TOTAL INTEGER)");
		// The ad table's schema comes from AdDbHelper.CREATE_AD_DATA, so it changes there and not
		// here.
		db.execSQL(com.bridefen.android.ad.AdDbHelper.CREATE_AD_DATA);
		// Tables are created in separate statements, and an exception from any one of them aborts
		// onCreate before the remaining tables exist.
		db.execSQL("create table T_CUSTOM(channel_code TEXT, channel_name TEXT, allow_delete INTEGER,"
				+ " content_id INTEGER, new_num INTEGER, index_id INTEGER, channel_cover TEXT)");
	}

	/**
	 * With the version always 1, SQLiteOpenHelper has no upgrade step to run, so this method never
	 * does any work.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
