package app.maps;

import app.maps.listeners.StreetViewPanoramaDelegate;

/**
 * Wraps a street view panorama delegate that is never null after construction.
 */
public final class DelegateWrapper {
    public final StreetViewPanoramaDelegate delegate;

    public DelegateWrapper(StreetViewPanoramaDelegate delegate) {
        // Null is rejected with an exception whose message names the parameter.
        if(delegate == null) {
            throw new NullPointerException("delegate");
        }

        this.delegate = delegate;
    }

    /**
     * This and the Result interfaces below declare no methods; they only serve as field types.
     */
    public interface ResultA {
    }

    public interface ResultB {
    }

    public interface ResultC {
    }

    public interface ResultD {
    }

}
