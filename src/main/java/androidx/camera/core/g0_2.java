package androidx.camera.core;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

import executors.ExecutorSource;
import futures.FutureCallbacks;

/**
 * Keeps one image in flight (w) and at most one newer waiting image (v). An image no newer than
 * the in-flight one is dropped.
 */
public final class g0_2 extends e0_2 {
    public o0_2 v;

    public final Executor t;

    public b_2 w;
    /**
     * Guards v and w; every read and write of them happens under this lock.
     */
    public final Object u = new Object();

    public static final class b_2 extends y_2 {
        /**
         * Held weakly, so a tracked image does not keep its holder reachable.
         */
        public final WeakReference<g0_2> d;

        public b_2(o0_2 image, g0_2 holder) {
            super(image);
            this.d = new WeakReference<>(holder);
            // The listener lets the holder run a task on its executor once this image is closed.
            b(new h0_2(this));
        }
    }

    public g0_2(Executor executor) {
        this.t = executor;
    }

    @Override
    public final o0_2 b(androidx.camera.core.impl.n0_2 imageReader) {
        return imageReader.e();
    }

    /**
     * Clears the waiting image under the lock so it cannot race with f().
     */
    @Override
    public final void d() {
        try {
            synchronized (this.u) {
                o0_2 cachedImage = this.v;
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
    public final void f(o0_2 image) {
        try {
            synchronized (this.u) {
                // While s is false, incoming images are closed at once and never queued.
                if (!this.s) {
                    image.close();
                    return;
                }
                b_2 pendingImage = this.w;
                boolean notNewer = false;
                // Nothing in flight: wrap the image, record it as w and submit it.
                if (pendingImage == null) {
                    b_2 trackedImage = new b_2(image, this);
                    this.w = trackedImage;
                    com.google.common.util.concurrent.n_2 future = c(trackedImage);
                    // The callback closes the tracked wrapper if processing fails.
                    future.e(new FutureCallbacks.CallbackRunnable<>(future, new g0_2$a(this.w)), ExecutorSource.executor());
                    return;
                }
                // Timestamps are compared; an equal timestamp counts as not newer.
                if (image.P().c() <= pendingImage.P().c()) {
                    notNewer = true;
                }
                if (notNewer) {
                    image.close();
                } else {
                    // Only the latest waiting image is kept, so a previous one is closed before it
                    // is replaced.
                    o0_2 cachedImage = this.v;
                    if (cachedImage != null) {
                        cachedImage.close();
                    }
                    this.v = image;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    // Rethrows an exception from close() without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
