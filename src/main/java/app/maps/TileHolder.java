package app.maps;

import app.maps.listeners.OnMyLocationButtonClickListenerStub;

/**
 * Listener stub that keeps a ShapeFactory; the argument type must implement that interface.
 */
public final class TileHolder extends OnMyLocationButtonClickListenerStub {
    public final MapHelperHolder.ShapeFactory tileFactory;

    public TileHolder(androidx.media3.exoplayer.w_2 tileFactory) {
        this.tileFactory = tileFactory;
    }


}
