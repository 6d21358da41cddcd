package androidx.camera.core;

import executors.ExecutorSource;
import futures.FutureCallbacks;

public final class f0_2 extends e0_2 {
    @Override
    public final o0_2 b(androidx.camera.core.impl.n0_2 imageReader) {
        return imageReader.i();
    }

    /**
     * Nothing is cached here, so there is nothing to clear.
     */
    @Override
    public final void d() {
    }

    /**
     * Each image is forwarded without buffering; if the returned future fails, the callback closes
     * the image.
     */
    @Override
    public final void f(o0_2 image) {
        com.google.common.util.concurrent.n_2 future = c(image);
        future.e(new FutureCallbacks.CallbackRunnable<>(future, new f0_2$a(image)), ExecutorSource.executor());
    }
}
