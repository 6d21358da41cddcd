package app.maps;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import app.maps.listeners.BundleCopier;
import app.maps.listeners.StreetViewPanoramaViewDelegate;

import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Forwards view lifecycle calls to a StreetViewPanoramaViewDelegate and turns each RemoteException
 * into the unchecked RuntimeRemoteException.
 */
public final class StreetViewLifecycle implements remote.ViewLifecycle {
    
    public final StreetViewPanoramaViewDelegate lifecycleDelegate;
    
    public final ViewGroup container;
    
    public View view;
    
    public StreetViewLifecycle(ViewGroup container, StreetViewPanoramaViewDelegate delegate) {
        // Both arguments are checked before the final fields are assigned.
        checks.Checks.checkNotNull(delegate);
        this.lifecycleDelegate = delegate;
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
     * The delegate gets a fresh Bundle holding a copy of the saved state. Whatever it writes there
     * is copied back into the caller's Bundle.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Bundle toBundle = savedInstanceState;
        ViewGroup viewGroup = this.container;
        StreetViewPanoramaViewDelegate streetViewPanoramaViewDelegate = this.lifecycleDelegate;
        try {
            Bundle bundle = new Bundle();
            BundleCopier.copy(savedInstanceState, bundle);
            streetViewPanoramaViewDelegate.onCreate(bundle);
            BundleCopier.copy(bundle, toBundle);
            // The view exists only after the delegate's onCreate, so it is fetched after that
            // call.
            this.view = (View) remote.ObjectBox.unwrap(this.lifecycleDelegate.getView());
            // Any previous children are removed so the container holds just this view.
            viewGroup.removeAllViews();
            viewGroup.addView(this.view);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
