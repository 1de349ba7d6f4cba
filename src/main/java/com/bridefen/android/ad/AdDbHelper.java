package com.bridefen.android.ad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens bridefen_ad.db for AdDbAccess and creates its table T_AD_DATA of ad exposure records. */
public class AdDbHelper extends SQLiteOpenHelper {

	public AdDbHelper(AdDbAccess access, Context context) {
		super(context, AdDbAccess.DATABASE_NAME, null, AdDbAccess.DATABASE_VERSION);
	}

	/** The ad statistics table; the app database (database.DatabaseHelper) holds one too. */
	public static final String CREATE_AD_DATA = "create table T_AD_DATA(id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT, status INTEGER,"
			+ " userid TEXT, create_time TEXT, upload_time TEXT, retry INTEGER DEFAULT 0)";

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_AD_DATA);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
