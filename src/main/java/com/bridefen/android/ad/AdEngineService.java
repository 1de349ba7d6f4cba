package com.bridefen.android.ad;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bridefen.android.api.AppSession;

/**
 * The ad service, bound in the app's own process (callers cast the binder to AdEngine): it stores
 * ad exposure records in bridefen_ad.db (AdDbAccess) with status 0, and loads ad slots.
 */
public class AdEngineService extends Service {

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
			return 0;
		}

		@Override
		public int loadAd(String adId, boolean allowCache) {
			return -1;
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
