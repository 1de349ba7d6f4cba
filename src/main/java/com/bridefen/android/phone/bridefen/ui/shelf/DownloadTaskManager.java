/*
 * Keeps the in-memory list of download tasks in step with the database and starts DownloadService
 * for new work. The single instance loads every stored task when it is created and gives each one
 * status 1, the same value pauseTask writes. Lookups, pause, resume and counting scan the list by
 * task id, while addTask and removeTask change both the list and the database.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridefen.android.database.DBAccess;
import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadTaskManager {

	private static DownloadTaskManager instance = null;
	private String logTag = "DownloadTaskMng";
	private volatile List tasks = null;
	public static final String TEMP_EXTENSION = ".temp";

	public static final String INFO_EXTENSION = ".info";

	public static final String ZIP_EXTENSION = ".zip";

	private DownloadTaskManager(Context context) {
		loadTasks(context);
	}

	/**
	 * The instance is created by the first call using that call's context; contexts passed on
	 * later calls are ignored.
	 */
	public static DownloadTaskManager getInstance(Context context){
		if(instance == null){
			instance = new DownloadTaskManager(context);
		}
		return instance;
	}
	
	private void loadTasks(Context context) {
		DBAccess dbAccess = new DBAccess(context);
		// Workers remove finished tasks while the shelf iterates the list, so iterators work on a copy.
		tasks = new CopyOnWriteArrayList(dbAccess.queryDownloadTasks());
		dbAccess.close();

		for (int i = 0; i < tasks.size(); i++) {
			DownloadTask task = (DownloadTask) tasks.get(i);
			// 上次的任务隐式暂停
			task.setStatus(1);
			dbAccess.updateDownloadProgress(task.getId(), task.getDownloaded(),task.getStatus());
		}
	}

	/**
	 * Matches the argument against task ids, not list positions, and returns the first match, or
	 * null when there is none.
	 */
	public DownloadTask getTask(int index) {
		Iterator iterator = tasks.iterator();
		DownloadTask downloadtask;
		do {
			if (!iterator.hasNext())
				return null;
			downloadtask = (DownloadTask) iterator.next();
		} while (downloadtask.getId() != index);
		return downloadtask;
	}
	
	public List getTasks() {
		return tasks;
	}
	
	/**
	 * Counts tasks with status 0, 3 or 4, the same set that ShelfItemView.bind shows with the
	 * pause button; an empty list gives 0.
	 */
	public synchronized int countFinished() {
		int counter = 0;
		Iterator iterator = tasks.iterator();
		do {
			if (!iterator.hasNext())
				return counter;
			DownloadTask downloadtask = (DownloadTask) iterator.next();
			if (downloadtask.getStatus() == 0 
					|| downloadtask.getStatus() == 3
					|| downloadtask.getStatus() == 4)
				counter++;
		} while (true);
	}
	
	/**
	 * Updates only the first task with this id; an unknown id writes nothing to the database.
	 */
	public boolean pauseTask(int taskId, Context context) {
		DBAccess dbAccess = new DBAccess(context);
		for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
			DownloadTask task = (DownloadTask) iterator.next();
			if (task.getId() == taskId) {
				task.setStatus(1);
				dbAccess.updateDownloadProgress(taskId, task.getDownloaded(),
						task.getStatus());
				break;
			}
		}
		dbAccess.close();

		return false;
	}
	
	/**
	 * Same as pauseTask, but writes status 0.
	 */
	public boolean resumeTask(int taskId, Context context) {
		DBAccess dbAccess = new DBAccess(context);
		for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
			DownloadTask task = (DownloadTask) iterator.next();
			if (task.getId() == taskId) {
				task.setStatus(0);
				dbAccess.updateDownloadProgress(taskId, task.getDownloaded(),
						task.getStatus());
				break;
			}
		}
		dbAccess.close();
		return false;
	}
	
	/**
	 * Scans the whole list; if the id is already present, nothing is stored and no service is
	 * started.
	 */
	public boolean addTask(DownloadTask newTask, Context context) {
		boolean exist = false;
		Iterator iterator = tasks.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			DownloadTask downloadtask = (DownloadTask) iterator.next();
			if (downloadtask.getId() == newTask.getId()) {
				exist = true;
			}
		} while (true);
		if (!exist) {
			tasks.add(newTask);
			DBAccess dbAccess = new DBAccess(context);
			dbAccess.addDownloadTask(newTask);
			dbAccess.close();

			// 启动后台服务
			MyApplication.netServiceIntent = new Intent(context, DownloadService.class);
			MyApplication.netServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			bundle.putString("state", "download");
			bundle.putInt("id", newTask.getId());
			MyApplication.netServiceIntent.putExtras(bundle);
			context.startService(MyApplication.netServiceIntent);
		}
		return false;
	}
	
	/**
	 * The database row and the temp file are deleted even when the id is not in the list.
	 */
	public boolean removeTask(int taskId, Context context) {
		// 更新本地存储
		DBAccess dbAccess = new DBAccess(context);
		dbAccess.deleteDownloadTask(taskId);
		dbAccess.close();
		deleteTempFile(taskId);
		for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
			DownloadTask task = (DownloadTask) iterator.next();
			if (task.getId() == taskId) {
				tasks.remove(task);
				break;
			}
		}

		return false;
	}

	/**
	 * The path is DOWNLOAD_DIR + id + .temp; the result of delete is ignored, so a missing file
	 * raises nothing.
	 */
	private void deleteTempFile(int id) {
		File tempfile = new File(StoragePaths.DOWNLOAD_DIR + id
				+ DownloadTaskManager.TEMP_EXTENSION);
		tempfile.delete();
	}
}
