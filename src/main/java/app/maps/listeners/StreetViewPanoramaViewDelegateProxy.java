/*
 * Forwards the panorama view lifecycle and its two queries to a remote delegate as Binder
 * transactions. Lifecycle calls other than onCreate send an empty parcel, while onCreate writes
 * the Bundle as a typed object. getStreetViewPanoramaAsync writes a CameraHolder binder, and
 * getView turns the reply binder into an ObjectWrapper. The proxy checks no call order and sends
 * each call as made.
 */
package app.maps.listeners;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.ParcelHelper;
import app.maps.CameraHolder;
import proxy.BinderProxy;
import wrapper.ObjectWrapper;

/**
 * Binder proxy of a remote street view panorama view delegate.
 */
public final class StreetViewPanoramaViewDelegateProxy extends BinderProxy implements StreetViewPanoramaViewDelegate {
  public StreetViewPanoramaViewDelegateProxy(final IBinder remote) {
    super(remote, "com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate", 1);
  }


  @Override
  public final void getStreetViewPanoramaAsync(final CameraHolder factory) throws RemoteException {
    Parcel data = obtainParcel();
    // CameraHolder is the type OnStreetViewPanoramaReadyCallbackStub casts itself to when its code
    // 1 delivers the panorama.
    ParcelHelper.writeStrongInterface(data, factory);
    transact(data, 9);
  }
  @Override
  public final ObjectWrapper getView() throws RemoteException {
    Parcel allocated = obtainParcel();
    Parcel out = transactWithReply(allocated, 8);
    final ObjectWrapper ret = ObjectWrapper.Stub.asInterface(out.readStrongBinder());
    // The reply is recycled once the binder has been read from it.
    out.recycle();
    return ret;
  }
  @Override
  public final void onStart() throws RemoteException {
    // onStart uses code 10 and onStop code 11, outside the 2 to 6 range of the other lifecycle
    // calls.
    transact(obtainParcel(), 10);
  }
  @Override
  public final void onResume() throws RemoteException {
    transact(obtainParcel(), 3);
  }
  @Override
  public final void onStop() throws RemoteException {
    transact(obtainParcel(), 11);
  }
  @Override
  public final void onPause() throws RemoteException {
    transact(obtainParcel(), 4);
  }
  @Override
  public final void onDestroy() throws RemoteException {
    transact(obtainParcel(), 5);
  }
  @Override
  public final void onLowMemory() throws RemoteException {
    transact(obtainParcel(), 6);
  }
  @Override
  public final void onCreate(final Bundle args) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelHelper.writeTypedObject(data, args);
    transact(data, 2);
  }
}
