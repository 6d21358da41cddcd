package app.maps;

import app.maps.listeners.OnCameraChangeListenerStub;

/**
 * Listener stub that keeps a LayerFactory; the constructor argument must implement that interface
 * for the assignment to compile.
 */
public final class CameraChangeAdapter extends OnCameraChangeListenerStub {
    public final MapHelperHolder.LayerFactory listener;

    public CameraChangeAdapter(androidx.compose.ui.graphics.colorspace.m_2 listener) {
        // Stored as given, with no null check.
        this.listener = listener;
    }


}
