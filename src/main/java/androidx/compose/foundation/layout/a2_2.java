/*
 * Applies the given insets to a window insets animation controller while keeping the windows fully
 * opaque.
 */
package androidx.compose.foundation.layout;

import android.graphics.Insets;
import android.view.WindowInsetsAnimationController;

public final class a2_2 {

    /** Sets insets and alpha. */
    public static void a(WindowInsetsAnimationController controller, Insets insets) {
        // Alpha 1 keeps the windows opaque; fraction 0 reports the animation as at its start.
        controller.setInsetsAndAlpha(insets, 1.0f, 0.0f);
    }
}
