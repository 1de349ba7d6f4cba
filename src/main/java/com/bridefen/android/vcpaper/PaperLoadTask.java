/*
 * Loads the channel list in the background and reports a result code to the UI thread. It fetches
 * channels for the reader's channel code or the default source, then narrows nested channels to
 * one inner list. It starts one ChannelLoadTask per slot in layoutOffsets and waits on a latch for
 * all of them, then removes the items collected in layoutItems. If the list differs from the
 * reader's current one it is saved and 0 is returned; otherwise a slice's nonzero code or 3 is
 * returned. onLoadFinished dismisses the progress dialog, picks the channel list to show and
 * reloads images.
 */
package com.bridefen.android.vcpaper;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.bridefen.android.api.ApiClient;
import com.bridefen.android.error.ApiException;
import com.bridefen.android.error.HttpException;
import com.bridefen.android.error.VcException;
import com.bridefen.android.models.Channel;
import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.reader.layout.ReaderItemInfo;
import com.bridefen.android.storage.ChannelStore;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Raw AsyncTask: parameters are cast to String[], and the result must be an Integer for
 * onPostExecute.
 */
class PaperLoadTask extends AsyncTask{
	final PaperReader reader;

	@Override
	protected Object doInBackground(Object... aobj) {
		return loadChannels((String[])aobj);
	}

	@Override
	protected void onPostExecute(Object obj) {
		onLoadFinished((Integer)obj);
	}

	PaperLoadTask(PaperReader paperreader) {
		super();
		reader = paperreader;
	}

	@Override
	protected void onPreExecute() {
	}

	protected Integer loadChannels(String... astring) {

		ApiClient apiclient = ApiClient.getInstance(reader);
		try {
			// A null or empty channel code falls back to the default source.
			if(reader.channelCode != null && !reader.channelCode.equalsIgnoreCase("")){
				reader.pendingNews = apiclient.fetchChannels(reader.channelCode, true);
			}else{
				System.out.println(reader.getString(StringKeys.default_channel_source));
				reader.pendingNews = apiclient.fetchChannels(reader.getString(StringKeys.default_channel_source), true);
			}
		} catch (HttpException httpexception) {
			// Any other HttpException returns nothing here, and processing goes on with whatever
			// pendingNews holds.
			if ("No Signal".equalsIgnoreCase(httpexception.getMessage()))
				return Integer.valueOf(1);
		} catch (ApiException apiexception) {
			Log.e("PaperReader", apiexception.getLocalizedMessage());
			return Integer.valueOf(2);
		} catch (VcException vcexception) {
			return Integer.valueOf(vcexception.getErrorCode());
		}
		if ((reader.pendingNews != null) && (reader.pendingNews.getCount() > 0)) {
			List<Channel> list = reader.pendingNews.getChannels();
			// While the channel at position i has more than i children, list is replaced by those
			// children. At i=0, any channel with children is replaced by its children.
			for (int i = 0; i < reader.pendingNews.getCount() && i < list.size(); ++i) {
				// descend to the innermost level of nested channels
				for (Channel ch = (Channel)list.get(i); ch.getChildren() != null && ch.getChildren().size() > i; ch = (Channel)list.get(i)) {
					list = ch.getChildren();
				}
			}
			// The count is reset to the size of the list that remains after the descent.
			reader.pendingNews.setChannels(list);
			reader.pendingNews.setCount(list.size());
		}
		// The number of loader threads is read from a string resource and parsed as an integer.
		// Each thread gets its own layoutOffsets slot j, where it can leave a nonzero code.
		reader.layoutOffsets = new int[new Integer(reader.getString(StringKeys.loader_thread_count))];
		CountDownLatch latch = new CountDownLatch(reader.layoutOffsets.length);
		for (int j=0; j<reader.layoutOffsets.length; j++) {
			new Thread(new ChannelLoadTask(reader, latch, j)).start();
		}
		try {
			// Blocks this background thread until every ChannelLoadTask counts down. If
			// interrupted, it prints the trace and continues.
			latch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The channels the slices found empty are dropped only now, when no slice still reads
		// pendingNews by index.
		if (reader.pendingNews != null && reader.pendingNews.getCount() > 0) {
			for (int i = 0; i < reader.layoutItems.size(); i++) {

				reader.pendingNews.getChannels().remove(
						reader.layoutItems.get(i));
			}

			// 设置总数量
			reader.pendingNews
					.setCount(reader.pendingNews.getChannels().size());
		}
		// loading records whether the new list differs from the one the reader already has; only a
		// changed list is saved.
		reader.loading = reader.hasChannelChanged(reader.channelList, reader.pendingNews);
		if(reader.loading){
			(new ChannelStore(reader)).save(reader.pendingNews);
			return Integer.valueOf(0);
		}else{
			// With no change, the first nonzero slot code is returned, and 3 when all slots are
			// zero.
			for (int j=0; j<reader.layoutOffsets.length; j++) {
				if(reader.layoutOffsets[j] != 0){
					return Integer.valueOf(reader.layoutOffsets[j]);
				}
			}
			return Integer.valueOf(3);
		}
	}

	/**
	 * Runs on the UI thread, and the progress dialog is dismissed first for every code. 0 shows
	 * the new list. -1 and 3 return before images are reloaded. 1 and every other code keep the
	 * previous channelList and show a short toast (duration 0); for example a VcException code 5
	 * shows the network error message.
	 */
	protected void onLoadFinished(Integer integer) {
		if (reader.progressDialog != null) {
			reader.progressDialog.dismiss();
			reader.progressDialog.cancel();
			reader.progressDialog = null;
		}
		Log.v("PaperReader", "net work over");
		if (integer.intValue() == 0) {
			reader.pageState.setBookInfo(reader.pendingNews);
		} else if (integer.intValue() == -1) {
			return;
		} else if(integer.intValue() == 3){
			return;
		} else if (integer.intValue() == 1) {
			reader.pageState.setBookInfo(reader.channelList);
			Toast.makeText(reader, reader.getString(StringKeys.no_signal_message), 0).show();
		} else {
			reader.pageState.setBookInfo(reader.channelList);
			Toast.makeText(reader, reader.getString(StringKeys.network_error_message), 0).show();
		}
		// A fresh ReaderItemInfo carries the reader's current label into the image reload.
		ReaderItemInfo layoutHelper = new ReaderItemInfo();
		layoutHelper.setLabel(reader.currentLabel);
		PaperViewCache.reloadImages(reader, reader.pageState, layoutHelper); 

	}
}
