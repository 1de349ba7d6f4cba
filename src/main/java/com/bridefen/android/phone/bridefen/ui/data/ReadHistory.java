/*
 * Static wrappers around DBAccess for recently read shelf books and the ordered list of custom
 * channels. Each call opens a new DBAccess on the given context. Swaps read both current positions
 * first and then write them crosswise. Several methods return the newly queried list after
 * writing.
 */
package com.bridefen.android.phone.bridefen.ui.data;

import android.content.Context;

import com.bridefen.android.database.DBAccess;
import com.bridefen.android.models.Book;
import com.bridefen.android.phone.bridefen.data.ChannelInfo;

import java.util.Date;
import java.util.List;

public class ReadHistory {
	
	/**
	 * Maximum number of books getRecentList returns.
	 */
	private static final int recentLimit = 6;
	
	
	public static List getRecentList(Context context) {
		DBAccess dbAccess = new DBAccess(context);
		  List<Book> bookList = dbAccess.queryUpzipShelf();
		// Longer lists are cut to their first six entries as a subList view; a null or shorter
		// list is returned unchanged, so ten books give entries 0 to 5.
		if(bookList != null && !bookList.isEmpty() && bookList.size() > recentLimit) {
			bookList = bookList.subList(0, recentLimit);
		}
		return bookList;
	}
	
	
	public static List addRecentBook(Context context, Book book) {
		DBAccess dbAccess = new DBAccess(context);
		// The book's first file serves as its key, so the book must have at least one file; the
		// time is stored as epoch milliseconds in decimal text.
		dbAccess.updateLastReadTime(book.getFiles().get(0).getId(), String.format("%d", (new Date()).getTime()));
		return getRecentList(context);
	}
	
	public static void updateRecordValue(Context context, int recordIndex, int readIndex) {
	    DBAccess dbAccess = new DBAccess(context);
	    dbAccess.updateDefaultMark(recordIndex + "", readIndex);
	}
	
	public static List getAllRecords(Context context) {
	    DBAccess dbAccess = new DBAccess(context);
	    return dbAccess.queryCustomChannels();
	}
	
	public static void appendRecord(Context context, ChannelInfo record) {
      DBAccess dbAccess = new DBAccess(context);
      List<ChannelInfo> list = getAllRecords(context);
      int version = 0;
      if (list != null && list.size() > 0) {
        // The new version is one more than that of the last record in query order, or 1 when there
        // are none; a last version of 4 gives 5.
        version = list.get(list.size()-1).getVersion();
      }
      version++;
      record.setVersion(version);
      dbAccess.addCustomChannel(record);
    }
	
	public static void removeRecord(Context context,String code) {
	    DBAccess dbAccess = new DBAccess(context);
	    dbAccess.deleteCustomChannel(code);
	}
	
	public static void swapRecords(Context context, ChannelInfo record1, ChannelInfo record2) {
	    DBAccess dbAccess = new DBAccess(context);
	    //交换version
	    int version1 = record1.getVersion();
	    int version2 = record2.getVersion();
	    // Both versions are read before either write, so versions 2 and 5 end up swapped as 5 and
	    // 2.
	    dbAccess.updateCustomChannelIndex(record1, version2);
	    dbAccess.updateCustomChannelIndex(record2, version1);
	}
	
	public static List saveRecord(Context context, ChannelInfo record) {
        DBAccess dbAccess = new DBAccess(context);
        // Only name and icon change, matched by code; the refreshed full list is returned.
        dbAccess.updateCustomChannelInfo(record.getCode(), record.getName(), record.getIcon());
        return getAllRecords(context);
	}
	
	public static void swapBookOrder(Context context, Book book1, Book book2) {
	    DBAccess dbAccess = new DBAccess(context);
	    int id1 = book1.getFiles().get(0).getId();
	    int id2 = book2.getFiles().get(0).getId();
	    int loc1 = dbAccess.queryIndexLocation(id1);
	    int loc2 = dbAccess.queryIndexLocation(id2);
	    // As in swapRecords, both locations are fetched before writing, keyed by each book's first
	    // file id.
	    dbAccess.updateIndexLocation(id2, loc1);
	    dbAccess.updateIndexLocation(id1, loc2);
	}

}
