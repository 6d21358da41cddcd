package androidx.compose.foundation.text.input.internal;

import android.adservices.adselection.AdSelectionConfig;

public final class u0_2 {

    /**
     * Instantiates an empty {@link AdSelectionConfig} builder.
     */
    public static void b() {
        // The builder is discarded; the only effect is running its constructor.
        new AdSelectionConfig.Builder();
    }
}
