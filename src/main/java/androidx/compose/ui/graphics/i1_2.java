package androidx.compose.ui.graphics;

import android.media.metrics.TrackChangeEvent;

public final class i1_2 {

    /**
     * Sets the codec name on a TrackChangeEvent Builder.
     */
    public static void d(TrackChangeEvent.Builder builder, String codecName) {
        // Fills one more format field of the same event builder.
        builder.setCodecName(codecName);
    }
}
