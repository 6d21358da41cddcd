package app.maps;

import app.maps.listeners.OnCameraIdleListenerStub;

/**
 * Listener stub that keeps an OverlayHolder; it is stored as given, with no null check.
 */
public final class OptionHolder extends OnCameraIdleListenerStub {
    public final OverlayHolder optionFactory;

    public OptionHolder(OverlayHolder optionFactory) {
        this.optionFactory = optionFactory;
    }


}
