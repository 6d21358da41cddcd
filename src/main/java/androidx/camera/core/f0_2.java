/*
 * Analyzer that takes each next image from the reader in arrival order and passes it to
 * analyzeImage, attaching an f0_2$a that closes the image if the analysis future fails. It holds
 * no cached image, so clearCache has nothing to clear.
 */
package androidx.camera.core;

import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

public final class f0_2 extends ImageAnalysisAbstractAnalyzer {
    @Override
    public final ImageProxy acquireImage(ImageReaderProxy imageReader) {
        return imageReader.acquireNextImage();
    }

    @Override
    public final void clearCache() {
    }

    @Override
    public final void onValidImageAvailable(ImageProxy image) {
        ListenableFuture<Void> future = analyzeImage(image);
        // The direct executor runs the callback on whichever thread completes the future.
        Futures.addCallback(future, new f0_2$a(image), CameraXExecutors.directExecutor());
    }
}
