/*
 * Finds the previous cursor stop before an offset within a text run.
 */
package androidx.compose.ui.graphics;

import android.text.TextPaint;

public final class i_2 {

    /** Find previous cursor position. */
    public static int b(TextPaint paint, CharSequence text,
            int contextEnd, int offset) {
        // The context is 0 to contextEnd, left to right; option 2 is Paint.CURSOR_BEFORE.
        return paint.getTextRunCursor(text, 0, contextEnd, false, offset, 2);
    }
}
