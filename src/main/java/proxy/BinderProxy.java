package proxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a maps binder interface: each call's data starts with the interface token, goes to
 * the remote binder, and a remote exception in the reply is thrown here.
 */
public class BinderProxy implements IInterface {
  private final IBinder remote;
  private final String descriptor;
  public final int kind;

  protected BinderProxy(IBinder remote, String descriptor, int kind) {
    this.remote = remote;
    this.descriptor = descriptor;
    this.kind = kind;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  protected final Parcel obtainParcel() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(descriptor);
    return data;
  }

  /** Sends the call and recycles both parcels. */
  protected final void transact(Parcel data, int code) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      remote.transact(code, data, reply, 0);
      reply.readException();
    } finally {
      data.recycle();
      reply.recycle();
    }
  }

  /** Sends the call and returns the reply, which the caller recycles. */
  protected final Parcel transactWithReply(Parcel data, int code) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      remote.transact(code, data, reply, 0);
      reply.readException();
      return reply;
    } catch (RuntimeException | RemoteException e) {
      reply.recycle();
      throw e;
    } finally {
      data.recycle();
    }
  }
}
