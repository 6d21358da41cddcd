/*
 * Declares the calls a client makes on a remote map: moving and animating the camera, switching
 * display features, registering one adapter per kind of event, and adding markers, shapes and
 * overlays. Each add call returns a delegate for the new item. Every method can throw
 * RemoteException, so any call may fail across the Binder link.
 */
package app.maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

import com.google.android.gms.internal.maps.CircleDelegate;
import com.google.android.gms.internal.maps.GroundOverlayDelegate;
import com.google.android.gms.internal.maps.MarkerDelegate;
import com.google.android.gms.internal.maps.PolylineDelegate;
import com.google.android.gms.internal.maps.TileOverlayDelegate;

import app.maps.CameraChangeAdapter;
import maps.CameraIdleAdapter;
import maps.CameraMoveAdapter;
import maps.CameraMoveStartedAdapter;
import maps.CircleClickAdapter;
import maps.GroundOverlayClickAdapter;
import maps.IndoorStateChangeAdapter;
import maps.InfoWindowAdapter;
import maps.InfoWindowClickAdapter;
import maps.InfoWindowCloseAdapter;
import maps.InfoWindowLongClickAdapter;
import app.maps.LayerAdapter;
import maps.MapClickAdapter;
import maps.MapLoadedAdapter;
import maps.MapLongClickAdapter;
import app.maps.MarkerClickAdapter;
import maps.MarkerDragAdapter;
import maps.MyLocationButtonClickAdapter;
import maps.MyLocationChangeAdapter;
import maps.MyLocationClickAdapter;
import maps.PoiClickAdapter;
import maps.PolygonClickAdapter;
import maps.PolylineClickAdapter;

import model.CircleOptions;
import model.GroundOverlayHandle;
import model.GroundOverlayOptions;
import model.MarkerOptions;
import model.PolylineOptions;
import model.TileOverlayOptions;
import wrapper.ObjectWrapper;

/**
 * Binder interface of a map delegate.
 */
public interface GoogleMapDelegate extends IInterface {
	/**
	 * Takes a GroundOverlayHandle rather than the GroundOverlayDelegate that addGroundOverlay
	 * returns, and reports a boolean result.
	 */
	boolean removeGroundOverlay(GroundOverlayHandle overlayHandle) throws RemoteException;

	void setTrafficEnabled(boolean enabled) throws RemoteException;

	/**
	 * LayerAdapter is the type CancelableCallbackStub casts itself to, so the finish or cancel of
	 * this move reaches the callback as code 1 or 2.
	 */
	void moveCameraWithCallback(ObjectWrapper position, LayerAdapter callback) throws RemoteException;

	/**
	 * Uses the same ObjectWrapper position and LayerAdapter callback as moveCameraWithCallback,
	 * plus an int type.
	 */
	void animateCamera(ObjectWrapper position, int type, LayerAdapter callback) throws RemoteException;

	/**
	 * Has no callback, so the caller is not told when the move ends.
	 */
	void moveCamera(ObjectWrapper position) throws RemoteException;

	void setOnInfoWindowCloseListener(InfoWindowCloseAdapter listener) throws RemoteException;

	/**
	 * Unlike the other display toggles, this returns a boolean.
	 */
	boolean setIndoorEnabled(boolean enabled) throws RemoteException;

	void setLatLngBoundsForCameraTarget(LatLngBounds latLngBounds) throws RemoteException;

	void setMyLocationEnabled(boolean enabled) throws RemoteException;

	/**
	 * Moves go in as an ObjectWrapper, but the position comes back as a plain CameraPosition
	 * value.
	 */
	CameraPosition getCameraPosition() throws RemoteException;

	void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) throws RemoteException;

	void setOnInfoWindowClickListener(InfoWindowClickAdapter listener) throws RemoteException;

	void setOnInfoWindowLongClickListener(InfoWindowLongClickAdapter listener) throws RemoteException;

	void setBuildingsEnabled(boolean enabled) throws RemoteException;

	void setMapStyle(String style) throws RemoteException;

	/**
	 * IndoorStateChangeAdapter is the type OnIndoorStateChangeListenerStub casts itself to, so
	 * indoor events reach its listener through codes 1 and 2.
	 */
	void setOnIndoorStateChangeListener(IndoorStateChangeAdapter indoorStateChangeListener) throws RemoteException;

	void setOnCameraIdleListener(CameraIdleAdapter onCameraIdleListener) throws RemoteException;

	void stopAnimation() throws RemoteException;

	/**
	 * The four insets are passed in left, top, right, bottom order.
	 */
	void setPadding(int left, int top, int right, int bottom) throws RemoteException;

	void clear() throws RemoteException;

	/**
	 * Minimum and maximum zoom are set by two separate calls.
	 */
	void setMinZoomPreference(float zoom) throws RemoteException;

	void setMaxZoomPreference(float zoom) throws RemoteException;

	void setMapType(int type) throws RemoteException;

	void setOnCameraChangeListener(CameraChangeAdapter listener) throws RemoteException;

	void setOnCameraMoveStartedListener(CameraMoveStartedAdapter listener) throws RemoteException;

	void setOnCameraMoveListener(CameraMoveAdapter listener) throws RemoteException;

	void setOnCircleClickListener(CircleClickAdapter listener) throws RemoteException;

	void setOnPolylineClickListener(PolylineClickAdapter listener) throws RemoteException;

	void setOnPolygonClickListener(PolygonClickAdapter listener) throws RemoteException;

	void setOnGroundOverlayClickListener(GroundOverlayClickAdapter listener) throws RemoteException;

	void setOnMapLoadedCallback(MapLoadedAdapter onMapLoadedCallback) throws RemoteException;

	void setOnMapClickListener(MapClickAdapter listener) throws RemoteException;

	void setOnMapLongClickListener(MapLongClickAdapter listener) throws RemoteException;

	void setOnPoiClickListener(PoiClickAdapter listener) throws RemoteException;

	void setOnMyLocationClickListener(MyLocationClickAdapter listener) throws RemoteException;

	void setOnMyLocationChangeListener(MyLocationChangeAdapter listener) throws RemoteException;

	void setOnMyLocationButtonClickListener(MyLocationButtonClickAdapter listener) throws RemoteException;

	void setOnMarkerClickListener(MarkerClickAdapter listener) throws RemoteException;

	/**
	 * Each add method takes an options object and returns a delegate for the created item.
	 */
	MarkerDelegate addMarker(MarkerOptions options) throws RemoteException;

	void setOnMarkerDragListener(MarkerDragAdapter listener) throws RemoteException;

	GroundOverlayDelegate addGroundOverlay(GroundOverlayOptions options) throws RemoteException;

	/**
	 * UiSettingsDelegateProxy implements the returned type by sending each setting as its own
	 * transaction.
	 */
	UiSettingsDelegate getUiSettings() throws RemoteException;

	/**
	 * The returned ProjectionDelegate offers getVisibleRegion.
	 */
	ProjectionDelegate getProjection() throws RemoteException;

	CircleDelegate addCircle(CircleOptions options) throws RemoteException;

	PolylineDelegate addPolyline(PolylineOptions options) throws RemoteException;

	TileOverlayDelegate addTileOverlay(TileOverlayOptions options) throws RemoteException;
}
