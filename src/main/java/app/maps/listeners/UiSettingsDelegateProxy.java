/*
 * Sends each UI setting to the remote settings object as a transaction that reads nothing back.
 * The parcel holds a single int, 1 or 0, and the code selects the setting. The codes used are 1 to
 * 7, 16, 18 and 20, and each must match the remote side.
 */
package app.maps.listeners;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import proxy.BinderProxy;

/**
 * Binder proxy of remote map UI settings.
 */
public final class UiSettingsDelegateProxy extends BinderProxy implements UiSettingsDelegate {
  public UiSettingsDelegateProxy(final IBinder remote) {
    super(remote, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 1);
  }


  @Override
  public final void setTiltGesturesEnabled(final boolean enabled) throws RemoteException {
    Parcel data = obtainParcel();
    // Example: setTiltGesturesEnabled(true) writes int 1 and sends code 5.
    data.writeInt(enabled ? 1 : 0);
    transact(data, 5);
  }
  @Override
  public final void setCompassEnabled(final boolean enabled) throws RemoteException {
    Parcel data = obtainParcel();
    data.writeInt(enabled ? 1 : 0);
    transact(data, 3);
  }
  @Override
  public final void setRotateGesturesEnabled(final boolean enabled) throws RemoteException {
    Parcel data = obtainParcel();
    data.writeInt(enabled ? 1 : 0);
    // Rotate uses code 18, not the next number after 7, so copying a neighbour's code would switch
    // the wrong setting.
    transact(data, 18);
  }
  @Override
  public final void setZoomGesturesEnabled(final boolean enabled) throws RemoteException {
    Parcel data = obtainParcel();
    data.writeInt(enabled ? 1 : 0);
    transact(data, 4);
  }
  @Override
  public final void setIndoorLevelPickerEnabled(final boolean enabled) throws RemoteException {
    Parcel data = obtainParcel();
    data.writeInt(enabled ? 1 : 0);
    // The indoor level picker uses code 20, the highest in this proxy.
    transact(data, 20);
  }
  @Override
  public final void setZoomControlsEnabled(final boolean enabled) throws RemoteException {
    Parcel data = obtainParcel();
    data.writeInt(enabled ? 1 : 0);
    transact(data, 1);
  }
  @Override
  public final void setScrollGesturesEnabled(final boolean enabled) throws RemoteException {
    Parcel data = obtainParcel();
    data.writeInt(enabled ? 1 : 0);
    transact(data, 6);
  }
  @Override
  public final void setMapToolbarEnabled(final boolean enabled) throws RemoteException {
    Parcel data = obtainParcel();
    data.writeInt(enabled ? 1 : 0);
    transact(data, 7);
  }
  @Override
  public final void setMyLocationButtonEnabled(final boolean enabled) throws RemoteException {
    Parcel data = obtainParcel();
    data.writeInt(enabled ? 1 : 0);
    transact(data, 2);
  }
  @Override
  public final void setAllGesturesEnabled(final boolean enabled) throws RemoteException {
    Parcel data = obtainParcel();
    data.writeInt(enabled ? 1 : 0);
    // setAllGesturesEnabled sends its own code 16 and does not call the individual gesture
    // setters.
    transact(data, 16);
  }
}
