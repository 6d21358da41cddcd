package androidx.compose.foundation.layout;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class i1_2 {

    /** Sets the Y scale of a RenderNode. */
    public static void d(RenderNode node, float scaleY) {
        // A scale of 1 leaves the node unscaled; scaling is applied around the pivot.
        node.setScaleY(scaleY);
    }

    /** Sets the system window insets of a Builder. */
    public static void g(WindowInsets.Builder builder, Insets insets) {
        // Replaces any system window insets set earlier on this builder.
        builder.setSystemWindowInsets(insets);
    }
}
