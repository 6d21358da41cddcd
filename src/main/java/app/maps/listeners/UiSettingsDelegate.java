/*
 * Declares ten on/off switches for map controls and gestures, each taking one boolean per remote
 * call. GoogleMapDelegate.getUiSettings returns this type, and UiSettingsDelegateProxy sends each
 * switch under its own transaction code, including setAllGesturesEnabled.
 */
package app.maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the map UI settings.
 */
public interface UiSettingsDelegate extends IInterface {
  void setZoomControlsEnabled(boolean enabled) throws RemoteException;
  void setCompassEnabled(boolean enabled) throws RemoteException;
  void setScrollGesturesEnabled(boolean enabled) throws RemoteException;
  void setZoomGesturesEnabled(boolean enabled) throws RemoteException;
  void setTiltGesturesEnabled(boolean enabled) throws RemoteException;
  void setRotateGesturesEnabled(boolean enabled) throws RemoteException;
  void setMapToolbarEnabled(boolean enabled) throws RemoteException;
  void setMyLocationButtonEnabled(boolean enabled) throws RemoteException;
  void setAllGesturesEnabled(boolean enabled) throws RemoteException;
  void setIndoorLevelPickerEnabled(boolean enabled) throws RemoteException;
}
