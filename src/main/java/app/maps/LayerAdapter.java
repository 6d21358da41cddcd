package app.maps;

import app.maps.listeners.CancelableCallbackStub;

/**
 * Callback stub that keeps a CancelableCallback; the argument type must implement that interface.
 */
public final class LayerAdapter extends CancelableCallbackStub {
    public final MapHelperHolder.CancelableCallback layerListener;

    public LayerAdapter(com.google.maps.android.compose.b_2 layerListener) {
        this.layerListener = layerListener;
    }


}
