package androidx.compose.ui.graphics;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class d_2 {

    /**
     * Disables overlapping rendering for a RenderNode.
     */
    public static void c(RenderNode node) {
        // False lets alpha apply per draw without an offscreen buffer.
        node.setHasOverlappingRendering(false);
    }

    /**
     * Sets the tappable element insets on a WindowInsets Builder.
     */
    public static void e(WindowInsets.Builder builder, Insets insets) {
        // Replaces any tappable element insets set earlier on this builder.
        builder.setTappableElementInsets(insets);
    }
}
