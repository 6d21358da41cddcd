package app.maps;

import app.maps.listeners.OnInfoWindowDragListenerStub;

import androidx.camera.camera2.internal.b3_2;

/**
 * Listener stub that keeps a GroundFactory; the argument type must implement that interface.
 */
public final class GroundOverlayHolder extends OnInfoWindowDragListenerStub {
    public final MapHelperHolder.GroundFactory groundOverlayFactory;

    public GroundOverlayHolder(b3_2 groundOverlayFactory) {
        this.groundOverlayFactory = groundOverlayFactory;
    }


}
