package app.maps;

import app.maps.listeners.OnInfoWindowAdapterStub;

/**
 * Listener stub that keeps an InfoWindowAdapter; the argument type must implement that interface.
 */
public final class InfoWindowHolder extends OnInfoWindowAdapterStub {
    public final MapHelperHolder.InfoWindowAdapter adapter;

    public InfoWindowHolder(com.google.maps.android.compose.d_2 adapter) {
        this.adapter = adapter;
    }


}
