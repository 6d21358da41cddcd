package app.maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder interface that builds wrapped camera updates.
 */
public interface CameraUpdateFactoryDelegate extends IInterface {
  /**
   * The returned IObjectWrapper is the type that GoogleMapDelegate.moveCamera and animateCamera
   * accept.
   */
  IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException;

  IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) throws RemoteException;

  IObjectWrapper newCameraPosition(CameraPosition cameraPosition) throws RemoteException;

}
