package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class f_2 {

    /**
     * Creates a WindowInsets Builder from existing insets.
     */
    public static WindowInsets.Builder d(WindowInsets insets) {
        // Copies every inset type from the given insets; later setters override single types.
        return new WindowInsets.Builder(insets);
    }

    /** Sets clipping to outline on a RenderNode. */
    public static void f(RenderNode node, boolean clipToOutline) {
        // Has an effect only once an outline is set on the node, as j_2.e does.
        node.setClipToOutline(clipToOutline);
    }
}
