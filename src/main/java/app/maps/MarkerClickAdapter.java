package app.maps;

import app.maps.listeners.OnMarkerClickListenerStub;

/**
 * Listener stub that keeps an ItemFactory; the argument type must implement that interface.
 */
public final class MarkerClickAdapter extends OnMarkerClickListenerStub {
    public final MapHelperHolder.ItemFactory callback;

    public MarkerClickAdapter(androidx.compose.ui.graphics.colorspace.l_2 callback) {
        // Stored as given, with no null check.
        this.callback = callback;
    }


}
