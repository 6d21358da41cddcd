/*
 * Declares the lifecycle calls a host forwards to a remote map view, plus getView for the view
 * itself. It also declares getMapAsync, which returns nothing and takes an ItemHolder to receive
 * the map.
 */
package app.maps.listeners;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import app.maps.ItemHolder;
import wrapper.ObjectWrapper;

/**
 * Binder interface of a map view delegate and its lifecycle.
 */
public interface MapViewDelegate extends IInterface {
  void onCreate(Bundle arguments) throws RemoteException;

  void onStart() throws RemoteException;

  void onResume() throws RemoteException;

  void onPause() throws RemoteException;

  void onStop() throws RemoteException;

  void onDestroy() throws RemoteException;

  void getMapAsync(ItemHolder holder) throws RemoteException;

  ObjectWrapper getView() throws RemoteException;

  void onLowMemory() throws RemoteException;
}
