package app.maps;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.maps.StreetViewPanoramaOptions;

import java.util.Objects;

/**
 * Frame that owns a StreetViewHolder, which is created with this frame as its parent.
 */
public final class StreetViewFrame extends FrameLayout {
    public final StreetViewHolder streetView;

    public StreetViewFrame(Context context, StreetViewPanoramaOptions options) {
        // The check has to sit inside the super call because no statement may run before it.
        super(Objects.requireNonNull(context, "context must not be null"));
        this.streetView = new StreetViewHolder(this, context, options);
    }


}
