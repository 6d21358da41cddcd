package app.maps;

import app.maps.listeners.OnMyLocationClickListenerStub;

/**
 * Listener stub that keeps a SourceFactory; the argument type must implement that interface.
 */
public final class GroundHolder extends OnMyLocationClickListenerStub {
    public final MapHelperHolder.SourceFactory groundFactory;

    public GroundHolder(androidx.media3.exoplayer.x_2 groundFactory) {
        this.groundFactory = groundFactory;
    }


}
