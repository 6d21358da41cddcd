package app.maps;

import app.maps.listeners.OnPointClickListenerStub;

/**
 * Listener stub that keeps a PolygonFactory; the argument type must implement that interface.
 */
public final class PolylineHolder extends OnPointClickListenerStub {
    public final MapHelperHolder.PolygonFactory polylineFactory;

    public PolylineHolder(camera.control.DelegatingCallback polylineFactory) {
        this.polylineFactory = polylineFactory;
    }


}
