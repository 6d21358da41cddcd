/*
 * Adds the bounds of one visible line to a CursorAnchorInfo builder, passing the four coordinates
 * through in the order they are received.
 */
package androidx.compose.foundation.text.input.internal;

import android.view.inputmethod.CursorAnchorInfo;

public final class x_2 {

    /**
     * Adds visible line bounds to the CursorAnchorInfo builder.
     */
    public static void c(CursorAnchorInfo.Builder builder,
            float rowStart, float rowEnd, float columnProfileStart, float columnProfileEnd) {
        // The builder reads these four values as left, top, right and bottom, in that order.
        builder.addVisibleLineBounds(rowStart, rowEnd, columnProfileStart, columnProfileEnd);
    }
}
