/*
 * Receives Binder transactions for DESCRIPTOR and sends each code to the matching abstract
 * AdEngine method, writing that method's int result into the reply. asInterface gives back the
 * local object for callers in the same process, and otherwise wraps the binder in an
 * AdServiceProxy. The order in which each case reads values is the wire format, so a caller must
 * write the same types in exactly that order.
 */
package com.bridefen.android.ad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of the Binder interface; subclasses supply insert, insertWithStatus, setStatus and loadAd.
 */
public abstract class AdServiceStub extends Binder implements AdEngine {

	/**
	 * Codes are consecutive from FIRST_CALL_TRANSACTION: insert is +0, insertWithStatus +1,
	 * setStatus +2 and loadAd +3.
	 */
	static final int TRANSACTION_insert = (IBinder.FIRST_CALL_TRANSACTION);
	static final int TRANSACTION_insertWithStatus = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_setStatus = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_loadAd = (IBinder.FIRST_CALL_TRANSACTION + 3);

	static final String DESCRIPTOR = "com.bridefen.android.ad.IAdService";

	public AdServiceStub() {
		// Registering this object under DESCRIPTOR lets queryLocalInterface return it directly to
		// callers in the same process.
		attachInterface(this, DESCRIPTOR);
	}

	public static AdEngine asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin != null && iin instanceof AdEngine) {
			return (AdEngine) iin;
		}
		return new AdServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// For this code the stub writes back only the descriptor string, without enforceInterface,
		// and reports the call as handled.
		case 1598968902:
			reply.writeString(DESCRIPTOR);
			return true;
		case TRANSACTION_insert: {
			// enforceInterface rejects a parcel whose interface token does not match DESCRIPTOR.
			data.enforceInterface(DESCRIPTOR);
			String _arg1 = data.readString();
			String _arg2 = data.readString();
			String _arg3 = data.readString();
			long _arg4 = data.readLong();
			long _arg5 = data.readLong();
			String _arg6 = data.readString();
			String _arg7 = data.readString();
			int adState = insert(_arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);

			reply.writeNoException();
			reply.writeInt(adState);
			return true;
		}
		case TRANSACTION_insertWithStatus: {
			data.enforceInterface(DESCRIPTOR);
			String _arg1 = data.readString();
			String _arg2 = data.readString();
			String _arg3 = data.readString();
			long _arg4 = data.readLong();
			long _arg5 = data.readLong();
			// Compared with insert, an int comes sixth here, so the last two strings move one
			// place along.
			int _arg6 = data.readInt();
			String _arg7 = data.readString();
			String _arg8 = data.readString();
			int adState = insertWithStatus(_arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8);
			reply.writeNoException();
			reply.writeInt(adState);
			return true;
		}
		case TRANSACTION_setStatus: {
			data.enforceInterface(DESCRIPTOR);
			String filePath = data.readString();
            // Booleans travel as ints, and any non-zero value reads as true.
            boolean network = data.readInt() != 0;
			int adState = setStatus(filePath, network);
			reply.writeNoException();
			reply.writeInt(adState);
			return true;
		}
		case TRANSACTION_loadAd: {
			data.enforceInterface(DESCRIPTOR);
			String adId = data.readString();
			boolean allowCache = data.readInt() != 0;
			int adState = loadAd(adId, allowCache);
			reply.writeNoException();
			reply.writeInt(adState);
			return true;
		}
		}
		// Any other code goes to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
