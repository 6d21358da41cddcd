/*
 * Keeps only the newest image for analysis. At most one image is posted for analysis (w, wrapped
 * in b_2) and at most one waits (v). A new image is analyzed at once if nothing is posted, is
 * closed if it is not newer than the posted one, and otherwise replaces the waiting image. Closing
 * the posted image queues analyzeCachedImage on executor t, which frees the slot and feeds the
 * waiting image back in. Every slot change holds lock u.
 */
package androidx.camera.core;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

public final class g0_2 extends ImageAnalysisAbstractAnalyzer {
    /**
     * Waiting image: the newest one that arrived after the posted image. It stays open here until
     * it is replaced, cleared or handed on.
     */
    public ImageProxy v;

    public final Executor t;

    /**
     * Image currently posted for analysis. Null means the next valid image is posted at once.
     */
    public b_2 w;
    public final Object u = new Object();

    public static final class b_2 extends ForwardingImageProxy {
        /**
         * Weak reference: if the analyzer is no longer reachable when the image closes, the close
         * listener does nothing.
         */
        public final WeakReference<g0_2> d;

        public b_2(ImageProxy image, g0_2 holder) {
            super(image);
            this.d = new WeakReference<>(holder);
            addOnImageCloseListener(new h0_2(this));
        }
    }

    public g0_2(Executor executor) {
        this.t = executor;
    }

    @Override
    public final ImageProxy acquireImage(ImageReaderProxy imageReader) {
        return imageReader.acquireLatestImage();
    }

    /**
     * Clears the waiting image under the lock so it cannot race with onValidImageAvailable().
     */
    @Override
    public final void clearCache() {
        try {
            synchronized (this.u) {
                ImageProxy cachedImage = this.v;
                if (cachedImage != null) {
                    cachedImage.close();
                    this.v = null;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    @Override
    public final void onValidImageAvailable(ImageProxy image) {
        try {
            synchronized (this.u) {
                // When detached, the image is closed at once instead of being posted or cached.
                if (!this.mIsAttached) {
                    image.close();
                    return;
                }
                b_2 pendingImage = this.w;
                boolean notNewer = false;
                if (pendingImage == null) {
                    b_2 trackedImage = new b_2(image, this);
                    this.w = trackedImage;
                    ListenableFuture<Void> future = analyzeImage(trackedImage);
                    Futures.addCallback(future, new g0_2$a(this.w), CameraXExecutors.directExecutor());
                    return;
                }
                // Example: if the posted image has timestamp 100, a new image at 100 or 90 is
                // closed. One at 120 becomes the waiting image, and any earlier waiting image is
                // closed first.
                if (image.getImageInfo().getTimestamp() <= pendingImage.getImageInfo().getTimestamp()) {
                    notNewer = true;
                }
                if (notNewer) {
                    image.close();
                } else {
                    ImageProxy cachedImage = this.v;
                    if (cachedImage != null) {
                        // The replaced waiting image will never be analyzed, so it is released
                        // here.
                        cachedImage.close();
                    }
                    this.v = image;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Runs on the background executor once the posted image closes: the posted slot is freed and the
     * waiting image, if any, is analyzed next.
     */
    public final void analyzeCachedImage() {
        synchronized (this.u) {
            // Clearing w first makes the call below post the waiting image rather than compare it
            // against the finished one.
            this.w = null;
            if (this.v != null) {
                ImageProxy cachedImage = this.v;
                this.v = null;
                // The lock is re-entered here, which Java monitors allow.
                onValidImageAvailable(cachedImage);
            }
        }
    }

    // Rethrows an exception from close() without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
