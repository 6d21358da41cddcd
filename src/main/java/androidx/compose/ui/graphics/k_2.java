package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class k_2 {

    /** Creates a RenderNode with the name "Compose". */
    public static RenderNode d() {
        // The name is only a debugging label for the node.
        return new RenderNode("Compose");
    }

    /** Sets the X scale of the RenderNode. */
    public static void f(RenderNode node, float scaleX) {
        // A scale of 1 leaves the node unscaled; scaling is applied around the pivot.
        node.setScaleX(scaleX);
    }
}
