package app.maps;

/**
 * Receives a DelegateWrapper; CameraHolder keeps one of these as its callback.
 */
public interface EventListener {
    void onEvent(DelegateWrapper wrapper);
}
