package com.bridefen.android.vcpaper;

import android.util.Log;

import com.bridefen.android.AppConfig;
import com.bridefen.android.api.ApiClient;
import com.bridefen.android.error.ApiException;
import com.bridefen.android.error.HttpException;
import com.bridefen.android.error.VcException;
import com.bridefen.android.models.Channel;
import com.bridefen.android.models.ChannelPage;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/**
 * Worker class; loads a slice of the reader's channels on its own thread.
 */
class ChannelLoadTask implements Runnable {

	private final int index;

	private final CountDownLatch latch;

	final PaperReader reader;

	ChannelLoadTask(PaperReader ctx, CountDownLatch latch, int index) {
		this.reader = ctx;

		this.latch = latch;
		this.index = index;
	}

	public void run() {
		// The result is stored in this task's slot of layoutOffsets before the latch is released,
		// so a waiter sees the slot filled once the count reaches zero.
		try {
			reader.layoutOffsets[index] = loadChannelSlice(index);
		} finally {
			latch.countDown();
		}
	}

	/**
	 * 
	 * @param start
	 *            offset of the slice; every (thread count)th channel from it is loaded
	 * @return 0 on success, otherwise an error code
	 */
	private int loadChannelSlice(int start) {
		int error = 0;
		final ApiClient api = ApiClient.getInstance(reader);
		try {
			if (reader.pendingNews != null && reader.pendingNews.getCount() > 0)
			{
				for (int i = 0; i < reader.pendingNews.getCount(); ++i) {

					// Channel i belongs to slice i % (thread count); with 5 threads, start 2 loads
					// channels 2, 7, 12 and so on.
					if (i % reader.layoutOffsets.length == start) {
						Channel sc = reader.pendingNews.getChannels().get(
								i);
						ChannelPage obj = api.getChannelPage(sc.getId(), 0, 21, false, true);
						// 判断是否需要下载图片
						if (obj != null && obj.count > 0) {
							String item = obj.items.get(0).getImageUrl();
							if (item != null) {
								if (!new File(AppConfig.getImageDir(reader)).exists()) {
									new File(AppConfig.getImageDir(reader)).mkdirs();
								}
							}
						}
						// Channels with no page or an empty page are collected in layoutItems and
						// removed from pendingNews by PaperLoadTask once every slice's loop is done,
						// so the indexes above stay stable.
						if (obj == null || obj.count < 1) {
							// 删除错误的内容
							reader.layoutItems.add(sc);
						}
						sc.setPage(obj);

						PaperViewCache vs = new PaperViewCache();
						UiUpdateThread uiUpdateThread = new UiUpdateThread(
								ChannelLoadTask.this, vs, sc);
						uiUpdateThread.start();
					}

				}

			}

		} catch (HttpException e) {
			Log.e("PaperReader", e.getLocalizedMessage());
			// A "No Signal" message maps to 1 and any other HTTP failure to -1; API failures give
			// 2, and VcException gives its own code.
			error = "No Signal".equalsIgnoreCase(e.getMessage()) ? 1 : -1;
		} catch (ApiException e) {
			Log.e("PaperReader", e.getLocalizedMessage());
			error = 2;
		} catch (VcException e) {
			error = e.getErrorCode();
		}

		return error;
	}

}
