package androidx.compose.ui.graphics;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.RenderNode;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowInsets;

import java.io.FileNotFoundException;

public final class e_2 {

    /**
     * Opens an image asset as a typed asset file descriptor with extras.
     */
    public static AssetFileDescriptor b(ContentResolver resolver,
            Uri uri, Bundle opts) throws FileNotFoundException {
        // The provider must return an image type or throw FileNotFoundException. With no
        // cancellation signal, the open cannot be cancelled.
        return resolver.openTypedAssetFile(uri, "image/*", opts, null);
    }

    /** Sets clipping to bounds on a RenderNode. */
    public static void e(RenderNode node, boolean clipToBounds) {
        // When true, drawing is cut to the node's bounds.
        node.setClipToBounds(clipToBounds);
    }

    /** Creates a new empty WindowInsets Builder. */
    public static WindowInsets.Builder d() {
        // Starts with no insets of any type set.
        return new WindowInsets.Builder();
    }
}
