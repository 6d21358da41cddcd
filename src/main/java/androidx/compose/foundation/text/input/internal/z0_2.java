package androidx.compose.foundation.text.input.internal;

import android.adservices.measurement.DeletionRequest;

public final class z0_2 {

    /**
     * Instantiates an empty {@link DeletionRequest} builder.
     */
    public static void b() {
        // The builder is discarded; the only effect is running its constructor.
        new DeletionRequest.Builder();
    }
}
