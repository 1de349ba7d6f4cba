/*
 * Saves and loads the channel list as one Java-serialised object in the files-folder file
 * news_channels; load falls back to a new empty list when the file is missing or unreadable.
 */
package com.bridefen.android.storage;

import android.content.Context;
import android.util.Log;

import com.bridefen.android.models.ChannelList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The paper reader's news channels with their first news items, kept between starts in the app's
 * files folder (Java serialisation of the ChannelList).
 */
public class ChannelStore {

	private final File file;

	public ChannelStore(Context context) {
		file = new File(context.getFilesDir(), "news_channels");
	}

	/** Replaces the stored list; a failure is logged and leaves the earlier one. */
	public void save(ChannelList channels) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(channels);
		} catch (IOException e) {
			Log.e("ChannelStore", "save: " + e);
		} finally {
			if (out != null) {
				try {
					// close flushes the object stream's buffered bytes to the file; an IOException
					// here is dropped without logging.
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** The stored list; an empty one (count 0) when there is none or it can't be read. */
	public ChannelList load() {
		// Checked first so that a first start, with no file yet, returns an empty list without
		// logging an error.
		if (!file.isFile()) {
			return new ChannelList();
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return (ChannelList) in.readObject();
		} catch (Exception e) {
			// Every failure lands here, including a class that changed since the save, or a file
			// holding another type, which gives a ClassCastException.
			Log.e("ChannelStore", "load: " + e);
			return new ChannelList();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
