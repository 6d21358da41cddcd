package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class l_2 {

    /** Creates a RenderNode with the name "graphicsLayer". */
    public static RenderNode e() {
        // The name is only a debugging label for the node.
        return new RenderNode("graphicsLayer");
    }
}
