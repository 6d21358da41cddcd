package androidx.compose.foundation;

import android.graphics.RenderNode;

public final class q_2 {

    /** Creates a RenderNode for edge effects. */
    public static RenderNode c() {
        // The name is only a debugging label for the node; nothing looks it up.
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    /** Resets the pivot of the RenderNode. */
    public static void e(RenderNode node) {
        // Clears any explicit pivot, so rotation and scale again center on the node's bounds.
        node.resetPivot();
    }
}
