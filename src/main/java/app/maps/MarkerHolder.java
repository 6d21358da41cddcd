package app.maps;

import app.maps.listeners.OnStreetViewPanoramaCameraChangeListenerStub;

/**
 * Listener stub that keeps a DelegateWrapper.ResultB; the argument type must implement that
 * interface.
 */
public final class MarkerHolder extends OnStreetViewPanoramaCameraChangeListenerStub {
    public final DelegateWrapper.ResultB markerFactory;

    public MarkerHolder(views.ViewCallback markerFactory) {
        this.markerFactory = markerFactory;
    }


}
