/*
 * Wraps the SQLite table T_AD_DATA through AdDbHelper: rows are inserted, counted, read by status,
 * marked as uploaded, have their retry counter raised, or are deleted by status. Each method opens
 * the writable database itself and closes it in finally, so no open handle is kept between calls.
 * SQLException is caught in every method and only deleteByStatus logs it, so a failure shows up to
 * the caller as no change, a count of 0, or a list cut short. Numeric values are bound as decimal
 * strings made with %d.
 */
package com.bridefen.android.ad;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdDbAccess {
	// 声明私有属性
	static final String DATABASE_NAME = "bridefen_ad.db";
	static final int DATABASE_VERSION = 1;
	private String TAG = "DBAccess";
	private AdDbHelper dbHelper = null;

	/**
	 * Cannot be called from outside the class; the helper is only created by the Context
	 * constructor.
	 */
	private AdDbAccess() {
	}

	public AdDbAccess(Context context) {
		this.dbHelper = new AdDbHelper(this, context);
	}

	/**
	 * 关闭数据库方法
	 */
	public void close() {
		this.dbHelper.close();
	}

	public void insertAdData(String data, int status, String userid, long create_time) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		if (db != null) {
			try {
				// status and create_time are bound as text, e.g. status 2 becomes "2" and 1700
				// becomes "1700".
				db.execSQL("insert into T_AD_DATA(data, status, userid, create_time) values(?,?,?,?)", new Object[] {
						data, String.format("%d", status), userid, String.format("%d", create_time) });
			} catch (SQLException e) {
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * Returns 0 when the database cannot be opened or the query fails; otherwise count(*) is read
	 * as a string and parsed.
	 */
	public int getAdCount() {
		int count = 0;
		Cursor cursor = null;
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		if (db != null) {
			try {
				cursor = db.rawQuery("select count(*) as co from T_AD_DATA", null);
				if (cursor.moveToNext()) {
					count = Integer.parseInt(cursor.getString(0));
				}
			} catch (SQLException e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}
		}
		return count;
	}

	/**
	 * Returns null if the database cannot be opened, and an empty list when no row matches. Rows
	 * come back in ascending id order, at most limit of them; e.g. status 1 and limit 20 are bound
	 * as "1" and "20".
	 */
	public List queryAdsByStatus(int adState, int limit) {
		Cursor cursor = null;

		List records = null;
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		if (db != null) {
			records = new ArrayList();
			try {

				Object[] args = { adState, limit };
				cursor = db.rawQuery("select * from T_AD_DATA where status = ? order by id limit ?  ", new String[] {
						String.format("%d", adState), String.format("%d", limit) });

				while (cursor.moveToNext()) {
					AdRecord record = new AdRecord();
					record.setId(cursor.getString(cursor.getColumnIndex("id")));
					record.setData(cursor.getString(cursor.getColumnIndex("data")));
					record.setUserId(cursor.getString(cursor.getColumnIndex("userid")));
					record.setStatus(Integer.parseInt(cursor.getString(cursor.getColumnIndex("status"))));
					// create_time, upload_time and retry are set only when the column is non-null
					// and non-empty; otherwise the AdRecord keeps its own default.
					if (cursor.getString(cursor.getColumnIndex("create_time")) != null
							&& cursor.getString(cursor.getColumnIndex("create_time")).length() > 0) {
						record.setCreateTime(Long.valueOf(Long.parseLong(cursor.getString(cursor.getColumnIndex("create_time")))));
					}
					if (cursor.getString(cursor.getColumnIndex("upload_time")) != null
							&& cursor.getString(cursor.getColumnIndex("upload_time")).length() > 0) {
						record.setUploadTime(Long.valueOf(Long.parseLong(cursor.getString(cursor.getColumnIndex("upload_time")))));
					}
					if (cursor.getString(cursor.getColumnIndex("retry")) != null
							&& cursor.getString(cursor.getColumnIndex("retry")).length() > 0) {
						record.setRetry(Integer.parseInt(cursor.getString(cursor.getColumnIndex("retry"))));
					}
					records.add(record);
				}
			} catch (SQLException e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}
		}
		return records;
	}

	/**
	 * Runs one UPDATE per record, matched by id, giving all of them the same status and
	 * uploadTime. Every element must be an AdRecord. No transaction is used, so if an SQLException
	 * stops the loop, the earlier updates stay.
	 */
	public void updateUploadStatus(List recordList, int status, long uploadTime) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		if (db != null) {
			try {
				for (int i = 0; i < recordList.size(); i++) {
					db.execSQL("update T_AD_DATA set status = ?, upload_time = ? where id = ?", new String[] {
							String.format("%d", status), String.format("%d", uploadTime),
							((AdRecord) recordList.get(i)).getId() });
				}
			}

			catch (SQLException e) {
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * Adds one to retry on every row whose status equals the given value.
	 */
	public void increaseRetry(int adState) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		if (db != null) {
			try {
				db.execSQL("update T_AD_DATA set retry = retry +1  where status = ?",
						new Object[] { String.format("%d", adState) });
			} catch (SQLException e) {
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	public void deleteByStatus(int status) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		if (db != null) {
			try {
				db.execSQL("DELETE FROM T_AD_DATA WHERE status=?", new String[] { String.format("%d", status) });
			} catch (SQLException ex) {
				// deleteByStatus is the only method here that logs a swallowed SQLException.
				Log.e("DBAccess", ex.getLocalizedMessage());
			} finally {
				if (db != null)
					db.close();
			}
		}
	}
}
