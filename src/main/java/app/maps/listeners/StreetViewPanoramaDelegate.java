/*
 * Declares the remote calls on a street view panorama: four listener setters, four control toggles
 * and a query for the current panorama. StreetViewPanoramaDelegateProxy implements it by sending
 * each call as a numbered Binder transaction.
 */
package app.maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import app.maps.LatLngHolder;
import app.maps.MarkerHolder;
import app.maps.PanoramaFactoryHolder;
import app.maps.ViewHolder;
import model.StreetViewPanorama;

/**
 * Binder interface of a street view panorama delegate.
 */
public interface StreetViewPanoramaDelegate extends IInterface {
	void setOnStreetViewPanoramaCameraChangeListener(PanoramaFactoryHolder listener) throws RemoteException;

	/**
	 * Takes a LatLngHolder, and the proxy sends it as transaction 20.
	 */
	void setOnMarkerClickListener(LatLngHolder listener) throws RemoteException;

	void setOnStreetViewPanoramaClickListener(ViewHolder listener) throws RemoteException;

	void setOnStreetViewPanoramaChangeListener(MarkerHolder listener) throws RemoteException;

	void setUserNavigationEnabled(boolean enabled) throws RemoteException;

	void setPanningEnabled(boolean enabled) throws RemoteException;

	void setCompassEnabled(boolean enabled) throws RemoteException;

	void setZoomEnabled(boolean enabled) throws RemoteException;

	StreetViewPanorama getPanorama() throws RemoteException;
}
