package app.maps;

import app.maps.listeners.OnCameraMoveListenerStub;

import androidx.camera.camera2.internal.a3_2;

/**
 * Listener stub that keeps a MarkerFactory; the argument type must implement that interface.
 */
public final class SceneOptionHolder extends OnCameraMoveListenerStub {
    public final MapHelperHolder.MarkerFactory sceneOptionFactory;

    public SceneOptionHolder(a3_2 sceneOptionFactory) {
        this.sceneOptionFactory = sceneOptionFactory;
    }


}
