package app.maps;

import app.maps.listeners.OnStreetViewPanoramaReadyCallbackStub;

/**
 * Ready-callback stub that keeps the EventListener it was built with.
 */
public final class CameraHolder extends OnStreetViewPanoramaReadyCallbackStub {
    public final EventListener cameraFactory;

    public CameraHolder(EventListener cameraFactory) {
        this.cameraFactory = cameraFactory;
    }


}
