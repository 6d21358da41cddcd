/*
 * Casts an untyped object to SegmentFinder; any other type throws ClassCastException.
 */
package androidx.compose.foundation.text.input.internal;

import android.text.SegmentFinder;

public final class d0_2 {

    /** Casts Object to SegmentFinder. */
    public static SegmentFinder b(Object obj) {
        return (SegmentFinder) obj;
    }
}
