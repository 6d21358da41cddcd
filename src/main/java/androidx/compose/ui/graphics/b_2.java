package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.media.AudioAttributes;
import android.media.MediaCodecInfo;

/**
 * Helpers for RenderNode, AudioAttributes.Builder and PerformancePoint construction.
 */
public final class b_2 {

    /**
     * Enables overlapping rendering for a RenderNode.
     */
    public static void g(RenderNode node) {
        // The return value is dropped, so callers cannot tell whether the value changed.
        node.setHasOverlappingRendering(true);
    }

    /**
     * Rotates the RenderNode around the X axis.
     */
    public static void h(RenderNode node, float rotationX) {
        // Angle in degrees around the X axis; perspective depends on camera distance.
        node.setRotationX(rotationX);
    }

    /**
     * Creates a PerformancePoint.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint d(
            int width, int height, int resolutionMbs) {
        // The platform reads these as width, height and frame rate, in that order.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, resolutionMbs);
    }

    /**
     * Sets the allowed capture policy on an AudioAttributes.Builder.
     */
    public static void i(AudioAttributes.Builder builder, int capturePolicy) {
        // Takes an AudioAttributes capture policy constant; the platform rejects any other value.
        builder.setAllowedCapturePolicy(capturePolicy);
    }
}
