/*
 * Sends each StreetViewPanoramaDelegate call to a remote object as a Binder transaction with a
 * fixed code. Toggles write one int, listener setters write the holder as a strong interface, and
 * getPanorama reads a typed StreetViewPanorama from the reply. The codes do not follow declaration
 * order and must match the numbering on the receiving side.
 */
package app.maps.listeners;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.ParcelHelper;
import app.maps.LatLngHolder;
import app.maps.MarkerHolder;
import app.maps.PanoramaFactoryHolder;
import app.maps.ViewHolder;
import model.StreetViewPanorama;
import proxy.BinderProxy;

/**
 * Binder proxy of a remote street view panorama delegate.
 */
public final class StreetViewPanoramaDelegateProxy extends BinderProxy implements StreetViewPanoramaDelegate {
  public StreetViewPanoramaDelegateProxy(final IBinder remote) {
    super(remote, "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate", 1);
  }


  @Override
  public final void setCompassEnabled(final boolean enabled) throws RemoteException {
    Parcel data = obtainParcel();
    // Booleans travel as ints, 1 for true and 0 for false; setCompassEnabled(false) sends 0 under
    // code 2.
    data.writeInt(enabled ? 1 : 0);
    transact(data, 2);
  }
  @Override
  public final void setPanningEnabled(final boolean enabled) throws RemoteException {
    Parcel data = obtainParcel();
    data.writeInt(enabled ? 1 : 0);
    transact(data, 4);
  }
  @Override
  public final void setOnStreetViewPanoramaCameraChangeListener(final PanoramaFactoryHolder factory) throws RemoteException {
    Parcel data = obtainParcel();
    // The holder goes out as a binder, so the remote side can call back into this process through
    // it.
    ParcelHelper.writeStrongInterface(data, factory);
    transact(data, 15);
  }
  @Override
  public final void setUserNavigationEnabled(final boolean enabled) throws RemoteException {
    Parcel data = obtainParcel();
    data.writeInt(enabled ? 1 : 0);
    transact(data, 3);
  }
  @Override
  public final StreetViewPanorama getPanorama() throws RemoteException {
    Parcel allocated = obtainParcel();
    // Only this method waits for a reply; the setters call transact and read nothing back.
    Parcel out = transactWithReply(allocated, 14);
    final StreetViewPanorama ret = (StreetViewPanorama) ParcelHelper.readTypedObject(out, StreetViewPanorama.CREATOR);
    // The reply is recycled after the panorama is read, so it must not be used afterwards.
    out.recycle();
    return ret;
  }
  @Override
  public final void setOnStreetViewPanoramaChangeListener(final MarkerHolder listener) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelHelper.writeStrongInterface(data, listener);
    transact(data, 16);
  }
  @Override
  public final void setOnStreetViewPanoramaClickListener(final ViewHolder listener) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelHelper.writeStrongInterface(data, listener);
    transact(data, 17);
  }
  @Override
  public final void setOnMarkerClickListener(final LatLngHolder listener) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelHelper.writeStrongInterface(data, listener);
    transact(data, 20);
  }
  @Override
  public final void setZoomEnabled(final boolean enabled) throws RemoteException {
    Parcel data = obtainParcel();
    data.writeInt(enabled ? 1 : 0);
    // Zoom uses code 1; for example, setZoomEnabled(true) writes int 1 and sends code 1.
    transact(data, 1);
  }
}
