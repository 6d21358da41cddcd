package app.maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import wrapper.ObjectWrapper;

/**
 * Binder interface that builds wrapped camera updates.
 */
public interface CameraUpdateFactoryDelegate extends IInterface {
  /**
   * The returned ObjectWrapper is the type that GoogleMapDelegate.moveCamera and animateCamera
   * accept.
   */
  ObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException;

  ObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) throws RemoteException;

  ObjectWrapper newCameraPosition(CameraPosition cameraPosition) throws RemoteException;

}
