/*
 * Builds a segment finder that splits the text into grapheme clusters, measured with the given
 * paint.
 */
package androidx.compose.foundation.text.input.internal;

import android.text.GraphemeClusterSegmentFinder;
import android.text.TextPaint;

public final class f0_2 {

    /** Creates a GraphemeClusterSegmentFinder. */
    public static GraphemeClusterSegmentFinder c(CharSequence text,
            TextPaint paint) {
        return new GraphemeClusterSegmentFinder(text, paint);
    }
}
