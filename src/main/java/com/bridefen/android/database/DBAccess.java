/*
 * Persists the app's local data in SQLite tables: channels, channel contents, magazine channels
 * and contents, shelf books, download tasks, ad records and user-defined channels. Each public
 * method asks the shared helper for a writable database, runs one delete, insert, update or
 * select, then closes the database before returning, so no connection is kept between calls. Read
 * methods turn cursor rows into model objects (Channel, Book with one BookFile, DownloadTask,
 * ChannelInfo), and the matching save or add methods write the same columns back. Many writers
 * catch SQLException and drop it, while others let exceptions reach the caller.
 */
package com.bridefen.android.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bridefen.android.models.Book;
import com.bridefen.android.models.BookFile;
import com.bridefen.android.models.Channel;
import com.bridefen.android.models.ChannelList;
import com.bridefen.android.models.ContentList;
import com.bridefen.android.phone.bridefen.data.ChannelInfo;
import com.bridefen.android.phone.bridefen.ui.shelf.DownloadTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 数据库操作入口
 * 
 */
public class DBAccess {
	/**
	 * Log tag used by the date-parse and bookmark logging below.
	 */
	private String tag = "DBAccess";
	private static final String dbName = "bridefen.db";
	private static final int dbVersion = 1;
	/**
	 * Only source of database handles; every method calls getWritableDatabase on it, so it must be
	 * set before any other call.
	 */
	private DatabaseHelper helper = null;

	/**
	 * Private, so outside callers must go through the Context constructor; an instance built here
	 * would have a null helper.
	 */
	private DBAccess() {
	}

	public DBAccess(Context context) {
		// The helper is given this instance as well as the context.
		helper = new DatabaseHelper(this, context);
	}

	public void close() {
		// Closes the helper itself, beyond the per-call db.close() that every method already does.
		helper.close();
	}

	/**
	 * 查询频道列表
	 * 
	 * @param parent
	 * @return
	 */
	public List queryChannels(String parent) {
		// A writable handle is used even for reads; the same pattern repeats in every query
		// method.
		SQLiteDatabase db = helper.getWritableDatabase();
		List channels = new ArrayList();
		String sql = "select * from T_CHANNEL where parent = ? ";
		// The parent is a bound argument, so a null parent would match no rows under SQL equality.
		Cursor cursor = db.rawQuery(sql, new String[] { parent });
		while (cursor.moveToNext()) {
			Channel channel = new Channel();
			channel.setCode(cursor.getString(cursor.getColumnIndex("code")));
			channel.setName(cursor.getString(cursor.getColumnIndex("name")));
			channel.setType(cursor.getString(cursor.getColumnIndex("type")));
			channel.setParent(cursor.getString(cursor.getColumnIndex("parent")));
			channel.setFee(cursor.getFloat(cursor.getColumnIndex("fee")));
			channels.add(channel);
		}
		cursor.close();
		db.close();
		return channels;
	}

	/**
	 * 保存频道
	 * 
	 * @param contents
	 */
	public void saveChannels(List contents) {
		// The whole table is replaced: all rows are deleted, then each Channel in the list is
		// inserted.
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null) {
			try {
				// An empty list leaves T_CHANNEL empty after this delete.
				db.execSQL("delete from T_CHANNEL");
				for (Object item : contents) {
					// Every element must be a Channel; any other type throws ClassCastException,
					// which is not caught here.
					Channel channel = (Channel) item;
					db.execSQL(
							"insert into T_CHANNEL(code, name, type, parent, fee) values(?,?,?,?,?)",
							new Object[] { channel.getCode(), channel.getName(),
									channel.getType(), channel.getParent(), channel.getFee() });
				}
			} catch (SQLException e) {
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * 查询内容列表
	 * 
	 * @param channelCode
	 * @return
	 */
	public List queryContents(String channelCode) {
		SQLiteDatabase db = helper.getWritableDatabase();
		List contents = new ArrayList();
		// Reads the T_CONENT table as spelled here, the same name saveContents writes to.
		String sql = "select * from T_CONENT where channelcode = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { channelCode });
		while (cursor.moveToNext()) {
			Book content = new Book();
			// The packageid column becomes the Book id, the reverse of saveContents, which writes
			// getId() into packageid.
			content.setId(cursor.getInt(cursor.getColumnIndex("packageid")));
			content.setName(cursor.getString(cursor.getColumnIndex("name")));
			content.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
			content.setDescription(cursor.getString(cursor.getColumnIndex("description")));
			content.setCover(cursor.getString(cursor.getColumnIndex("cover")));
			content.setType(cursor.getString(cursor.getColumnIndex("type")));
			content.setScore(cursor.getFloat(cursor.getColumnIndex("score")));
			content.setScoreCount(cursor.getInt(cursor.getColumnIndex("scorecount")));
			content.setHit(cursor.getString(cursor.getColumnIndex("hit")));
			// Date is always cleared, and the comment column is never read, even though
			// saveContents stores both.
			content.setDate(null);
			contents.add(content);
		}
		cursor.close();
		db.close();
		return contents;
	}

	/**
	 * 保存内容列表
	 * 
	 * @param contents
	 * @param channelCode
	 */
	public void saveContents(List contents, String channelCode) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null) {
			try {
				// Only this channel's rows are replaced; contents cached for other channels are
				// kept.
				db.execSQL("delete from T_CONENT where channelcode = ?",
						new Object[] { channelCode });
				// One argument array is reused for every row; execSQL binds the values when
				// called, so overwriting it for the next Book is fine.
				Object[] args = new Object[12];
				for (Object item : contents) {
					Book content = (Book) item;
					// The id is bound as text, while queryContents reads it back with getInt.
					args[0] = content.getId() + "";
					args[1] = channelCode;
					args[2] = content.getName();
					args[3] = content.getAuthor();
					args[4] = content.getDescription();
					args[5] = content.getCover();
					args[6] = content.getType();
					args[7] = content.getScore();
					args[8] = content.getScoreCount();
					args[9] = content.getHit();
					args[10] = content.getComment();
					args[11] = content.getDate();
					db.execSQL(
							"insert into T_CONENT(packageid, channelcode, name, author, description, cover, type, score, scorecount, hit, comment, publishdate) values(?,?,?,?,?,?,?,?,?,?,?,?)",
							args);
				}
			} catch (SQLException e) {
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * 查询解压完毕且未被删除的内容
	 * 
	 * @return
	 */
	public List queryUpzipShelf() {
		SQLiteDatabase db = helper.getWritableDatabase();
		List shelf = new ArrayList();
		// Returns only unpacked books (isUpzip = 1, as set by addShelfItem or updateShelfUpzip)
		// whose defaultmark is not -1, newest last_read_time first.
		String sql = "select * from T_SHELF where isUpzip = 1 and defaultmark <> -1 order by last_read_time desc";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		while (cursor.moveToNext()) {
			Book item = new Book();
			List<BookFile> files = new ArrayList<BookFile>();
			BookFile bookFile = new BookFile();
			// packageid is read as text and parsed, so a null or non-numeric value throws
			// NumberFormatException out of the method.
			bookFile.setId(Integer.parseInt(cursor.getString(cursor
					.getColumnIndex("packageid"))));
			// The shelf book is rebuilt with one BookFile that carries only the package id; other
			// file fields stay unset.
			files.add(bookFile);
			item.setFiles(files);
			item.setName(cursor.getString(cursor.getColumnIndex("name")));
			item.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
			item.setDescription(cursor.getString(cursor.getColumnIndex("description")));
			item.setCover(cursor.getString(cursor.getColumnIndex("cover")));
			// contentid is optional: when it is null or empty, setId is not called and the Book
			// keeps its default id.
			if (cursor.getString(cursor.getColumnIndex("contentid")) != null
					&& !"".equals(cursor.getString(cursor
							.getColumnIndex("contentid")))) {
				item.setId(Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("contentid"))));
			}

			shelf.add(item);
		}
		cursor.close();
		db.close();

		return shelf;
	}

	/**
	 * 查询书架
	 * 
	 * @return
	 */
	public List queryShelf() {
		SQLiteDatabase db = helper.getWritableDatabase();
		List shelf = new ArrayList();
		// Unlike queryUpzipShelf, returns every shelf row with no filter, ordered by
		// index_location, highest first.
		String sql = "select * from T_SHELF order by index_location desc";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		while (cursor.moveToNext()) {
			Book item = new Book();
			List<BookFile> files = new ArrayList<BookFile>();
			BookFile bookFile = new BookFile();
			bookFile.setId(Integer.parseInt(cursor.getString(cursor
					.getColumnIndex("packageid"))));
			files.add(bookFile);
			item.setFiles(files);
			item.setName(cursor.getString(cursor.getColumnIndex("name")));
			item.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
			item.setDescription(cursor.getString(cursor.getColumnIndex("description")));
			item.setCover(cursor.getString(cursor.getColumnIndex("cover")));
			if (cursor.getString(cursor.getColumnIndex("contentid")) != null
					&& !"".equals(cursor.getString(cursor
							.getColumnIndex("contentid")))) {
				item.setId(Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("contentid"))));
			}

			shelf.add(item);
		}
		cursor.close();
		db.close();

		return shelf;
	}

	/**
	 * 查询书架上的书
	 * 
	 * @param packageId
	 * @return
	 */
	public Book queryShelfItem(String packageId) {
		Book item = null;
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "select * from T_SHELF where packageid =?";
		Cursor cursor = db.rawQuery(sql, new String[] { packageId });
		// Only the first matching row is used; with no match the method returns null, so callers
		// must check.
		if (cursor.moveToNext()) {
			List<BookFile> files = new ArrayList<BookFile>();
			BookFile bookFile = new BookFile();
			bookFile.setId(Integer.parseInt(cursor.getString(cursor
					.getColumnIndex("packageid"))));
			files.add(bookFile);
			// The Book is created only after a row is found, which is what makes null the "not on
			// shelf" result.
			item = new Book();
			item.setFiles(files);
			item.setName(cursor.getString(cursor.getColumnIndex("name")));
			item.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
			item.setDescription(cursor.getString(cursor.getColumnIndex("description")));
			item.setCover(cursor.getString(cursor.getColumnIndex("cover")));
			if (cursor.getString(cursor.getColumnIndex("contentid")) != null
					&& !"".equals(cursor.getString(cursor
							.getColumnIndex("contentid")))) {
				item.setId(Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("contentid"))));
			}
		}
		cursor.close();
		db.close();
		return item;
	}

	/**
	 * 查询密钥
	 * 
	 * @param packageId
	 * @return
	 */
	public String queryShelfKey(String packageId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "select key from T_SHELF where packageid=?";
		Cursor cursor = db.rawQuery(sql, new String[] { packageId });
		// Returns an empty string when no row matches, and the stored value, which may be null,
		// otherwise.
		String key = "";
		if (cursor.moveToNext()) {
			key = cursor.getString(cursor.getColumnIndex("key"));
		}
		cursor.close();
		db.close();

		return key;
	}

	/**
	 * 查询defaultmark
	 * 
	 * @param packageId
	 * @return
	 */
	public int queryDefaultMark(String packageId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "select defaultmark from T_SHELF where packageid=?";
		Cursor cursor = db.rawQuery(sql, new String[] { packageId });
		// 0 is returned both when no row matches and when the stored value is 0; the caller cannot
		// tell the two apart.
		int defaultMark = 0;
		if (cursor.moveToNext()) {
			defaultMark = cursor.getInt(cursor.getColumnIndex("defaultmark"));
		}
		cursor.close();
		db.close();

		return defaultMark;
	}

	/**
	 * 查询defaultmark text
	 * 
	 * @param packageId
	 * @return
	 */
	public String queryDefaultMarkText(String packageId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "select defaultmark from T_SHELF where packageid=?";
		Cursor cursor = db.rawQuery(sql, new String[] { packageId });
		// Same column as queryDefaultMark, read as text; returns an empty string when no row
		// matches.
		String defaultMark = "";
		if (cursor.moveToNext()) {
			defaultMark = cursor
					.getString(cursor.getColumnIndex("defaultmark"));
		}
		cursor.close();
		db.close();

		return defaultMark;
	}

	/**
	 * 将书籍添加到书架
	 * 
	 * @param book
	 * @param key
	 * @param isUpzip
	 * @param indexLocation
	 */
	public void addShelfItem(Book book, String key, int isUpzip,
			int indexLocation) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null) {
			try {
				// Inserts a new row with no existence check, so adding a package already on the
				// shelf leaves duplicate rows that the packageid lookups will both match.
				db.execSQL(
						"insert into T_SHELF(packageid, name, author, description, cover,key,isUpzip,updateTime,contentid, index_location,last_read_time) values(?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] {
								((BookFile) book.getFiles().get(0)).getId(),
								book.getName(),
								book.getAuthor(),
								book.getDescription(),
								book.getCover(),
								key,
								isUpzip,
								String.format("%d", new Date().getTime()),
								book.getId(),
								indexLocation,
								0 });
			} catch (SQLException e) {
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * 更新密钥
	 * 
	 * @param packageId
	 * @param key
	 */
	public void updateShelfKey(int packageId, String key) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// Also refreshes updatetime; key + "" means a null key is stored as the four-letter
			// text null.
			db.execSQL(
					"update T_SHELF set key = ?, updatetime= ? where packageid = ? ",
					new String[] { key + "",
							String.format("%d", new Date().getTime()),
							packageId + "" });
		} catch (SQLException e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 更新 isUpzip
	 * 
	 * @param packageId
	 * @param isUpzip
	 */
	public void updateShelfUpzip(int packageId, int isUpzip) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// Setting isUpzip to 1 makes the row visible to queryUpzipShelf, as long as
			// defaultmark is not -1.
			db.execSQL(
					"update T_SHELF set isUpzip = ?, updatetime= ? where packageid = ? ",
					new String[] { isUpzip + "",
							String.format("%d", new Date().getTime()),
							packageId + "" });
		} catch (SQLException e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 更新最后阅读时间
	 * 
	 * @param packageId
	 * @param lastReadTime
	 */
	public void updateLastReadTime(int packageId, String lastReadTime) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// The time is stored exactly as the caller formats it; queryUpzipShelf sorts on this
			// column.
			db.execSQL(
					"update T_SHELF set last_read_time = ?  where packageid = ? ",
					new String[] { lastReadTime, packageId + "" });
		} catch (SQLException e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 获得书籍的indexLocation
	 * 
	 * @param packageId
	 * @return
	 */
	public int queryIndexLocation(int packageId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "select index_location from T_SHELF where packageid=?";
		Cursor cursor = db.rawQuery(sql, new String[] { packageId + "" });
		// -1 signals that the package is not on the shelf.
		int indexLocation = -1;
		if (cursor.moveToNext()) {
			indexLocation = cursor.getInt(cursor
					.getColumnIndex("index_location"));
		}
		cursor.close();
		db.close();

		return indexLocation;
	}

	/**
	 * 更新书籍的indexLocation
	 * 
	 * @param packageId
	 * @param indexLocation
	 */
	public void updateIndexLocation(int packageId, int indexLocation) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// Bound as Integer objects, unlike the String arrays the other shelf updates use.
			db.execSQL(
					"update T_SHELF set index_location = ? where packageid = ? ",
					new Integer[] { indexLocation, packageId });
		} catch (SQLException e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 从书架删除一本书
	 * 
	 * @param packageId
	 */
	public void deleteShelfItem(int packageId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// Deletes every row with this packageid, including duplicates left by repeated
			// addShelfItem calls.
			db.execSQL("delete from T_SHELF where packageid = ? ",
					new Object[] { packageId });
		} catch (SQLException e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}

	}

	/**
	 * 清空书架
	 */
	public void clearShelf() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// No try/catch here, so any SQLException reaches the caller.
		db.execSQL("delete from T_SHELF");
		db.close();
	}

	/**
	 * 查询下载任务
	 * 
	 * @return
	 */
	public List queryDownloadTasks() {
		SQLiteDatabase db = helper.getWritableDatabase();
		List result = new ArrayList();
		String sql = "select * from T_DOWNLOAD_TASK";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		while (cursor.moveToNext()) {
			DownloadTask task = new DownloadTask();
			task.setId(cursor.getInt(cursor.getColumnIndex("packageid")));
			task.setName(cursor.getString(cursor.getColumnIndex("title")));
			// The task URL is kept in the description column and the state in contentid;
			// addDownloadTask writes them the same way, so both sides must change together.
			task.setUrl(cursor.getString(cursor.getColumnIndex("description")));
			task.setTotalSize(cursor.getInt(cursor.getColumnIndex("filesize")));
			task.setDownloaded(cursor.getInt(cursor
					.getColumnIndex("currentsize")));
			task.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			// The contentid column holds the task state, not a content id.
			task.setState(cursor.getInt(cursor.getColumnIndex("contentid")));
			result.add(task);
		}
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * 添加下载任务
	 * 
	 * @param task
	 */
	public void addDownloadTask(DownloadTask task) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null) {
			try {
				// Column-to-field mapping mirrors queryDownloadTasks: title holds the name,
				// description the URL, contentid the state.
				db.execSQL(
						"insert into T_DOWNLOAD_TASK(packageid, title, description, filesize, currentsize, status, contentid) values(?,?,?,?,?,?,?)",
						new Object[] { task.getId(), task.getName(),
								task.getUrl(), task.getTotalSize(),
								task.getDownloaded(), task.getStatus(),
								task.getState() });
			} catch (SQLException e) {
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * 删除下载任务
	 * 
	 * @param packageId
	 */
	public void deleteDownloadTask(int packageId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.execSQL("delete from T_DOWNLOAD_TASK where packageid = ? ",
					new Object[] { packageId });
		} catch (SQLException e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}

	}

	/**
	 * 更新下载状态
	 * 
	 * @param packageId
	 * @param status
	 */
	public void updateDownloadStatus(int packageId, int status) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// Changes only the status and leaves currentsize as it was; use updateDownloadProgress
			// to change both.
			db.execSQL(
					"update T_DOWNLOAD_TASK set status = ? where packageid = ? ",
					new Object[] { status, packageId });
		} catch (SQLException e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 更新下载进度
	 * 
	 * @param packageId
	 * @param currentSize
	 * @param status
	 */
	public void updateDownloadProgress(int packageId, int currentSize,
			int status) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// Progress and status are written in one statement, so a reader never sees one changed
			// without the other.
			db.execSQL(
					"update T_DOWNLOAD_TASK set currentsize = ?, status = ? where packageid = ? ",
					new Object[] { currentSize, status, packageId });
		} catch (SQLException e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 查询缓存的channelList
	 * 
	 * @return
	 */
	public ChannelList queryChannelList() {
		SQLiteDatabase db = helper.getWritableDatabase();
		ChannelList channelList = new ChannelList();

		// The list is created before the loop, so an empty table still gives an empty list and a
		// count of 0 rather than null.
		channelList.setChannels(new ArrayList());
		// Columns in this table are upper case, unlike T_CHANNEL, and include COVER and URL.
		String sql = "select * from T_MAGAZINE_CHANNEL ";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		while (cursor.moveToNext()) {
			Channel channel = new Channel();
			channel.setCode(cursor.getString(cursor.getColumnIndex("CODE")));
			channel.setName(cursor.getString(cursor.getColumnIndex("NAME")));
			channel.setCover(cursor.getString(cursor.getColumnIndex("COVER")));
			channel.setFee(cursor.getFloat(cursor.getColumnIndex("FEE")));
			channel.setParent(cursor.getString(cursor.getColumnIndex("PARENT_CODE")));
			channel.setType(cursor.getString(cursor.getColumnIndex("TYPE")));
			channel.setUrl(cursor.getString(cursor.getColumnIndex("URL")));
			channelList.getChannels().add(channel);
		}
		// count is always derived from the rows actually read.
		channelList.setCount(channelList.getChannels().size());
		cursor.close();
		db.close();

		return channelList;
	}

	/**
	 * 把channelList存储到数据库
	 * 
	 * @param channelList
	 */
	public boolean saveChannelList(ChannelList channelList) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// A null or empty list counts as success and leaves the cached table as it is, so an empty
		// server reply does not wipe the cache.
		if (channelList == null || channelList.getCount() < 1) {
			db.close();
			return true;
		}
		// The delete and inserts run with no try/catch or transaction; an exception leaves the
		// table partly rewritten and reaches the caller.
		db.execSQL("delete from T_MAGAZINE_CHANNEL");
		// getCount only decides whether to save; the loop runs over the actual list size, so a
		// count that disagrees with the list has no effect on what is written.
		for (int i = 0; i < channelList.getChannels().size(); i++) {
			db.execSQL(
					"insert into T_MAGAZINE_CHANNEL(CODE,NAME,TYPE,PARENT_CODE,FEE,COVER,URL) values(?,?,?,?,?,?,?)",
					new Object[] { ((Channel) channelList.getChannels().get(i)).getCode(),
							((Channel) channelList.getChannels().get(i)).getName(),
							((Channel) channelList.getChannels().get(i)).getType(),
							((Channel) channelList.getChannels().get(i)).getParent(),
							((Channel) channelList.getChannels().get(i)).getFee(),
							((Channel) channelList.getChannels().get(i)).getCover(),
							((Channel) channelList.getChannels().get(i)).getUrl() });
		}
		db.close();
		return true;
	}

	/**
	 * 查询所有的杂志内容
	 * 
	 * @return
	 */
	public ContentList queryContentList() {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentList contentList = new ContentList();
		// An empty table yields an empty list and a count of 0 rather than null.
		contentList.setContents(new ArrayList());
		String sql = "select * from T_MAGAZINE_CONTENT ";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		while (cursor.moveToNext()) {
			Book content = new Book();
			content.setId(cursor.getInt(cursor.getColumnIndex("ID")));
			content.setName(cursor.getString(cursor.getColumnIndex("NAME")));
			content.setAuthor(cursor.getString(cursor.getColumnIndex("AUTHOR")));
			content.setDescription(cursor.getString(cursor.getColumnIndex("DESC")));
			content.setIcon(cursor.getString(cursor.getColumnIndex("ICON")));
			content.setCover(cursor.getString(cursor.getColumnIndex("COVER")));
			content.setType(cursor.getString(cursor.getColumnIndex("TYPE")));
			content.setChannels(cursor.getString(cursor.getColumnIndex("CHANNELS")));
			content.setScore(cursor.getFloat(cursor.getColumnIndex("SCORE")));
			content.setScoreCount(cursor.getInt(cursor.getColumnIndex("SCORECOUNT")));
			content.setHit(cursor.getString(cursor.getColumnIndex("HIT")));
			content.setComment(cursor.getString(cursor.getColumnIndex("COMMENT")));

			// Dates are stored as year-month-day text, the same pattern saveContentList writes.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				date = df.parse(cursor.getString(cursor.getColumnIndex("DATE")));
			} catch (ParseException e) {
				Log.d(tag, "getMagazineContents 从数据库中去date错误");
				e.printStackTrace();
			}
			content.setDate(date);
			content.setRemark(cursor.getString(cursor.getColumnIndex("REMARK")));
			content.setRemark(cursor.getString(cursor.getColumnIndex("REMARK")));

			BookFile bookFile = new BookFile();
			// The PAK_* columns rebuild the single BookFile that saveContentList took from
			// getFiles().get(0).
			bookFile.setId(cursor.getInt(cursor.getColumnIndex("PAK_ID")));
			bookFile.setFee(cursor.getFloat(cursor.getColumnIndex("PAK_FEE")));
			bookFile.setUrl(cursor.getString(cursor.getColumnIndex("PAK_URL")));
			bookFile.setSize(cursor.getInt(cursor.getColumnIndex("PAK_SIZE")));
			List<BookFile> bookFileList = new ArrayList<BookFile>();
			bookFileList.add(bookFile);
			content.setFiles(bookFileList);

			contentList.getContents().add(content);
		}

		contentList.setCount(contentList.getContents().size());
		cursor.close();
		db.close();
		return contentList;
	}

	/**
	 * 根据频道取杂志内容
	 * 
	 * @param channels
	 * @return
	 */
	public ContentList queryContentListByChannel(String channels) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// channels must equal the stored CHANNELS text exactly; no partial match is done.
		String sql = "select * from T_MAGAZINE_CONTENT where channels = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { channels });

		// 初始化返回contentList
		ContentList contentList = new ContentList();
		contentList.setContents(new ArrayList());

		while (cursor.moveToNext()) {
			Book content = new Book();
			content.setId(cursor.getInt(cursor.getColumnIndex("ID")));
			content.setName(cursor.getString(cursor.getColumnIndex("NAME")));
			content.setAuthor(cursor.getString(cursor.getColumnIndex("AUTHOR")));
			content.setDescription(cursor.getString(cursor.getColumnIndex("DESC")));
			content.setIcon(cursor.getString(cursor.getColumnIndex("ICON")));
			content.setCover(cursor.getString(cursor.getColumnIndex("COVER")));
			content.setType(cursor.getString(cursor.getColumnIndex("TYPE")));
			content.setChannels(cursor.getString(cursor.getColumnIndex("CHANNELS")));
			content.setScore(cursor.getFloat(cursor.getColumnIndex("SCORE")));
			content.setScoreCount(cursor.getInt(cursor.getColumnIndex("SCORECOUNT")));
			content.setHit(cursor.getString(cursor.getColumnIndex("HIT")));
			content.setComment(cursor.getString(cursor.getColumnIndex("COMMENT")));

			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				date = df.parse(cursor.getString(cursor.getColumnIndex("DATE")));
			} catch (ParseException e) {
				Log.d(tag, "getMagazineContents 从数据库中去date错误");
				e.printStackTrace();
			}
			content.setDate(date);
			content.setRemark(cursor.getString(cursor.getColumnIndex("REMARK")));
			content.setRemark(cursor.getString(cursor.getColumnIndex("REMARK")));

			BookFile bookFile = new BookFile();
			bookFile.setId(cursor.getInt(cursor.getColumnIndex("PAK_ID")));
			bookFile.setFee(cursor.getFloat(cursor.getColumnIndex("PAK_FEE")));
			bookFile.setUrl(cursor.getString(cursor.getColumnIndex("PAK_URL")));
			bookFile.setSize(cursor.getInt(cursor.getColumnIndex("PAK_SIZE")));
			List<BookFile> bookFileList = new ArrayList<BookFile>();
			bookFileList.add(bookFile);
			content.setFiles(bookFileList);

			contentList.getContents().add(content);
			// Every saved row holds the same CONTENTS_TOTAL (see saveContentList), so the value
			// from the last row read stands for the whole list; with no rows, total is not set.
			contentList.setTotal(cursor.getInt(cursor.getColumnIndex("CONTENTS_TOTAL")));
		}
		contentList.setCount(contentList.getContents().size());
		cursor.close();
		db.close();
		return contentList;
	}

	/**
	 * 把contentList插入进数据库
	 * 
	 * @param contentList
	 */
	public boolean saveContentList(ContentList contentList) {
		// A null or empty list returns true without opening the database, so the cached rows stay
		// untouched.
		if (contentList == null || contentList.getContents() == null
				|| contentList.getContents().size() < 1) {
			return true;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		// Old rows are removed only for the first item's channel, so every item in the list is
		// expected to share that channel.
		db.execSQL("delete from T_MAGAZINE_CONTENT where channels = ? ",
				new String[] { ((Book) contentList.getContents().get(0)).getChannels() });
		if (contentList != null && contentList.getContents().size() > 0) {
			// Each row repeats the list-wide total in CONTENTS_TOTAL, which
			// queryContentListByChannel reads back.
			for (int i = 0; i < contentList.getContents().size(); i++) {
				db.execSQL(
						"insert into T_MAGAZINE_CONTENT(ID, NAME, AUTHOR, DESC, ICON, COVER, TYPE, CHANNELS, SCORE, SCORECOUNT, HIT, COMMENT, DATE, REMARK, PAK_ID, PAK_FEE, PAK_URL, PAK_SIZE,CONTENTS_TOTAL) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { ((Book) contentList.getContents().get(i)).getId(),
								((Book) contentList.getContents().get(i)).getName(),
								((Book) contentList.getContents().get(i)).getAuthor(),
								((Book) contentList.getContents().get(i)).getDescription(),
								((Book) contentList.getContents().get(i)).getIcon(),
								((Book) contentList.getContents().get(i)).getCover(),
								((Book) contentList.getContents().get(i)).getType(),
								((Book) contentList.getContents().get(i)).getChannels(),
								((Book) contentList.getContents().get(i)).getScore(),
								((Book) contentList.getContents().get(i)).getScoreCount(),
								((Book) contentList.getContents().get(i)).getHit(),
								((Book) contentList.getContents().get(i)).getComment(),
								new SimpleDateFormat("yyyy-MM-dd")
										.format(((Book) contentList.getContents().get(i)).getDate()),
								((Book) contentList.getContents().get(i)).getRemark(),
								((BookFile) ((Book) contentList.getContents().get(i)).getFiles().get(0)).getId(),
								((BookFile) ((Book) contentList.getContents().get(i)).getFiles().get(0)).getFee(),
								((BookFile) ((Book) contentList.getContents().get(i)).getFiles().get(0)).getUrl(),
								((BookFile) ((Book) contentList.getContents().get(i)).getFiles().get(0)).getSize(),
								contentList.getTotal() });
			}
		}
		db.close();
		return true;
	}

	/**
	 * 删除频道所对应的杂志内容
	 * 
	 * @param channelCode
	 * @return
	 */
	public boolean deleteContentsByChannel(String channelCode) {

		// Returns false without touching the database for a null or empty code.
		if (channelCode == null || channelCode.equals("")) {
			return false;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		// Returns true even when no rows match the channel.
		db.execSQL("delete from T_MAGAZINE_CONTENT where channels = ? ",
				new String[] { channelCode });
		db.close();
		return true;
	}

	/**
	 * 更新defaultmark
	 * 
	 * @param packageId
	 */
	public void updateDefaultMark(String packageId, int defaultMark) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null) {
			try {
				// The mark is bound as decimal text; writing -1 hides the book from
				// queryUpzipShelf.
				db.execSQL(
						"update T_SHELF set defaultmark = ? where packageid = ? ",
						new Object[] { String.format("%d", defaultMark),
								packageId });
			} catch (SQLException e) {
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * 更新userBookmark
	 * 
	 * @param packageId
	 */
	public void updateUserBookmark(String packageId, int userBookmark) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null) {
			try {
				// userBookmark is bound as decimal text for the given packageid.
				db.execSQL(
						"update T_SHELF set userbookmark = ? where packageid = ? ",
						new Object[] { String.format("%d", userBookmark),
								packageId });
			} catch (SQLException e) {
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * 输出用户收藏列表到Log
	 */
	public void logUserBookmarks() {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null) {
			Cursor cursor = null;
			try {
				// Selects rows whose userbookmark is greater than -1, with -1 bound as text, and
				// logs two verbose lines per row: packageid, then userbookmark.
				cursor = db.rawQuery(
						"select * from T_SHELF where userbookmark > ?",
						new String[] { "-1" });
				while (cursor.moveToNext()) {
					Log.v(tag,
							cursor.getString(cursor.getColumnIndex("packageid")));
					Log.v(tag,
							cursor.getString(cursor
									.getColumnIndex("userbookmark")));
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
	}

	/**
	 * 添加广告
	 * 
	 * @param data
	 * @param status
	 * @param userid
	 * @param time
	 */
	public void addAdData(String data, int status, String userid, long time) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null) {
			try {
				db.execSQL(
						"insert into T_AD_DATA(data, status, userid, create_time) values(?,?,?,?)",
						new Object[] { data, String.format("%d", status),
								userid, String.format("%d", time) });
			} catch (SQLException e) {
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * 查询广告数量
	 * 
	 * @return
	 */
	public int countAdData() {
		SQLiteDatabase db = helper.getWritableDatabase();
		int result = 0;
		Cursor cursor = null;
		if (db != null) {
			try {
				cursor = db.rawQuery("select count(*) as co from T_AD_DATA",
						null);
				if (cursor.moveToNext()) {
					// count(*) comes back in column 0 and is read as text, then parsed; on a
					// caught SQLException the result stays 0.
					result = Integer.parseInt(cursor.getString(0));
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

		return result;
	}

	/**
	 * 按状态增加广告的重试次数
	 */
	public void increaseAdRetry(int packageId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null) {
			try {
				db.execSQL(
						"update T_AD_DATA set retry = retry +1  where status = ?",
						new Object[] { String.format("%d", packageId) });
			} catch (SQLException e) {
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * 清除广告
	 */
	public void deleteAdDataByStatus(int status) {

		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null) {
			try {
				String sql = "DELETE FROM T_AD_DATA WHERE status=?";
				db.execSQL(
						sql,
						new String[] { String.format("%d", status) });
			} catch (SQLException e) {
				// The only catch in this class that logs the failure instead of dropping it.
				Log.e("DBAccess", e.getLocalizedMessage());
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}

	}

	/**
	 * 添加自定义频道
	 */
	public void addCustomChannel(ChannelInfo infoCode) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null) {
			try {
				// ChannelInfo fields are stored under other column names: sortOrder in
				// allow_delete, total in content_id, unread in new_num, version in index_id, icon
				// in channel_cover; queryCustomChannels reverses exactly this mapping.
				db.execSQL(
						"insert into T_CUSTOM(channel_code, channel_name, allow_delete, content_id, new_num, index_id, channel_cover) values(?,?,?,?,?,?,?)",
						new Object[] { infoCode.getCode(),
								infoCode.getName(), infoCode.getSortOrder(),
								infoCode.getTotal(), infoCode.getUnread(),
								infoCode.getVersion(), infoCode.getIcon() });
			} catch (SQLException e) {
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * 查询自定义频道
	 */
	public List queryCustomChannels() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Ordered by index_id, which starts as the channel's version and is later rewritten by
		// updateCustomChannelIndex.
		String sql = "select * from T_CUSTOM order by index_id asc";
		// rawQuery runs before the try, so a failure here is not caught and the finally block does
		// not close the database.
		Cursor cursor = db.rawQuery(sql, null);
		List result = new ArrayList();
		try {
			while (cursor.moveToNext()) {
				ChannelInfo info = new ChannelInfo();
				info.setCode(cursor.getString(cursor
						.getColumnIndex("channel_code")));
				info.setName(cursor.getString(cursor
						.getColumnIndex("channel_name")));
				info.setSortOrder(cursor.getInt(cursor
						.getColumnIndex("allow_delete")));
				info.setTotal(cursor.getInt(cursor
						.getColumnIndex("content_id")));
				info.setUnread(cursor.getInt(cursor.getColumnIndex("new_num")));
				info.setVersion(cursor.getInt(cursor.getColumnIndex("index_id")));
				info.setIcon(cursor.getString(cursor.getColumnIndex("channel_cover")));
				result.add(info);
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

		return result;
	}

	/**
	 * 更新自定义频道排序
	 */
	public void updateCustomChannelIndex(ChannelInfo infoCode, int index) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null) {
			try {
				// channel_code identifies the row; only index_id changes.
				db.execSQL(
						"update T_CUSTOM set index_id = ?  where channel_code = ? ",
						new String[] { index + "", infoCode.getCode() });
			} catch (SQLException e) {
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * 更新自定义频道信息
	 */
	public void updateCustomChannelInfo(String id, String name, String icon) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null) {
			try {
				// The id argument is matched against channel_code; the name and cover are
				// overwritten, and a null value is bound as SQL NULL.
				db.execSQL(
						"update T_CUSTOM set channel_name = ? , channel_cover = ?  where channel_code = ? ",
						new String[] { name, icon, id });
			} catch (SQLException e) {
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * 删除自定义频道
	 * 
	 * @param id
	 */
	public void deleteCustomChannel(String id) {
		// A null id returns without opening the database.
		if (id != null) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL("delete from T_CUSTOM where channel_code = ? ",
						new String[] { id });
			} catch (SQLException e) {
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * 删除所有自定义频道
	 */
	public void clearCustomChannels() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Removes all custom channels with no try/catch, so failures reach the caller.
		db.execSQL("delete from T_CUSTOM");
		db.close();
	}
}
