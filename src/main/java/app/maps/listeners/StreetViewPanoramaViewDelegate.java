/*
 * Declares the lifecycle calls forwarded to a remote panorama view, plus getView and
 * getStreetViewPanoramaAsync. The panorama is not returned; it goes to the CameraHolder argument.
 */
package app.maps.listeners;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import app.maps.CameraHolder;
import wrapper.ObjectWrapper;

/**
 * Binder interface of a street view panorama view delegate and its lifecycle.
 */
public interface StreetViewPanoramaViewDelegate extends IInterface {
	void onCreate(Bundle arguments) throws RemoteException;

  void onStart() throws RemoteException;

  void onResume() throws RemoteException;

  void onPause() throws RemoteException;

  void onStop() throws RemoteException;

  void onDestroy() throws RemoteException;

  /**
   * StreetViewPanoramaViewDelegateProxy sends this as transaction 9.
   */
  void getStreetViewPanoramaAsync(CameraHolder holder) throws RemoteException;

  ObjectWrapper getView() throws RemoteException;

  void onLowMemory() throws RemoteException;
}
