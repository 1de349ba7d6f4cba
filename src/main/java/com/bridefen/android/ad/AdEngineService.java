package com.bridefen.android.ad;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bridefen.android.api.AppSession;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * The ad service, bound in the app's own process (callers cast the binder to AdEngine): it stores
 * ad exposure records in bridefen_ad.db (AdDbAccess) with status 0, hands them on for the upload
 * (setStatus), and loads ad slots (AdConfigLoader).
 */
public class AdEngineService extends Service {

	/** The most records handed on at once. */
	private static final int UPLOAD_LIMIT = 100;

	private AdDbAccess db;

	private final AdServiceStub binder = new AdServiceStub() {
		@Override
		public int insert(String type, String version, String adName, long startTime, long duration, String bookId,
				String issueId) {
			return store(type, version, adName, startTime, duration, null, bookId, issueId);
		}

		@Override
		public int insertWithStatus(String type, String version, String adName, long startTime, long duration,
				int count, String bookId, String issueId) {
			return store(type, version, adName, startTime, duration, count, bookId, issueId);
		}

		@Override
		public int setStatus(String filePath, boolean network) {
			return handOn(filePath, network);
		}

		@Override
		public int loadAd(String adId, boolean allowCache) {
			return new AdConfigLoader(AdEngineService.this, adId, allowCache).loadAd() != null ? 0 : -1;
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		db = new AdDbAccess(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * The stored records (status 0) are written to filePath, one data line each, for the upload;
	 * with a network they are marked uploaded (status 1, upload time now), without one their retry
	 * count goes up. Answers the number of records written, -1 when the file can't be written.
	 */
	int handOn(String filePath, boolean network) {
		List<AdRecord> records = db.queryAdsByStatus(0, UPLOAD_LIMIT);
		try {
			Writer out = new OutputStreamWriter(new FileOutputStream(filePath), "UTF-8");
			try {
				for (AdRecord record : records) {
					out.write(record.getData() + "\n");
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return -1;
		}
		if (network) {
			db.updateUploadStatus(records, 1, System.currentTimeMillis());
		} else {
			db.increaseRetry(0);
		}
		return records.size();
	}

	/** One record: the report's values joined by commas (the count only when given). */
	int store(String type, String version, String adName, long startTime, long duration, Integer count,
			String bookId, String issueId) {
		StringBuilder data = new StringBuilder().append(type).append(',').append(version).append(',')
				.append(adName).append(',').append(startTime).append(',').append(duration);
		if (count != null) {
			data.append(',').append(count);
		}
		data.append(',').append(bookId).append(',').append(issueId);
		db.insertAdData(data.toString(), 0, AppSession.userId, System.currentTimeMillis());
		return 0;
	}
}
