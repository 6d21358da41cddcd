package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class c_2 {

    /** Disables the use of a compositing layer on a RenderNode. */
    public static void d(RenderNode node) {
        // With false and a null paint, the renderer again decides for itself whether a layer is
        // needed.
        node.setUseCompositingLayer(false, null);
    }
}
