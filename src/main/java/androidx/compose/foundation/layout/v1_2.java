/*
 * Turns on light status bars, so that the system draws status bar icons dark.
 */
package androidx.compose.foundation.layout;

import android.view.WindowInsetsController;

public final class v1_2 {

    /** Makes the status bars appear light. */
    public static void b(WindowInsetsController controller) {
        // The first argument is the new value and the second is the mask, so no other appearance
        // flag changes.
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
