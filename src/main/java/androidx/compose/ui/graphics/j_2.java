/*
 * Sets an outline on a RenderNode, and records a CoordinatorLayout's styleable attribute data so
 * that the attribute values can be inspected later.
 */
package androidx.compose.ui.graphics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.RenderNode;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dollywood.parkguide.R;

public final class j_2 {

    /** Sets the outline on a RenderNode. */
    public static void e(RenderNode node, Outline outline) {
        node.setOutline(outline);
    }

    /** Saves styleable attribute data for the CoordinatorLayout. */
    public static void g(CoordinatorLayout layout, Context context,
            int[] attrs, AttributeSet attributeSet, TypedArray typedArray) {
        // Passes R.attr.coordinatorLayoutStyle as the default style attribute and 0 as the default
        // style resource, so that the data saved matches how the layout resolves its attributes.
        layout.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }
}
