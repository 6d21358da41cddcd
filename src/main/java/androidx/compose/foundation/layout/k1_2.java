package androidx.compose.foundation.layout;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class k1_2 {

    /** Clears clipToBounds on a RenderNode. */
    public static void d(RenderNode node) {
        // With false, content may draw outside the node's bounds.
        node.setClipToBounds(false);
    }

    /** Sets the system gesture insets for a Builder. */
    public static void e(WindowInsets.Builder builder, Insets insets) {
        // Replaces any gesture insets set earlier on this builder.
        builder.setSystemGestureInsets(insets);
    }
}
