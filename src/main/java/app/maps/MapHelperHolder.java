package app.maps;

import android.os.RemoteException;

import androidx.compose.ui.platform.ComposeView;

import app.maps.listeners.GoogleMapDelegate;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.HashMap;

/**
 * Holds the map delegate and builds the helper object around its UI settings on first request.
 */
public final class MapHelperHolder {

    public final GoogleMapDelegate remoteMap;
    public com.google.firebase.crashlytics.internal.common.p0_2 helper;

    public MapHelperHolder(GoogleMapDelegate remoteMap) {
        new HashMap<>();
        new HashMap<>();
        // The delegate is checked before it is stored, so the final field is never set from a
        // rejected argument.
        checks.Checks.checkNotNull(remoteMap);
        this.remoteMap = remoteMap;
    }

    /**
     * This and the factory interfaces below declare no methods; they only serve as field types for
     * the listener holders.
     */
    public interface LayerFactory {
    }

    public interface PolygonFactory {
    }

    public interface ShapeFactory {
    }

    public interface SceneFactory {
    }

    public interface SourceFactory {
    }

    public interface GroundFactory {
    }

    public interface StyleFactory {
    }

    public interface TileFactory {
    }

    public interface HandlerFactory {
    }

    public interface OptionFactory {
    }

    public interface ClusterFactory {
    }

    public interface ViewFactory {
    }

    public interface ItemFactory {
    }

    public interface CircleFactory {
    }

    public interface OverlayFactory {
    }

    public interface MarkerFactory {
    }

    public interface SessionFactory {
    }

    public interface PolylineFactory {
    }

    /**
     * Lazily creates the helper once and returns the same instance on later calls.
     */
    public final com.google.firebase.crashlytics.internal.common.p0_2 getHelper() {
        try {
            if (this.helper == null) {
                // If getUiSettings throws, the field stays null, so the next call tries again.
                this.helper = new com.google.firebase.crashlytics.internal.common.p0_2(this.remoteMap.getUiSettings());
            }
            return this.helper;
        } catch (RemoteException e) {
            // RemoteException is checked, so it is rethrown as the unchecked
            // RuntimeRemoteException.
            throw new RuntimeRemoteException(e);
        }
    }

    public interface InfoWindowAdapter {
        ComposeView createInfoWindow(model.MapPoint point);

        ComposeView createInfoContents(model.MapPoint point);
    }

    public interface InfoCallback {
        void onFailure();

        void onInfo(model.InfoResult result);
    }

    public interface CancelableCallback {
        void onCancel();

        void onComplete();
    }

    public interface PointListener {
        void onPointAdded(model.MapPoint point);

        void onPointRemoved(model.MapPoint point);

        void onPointMoved(model.MapPoint point);
    }
}
