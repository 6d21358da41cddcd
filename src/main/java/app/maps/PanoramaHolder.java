package app.maps;

import app.maps.listeners.OnIndoorStateChangeListenerStub;

import com.google.maps.android.compose.r_2$a;

/**
 * Listener stub that keeps an InfoCallback; the argument type must implement that interface.
 */
public final class PanoramaHolder extends OnIndoorStateChangeListenerStub {
    public final MapHelperHolder.InfoCallback panoramaListener;

    public PanoramaHolder(r_2$a panoramaListener) {
        this.panoramaListener = panoramaListener;
    }


}
