/*
 * Fetches the ad configuration for one ad name through ApiClient and downloads every resource of
 * every item into a per-ad cache directory. It then serializes the whole config, stamped with
 * update and expiry times, into a file named after the ad in that directory. The constructor fixes
 * cachePath once, and loadAd drives copyAdFile for each resource and saveAd at the end. On
 * ApiException or VcException, loadAd returns whatever config holds at that point, which is null
 * if the fetch itself failed.
 */
package com.bridefen.android.ad;

import android.util.Log;

import com.bridefen.android.advertise.AdFiles;
import com.bridefen.android.api.ApiClient;
import com.bridefen.android.error.ApiException;
import com.bridefen.android.error.HttpException;
import com.bridefen.android.error.VcException;
import com.bridefen.android.models.AdConfig;
import com.bridefen.android.models.AdItem;
import com.bridefen.android.models.AdResource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;

public class AdConfigLoader {
	final AdEngineService service;
	String adName;
	String cachePath;
	boolean allowCache;

	public AdConfigLoader(AdEngineService service, String adName) {
		this(service, adName, true);
	}

	public AdConfigLoader(AdEngineService service, String adName,
			boolean allowCache) {
		this.service = service;
		this.adName = adName;
		this.allowCache = allowCache;
		this.cachePath = AdFiles.createAdDir(service, adName);
	}

	public AdConfig loadAd() {
		// 从服务器取回配置文件
		AdConfig config = null;
		Log.d("动态广告", "服务获取配置文件");
		try {
			config = ApiClient.getInstance(service).fetchAdConfig(this.adName, this.allowCache);

			for (AdItem item : config.getItems()) {
				List<AdResource> resources = item.getResources();
				for (int i = 0; i < resources.size(); i++) {
					AdResource item2 = resources.get(i);
					// The local name is the item id followed directly by the resource index, with
					// no separator, and is placed under cachePath.
					String file = this.cachePath + item.getId() + i;
					// Any earlier copy is removed first, so a failed download leaves no stale file
					// that could be mistaken for the new resource.
					if (new File(file).exists())
						new File(file).delete();
					int rc = copyAdFile(item2.getUrl(), file);
					// Only a successful download (code 0) records the local name, and it is stored
					// relative to cachePath; resources that failed keep their previous localFile
					// value.
					if (rc == 0) {
						item2.setLocalFile(item.getId() + i);
					}
				}
			}

			if (config != null)
				saveAd(config);
			return config;


		} catch (ApiException e) {
			e.printStackTrace();
			return config;
		} catch (VcException e) {
			e.printStackTrace();
			return config;
		}
	}
	
	/**
	 * Turns the download outcome into a code: 0 on success, -1 for HttpException, -2 for
	 * ApiException and -3 for VcException.
	 */
	private int copyAdFile(String from, String to) {
		ApiClient c = ApiClient.getInstance(service);
		try {
			c.downloadFile(this.service, from, to);
			return 0;
		} catch (HttpException e) {
			e.printStackTrace();
			return -1;
		} catch (ApiException e) {
			e.printStackTrace();
			return -2;
		} catch (VcException e) {
			e.printStackTrace();
			return -3;
		}
	}
	
	private void saveAd(AdConfig adData) {
		if (adData != null) {
			long curTime = System.currentTimeMillis();
			adData.setUpdateTime(curTime);
			// Expiry is the current time plus the cache duration, e.g. now 1000 with duration
			// 60000 gives 61000.
			adData.setExpireTime(curTime + adData.getCacheDuration());

			try {
				// Written with Java serialization to cachePath plus adName, replacing any earlier
				// file of that name.
				ObjectOutputStream out = new ObjectOutputStream(
						new FileOutputStream(this.cachePath + this.adName));
				out.writeObject(adData);
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
