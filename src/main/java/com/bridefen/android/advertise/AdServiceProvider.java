/*
 * Implemented by a Context that can hand out the AdEngine used by ad load tasks.
 */
package com.bridefen.android.advertise;

import com.bridefen.android.ad.AdEngine;

public interface AdServiceProvider {

	/**
	 * 提供广告相关服务
	 */
	AdEngine getAdService();
}
