package androidx.compose.foundation.layout;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

import java.util.concurrent.Executor;

public final class j1_2 {

    /** Rotates the RenderNode around the Z axis. */
    public static void d(RenderNode node, float rotationZ) {
        // Angle in degrees, applied around the pivot.
        node.setRotationZ(rotationZ);
    }

    /** Sets the stable insets for a Builder. */
    public static void e(WindowInsets.Builder builder, Insets insets) {
        // Replaces any stable insets set earlier on this builder.
        builder.setStableInsets(insets);
    }

    /** Binds a service with flags. */
    public static boolean f(int flags, Context context, Intent service,
            ServiceConnection callback, Executor executor) {
        // The argument order differs from the platform call. Connection callbacks run on the given
        // executor. False means the bind did not happen.
        return context.bindService(service, flags, executor, callback);
    }
}
