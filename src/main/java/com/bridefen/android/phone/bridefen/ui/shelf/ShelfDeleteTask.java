/*
 * Removes a book's data on disk. When a download task exists for the id, it is removed from the
 * manager and DownloadService receives a delete request. The book's shelf folder is then deleted.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.content.Intent;
import android.os.Bundle;

import com.bridefen.android.io.FileOperations;
import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

import java.io.File;

class ShelfDeleteTask implements Runnable {
	final ShelfActivity activity;
	int bookId;
	ShelfDeleteTask(ShelfActivity act, int bid) {
		this.activity = act;
		this.bookId = bid;
	}

	@Override
	public void run() {
		DownloadTask task = MyApplication.shelfManager.getTask(bookId);
        if (task != null) {
            MyApplication.shelfManager.removeTask(bookId, activity);
            MyApplication.netServiceIntent = new Intent(activity, DownloadService.class);
            MyApplication.netServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("state", "delete");
            bundle.putInt("id", bookId);
            MyApplication.netServiceIntent.putExtras(bundle);
            activity.startService(MyApplication.netServiceIntent);
        }
        // This runs whether or not a task existed, so a fully downloaded book also loses its
        // folder.
        FileOperations.deleteRecursively(new File(StoragePaths.SHELF_DIR + bookId));
	}
}
