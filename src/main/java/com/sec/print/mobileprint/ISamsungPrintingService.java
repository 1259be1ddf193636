/*
 * Defines the print service's remote interface over Android Binder. Clients obtain it through
 * Stub.asInterface and call print, cancel and callback registration, which the Proxy turns into
 * Parcel transactions numbered 1 to 4. On the service side, the Stub decodes each transaction in
 * onTransact and dispatches it to its own implementation. Callbacks travel as binders, so the
 * service gets IPrintStatusCallback objects it can call back with status. Proxy and Stub must
 * agree on each code and on the exact order of written values, since a Parcel carries no field
 * names.
 */
package com.sec.print.mobileprint;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sec.print.mobileprint.pagedata.DocSetInterface;
import com.sec.print.mobileprint.printerinfo.PrinterInfo;
import com.sec.print.mobileprint.printoptionattribute.PrintOptionAttributeSet;

public interface ISamsungPrintingService extends IInterface {
    abstract class Stub extends Binder implements ISamsungPrintingService {
        private static final String DESCRIPTOR = "com.sec.print.mobileprint.ISamsungPrintingService";

        /**
         * These codes are the wire identifiers shared by Proxy and onTransact; renumbering one
         * side alone would dispatch calls to the wrong method.
         */
        static final int TRANSACTION_print = 1;
        static final int TRANSACTION_cancel = 2;
        static final int TRANSACTION_registerCallback = 3;
        static final int TRANSACTION_unregisterCallback = 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISamsungPrintingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ISamsungPrintingService) {
                return (ISamsungPrintingService) iin;
            }
            return new Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for a handled code; any code not listed here goes to Binder's own
         * onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_print: {
                    // enforceInterface checks the token the Proxy wrote first, so a parcel written
                    // for another interface is rejected before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    PrintOptionAttributeSet po;
                    // Each argument is preceded by an int presence flag: 0 means null, and
                    // anything else means the object's parcel data follows. For example, a call
                    // with no PrinterInfo carries 0 in the third slot, and printer stays null.
                    if (data.readInt() != 0) {
                        po = PrintOptionAttributeSet.CREATOR.createFromParcel(data);
                    } else {
                        po = null;
                    }
                    DocSetInterface ds;
                    if (data.readInt() != 0) {
                        ds = DocSetInterface.CREATOR.createFromParcel(data);
                    } else {
                        ds = null;
                    }
                    PrinterInfo printer;
                    if (data.readInt() != 0) {
                        printer = PrinterInfo.CREATOR.createFromParcel(data);
                    } else {
                        printer = null;
                    }
                    boolean _result = this.print(po, ds, printer);
                    // The reply holds the no-exception marker first and then the result as 1 or 0,
                    // matching the reads in the Proxy's print.
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case TRANSACTION_cancel: {
                    data.enforceInterface(DESCRIPTOR);
                    this.cancel();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IPrintStatusCallback _arg0;
                    // readStrongBinder returns the client's callback binder; asInterface wraps it
                    // in a Proxy, or yields null when the client sent none.
                    _arg0 = IPrintStatusCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IPrintStatusCallback _arg0;
                    _arg0 = IPrintStatusCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISamsungPrintingService {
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

            /**
             * Writes the token and then the three arguments in the order onTransact reads them,
             * each behind a 1 or 0 presence flag.
             */
            public boolean print(PrintOptionAttributeSet arg0, DocSetInterface arg1, PrinterInfo arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (arg0 != null) {
                        _data.writeInt(1);
                        arg0.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (arg1 != null) {
                        _data.writeInt(1);
                        arg1.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (arg2 != null) {
                        _data.writeInt(1);
                        arg2.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flag 0 makes the call synchronous: the thread blocks until the service
                    // returns, and readException rethrows any exception the service reported
                    // before the result int is read.
                    mRemote.transact(Stub.TRANSACTION_print, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return (_result != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void cancel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cancel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void registerCallback(IPrintStatusCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the binder is sent, so the service reaches the callback through a
                    // proxy. A null callback is sent as a null binder and arrives as null.
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Mirrors registerCallback, but sends code 4.
             */
            public void unregisterCallback(IPrintStatusCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public boolean print(PrintOptionAttributeSet po_att, DocSetInterface doc, PrinterInfo printerInfo) throws RemoteException;

    public void cancel() throws RemoteException;

    public void registerCallback(IPrintStatusCallback cb) throws RemoteException;

    public void unregisterCallback(IPrintStatusCallback cb) throws RemoteException;
}
