package app.maps;

import app.maps.listeners.OnCameraMoveCanceledListenerStub;

import androidx.camera.camera2.internal.v_2;

/**
 * Listener stub that keeps a ClusterFactory; the argument type must implement that interface.
 */
public final class HelperHolder extends OnCameraMoveCanceledListenerStub {
    public final MapHelperHolder.ClusterFactory helperFactory;

    public HelperHolder(v_2 helperFactory) {
        this.helperFactory = helperFactory;
    }


}
