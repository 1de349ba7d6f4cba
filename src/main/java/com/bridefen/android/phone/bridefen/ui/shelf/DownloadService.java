/*
 * Runs book downloads as an Android service, keeping one DownloadWorker per task id in the tasks
 * map. Commands arrive as start intents: the "state" extra picks the action and the "id" extra
 * names the task. "download" and "restart" look the task up in DownloadTaskManager, mark it
 * waiting and start a worker, while "pause" and "delete" cancel the worker and drop it from the
 * map. Destroying the service cancels every worker still in the map.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.bridefen.android.AppConfig;
import com.bridefen.android.phone.bridefen.R;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DownloadService extends Service {
	
	public Map tasks = new HashMap();
	
	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means clients cannot bind, so the service is driven only through
		// startService.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Integer.parseInt throws NumberFormatException if the channel_level string is not a plain
		// integer.
		AppConfig.init(this, getString(R.string.http_prefix), getString(R.string.app_code), getString(R.string.channel_code), 
				getString(R.string.lang), getString(R.string.Client_Type), getString(R.string.Version_Num), Integer.parseInt(getString(R.string.channel_level)));
	}

	@Override
	public void onDestroy() {
		for (DownloadWorker worker : (Collection<DownloadWorker>) tasks.values()) {
			worker.cancelDownload();
		}
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Bundle extras = intent != null ? intent.getExtras() : null;
		if (extras != null) {
			String intentString = extras.getString("state");
			final int id = extras.getInt("id");
			if (intentString.equals("download")) {
				startDownload(id);
			} else if (intentString.equals("pause")) {
				stopDownload(id);
			} else if (intentString.equals("restart")) {
				startDownload(id);
			} else if (intentString.equals("delete")) {
				stopDownload(id);
			}
		}
	}
	
	public boolean isDownloading(int taskId) {
		return tasks.get(taskId) != null;
	}

	public void startDownload(int taskId) {
		DownloadTask task = DownloadTaskManager.getInstance(this).getTask(taskId);
		if (task != null) {
			task.setStatus(DownloadTask.STATE_WAITING);
			startTask(task);
		}
	}
	
	public void startTask(DownloadTask task) {
		DownloadWorker worker = new DownloadWorker(task);
		tasks.put(task.getId(), worker);
		worker.start(this);
	}
	
	public void stopDownload(int taskId) {
		DownloadWorker worker = (DownloadWorker) tasks.get(taskId);
		if (worker != null) {
			worker.cancelDownload();
			tasks.remove(taskId);
		}
	}
}
