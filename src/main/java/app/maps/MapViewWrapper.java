package app.maps;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import app.maps.listeners.BundleCopier;
import app.maps.listeners.MapViewDelegate;

import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Forwards view lifecycle calls to a MapViewDelegate and turns each RemoteException into the
 * unchecked RuntimeRemoteException.
 */
public final class MapViewWrapper implements remote.ViewLifecycle {
    
    public final MapViewDelegate lifecycleDelegate;
    
    public final ViewGroup container;
    
    public View view;
    
    public MapViewWrapper(ViewGroup container, MapViewDelegate lifecycleDelegate) {
        this.lifecycleDelegate = lifecycleDelegate;
        // Only the container is checked; the delegate is stored as given.
        checks.Checks.checkNotNull(container);
        this.container = container;
    }
    
    @Override
    public final void onStart() {
        try {
            this.lifecycleDelegate.onStart();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
    
    @Override
    public final void onResume() {
        try {
            this.lifecycleDelegate.onResume();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
    
    @Override
    public final void onPause() {
        try {
            this.lifecycleDelegate.onPause();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
    
    @Override
    public final void onStop() {
        try {
            this.lifecycleDelegate.onStop();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
    
    @Override
    public final void onLowMemory() {
        try {
            this.lifecycleDelegate.onLowMemory();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
    
    @Override
    public final void onDestroy() {
        try {
            this.lifecycleDelegate.onDestroy();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
    
    /**
     * The delegate reads and writes its own Bundle. Saved state is copied into it before onCreate,
     * and the result is copied back into the caller's Bundle afterwards.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Bundle toBundle = savedInstanceState;
        ViewGroup viewGroup = this.container;
        MapViewDelegate mapViewDelegate = this.lifecycleDelegate;
        try {
            Bundle bundle = new Bundle();
            BundleCopier.copy(savedInstanceState, bundle);
            mapViewDelegate.onCreate(bundle);
            BundleCopier.copy(bundle, toBundle);
            // The view can only be fetched after the delegate's onCreate.
            this.view = (View) remote.ObjectBox.unwrap(this.lifecycleDelegate.getView());
            // Clearing the container first leaves the map view as its only child.
            viewGroup.removeAllViews();
            viewGroup.addView(this.view);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
