package app.maps;

import app.maps.listeners.OnStreetViewPanoramaClickListenerStub;

import androidx.camera.camera2.internal.v_2;

/**
 * Listener stub that keeps a DelegateWrapper.ResultC; the argument type must implement that
 * interface.
 */
public final class ViewHolder extends OnStreetViewPanoramaClickListenerStub {
    public final DelegateWrapper.ResultC viewFactory;

    public ViewHolder(v_2 viewFactory) {
        this.viewFactory = viewFactory;
    }


}
