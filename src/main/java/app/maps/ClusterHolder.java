package app.maps;

import app.maps.listeners.OnGroundOverlayClickListenerStub;

/**
 * Listener stub that keeps a HandlerFactory; the argument type must implement that interface.
 */
public final class ClusterHolder extends OnGroundOverlayClickListenerStub {
    public final MapHelperHolder.HandlerFactory clusterFactory;

    public ClusterHolder(handlers.HandlerCallback clusterFactory) {
        this.clusterFactory = clusterFactory;
    }


}
