package app.maps;

import app.maps.listeners.OnMapClickListenerStub;

/**
 * Listener stub that keeps a DelegateWrapper.ResultD; the argument type must implement that
 * interface.
 */
public final class LatLngHolder extends OnMapClickListenerStub {
    public final DelegateWrapper.ResultD latLngFactory;

    public LatLngHolder(handlers.HandlerCallback latLngFactory) {
        this.latLngFactory = latLngFactory;
    }


}
