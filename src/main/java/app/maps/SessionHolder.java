package app.maps;

import app.maps.listeners.OnCameraMoveStartedListenerStub;

/**
 * Listener stub that keeps an OverlayFactory; the argument type must implement that interface.
 */
public final class SessionHolder extends OnCameraMoveStartedListenerStub {
    public final MapHelperHolder.OverlayFactory sessionFactory;

    public SessionHolder(androidx.camera.camera2.internal.x_2 sessionFactory) {
        this.sessionFactory = sessionFactory;
    }


}
