package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class m_2 {

    /** Sets the Y translation of a RenderNode. */
    public static void e(RenderNode node, float translationY) {
        // Moves drawing by this many pixels without changing the node's position.
        node.setTranslationY(translationY);
    }
}
