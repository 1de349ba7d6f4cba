/*
 * Removes a book's download and files. If the shelf manager still holds a download task for the
 * id, it drops that task and starts DownloadService with state "delete" so the service cancels the
 * worker. It then deletes the book's shelf directory in either case.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.content.Intent;
import android.os.Bundle;

import com.bridefen.android.io.FileOperations;
import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

import java.io.File;

class DeleteBookTask implements Runnable {
	int bookId;
	final ShelfItemView item;
	
	DeleteBookTask(ShelfItemView item, int bookId) {
		this.item = item;
		this.bookId = bookId;
	}
	
	public void run() {
		if (MyApplication.shelfManager.getTask(bookId) != null) {
			MyApplication.shelfManager.removeTask(bookId, this.item.context);
			
			MyApplication.netServiceIntent = new Intent(this.item.context, DownloadService.class);
			MyApplication.netServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			Bundle bundle = new Bundle();
			bundle.putString("state", "delete");
			bundle.putInt("id", this.bookId);
			MyApplication.netServiceIntent.putExtras(bundle);
			this.item.context.startService(MyApplication.netServiceIntent);
		}
		// The directory path is SHELF_DIR with the id appended directly, so id 42 gives SHELF_DIR
		// + "42".
		FileOperations.deleteRecursively(new File(StoragePaths.SHELF_DIR + bookId));
	}
}
