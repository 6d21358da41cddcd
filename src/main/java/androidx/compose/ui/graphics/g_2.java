package androidx.compose.ui.graphics;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.RenderNode;

public final class g_2 {

    /** Creates a blend mode color filter. */
    public static BlendModeColorFilter b(int color, BlendMode blendMode) {
        // Color is an ARGB int, blended over drawn pixels with the given mode.
        return new BlendModeColorFilter(color, blendMode);
    }

    /** Sets camera distance on a RenderNode. */
    public static void c(RenderNode node, float distance) {
        // Affects the perspective of X and Y rotations; a larger distance gives a flatter look.
        node.setCameraDistance(distance);
    }
}
