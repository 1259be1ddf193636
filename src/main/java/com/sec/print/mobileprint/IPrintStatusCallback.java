/*
 * Carries print status updates between processes over Android Binder. A holder of an IBinder gets
 * an IPrintStatusCallback from Stub.asInterface: either the local object itself, or a Proxy that
 * packs two ints into a Parcel under code 1. The receiving Stub unpacks them in onTransact and
 * calls its own statusChanged. Both sides write and read the interface token and then the two ints
 * in the same order.
 */
package com.sec.print.mobileprint;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPrintStatusCallback extends IInterface {
	abstract class Stub extends Binder implements IPrintStatusCallback {
		private static final String DESCRIPTOR = "com.sec.print.mobileprint.IPrintStatusCallback";
		static final int TRANSACTION_statusChanged = 1;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder. When the binder lives in this process,
		 * queryLocalInterface yields the implementation itself and calls skip parceling entirely.
		 */
		public static IPrintStatusCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IPrintStatusCallback) {
				return (IPrintStatusCallback) iin;
			}
			return new Stub.Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_statusChanged:
					data.enforceInterface(DESCRIPTOR);
					int _arg0 = data.readInt();
					int _arg1 = data.readInt();
					this.statusChanged(_arg0, _arg1);
					reply.writeNoException();
					return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IPrintStatusCallback {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void statusChanged(int status, int page) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(status);
					_data.writeInt(page);
					// Flag 0 makes this a blocking two-way call, so readException can rethrow an
					// exception raised by the remote statusChanged.
					mRemote.transact(Stub.TRANSACTION_statusChanged, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}
	}

	void statusChanged(int status, int jobId) throws RemoteException;

}
