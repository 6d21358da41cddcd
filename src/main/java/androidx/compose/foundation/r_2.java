package androidx.compose.foundation;

import android.app.NotificationManager;
import android.graphics.RenderNode;

public final class r_2 {

    /** Sets the X pivot of a RenderNode. */
    public static void c(RenderNode node, float pivotX) {
        // Pivot is in the node's own pixel coordinates and is used by rotation and scale.
        node.setPivotX(pivotX);
    }

    /** Offsets the top and bottom of a RenderNode. */
    public static void d(RenderNode node, int offset) {
        // Moves top and bottom by the same amount, so the height stays the same.
        node.offsetTopAndBottom(offset);
    }

    /** Sets the position of a RenderNode. */
    public static void e(RenderNode node, int width, int height) {
        // Left and top are always 0, so width and height become the right and bottom edges.
        node.setPosition(0, 0, width, height);
    }

    /** Sets the Google Play Services notification delegate. */
    public static void b(NotificationManager manager) {
        // Lets the named package post notifications on this app's behalf.
        manager.setNotificationDelegate("com.google.android.gms");
    }
}
