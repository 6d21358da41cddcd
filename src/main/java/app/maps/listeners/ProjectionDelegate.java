package app.maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Binder interface of a map projection.
 */
public interface ProjectionDelegate extends IInterface {
	/**
	 * Each call is a remote round trip that returns a VisibleRegion.
	 */
	VisibleRegion getVisibleRegion() throws RemoteException;
}
