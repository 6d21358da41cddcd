package app.maps;

import app.maps.listeners.OnPolylineClickListenerStub;

import androidx.camera.camera2.internal.a1_2;

/**
 * Listener stub that keeps a StyleFactory; the argument type must implement that interface.
 */
public final class StyleHolder extends OnPolylineClickListenerStub {
    public final MapHelperHolder.StyleFactory styleFactory;

    public StyleHolder(a1_2 styleFactory) {
        this.styleFactory = styleFactory;
    }


}
