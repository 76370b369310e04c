/*
 * Binder interface that delivers MessageSnapshot objects between processes through one one-way
 * call. In the receiving process, Stub decodes incoming transactions and calls onSnapshot.
 * asInterface returns the local object within one process, and otherwise a Proxy that writes the
 * call into a Parcel. The wire layout is the interface token, an int flag of 1 or 0, and then the
 * snapshot if the flag is 1.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface IFileDownloadCallback extends IInterface {
    /**
     * A null snapshot is allowed and arrives as null on the other side.
     */
    void onSnapshot(MessageSnapshot snapshot) throws RemoteException;

    abstract class Stub extends Binder implements IFileDownloadCallback {
        /**
         * On receipt, enforceInterface checks the incoming token against this value. The strings
         * given to attachInterface and writeInterfaceToken must equal it.
         */
        private static final String DESCRIPTOR = StringDecoder.remove("");

        public Stub() {
            attachInterface(this, StringDecoder.remove(""));
        }

        /**
         * A null binder gives null. A local match is returned directly, and anything else is
         * wrapped in a Proxy.
         */
        public static IFileDownloadCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iinterface = binder.queryLocalInterface(Stub.DESCRIPTOR);
            if (iinterface == null || !(iinterface instanceof IFileDownloadCallback)) {
                return new Stub.Proxy(binder);
            }
            return (IFileDownloadCallback) iinterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = Stub.DESCRIPTOR;
            switch (code) {
                case IBinder.FIRST_CALL_TRANSACTION:
                    data.enforceInterface(descriptor);
                    // Reads the presence flag, then builds the snapshot with its CREATOR only when
                    // the flag is non-zero. Nothing is written to reply, since callers send
                    // one-way.
                    onSnapshot(data.readInt() != 0 ? MessageSnapshot.CREATOR.createFromParcel(data) : null);
                    return true;
                // Answers descriptor queries with the same token that enforceInterface checks.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IFileDownloadCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSnapshot(MessageSnapshot snapshot) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(StringDecoder.remove(""));
                    if (snapshot != null) {
                        parcel.writeInt(1);
                        snapshot.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    // FLAG_ONEWAY returns without waiting and passes a null reply, so failures in
                    // the remote onSnapshot are not reported back here.
                    mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The Parcel is recycled even if writing or transact throws.
                    parcel.recycle();
                }

            }
        }
    }
}
