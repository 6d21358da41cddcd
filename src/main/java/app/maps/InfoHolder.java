package app.maps;

import app.maps.listeners.OnInfoWindowClickListenerStub;

import androidx.camera.camera2.internal.s1_2;

/**
 * Listener stub that keeps a TileFactory; the argument type must implement that interface.
 */
public final class InfoHolder extends OnInfoWindowClickListenerStub {
    public final MapHelperHolder.TileFactory infoFactory;

    public InfoHolder(s1_2 infoFactory) {
        this.infoFactory = infoFactory;
    }


}
