package app.maps;

import app.maps.listeners.OnMapLongClickListenerStub;

/**
 * Listener stub that keeps a CircleFactory; the argument type must implement that interface.
 */
public final class SourceHolder extends OnMapLongClickListenerStub {
    public final MapHelperHolder.CircleFactory sourceFactory;

    public SourceHolder(androidx.media3.exoplayer.v_2 sourceFactory) {
        this.sourceFactory = sourceFactory;
    }


}
