/*
 * Downloads one book into a temp file in the download directory, resuming from the bytes already
 * on disk, then fetches the book's decryption key and hands the book to an unzip task. Task status
 * drives the steps: run() resumes at download (0), key (3) or install (4). A complete file sets
 * status 3 and calls fetchKey, which stores the key, sets status 4 and calls startTask. Failed
 * steps set status 1 and post a DOWNLOAD_PAUSE message to ShelfActivity.controller, and saveRecord
 * writes the byte count and status to the database.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bridefen.android.models.User;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.database.DBAccess;
import com.bridefen.android.error.ApiException;
import com.bridefen.android.error.HttpException;
import com.bridefen.android.error.VcException;
import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.api.ApiClient;
import com.bridefen.android.api.AppSession;
import com.bridefen.android.AppConfig;
import com.bridefen.android.crypto.AesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

public class DownloadThread implements Runnable {
	private static final String TAG = "DownloadThread";

	private static final String TEMP_SUFFIX = ".temp";
	private static final int BUFFER_SIZE = 1024;

	/**
	 * Holds the book id, byte counts and status that every step reads and updates.
	 */
	DownloadTask task;
	/**
	 * The copy loop checks this before each read, so a call to setStopped from another thread ends
	 * the transfer at the next buffer.
	 */
	private boolean stopped = false;
	Context context;

	public DownloadThread(final DownloadTask item, Context context) {
		task = item;
		this.context = context;
	}

	public boolean isStopped() {
		return stopped;
	}

	/**
	 * Sets status 1 and saves it whatever value is passed; with true, download() leaves its loop
	 * and its finally block sends no pause message.
	 */
	public void setStopped(boolean stopped) {
		this.stopped = stopped;
		// 状态 1：暂停
		task.setStatus(1);
		saveRecord();
	}

	@Override
	public void run() {
		// 按任务状态继续：0 下载，1/2 不处理，3 获取Key，4 安装
		switch (task.getStatus()) {
		case 0:
			download();
			break;
		case 1:
		case 2:
			break;
		case 3:
			fetchKey(task.getId());
			break;
		case 4:
			startTask(task.getId(), task.getState());
			break;
		default:
			download();
			break;
		}
	}

	public void download() {
		int readByte = 0;
		// 请求的起始位置，也是写入后的下载进度
		int progress = 0;

		HttpURLConnection http = null;
		OutputStream outputStream = null;
		// The temp file's length wins over the saved count: if the record says 5000 but the file
		// holds 3000, offset becomes 3000 and the request starts at byte 3000.
		int offset = task.getDownloaded();
		File outputFile = new File(StoragePaths.DOWNLOAD_DIR
				+ task.getId() + TEMP_SUFFIX);

		if (outputFile.exists()) {
			if (outputFile.length() != offset) {
				task.setDownloaded((int) outputFile.length());
				offset = (int) outputFile.length();
			}
		} else {
			// With no temp file, a saved count above 0 is reset so the request starts from byte 0.
			if (offset > 0){
				task.setDownloaded(0);
				offset = 0;
			}
		}
		// A temp file longer than the book is stale: it is deleted and the download starts again at 0.
		if (task.getTotalSize() < task.getDownloaded()){
			task.setDownloaded(0);
			outputFile.delete();
		}else{
			progress = offset;
		}
		try {
			ApiClient api = ApiClient.getInstance(context);
			
			// The book id goes in the query, and the headers below carry the agent and session
			// values from AppConfig and AppSession.
			URL url = new URL(ApiClient.baseUrl+"?action=download&id="+task.getId());
			http = (HttpURLConnection) url.openConnection();
			http.setRequestProperty("x-bridefen-agent", AppConfig.AGENT);
			http.setRequestProperty("x-bridefen-userid",AppSession.userId);
			http.setRequestProperty("cookie",AppSession.cookie);
			http.setRequestProperty("x-bridefen-refers", AppConfig.REFERS);
			http.setRequestProperty("x-bridefen-mcp", AppConfig.MCP);
			http.setRequestProperty("x-bridefen-lang", AppConfig.LANG);
			http.setRequestProperty("x-bridefen-app-code", AppConfig.APP_CODE);
			http.setConnectTimeout(AppConfig.TIMEOUT);
			http.setReadTimeout(AppConfig.TIMEOUT);
			
			// Asks only for the bytes from progress onward, e.g. bytes=3000- after a 3000-byte
			// partial file.
			http.setRequestProperty("range", "bytes=" + progress + "-");
			
			int code = http.getResponseCode();
			
			if(http != null){
					// Index 0 is the status line, which has no key, so the scan starts at 1 and
					// stops at the first missing key; a Content-Range such as bytes
					// 3000-9999/10000 sets the total size to the 10000 after the slash.
					for (int i=1; ; i++){
					String header = http.getHeaderFieldKey(i);
					if (header==null){
						break;
					}
					
					if (header.equalsIgnoreCase("content-range")){
					
						String len = http.getHeaderField(header);
						
						int fileSize = Integer.valueOf(len.substring(len.indexOf("/") + 1 ));
						
						task.setTotalSize(fileSize);
					}
				}
			}
			
			switch (code) {
			case 200:
			case 206:
				InputStream inputStream = http.getInputStream();
				// Opened in append mode so the new bytes follow the partial file already on disk.
				outputStream = new FileOutputStream(outputFile, true);
				byte[] buffer = new byte[BUFFER_SIZE];
				while (!stopped && (readByte = inputStream.read(buffer)) != -1) {
					if(task.getDownloaded() >= task.getTotalSize()){
						break;
					}
					
					// The last write is cut so the count never passes the total: with total 10000,
					// 9500 downloaded and 1024 read, only 500 bytes are written.
					if (task.getDownloaded() + readByte > task.getTotalSize()) {
						readByte = task.getTotalSize() - task.getDownloaded();
					}
					outputStream.write(buffer, 0, readByte);
					progress += readByte;
					task.setDownloaded(progress);
				}
				outputStream.flush();
				outputStream.close();
				break;
			case 420: //重新登录后再下载
				
				// Logs in again with the saved username, or logs out if none is saved, then
				// retries the whole download; the return skips the completion checks below, though
				// the finally block still runs.
				User user = AppConfig.getUser(context);
				if(user.getUsername() != null && !"".equals(user.getUsername()))
				{
					api.login(user.getUsername(), user.getPassword());
				}else{
					api.logout();
				}
				download();
				
				return;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (VcException e) {
			e.printStackTrace();
		} finally {
			// A transfer that ended short without a user stop counts as a failure: the task is
			// paused and the shelf told.
			if (task.getDownloaded() < task.getTotalSize() && !stopped) {
				Log.d(TAG, task.getName() + "未下载完成");
				task.setStatus(1);
				sendPauseMessage();
			}
			if (http != null) {
				http.disconnect();
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (task.getDownloaded() > task.getTotalSize()) {  //下载的数据大于文件的大小，说明出错了
			Log.d(TAG, task.getName() + "下载数据失败");
			sendPauseMessage();
		}
		// fetchKey runs on this thread before the save, so the status saved here is the one
		// fetchKey leaves, 4 or 1.
		if (task.getDownloaded() == task.getTotalSize()) {
			//下载成功后获取Key
			task.setStatus(3);
			Log.d(TAG, task.getName() + "下载数据成功");

			fetchKey(task.getId());
			saveRecord();
		}
	}
	
	/**
	 * Opens a fresh database handle for each write and closes it after saving the byte count and
	 * status.
	 */
	private void saveRecord() {
		DBAccess access = new DBAccess(context);
		access.updateDownloadProgress(task.getId(), task.getDownloaded(), task.getStatus());
		
		access.close();
	}

	/**
	 * 获取图书Key
	 */
	public void fetchKey(int bookId) {
		// Stays empty unless a key is obtained; the finally block chooses between install and
		// pause by this value alone.
		String keyTmp = "";
		ApiClient api = ApiClient.getInstance(context);
		try {
			DBAccess access = new DBAccess(context);
			String key = access.queryShelfKey(bookId + "");
			access.close();
			
			// No cached key: the server's encrypted key is decrypted with the current user's key,
			// and an empty reply leaves the key empty so the task pauses.
			if (key == null || key.equals("")){
				
				String encrypted = api.requestKey(bookId);
				if (encrypted.trim()==null || encrypted.trim().equals(""))
					key = "";
				else
					key = AesUtil.decryptAes(encrypted, MyApplication.currentUser.getKey());
			}else{ //从数据库中获取key
				// A cached key of 128 characters is used as is; any other length is fetched again
				// from the fallback request and decrypted.
				if (key.length() != 128){ 
					key = api.requestKeyFallback(bookId);
					key = AesUtil.decryptAes(key, MyApplication.currentUser.getKey());
				}
			}
			
			keyTmp = key;

		}catch(HttpException e){
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (VcException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Any exception above leaves keyTmp empty, so only a non-empty key is stored, moves
			// the task to status 4 and starts the install.
			if (!TextUtils.isEmpty(keyTmp)) {
				DBAccess access = new DBAccess(context);
				access.updateShelfKey(bookId, keyTmp);
				access.close();
				task.setStatus(4);
				Log.d(TAG, task.getName() + "下载Key成功");
				
				saveRecord();
				startTask(task.getId(), task.getState());
			} else {
				task.setStatus(1);
				sendPauseMessage();
			}
		}
	}

	/**
	 * 安装电子书
	 */
	public void startTask(int bookID, int state) {
		// Installation runs as a DownloadUnzipTask on the pool from DownloadExecutors, not on this
		// thread.
		ExecutorService exec = DownloadExecutors.getSingleThreadPool(context);
		DownloadUnzipTask zipTask = new DownloadUnzipTask(this, bookID, state);
		
		exec.execute(zipTask);
	}

	/**
	 * 发送消息，暂停下载
	 */
	public void sendPauseMessage() {
		// ShelfHandler reads the state and id keys; the message is dropped when the shelf has no
		// controller.
		Message _message = new Message();
		Bundle _data = new Bundle();
		_data.putString("state", "DOWNLOAD_PAUSE");
		_data.putInt("id", task.getId());
		_message.setData(_data);
		if (ShelfActivity.controller != null && _message != null) {
			ShelfActivity.controller.sendMessage(_message);
		}
	}

	/**
	 * The task is removed from shelfManager even when no controller received the message.
	 */
	public void sendCompleteMessage() {
		Message _message = new Message();
		Bundle _data = new Bundle();
		_data.putString("state", "DOWNLOAD_COMPLETE");
		_data.putInt("id", task.getId());
		_message.setData(_data);
		// As in sendPauseMessage, the message is dropped when the shelf has no controller.
		if (ShelfActivity.controller != null) {
			ShelfActivity.controller.sendMessage(_message);
		}
		//当任务完成后，从下载列表中移除
		MyApplication.shelfManager.removeTask(task.getId(), context);
	}

	public void onIdle() {

	}

	public int getDownloaded() {
		return task.getDownloaded();
	}

}
