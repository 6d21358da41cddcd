package androidx.compose.foundation.layout;

import android.view.WindowInsetsController;

public final class w1_2 {

    /** Clears the light appearance flag on the status bars. */
    public static void b(WindowInsetsController controller) {
        // A value of 0 under this mask clears only this flag; other appearance flags stay as they
        // were.
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
