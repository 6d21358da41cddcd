package app.maps;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMapOptions;

/**
 * Frame that owns a MapLoader, which builds the map view inside this frame.
 */
public final class MapFrame extends FrameLayout {
    public final MapLoader mapView;

    public MapFrame(Context context, GoogleMapOptions options) {
        super(context);
        this.mapView = new MapLoader(this, context, options);
        // A clickable view consumes touch events, so touches on the map area do not reach views
        // behind it.
        setClickable(true);
    }


}
