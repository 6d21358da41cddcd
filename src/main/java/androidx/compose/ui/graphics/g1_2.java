package androidx.compose.ui.graphics;

import android.media.metrics.TrackChangeEvent;

public final class g1_2 {

    /**
     * Sets the container MIME type on a TrackChangeEvent Builder.
     */
    public static void d(TrackChangeEvent.Builder builder, String mimeType) {
        // Container format of the track, as distinct from the sample type set in h1_2.
        builder.setContainerMimeType(mimeType);
    }
}
