package androidx.camera.core;

import futures.ResultCallback;

public final class f0_2$a implements ResultCallback {
    public final o0_2 val$a;

    public f0_2$a(o0_2 image) {
        this.val$a = image;
    }

    /**
     * Success needs no action; the image is not closed here.
     */
    @Override
    public final void a(Object value) {
        Void result = (Void) value;
    }

    /**
     * Only a failed future closes the image. An exception from close() is rethrown unchanged.
     */
    @Override
    public final void c(Throwable error) {
        try {
            this.val$a.close();
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    // Rethrows an exception from close() without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
