package app.maps;

import app.maps.listeners.OnPoiClickListenerStub;

/**
 * Listener stub that keeps a SceneFactory; the argument type must implement that interface.
 */
public final class SceneHolder extends OnPoiClickListenerStub {
    public final MapHelperHolder.SceneFactory sceneFactory;

    public SceneHolder(scenes.SceneCallback sceneFactory) {
        this.sceneFactory = sceneFactory;
    }


}
