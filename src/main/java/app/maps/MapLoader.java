package app.maps;

import android.content.Context;
import android.os.RemoteException;
import android.view.ViewGroup;

import app.maps.listeners.MapDelegateFactory;
import app.maps.listeners.MapViewDelegate;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Creates the map view delegate when a callback is supplied, then registers any queued
 * ItemListeners.
 */
public final class MapLoader extends remote.DeferredDelegateHelper {
    
    public final ViewGroup container;
    
    public final Context context;
    
    public final GoogleMapOptions options;
    
    public remote.DelegateCallback map;
    
    /**
     * Queued ItemListeners; they are registered and cleared only after a delegate is created.
     */
    public final ArrayList pendingCallbacks;
    
    public MapLoader(ViewGroup parent, Context context, GoogleMapOptions options) {
        this.pendingCallbacks = new ArrayList();
        this.container = parent;
        this.context = context;
        this.options = options;
    }
    
    /**
     * Has no effect when the callback is null or a delegate already exists.
     */
    @Override
    public final void getMapAsync(remote.DelegateCallback callback) {
        this.map = callback;
        Context context = this.context;
        remote.DelegateCallback current = this.map;
        if (!(current == null || this.delegate != null)) {
            try {
                boolean initialized = MapsInitializer.a;
                synchronized (MapsInitializer.class) {
                    MapsInitializer.a(context);
                }
                // If no delegate is returned, the method exits and the queued listeners stay in
                // place.
                MapViewDelegate createMapView = MapDelegateFactory.getInstance(context).createMapView(new remote.ObjectBox<>(context), this.options);
                if (createMapView == null) {
                    return;
                }
                this.map.onCreated(new MapViewWrapper(this.container, createMapView));
                ArrayList arrayList = this.pendingCallbacks;
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    // The cast expects this.delegate to hold a MapViewWrapper once onCreated has
                    // run. A null value makes the call below throw NullPointerException.
                    MapViewWrapper wrapper = (MapViewWrapper) this.delegate;
                    try {
                        wrapper.lifecycleDelegate.registerCallback(new ItemHolder((ItemListener) it.next()));
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                }
                // The queue is cleared only after every listener has been registered.
                arrayList.clear();
            } catch (RemoteException e3) {
                throw new RuntimeRemoteException(e3);
            } catch (GooglePlayServicesNotAvailableException e4) {
            }
        }
    }
}
