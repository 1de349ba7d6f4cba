/*
 * Sends AdEngine calls to a binder that may live in another process. Each method gets a Parcel
 * from start, writes its arguments in a fixed order and passes it to transact. transact runs the
 * call, rethrows any exception the service reported and returns its int answer. Changing an
 * argument's order or type here needs the same change on the reading side for that transaction
 * code.
 */
package com.bridefen.android.ad;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The caller side of AdEngine across processes; marshals in the order AdServiceStub reads. */
public class AdServiceProxy implements AdEngine {

	private final IBinder remote;

	public AdServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	/**
	 * Owns both parcels and recycles them in every case, so callers must not touch data after
	 * passing it in. readException must come before readInt because the reply begins with the
	 * exception header. Flag 0 makes the call wait for the answer.
	 */
	private int transact(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	private static Parcel start() {
		Parcel data = Parcel.obtain();
		// Every request begins with the descriptor token, ahead of its arguments.
		data.writeInterfaceToken(AdServiceStub.DESCRIPTOR);
		return data;
	}

	@Override
	public int insert(String type, String version, String adName, long startTime, long duration, String bookId,
			String issueId) throws RemoteException {
		Parcel data = start();
		data.writeString(type);
		data.writeString(version);
		data.writeString(adName);
		data.writeLong(startTime);
		data.writeLong(duration);
		data.writeString(bookId);
		data.writeString(issueId);
		return transact(AdServiceStub.TRANSACTION_insert, data);
	}

	@Override
	public int insertWithStatus(String type, String version, String adName, long startTime, long duration,
			int count, String bookId, String issueId) throws RemoteException {
		Parcel data = start();
		data.writeString(type);
		data.writeString(version);
		data.writeString(adName);
		data.writeLong(startTime);
		data.writeLong(duration);
		// The count sits between duration and bookId, the same place it has in the stored record
		// text.
		data.writeInt(count);
		data.writeString(bookId);
		data.writeString(issueId);
		return transact(AdServiceStub.TRANSACTION_insertWithStatus, data);
	}

	@Override
	public int setStatus(String filePath, boolean network) throws RemoteException {
		Parcel data = start();
		data.writeString(filePath);
		// Booleans travel as ints, 1 for true and 0 for false.
		data.writeInt(network ? 1 : 0);
		return transact(AdServiceStub.TRANSACTION_setStatus, data);
	}

	@Override
	public int loadAd(String adId, boolean allowCache) throws RemoteException {
		Parcel data = start();
		data.writeString(adId);
		data.writeInt(allowCache ? 1 : 0);
		return transact(AdServiceStub.TRANSACTION_loadAd, data);
	}
}
