package com.bridefen.android.ad;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The ad service's interface (descriptor "com.bridefen.android.ad.IAdService"): ad exposure
 * records are stored, and an ad slot's configuration is loaded. AdServiceStub is its service side,
 * AdServiceProxy its caller side across processes.
 */
public interface AdEngine extends IInterface {

	/** Stores one exposure record; answers 0 when stored. */
	int insert(String type, String version, String adName, long startTime, long duration, String bookId,
			String issueId) throws RemoteException;

	/** Stores one exposure record with a count (swipes, flips); answers 0 when stored. */
	int insertWithStatus(String type, String version, String adName, long startTime, long duration, int count,
			String bookId, String issueId) throws RemoteException;

	int setStatus(String filePath, boolean network) throws RemoteException;

	/** Fetches the configuration and files of the ad slot adId; answers 0 when loaded. */
	int loadAd(String adId, boolean allowCache) throws RemoteException;
}
