package androidx.compose.foundation.layout;

import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.RenderNode;

public final class l1_2 {

    /** Draws a color with a blend mode on a Canvas. */
    public static void d(Canvas canvas, BlendMode blendMode) {
        // Color 0 is fully transparent, so the result depends entirely on the blend mode.
        canvas.drawColor(0, blendMode);
    }

    /** Sets the X translation of a RenderNode. */
    public static void e(RenderNode node, float translationX) {
        // Moves drawing by this many pixels without changing the node's position.
        node.setTranslationX(translationX);
    }
}
