package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.text.TextPaint;
import android.view.SurfaceControl;

public final class h_2 {

    /** Find next cursor position. */
    public static int b(TextPaint paint, CharSequence text,
            int contextEnd, int index) {
        // Context is [0, contextEnd) and always left to right. Option 0 asks for the position
        // after index.
        return paint.getTextRunCursor(text, 0, contextEnd, false, index, 0);
    }

    /** Creates a Surface Transaction. */
    public static SurfaceControl.Transaction d() {
        // Changes collect here and take effect only when the transaction is applied.
        return new SurfaceControl.Transaction();
    }

    /** Sets the spot shadow color of a RenderNode. */
    public static void g(RenderNode node, int color) {
        // Color is an ARGB int, and its alpha affects how dark the spot shadow is.
        node.setSpotShadowColor(color);
    }

    /** Does nothing. */
    public static void f() {
    }
}
