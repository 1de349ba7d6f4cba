/*
 * Runs after a download finishes. It replaces the book's shelf folder with the contents of its
 * .temp archive, records the unzip in the database and drops the download task. It then calls its
 * DownloadThread's sendCompleteMessage and broadcasts the finished id. Any exception instead sets
 * the thread's task to status 1 and sends a pause message.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.content.Intent;
import android.util.Log;

import com.bridefen.android.database.DBAccess;
import com.bridefen.android.io.FileOperations;
import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.io.ZipArchiver;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

import java.io.File;

class DownloadUnzipTask implements Runnable {
	private int bookId;
	private int finishedBookId;
	final DownloadThread owner;
	
	public DownloadUnzipTask(DownloadThread downlaodThread,final int unzipId,final int finishId) {
		owner = downlaodThread;
		bookId = unzipId;
		finishedBookId = finishId;
	}

	@Override
	public void run() {
		// 开始解压
		try {
			// Clearing the old folder first keeps files from an earlier extraction out of the new
			// copy.
			FileOperations.deleteRecursively(new File(
					StoragePaths.SHELF_DIR + bookId));
			ZipArchiver zr = new ZipArchiver(
					2049);
			zr.extract(
					StoragePaths.DOWNLOAD_DIR + bookId
							+ DownloadTaskManager.TEMP_EXTENSION,
					StoragePaths.SHELF_DIR + bookId);

			// The archive is deleted only after extract returns, so a failed extraction leaves it
			// on disk.
			FileOperations.deleteRecursively(new File(
					StoragePaths.DOWNLOAD_DIR + bookId
							+ DownloadTaskManager.TEMP_EXTENSION));
			// 下载成功存入unzip
			DBAccess dbAccess = new DBAccess(owner.context);
			dbAccess.updateShelfUpzip(bookId, 1);
			dbAccess.deleteDownloadTask(bookId);// 删除临时存储文件任务
			dbAccess.close();
			owner.sendCompleteMessage();

			Intent intentFinished = new Intent("dwonload");
			intentFinished.putExtra("dwonload_state",
					"download_finish");
			// The broadcast carries finishedBookId as a string; this is a separate constructor
			// argument from the bookId that was extracted.
			intentFinished.putExtra("download_finish", finishedBookId + "");
			MyApplication.appContext.sendBroadcast(intentFinished);

			Log.d("DownloadThread", owner.task.getName() + "解压成功");
		} catch (Exception e) {
			// 解压失败
			owner.task.setStatus(1);
			owner.sendPauseMessage();
		}
	}

}
