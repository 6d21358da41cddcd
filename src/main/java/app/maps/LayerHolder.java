package app.maps;

import app.maps.listeners.OnLayerChangeListenerStub;

import androidx.camera.camera2.internal.v_2;

/**
 * Listener stub that keeps a SessionFactory; the argument type must implement that interface.
 */
public final class LayerHolder extends OnLayerChangeListenerStub {
    public final MapHelperHolder.SessionFactory layerFactory;

    public LayerHolder(v_2 layerFactory) {
        this.layerFactory = layerFactory;
    }


}
