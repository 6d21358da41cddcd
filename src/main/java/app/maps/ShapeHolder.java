package app.maps;

import app.maps.listeners.OnPolygonClickListenerStub;

/**
 * Listener stub that keeps a ViewFactory; the argument type must implement that interface.
 */
public final class ShapeHolder extends OnPolygonClickListenerStub {
    public final MapHelperHolder.ViewFactory shapeFactory;

    public ShapeHolder(views.ViewCallback shapeFactory) {
        this.shapeFactory = shapeFactory;
    }


}
