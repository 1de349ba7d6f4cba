/*
 * Downloads one file of a book from the market. startDownload checks the shelf, the finished-task
 * count and free space before running a DownloadTask. showChannelChooser groups a DownloadResult's
 * order items by channel into an OrderDialog, whose listeners write the chosen channel, items and
 * book name into this object's package fields before PayTask runs. saveDownload adds the book to
 * the shelf database, queues a shelf download task, and notifies the shelf screen and broadcast
 * receivers.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.bridefen.android.crypto.AesUtil;
import com.bridefen.android.database.DBAccess;
import com.bridefen.android.io.FileUtils;
import com.bridefen.android.models.Book;
import com.bridefen.android.models.BookFile;
import com.bridefen.android.models.DownloadResult;
import com.bridefen.android.models.OrderItem;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.shelf.DownloadTaskManager;
import com.bridefen.android.phone.bridefen.ui.shelf.ShelfActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadController {

	/**
	 * startDownload refuses only when the finished count is above this, so a count of exactly 4
	 * still proceeds.
	 */
	public static final int MAX_DOWNLOADING = 4;

	Context context;

	private Book book;

	/**
	 * The file being fetched; its id is the key for the shelf lookup in startDownload.
	 */
	BookFile bookInfo;

	/**
	 * This and the next two fields hold the chooser state: showChannelChooser fills them from the
	 * first channel group, and the dialog listeners overwrite them on each pick.
	 */
	String selectedChannelName;

	String selectedBookName;

	List selectedItems;

	/**
	 * Not created here; BackKeyListener dismisses it on back.
	 */
	ProgressDialog progressDialog;

	DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);

	public DownloadController(Context context, Book book, BookFile bookInfo) {
		this.book = book;
		this.bookInfo = bookInfo;
		this.context = context;
	}

	/**
	 * 开始下载
	 */
	public void startDownload() {
		// The checks run in order, and the first that fails shows its toast and stops; a
		// DownloadTask starts only when none fails.
		if (isInShelf(bookInfo.getId()))
			Toast.makeText(context, context.getString(R.string.down_inshelf),
					Toast.LENGTH_SHORT).show();
		else if (DownloadTaskManager.getInstance(context).countFinished() > MAX_DOWNLOADING) {
			Toast.makeText(context, R.string.down_info_max_download,
					Toast.LENGTH_SHORT).show();
		} else if (bookInfo.getSize() > FileUtils.getAvailableSpace() * 1024L) {
			Toast.makeText(context, R.string.down_info_sdcard_no_space,
					Toast.LENGTH_SHORT).show();
		} else {
			new DownloadTask(this, bookInfo).execute();
		}

	}

	/**
	 * 弹出渠道选择对话框
	 * 
	 * @param result
	 */
	void showChannelChooser(DownloadResult result) {
		// getCount bounds the loop over getItems, so it must not exceed that list's size.
		int channels = result.getCount();
		CustomDialog chooserDialog;
		OrderDialog chooser = null;

		HashMap groups = new HashMap();
		List names = new ArrayList();

		// Groups items by channel name while names keeps first-seen order; e.g. channels A, B, A
		// give names [A, B], and A's group holds two items.
		for (int i = 0; i < channels; i++) {
			String channel = ((OrderItem) result.getItems().get(i)).getChannelName();
			if (!groups.containsKey(channel)) {
				ArrayList items = new ArrayList();
				items.add(result.getItems().get(i));
				groups.put(channel, items);
				names.add(channel);
			} else {
				((ArrayList) groups.get(channel)).add(result.getItems()
						.get(i));
			}
		}

		// Preselects the first channel and its first book; an empty result fails here before any
		// dialog is shown.
		selectedChannelName = names.get(0).toString();
		selectedItems = (List) groups.get(selectedChannelName);
		selectedBookName = ((OrderItem) selectedItems.get(0)).getBookName();

		chooser = new OrderDialog(context);

		chooser.setPositiveButton(context.getString(R.string.confirm),
				new ConfirmDownloadListener(this));
		chooser.setNegativeButton(context.getString(R.string.cancel),
				new DismissClickListener(this));
		chooser.setItems(names, new ChannelChooseListener(this, names, groups,
				chooser));

		chooserDialog = chooser.buildDialog();
		// Touches outside the dialog do not dismiss it.
		chooserDialog.setCanceledOnTouchOutside(false);
		chooserDialog.show();
	}

	/***
	 * 增加Book到shelf，更新缓存，启动下载
	 * 
	 * @param bookFile
	 * @param chapters
	 */
	final void saveDownload(BookFile bookFile, String chapters) {

		// If decryption throws, the error is only printed and chapters keeps the text it was
		// given, which is then saved with the shelf item.
		try {
			// 解密
			if (chapters.trim() == null || chapters.trim().equals(""))
				chapters = "";
			else
				chapters = AesUtil.decryptAes(chapters,
						MyApplication.currentUser.getKey());

		} catch (Exception e) {
			e.printStackTrace();
		}

		// This is the shelf package's DownloadTask, not the market one started in startDownload;
		// it is filled from the file and starts at 0 bytes downloaded.
		com.bridefen.android.phone.bridefen.ui.shelf.DownloadTask task = new com.bridefen.android.phone.bridefen.ui.shelf.DownloadTask();
		task.setId(bookFile.getId());
		task.setTotalSize(bookFile.getSize());
		task.setName(bookFile.getName());
		task.setUrl(bookFile.getUrl());
		task.setDownloaded(0);
		task.setName(book.getName());
		task.setState(book.getId());

		DBAccess access = new DBAccess(context);
		// 增加记录
		int lastIndex = 0;
		// With a non-empty cache, the new item's index is one past the stored index of the first
		// shelf book's first file, read after reloading the cache; e.g. a stored 7 gives 8. A null
		// or empty cache gives index 0.
		if (MyApplication.shelfCache != null
				&& MyApplication.shelfCache.size() != 0) {
			MyApplication.shelfCache = access.queryShelf();
			lastIndex = access.queryIndexLocation(((BookFile) ((Book) MyApplication.shelfCache
					.get(0)).getFiles().get(0)).getId());
			access.addShelfItem(book, chapters, 0, lastIndex + 1);
		} else {
			MyApplication.shelfCache = access.queryShelf();
			access.addShelfItem(book, chapters, 0, 0);
		}

		// Reloads the cache after the insert so it includes the new book, and only then closes the
		// database.
		MyApplication.shelfCache = access.queryShelf();
		access.close();

		// !!检测shelfmanager是否为空
		if (MyApplication.shelfManager == null)
			MyApplication.shelfManager = DownloadTaskManager
					.getInstance(context);
		
		// The manager is created on demand just above, so addTask is never called on null.
		MyApplication.shelfManager.addTask(task, context);

		// 通知更新界面
		if (ShelfActivity.controller != null) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("state", "DOWNLOAD_START");
			bundle.putInt("id", bookFile.getId());
			message.setData(bundle);
			ShelfActivity.controller.sendMessage(message);
		}

		/*** 发送广播 */
		Intent intent = new Intent("dwonload");
		intent.putExtra("dwonload_state", "downloadding");
		intent.putExtra("downloadding", book.getId() + "");
		MyApplication.appContext.sendBroadcast(intent);
	}

	/**
	 * 书籍是否已经存在书架中。
	 * 
	 * @param id
	 * @return
	 */
	private boolean isInShelf(int id) {
		// Opens and closes its own DBAccess on each call; any non-null shelf row for the id counts
		// as present.
		DBAccess access = new DBAccess(context);

		Book exist = access.queryShelfItem(id + "");

		access.close();

		if (exist != null)
			return true;

		return false;
	}
}
