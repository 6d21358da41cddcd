package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class a_2 {

    /**
     * Enables the use of a compositing layer on a RenderNode.
     */
    public static void e(RenderNode node) {
        // Forces an offscreen layer. With a null paint, the layer uses default compositing.
        node.setUseCompositingLayer(true, null);
    }

    /**
     * Rotates the RenderNode around the Y axis.
     */
    public static void f(RenderNode node, float rotationY) {
        // Angle in degrees, applied around the pivot.
        node.setRotationY(rotationY);
    }

    /**
     * Does nothing.
     */
    public static void c() {
    }
}
