package androidx.compose.ui.graphics;

import android.media.metrics.TrackChangeEvent;

public final class h1_2 {

    /**
     * Sets the sample MIME type on a TrackChangeEvent Builder.
     */
    public static void e(TrackChangeEvent.Builder builder, String mimeType) {
        // Sample format of the track, as distinct from the container type set in g1_2.
        builder.setSampleMimeType(mimeType);
    }
}
