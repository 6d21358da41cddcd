package androidx.compose.foundation.layout;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class x1_2 {

    /** Sets an insets value into a Builder. */
    public static void b(WindowInsets.Builder builder, int type, Insets insets) {
        // Type is a WindowInsets.Type bit mask, so one call can set several types.
        builder.setInsets(type, insets);
    }
}
