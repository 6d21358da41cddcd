package app.maps;

import app.maps.listeners.ProjectionDelegate;

/**
 * Keeps a ProjectionDelegate; the argument is stored as given, including null.
 */
public final class ProxyHolder {
    public final ProjectionDelegate proxy;

    public ProxyHolder(ProjectionDelegate proxy) {
        this.proxy = proxy;
    }


}
