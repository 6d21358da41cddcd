package app.maps;

import app.maps.listeners.OnCircleClickListenerStub;

/**
 * Listener stub that keeps an OptionFactory; the argument type must implement that interface.
 */
public final class CircleHolder extends OnCircleClickListenerStub {
    public final MapHelperHolder.OptionFactory circleFactory;

    public CircleHolder(androidx.camera.camera2.internal.p0_2 circleFactory) {
        this.circleFactory = circleFactory;
    }


}
