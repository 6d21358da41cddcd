package androidx.compose.foundation;

import android.graphics.RenderNode;
import android.media.MediaCodecInfo;
import android.net.ssl.SSLSockets;

import javax.net.ssl.SSLSocket;

/**
 * Helper methods for RenderNode, SSL sockets and codec performance points.
 */
public final class s_2 {

    /** Sets the alpha of a RenderNode. */
    public static void e(RenderNode node, float alpha) {
        // Alpha must lie between 0 and 1; 1 is fully opaque.
        node.setAlpha(alpha);
    }

    /** Enables overlapping rendering for a RenderNode. */
    public static boolean h(RenderNode node) {
        // Returns true only when the value changed, so a second call returns false.
        return node.setHasOverlappingRendering(true);
    }

    /** Sets the ambient shadow color of a RenderNode. */
    public static void f(RenderNode node, int color) {
        // Color is an ARGB int, and its alpha affects how dark the ambient shadow is.
        node.setAmbientShadowColor(color);
    }

    /** Enables session tickets on a socket. */
    public static void g(SSLSocket socket) {
        // Only platform-provided sockets are accepted; other socket types throw
        // IllegalArgumentException.
        SSLSockets.setUseSessionTickets(socket, true);
    }

    /** Creates a 1280x720 PerformancePoint at 60 frames per second. */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint b() {
        // Arguments are width, height and frame rate.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }
}
