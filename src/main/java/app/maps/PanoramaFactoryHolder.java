package app.maps;

import app.maps.listeners.OnStreetViewPanoramaChangeListenerStub;

import androidx.camera.camera2.internal.a1_2;

/**
 * Listener stub that keeps a DelegateWrapper.ResultA; the argument type must implement that
 * interface.
 */
public final class PanoramaFactoryHolder extends OnStreetViewPanoramaChangeListenerStub {
    public final DelegateWrapper.ResultA panoramaFactory;

    public PanoramaFactoryHolder(a1_2 panoramaFactory) {
        this.panoramaFactory = panoramaFactory;
    }


}
