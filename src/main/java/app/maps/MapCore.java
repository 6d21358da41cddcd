package app.maps;

/**
 * Wraps a single handle that is fixed at construction.
 */
public final class MapCore {

    public final remote.ObjectHandle map;

    public MapCore(remote.ObjectHandle map) {
        // A null handle is rejected here, before the final field is set.
        checks.Checks.checkNotNull(map);
        this.map = map;
    }


}
